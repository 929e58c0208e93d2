package com.privotix.minerworld;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {

    MainDataBase DB;
    MainDataCompute DC;
    MonData ND;

    private RewardedVideoAd mRewardedVideoAd;

    ProgressBar boss_Life_Bar, reviving_Bar;

    long[][] materials;

    int[] heroSlots;

    int curAreaNo, curMineNo;
    int[] bossInfo;
    float boss_X, boss_Y;

    //sound
    SoundPool sp_block;
    SoundPool sp_action;

    int
            sn_damagehero,
            sn_damageobject,
            sn_dieobject;

    float stepSpd;

    int directionKey, digMode, curHandNo;

    boolean longBounceOnOff,
            nearRangeOnOff,
            perfectOnOff;

    ImageView hero_effect_Imgv,
            boss_effect_Imgv,
            revivebtn_Imgv;
    ImageView[] bullet_Imgv;

    ObjectData OD__hero;
    ObjectData[] OD__object;

    ObjectData[] OD__bullet;

    int[][] lib_Monster;

    //animation
    AnimationDrawable ani_Shadow;

    AnimationDrawable ani_Faint;

    AnimationDrawable[] ani_Bullet;

    int heroEffectNo;

    private void BulletAppear() {
        // At most three bullets exist at once; the first free slot is used and the method returns
        // after one shot.
        for (int count = 0; count < 3; count++) {
            if (!OD__bullet[count].appear) {
                OD__bullet[count].appear = true;
                OD__bullet[count].imgvNo = count;

                OD__bullet[count].objNo = 1;
                // Sizes are stored in pixels of a 32-pixel unit; a width of 48 gives a scale of
                // 1.5 units.
                OD__bullet[count].scale_X = DB.bul_W[heroSlots[curHandNo]] / 32.0f;
                OD__bullet[count].scale_Y = DB.bul_H[heroSlots[curHandNo]] / 32.0f;

                OD__bullet[count].scaleImgv_X = DB.bul_W[heroSlots[curHandNo]] / 32.0f;
                OD__bullet[count].scaleImgv_Y = DB.bul_H[heroSlots[curHandNo]] / 32.0f;

                OD__bullet[count].dir = OD__hero.dir;
                OD__bullet[count].spd_X = DB.bul_Spd[heroSlots[curHandNo]] * OD__bullet[count].dir;
                OD__bullet[count].spd_Y = 0;

                // Facing right, the bullet starts half its width past the hero's right edge;
                // facing left, it starts 1.5 widths left of the hero's x, so its right edge sits
                // half a width clear.
                OD__bullet[count].x = OD__hero.x
                        + (OD__bullet[count].dir == 1
                        ? OD__hero.scale_X + OD__bullet[count].scale_X * 0.5f
                        : -OD__bullet[count].scale_X * 1.5f);
                OD__bullet[count].y = OD__hero.y + DB.bul_Y[heroSlots[curHandNo]];
                // A bullet's life holds its damage, fixed at fire time with the hardness penalty
                // applied; AttackToObject subtracts it for method 1.
                OD__bullet[count].life = ToObjectDmgCom(DB.equipPow[curHandNo][heroSlots[curHandNo]]);

                bullet_Imgv[count].setScaleX(OD__bullet[count].dir);
                SetV_WHXYV(bullet_Imgv[count],
                        Size_X(OD__bullet[count].scaleImgv_X * 32.0f),
                        Size_Y(OD__bullet[count].scaleImgv_Y * 32.0f),
                        Ratio_X(OD__bullet[count].x * 32.0f),
                        Ratio_Y(OD__bullet[count].y * 32.0f));
                // A single image is set as a still bitmap; more images loop at 50 ms per frame.
                if (DB.bulImg[heroSlots[curHandNo]].length == 1) {
                    SetBmp(bullet_Imgv[count], DB.bulImg[heroSlots[curHandNo]][0]);
                } else {
                        ani_Bullet[count] = new AnimationDrawable();
                    for (int img = 0; img < DB.bulImg[heroSlots[curHandNo]].length; img++) {
                        ani_Bullet[count].addFrame(getResources().getDrawable(DB.bulImg[heroSlots[curHandNo]][img]), 50);
                        }
                        ani_Bullet[count].setOneShot(false);
                        bullet_Imgv[count].setImageDrawable(ani_Bullet[count]);
                    ani_Bullet[count].start();
                }
                DurabilityConsumption(1);
                if (DB.equipType[curHandNo][heroSlots[curHandNo]] == 3) {
                    OD__hero.action = 9;
                    OD__hero.actionTimer = DB.equipAtkTime[curHandNo][heroSlots[curHandNo]];

                    HeroAnimationStart(OD__hero.action);
                }
                WpnSoundPlay(heroSlots[curHandNo]);
                return;
            }
        }
        // With all three slots busy, a type 4 weapon still plays sound 1 so the swing is heard.
        if (DB.equipType[curHandNo][heroSlots[curHandNo]] == 4) {
            WpnSoundPlay(1);
        }
    }

    private void BulletDisappear(int count) {
        OD__bullet[count].appear = false;
        bullet_Imgv[count].setVisibility(View.INVISIBLE);
    }


    private void Detect_Object() {
        for (int i = 0; i < 40; i++) {
            if (OD__object[i].appear) {
                float Near_Bonus_L = 0;
                float Near_Bonus_R = 0;

                if (OD__object[i].action == 9) {

                    // The widened reach applies only on the one tick when the cooldown minus the
                    // timer equals 5, so a melee swing or throw lands once per attack, not for its
                    // whole duration.
                    if (ND.mon_CoolNearAtk[curMineNo][OD__object[i].objNo] - OD__object[i].actionTimer == 5) {

                        if (OD__object[i].dir == -1) {
                            Near_Bonus_L = ND.mon_NearAtkRan[curMineNo][OD__object[i].objNo];
                        } else if (OD__object[i].dir == 1) {
                            Near_Bonus_R = ND.mon_NearAtkRan[curMineNo][OD__object[i].objNo];
                        }

                        if (ND.mon_Throw[curMineNo][OD__object[i].objNo] == 1) {
                            ObjBulletAppear(OD__object[i]);
                        }
                        WpnSoundPlay(curMineNo);
                    }
                }
                //히어로
                if (OD__hero.action != 10 &&
                        OD__hero.x + OD__hero.scale_X
                                > OD__object[i].x - Near_Bonus_L &&
                        OD__hero.x
                                < OD__object[i].x + OD__object[i].scale_X + Near_Bonus_R &&
                        OD__hero.y + OD__hero.scale_Y
                                > OD__object[i].y &&
                        OD__hero.y
                                < OD__object[i].y + OD__object[i].scale_Y) {

                    // objNo 2 is an object bullet: it hurts the hero with its own life value and
                    // vanishes, except in area 1, where it passes through.
                    if (OD__object[i].objNo == 2) {

                        if (curAreaNo != 1) {

                            AttackToHero(OD__object[i].life);
                            ObjBulletDisappear(OD__object[i]);
                        }
                    } else {
                        //몹 상단 히어로 찍기
                        if (OD__hero.y + OD__hero.scale_Y * 0.75f < OD__object[i].y
                                && digMode == 2
                                && OD__hero.actionTimer <= 0) {
                            if (OD__hero.spd_Y > 0.045f) {
                                DmgAnimation(ND.mon_InvinPick[curMineNo][OD__object[i].objNo] == 0
                                                ? OD__object[i].invinTimer
                                                : 1,
                                        OD__object[i].x + (ND.mon_scale_X[curMineNo][OD__object[i].objNo] / 2f - 0.5f),
                                        OD__object[i].y - 0.5f);
                                // Monsters with mon_InvinPick set still show the hit and bounce
                                // the hero, but lose no life.
                                if (ND.mon_InvinPick[curMineNo][OD__object[i].objNo] == 0) {
                                    AttackToObject(i, 0, -1);
                                }
                                DurabilityConsumption(0);
                                EffectAnimation(1);

                                OD__hero.spd_Y = -(longBounceOnOff ? 0.22f : 0.1f);
                            }
                        } else {
                            AttackToHero(ND.mon_Dmg[curMineNo][OD__object[i].objNo]);
                        }
                    }
                }
                for (int b = 0; b < 3; b++) {
                    if (OD__bullet[b].appear &&
                            OD__bullet[b].x + OD__bullet[b].scale_X > OD__object[i].x &&
                            OD__bullet[b].x < OD__object[i].x + OD__object[i].scale_X &&
                            OD__bullet[b].y + OD__bullet[b].scale_Y > OD__object[i].y &&
                            OD__bullet[b].y < OD__object[i].y + OD__object[i].scale_Y) {
                        DmgAnimation(OD__object[i].invinTimer,
                                OD__bullet[b].x - (1 - OD__bullet[b].scale_X) / 2f,
                                OD__bullet[b].y - (1 - OD__bullet[b].scale_Y) / 2f);
                        AttackToObject(i, 1, b);
                        // The bullet is removed even when AttackToObject ignored the hit because
                        // of invincibility or a bullet target.
                        BulletDisappear(b);
                    }
                }
            }
        }
    }

    private void NearRangeToObject() {
        nearRangeOnOff = false;
        // Every object within reach is hit in one swing, and each hit costs durability.
        for (int i = 0; i < 40; i++) {
            if (OD__object[i].appear) {
                if (OD__hero.dir == 1 &&
                        OD__hero.x + OD__hero.scale_X + DB.weaponReach[heroSlots[curHandNo]]
                                > OD__object[i].x &&
                        OD__hero.x + OD__hero.scale_X
                                < OD__object[i].x + OD__object[i].scale_X &&
                        OD__hero.y + OD__hero.scale_Y
                                > OD__object[i].y &&
                        OD__hero.y
                                < OD__object[i].y + OD__object[i].scale_Y) {
                    DmgAnimation(OD__object[i].invinTimer,
                            OD__object[i].x - 0.5f,
                            OD__object[i].y + (ND.mon_scale_Y[curMineNo][OD__object[i].objNo] / 2f - 0.5f));
                    AttackToObject(i, 0, -1);
                    KnockbackToObject(i, OD__hero.dir);
                    DurabilityConsumption(1);
                } else if (OD__hero.dir == -1 &&
                        OD__hero.x - DB.weaponReach[heroSlots[curHandNo]]
                                < OD__object[i].x + OD__object[i].scale_X &&
                        OD__hero.x
                                > OD__object[i].x &&
                        OD__hero.y + OD__hero.scale_Y
                                > OD__object[i].y &&
                        OD__hero.y
                                < OD__object[i].y + OD__object[i].scale_Y) {
                    DmgAnimation(OD__object[i].invinTimer,
                            OD__object[i].x + OD__object[i].scale_X - 0.5f,
                            OD__object[i].y + (ND.mon_scale_Y[curMineNo][OD__object[i].objNo] / 2f - 0.5f));
                    AttackToObject(i, 0, -1);
                    KnockbackToObject(i, OD__hero.dir);
                    DurabilityConsumption(1);
                }
            }
        }
        // Type 4 weapons also fire a bullet after the swing; BulletAppear plays its own sound, so
        // the sound here is skipped for them.
        if (DB.equipType[curHandNo][heroSlots[curHandNo]] == 4) {
            BulletAppear();
        } else {
            WpnSoundPlay(heroSlots[curHandNo]);
        }
    }

    private void KnockbackToObject(int num, int knokDir) {
        // Only monsters flagged 1 are pushed; their horizontal speed is replaced, not added to.
        if (ND.mon_Knockback[curMineNo][OD__object[num].objNo] == 1) {
            OD__object[num].spd_X = DB.weaponKnockback[heroSlots[curHandNo]] * knokDir;
        }
    }

    private void AttackToHero(long dmg) {
        // Hits are ignored while invincible or already fainted, so one faint is never handled
        // twice.
        if (OD__hero.invinTimer > 0 || OD__hero.life <= 0) return;
        HeroOriginalState();
        OD__hero.spd_Y = -0.1f;
        OD__hero.action = 10;
        // Hero_Life is passed a change, hence the negated damage.
        Hero_Life(ToHeroDmgCom(-dmg));
        DurabilityConsumption(2);
        AutoMining_Finish();
        perfectOnOff = false;

        if (OD__hero.life > 0) {
            BeatenAnimation(-1);

            OD__hero.actionTimer = 30;
            OD__hero.invinTimer = 100;
        } else {
            ButtonReset2_X_0();
            FaintAnimation();
            // this damage value restarts the play at once instead of offering a revive
            if (dmg == 10002) {

                OD__hero.actionTimer = 30;
                OD__hero.invinTimer = 100;
                PlayRestart(true, false, curAreaNo);

            } else if (materials[1][0] > 1) {

                SetBmpV(revivebtn_Imgv, R.drawable.s2ic_revive);
                SetProgV(reviving_Bar, ProgressBar_Cur(10, 10));
                OD__hero.actionTimer = 250;

            } else if (mRewardedVideoAd.isLoaded()) {
                SetBmpV(revivebtn_Imgv, R.drawable.s2ic_revivevidio);
                SetProgV(reviving_Bar, ProgressBar_Cur(10, 10));
                OD__hero.actionTimer = 250;
            } else {
                OD__hero.actionTimer = 100;
            }
        }
        SoundPlay(sp_action, sn_damagehero, 1f);
    }

    private long ToHeroDmgCom(long dmg) {
        int loss = DB.equipHardness[2][heroSlots[2]] - DB.mineHardness[curMineNo];

        // Hero damage is scaled by how far armour hardness (slot 2) falls short of the mine
        // hardness: equal or above keeps it, one short doubles it, two or more short quadruples
        // it. With armour 3 in a mine of 5, loss is -2 and 10 damage becomes 40.
        return (loss >= 0
                ? dmg
                : dmg * (loss == -1 ? 2 : 4));
    }

    private void BackStep() {
        int stepDir = directionKey;
        if (stepDir == 0) {
            // Without a direction key the step goes away from where the hero faces.
            stepDir = -OD__hero.dir;
        }
        HeroOriginalState();
        OD__hero.action = 11;
        stepSpd = stepDir * 0.125f;
        OD__hero.spd_Y = -0.1f;
        OD__hero.actionTimer = 25;
        // Invincibility lasts exactly as long as the step, so the hero cannot be hit mid-step.
        OD__hero.invinTimer = 25;
        // The shadow frames are mirrored when stepping backwards relative to the facing.
        ShadowAnimation(OD__hero.dir == stepDir ? 1 : -1);
    }

    private void AttackToObject(int num, int method, int bullet_No) {
        if (OD__object[num].life <= 0) return;
        if (OD__object[num].invinTimer > 0) return;
        if (OD__object[num].objNo == 2) return;
        // Invincibility is set before damage, so bullets and swings in the same tick hit only
        // once.
        OD__object[num].invinTimer = ND.mon_InvinTime[curMineNo][OD__object[num].objNo];

        if (method == 0) {
            OD__object[num].life -= ToObjectDmgCom(DB.equipPow[curHandNo][heroSlots[curHandNo]]);
        } else if (method == 1) {
            OD__object[num].life -= OD__bullet[bullet_No].life;
        } else if (method == 2) {
            OD__object[num].life = 0;
        }

        // bossInfo[3] holds the boss's objNo; its bar follows every hit, including the killing
        // one.
        if (OD__object[num].objNo == bossInfo[3]) {
            boss_Life_Bar.setProgress(ProgressBar_CurBoss(ND.mon_FulHp[curMineNo][OD__object[num].objNo], OD__object[num].life));
        }

        if (OD__object[num].life > 0) {
            BeatenAnimation(num);
            SoundPlay(sp_block, sn_damageobject, 1f);

            // After a bullet hit or a hit with hand 1, a monster facing away from the hero
            // switches to action 4, and one facing the hero switches to action 6.
            if (method == 1
                    || curHandNo == 1) {

                if ((OD__object[num].dir == 1 && OD__object[num].x > OD__hero.x)
                        || (OD__object[num].dir == -1 && OD__object[num].x < OD__hero.x)){
                    ChangeObjAction(OD__object[num], 4);
                    return;
                }
            }

            if (method == 1
                    || curHandNo == 1) {

                if ((OD__object[num].dir == 1 && OD__object[num].x < OD__hero.x)
                        || (OD__object[num].dir == -1 && OD__object[num].x > OD__hero.x)) {
                    ChangeObjAction(OD__object[num], 6);
                }
            }
        } else {
            //몹이 죽는 경우
            BlockEffectAnimation(ND.mon_frag[curMineNo][OD__object[num].objNo], OD__object[num].x, OD__object[num].y);
            SoundPlay(sp_block, sn_dieobject, 1f);
            // Life may have gone below zero; it is clamped so later checks see exactly 0.
            OD__object[num].life = 0;

            // AchLib receives the kill count before this kill is added.
            AchLib(lib_Monster[curMineNo][OD__object[num].objNo], ND.lib_MonGoal[curMineNo][OD__object[num].objNo], 1);
            lib_Monster[curMineNo][OD__object[num].objNo] = DC.IntMaxLmtAdd(lib_Monster[curMineNo][OD__object[num].objNo], 1);
            // The drop rate is compared with a roll from RandomCom(1, 1000), so it reads as a
            // chance out of 1000.
            if (ND.mon_Item_rate[curMineNo][OD__object[num].objNo] >= RandomCom(1, 1000)) {
                GetItem(
                        ND.mon_Item_no[curMineNo][OD__object[num].objNo],
                        ND.mon_Item_num[curMineNo][OD__object[num].objNo],
                        ND.mon_Item_ref[curMineNo][OD__object[num].objNo]);
                GetLogFadeOut(
                        ND.mon_Item_no[curMineNo][OD__object[num].objNo],
                        ND.mon_Item_num[curMineNo][OD__object[num].objNo],
                        ND.mon_Item_ref[curMineNo][OD__object[num].objNo]);
            }

            ObjDisappear(OD__object[num].gen_X, OD__object[num].gen_Y, num);

            //보스가 죽는 경우
            if (OD__object[num].objNo == bossInfo[3]) {
                // The boss position and facing are kept for the effect shown by BossAppear(-1).
                boss_X = OD__object[num].x;
                boss_Y = OD__object[num].y;
                boss_effect_Imgv.setScaleX(OD__object[num].dir);
                BossAppear(-1);
            }
        }

    }

    private long ToObjectDmgCom(long dmg) {
        int loss = DB.equipHardness[curHandNo][heroSlots[curHandNo]] - DB.mineHardness[curMineNo];

        // Integer division truncates, so a weak tool can deal nothing. With loss -2, 100 becomes
        // 12 and 7 becomes 0; with loss -1, 100 becomes 50.
        return (loss >= 0
                ? dmg
                : (loss == -1 ? dmg / 2 : dmg / 8));
    }

    private void FaintAnimation() {
        // Built once and reused; stop before start makes it restart from the first frame, since
        // start on a running animation does nothing.
        if (ani_Faint == null) {
            ani_Faint = new AnimationDrawable();
            ani_Faint.addFrame(getResources().getDrawable(R.drawable.s2a_faint1), 50);
            // Empty frames between the faint images make the effect blink.
            ani_Faint.addFrame(getResources().getDrawable(R.drawable.s2_empty), 50);
            ani_Faint.addFrame(getResources().getDrawable(R.drawable.s2a_faint2), 50);
            ani_Faint.addFrame(getResources().getDrawable(R.drawable.s2_empty), 50);
            ani_Faint.addFrame(getResources().getDrawable(R.drawable.s2a_faint3), 50);
            ani_Faint.addFrame(getResources().getDrawable(R.drawable.s2_empty), 50);
            ani_Faint.setOneShot(false);
        }
        hero_effect_Imgv.setImageDrawable(ani_Faint);
        heroEffectNo = 3;
        ani_Faint.stop();

        ani_Faint.start();
    }

    private void ShadowAnimation(int LR) {
        // Rebuilt on each call because the frames depend on the step direction.
        ani_Shadow = new AnimationDrawable();
        ani_Shadow.addFrame(getResources().getDrawable(LR == 1 ? R.drawable.s2a_avoid1 : R.drawable.s2a_avoidb1), 50);
        ani_Shadow.addFrame(getResources().getDrawable(LR == 1 ? R.drawable.s2a_avoid2 : R.drawable.s2a_avoidb2), 50);
        ani_Shadow.addFrame(getResources().getDrawable(LR == 1 ? R.drawable.s2a_avoid1 : R.drawable.s2a_avoidb1), 50);
        ani_Shadow.addFrame(getResources().getDrawable(R.drawable.s2_empty), 50);
        ani_Shadow.setOneShot(false);
        hero_effect_Imgv.setImageDrawable(ani_Shadow);
        hero_effect_Imgv.setScaleX(OD__hero.dir);
        heroEffectNo = 2;
        ani_Shadow.stop();
        ani_Shadow.start();
    }


}
