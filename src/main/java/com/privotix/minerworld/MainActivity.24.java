package com.privotix.minerworld;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

// This file is an excerpt of the MainActivity class. It covers the hero's behaviour:
// automatic actions, movement and climbing input, and the hero's sprite animation.
// Members used here but declared elsewhere in the class:
//   private long AllOreWeight()
//   private long WeightCom()
//   private void SoundPlay(SoundPool pool, int i, float f)
//   private void EffectAnimation(int i)
//   private void StructureEffectAnimation(int i)
//   private void Healing(long l)
//   private float ClimbSpeedCom()
//   private void DigFrontOrDownAuto()
//   private boolean ContinuousWalkCom()
//   private void HeroAnimation_Set(int i)
//   private ObjectData BlockDetect_X(ObjectData data)
//   private ObjectData BlockDetect_Y(ObjectData data)
//   private boolean Detect_Floor_Horizon(ObjectData data, float f)
//   private boolean Detect_Floor(ObjectData data, float f)
//   private boolean Detect_Horizon(ObjectData data)
//   private void ObjDirection(ObjectData data, int dir)
//   private boolean NoActCom()
//   private void HeroTxt_Set(int herotxtNo, int herotxtTimer)
//   private void KeyMenu(int i)
//   private boolean StructureRange(int i)
//   private void PutItemInBox()
//   private boolean NoTouchCom()
public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {
    int runLeftTerm;  // 좌측 연속 입력(점프 판정)용 카운터
    int runRightTerm;  // 우측 연속 입력(점프 판정)용 카운터
    int digMode;

    SoundPool sp_action;

    int sn_jump;

    AnimationDrawable ani_Hero;
    AnimationDrawable ani_Hero_equipment;

    int curAreaNo;
    long pocketMaxWeight;

    long heroMaxLife;

    ImageView hero_Imgv;
    ImageView hero_equipment_Imgv;

    int directionKey;
    float curMovingSpeed;

    int autoOnOff;
    boolean fullTutoOnOff;

    ObjectData OD__hero;

    MainDataBase DB;

    int bookPage;

    private void AutoAction() {
        // autoOnOff of -1 means manual control, and then nothing here changes the key or digMode.
        if (autoOnOff > -1) {
            if (NoActCom() == true) {
                if (Detect_Floor(OD__hero, 0.01F) == true) {   // 바닥 감지(0.01 오차 허용)
                    // A fractional x means the hero is between tiles, so it keeps walking. Both
                    // run counters are cleared so that this repeated key does not count as a
                    // second press and trigger a jump.
                    if (OD__hero.x != (int)OD__hero.x) {
                        runLeftTerm = 0;
                        runRightTerm = 0;
                        this.directionKey = OD__hero.dir;
                    }
                    else {
                        this.DigFrontOrDownAuto();
                    }
                }
                else if (Detect_Horizon(OD__hero) == true) {   // 캐릭터의 진행방향에 벽 감지
                    this.digMode = 2;
                }
            }
            else if (OD__hero.action == 1) {
                // Snapping only happens within 0.15625 of a whole tile. For example, x = 3.1 or
                // 3.9 stops the hero, but 3.5 keeps walking so the hero never halts between tiles.
                if ( (OD__hero.x < (int)OD__hero.x + 0.15625F || OD__hero.x > (int)OD__hero.x + 1 - 0.15625F)   // x좌표가 정수 위치 ±0.15625 이내일 때
                        && this.ContinuousWalkCom() == false && runLeftTerm + runRightTerm == 0) {    // 연속해서 이동하지 않아도 될 경우
                    this.directionKey = 0;  // 0: 멈추기
                    return;
                }
                this.directionKey = OD__hero.dir;
            }
            else if (OD__hero.action == 3 && this.autoOnOff > 0) {
                this.autoOnOff = 0;
            }
            else if (OD__hero.action == 8 && Detect_Horizon(OD__hero) == false) {
                this.digMode = 0;
            }
        }
    }

    private void HeroAction() {
        // Runs first so that a directionKey chosen by auto mode is acted on in this same update.
        this.AutoAction();

        if(this.directionKey == 0) {
            if (OD__hero.action == 1 || OD__hero.action == 2) {
                OD__hero.action = 0;

                if (this.WeightCom() > 0 && this.StructureRange(1) == true) {    // 소지중인 아이템이 있을 경우
                    this.PutItemInBox();
                    this.StructureEffectAnimation(1);
                }
                else if (this.OD__hero.life < this.heroMaxLife && this.StructureRange(3) == true) {
                    this.Healing(this.heroMaxLife);
                }

                if (this.StructureRange(-1) == true) {
                    HeroTxt_Set(0, 25);
                }

                if (this.curAreaNo == 3) {
                    // In area 3 a stopped hero within 0.15625 of a tile edge is snapped onto the
                    // tile.
                    if (this.OD__hero.x < (int) this.OD__hero.x + 0.15625F) { // x좌표가 정수 위치 ±0.15625 이내일 때 정수 위치로 맞춤
                        this.OD__hero.x = (int) this.OD__hero.x;
                    }
                    else if (this.OD__hero.x > (int) this.OD__hero.x + 1 - 0.15625F) {
                        this.OD__hero.x = (int) this.OD__hero.x + 1;
                    }
                }
            }
            else if (OD__hero.action == 4 || OD__hero.action == 5) {
                // Letting go of the key while climbing stops the vertical motion and freezes the
                // climb animation.
                this.OD__hero.spd_Y = 0;

                if (Animation_isRunning(this.ani_Hero) == true) {
                    Animation_Stop(this.ani_Hero);
                    Animation_Stop(this.ani_Hero_equipment);
                }
            }

            // Reset before the tutorial check so that the early return below also sets spd_X to 0.
            this.curMovingSpeed = 0;

            if (this.fullTutoOnOff == true) {
                if(this.NoTouchCom() == true && this.AllOreWeight() == this.pocketMaxWeight && this.OD__hero.life > 0) {  // 방향키 안 눌려있는 상태, 가방이 가득찬 상태, 생존인 상태
                    if (this.NoActCom() == false && this.OD__hero.action != 4 && this.OD__hero.action != 5) {   // 매달리기중 x
                        // While the hero is still in an action, movement is applied and the method
                        // returns early. fullTutoOnOff stays true, so the full-pocket check runs
                        // again next frame until the hero is idle.
                        this.OD__hero.spd_X = this.curMovingSpeed * this.directionKey;
                        OD__hero = this.BlockDetect_X(OD__hero);
                        OD__hero = BlockDetect_Y(OD__hero);
                        return;
                    }
                    // Cleared before the menu opens, so the full-pocket tutorial is shown only
                    // once.
                    this.fullTutoOnOff = false;
                    bookPage = 11;
                    this.KeyMenu(28);
                }
            }
        }
        else if(this.directionKey == 1) {
            if (OD__hero.spd_X == 0) {  // 수평 속도가 0일 때
                if (OD__hero.action == 4) {
                    // Climb direction depends on both the key and the action. Right gives +speed
                    // under action 4 and -speed under action 5, and the left key mirrors this.
                    OD__hero.spd_Y = this.ClimbSpeedCom();

                    if (Animation_isRunning(this.ani_Hero) == false) {
                        this.ani_Hero.start();
                        this.ani_Hero_equipment.start();
                    }
                }
                else if (OD__hero.action == 5) {
                    OD__hero.spd_Y = -this.ClimbSpeedCom();

                    if (Animation_isRunning(this.ani_Hero) == false) {
                        this.ani_Hero.start();
                        this.ani_Hero_equipment.start();
                    }
                }
                else {
                    if (this.OD__hero.actionTimer > 0) {    // 먼저 동작중일 때
                        if (Detect_Floor_Horizon(OD__hero, 0.01F) == false) { // 바닥 없으면 낙하
                            this.curMovingSpeed = 0.075F;
                            this.runLeftTerm = 0;
                            this.runRightTerm = 0;
                        }
                    }
                    else {
                        this.ObjDirection(OD__hero, this.directionKey);  // 진행방향보기

                        if (Detect_Floor_Horizon(OD__hero, 0.01F) == true) {    // 캐릭터의 하단부에 있는 바닥 감지
                            // A second right press while runRightTerm is still above zero turns
                            // the walk into a jump (action 2, faster speed). Both counters are
                            // cleared so that a third press walks again.
                            if (this.runRightTerm > 0) {    // 직전에 달려왔다면
                                this.SoundPlay(this.sp_action, this.sn_jump, 1.0F);
                                this.EffectAnimation(0);

                                OD__hero.action = 2;
                                this.curMovingSpeed = 0.1F;
                                this.runLeftTerm = 0;
                                this.runRightTerm = 0;
                            }
                            else {
                                OD__hero.action = 1;
                                this.curMovingSpeed = 0.075F;
                                this.runLeftTerm = 0;
                                // Only the counter for this direction is armed, and the other one
                                // is cleared, so pressing left then right never jumps. The jump
                                // window is 5 in auto mode and 15 in manual mode.
                                this.runRightTerm = this.autoOnOff > -1 ? 5 : 15; // 자동 모드일 때는 짧게, 수동일 때는 길게
                            }
                        }
                        else {
                            // In the air the hero moves at walking speed and no jump is armed, so
                            // a press before landing cannot trigger a jump.
                            this.curMovingSpeed = 0.075F;
                            this.runLeftTerm = 0;
                            this.runRightTerm = 0;
                        }
                    }
                }
            }
            else {
                // While moving, the hero only turns to face the key once no action timer is
                // running.
                if (this.OD__hero.actionTimer <= 0 && this.OD__hero.dir != this.directionKey) // 진행방향보기
                    this.ObjDirection(OD__hero, this.directionKey);
            }
        }
        else if(this.directionKey == -1) {
            if (OD__hero.spd_X == 0) {  // 수평 속도가 0일 때
                if (OD__hero.action == 4) {
                    OD__hero.spd_Y = -this.ClimbSpeedCom();

                    if (Animation_isRunning(this.ani_Hero) == false) {
                        this.ani_Hero.start();
                        this.ani_Hero_equipment.start();
                    }
                }
                else if (OD__hero.action == 5) {
                    OD__hero.spd_Y = this.ClimbSpeedCom();

                    if (Animation_isRunning(this.ani_Hero) == false) {
                        this.ani_Hero.start();
                        this.ani_Hero_equipment.start();
                    }
                }
                else {
                    if (this.OD__hero.actionTimer > 0) {    // 먼저 동작중일 때
                        if (Detect_Floor_Horizon(OD__hero, 0.01F) == false) { // 바닥 없으면 낙하
                            this.curMovingSpeed = 0.075F;
                            this.runLeftTerm = 0;
                            this.runRightTerm = 0;
                        }
                    }
                    else {
                        this.ObjDirection(OD__hero, this.directionKey);  // 진행방향보기

                        if (Detect_Floor_Horizon(OD__hero, 0.01F) == true) {    // 캐릭터의 하단부에 있는 바닥 감지
                            if (this.runLeftTerm > 0) {    // 직전에 달려왔다면
                                this.SoundPlay(this.sp_action, this.sn_jump, 1.0F);
                                this.EffectAnimation(0);

                                OD__hero.action = 2;
                                this.curMovingSpeed = 0.1F;
                                this.runLeftTerm = 0;
                                this.runRightTerm = 0;
                            }
                            else {
                                OD__hero.action = 1;
                                this.curMovingSpeed = 0.075F;
                                this.runLeftTerm = this.autoOnOff > -1 ? 5 : 15; // 자동 모드일 때는 짧게, 수동일 때는 길게
                                this.runRightTerm = 0;
                            }
                        }
                        else {
                            this.curMovingSpeed = 0.075F;
                            this.runLeftTerm = 0;
                            this.runRightTerm = 0;
                        }
                    }
                }
            }
            else {
                if (this.OD__hero.actionTimer <= 0 && this.OD__hero.dir != this.directionKey) // 진행방향보기
                    this.ObjDirection(OD__hero, this.directionKey);
            }
        }

        // Horizontal speed is the speed times the key. For example, 0.075 × -1 gives -0.075
        // leftward, and key 0 gives 0.
        this.OD__hero.spd_X = this.curMovingSpeed * this.directionKey;

        // X is resolved before Y, and each detector returns the object, which must be reassigned.
        OD__hero = this.BlockDetect_X(OD__hero);

        OD__hero = BlockDetect_Y(OD__hero);
    }

    /**
     * Null-safe, so callers may pass animations that have not been created yet.
     */
    private boolean Animation_isRunning(AnimationDrawable animation) {
        if (animation != null && animation.isRunning() == true)
            return true;
        return false;
    }

    private void Animation_Stop(AnimationDrawable animation) {
        if (animation != null)
            animation.stop();
    }

    private void HeroAnimation() {
        if (OD__hero.preact != OD__hero.action) {  // 행동이 바뀌었을 때

            HeroAnimationStart(OD__hero.action);
        }
    }

    private void HeroAnimationStart(int action) {
        HeroAnimation_Set(action);

        // AnimationDrawable.start() does nothing on an animation that is already running, so both
        // are stopped first to restart from the first frame.
        this.ani_Hero.stop();
        this.ani_Hero_equipment.stop();

        hero_Imgv.setImageDrawable(this.ani_Hero);
        this.hero_equipment_Imgv.setImageDrawable(this.ani_Hero_equipment);

        this.ani_Hero.start();
        this.ani_Hero_equipment.start();

        // The text is reset only when leaving action 0.
        if (this.OD__hero.preact == 0)
            this.HeroTxt_Set(-1, 1);

        // Recorded last, so HeroAnimation restarts the animation once per action change, not every
        // frame.
        this.OD__hero.preact = this.OD__hero.action;
    }
}
