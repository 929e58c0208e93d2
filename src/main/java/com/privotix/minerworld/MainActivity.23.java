package com.privotix.minerworld;

import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity
        implements View.OnTouchListener, RewardedVideoAdListener


{

    MainDataBase DB;

    int curAreaNo;
    int curHandNo;

    int[] heroSlots;

    ImageView[] blockEffect_Imgv;
    int blockEffectTurn;
    AnimationDrawable[] ani_BlockEffect;
    AnimationDrawable ani_MenuEffect;
    ImageView menuEffect_Imgv;
    int menuEffectNo;


    ImageView hero_effect_Imgv;
    int heroEffectNo;
    ImageView[] structureEffect_Imgv;
    AnimationDrawable[] ani_StructureEffect;

    SoundPool sp_menu, sp_action;
    int sn_negative, sn_portal, sn_healhero;

    int[][] map;
    int allMapScale_X;

    ObjectData OD__hero;

    int directionKey;  //0:none, -1:left, 1:right
    int digMode;
    int runLeftTerm, runRightTerm;

    int autoOnOff;
    FrameLayout auto_Frame;
    long pocketMaxWeight;


    private void StructureEffectAnimation(int index)
    {
        // Each animation is built once and cached. Later calls only replay it, so DB values read
        // here are fixed after the first call.
        if (ani_StructureEffect[index] == null) {
            ani_StructureEffect[index] = new AnimationDrawable();

            // For the portal (index 0), frames 7, 6, 5 open it and the mirrored 5, 6, 7 after the
            // loop close it, all using the first frame's duration.
            if (index == 0) {
                ani_StructureEffect[index].addFrame(getResources().getDrawable(R.drawable.s2a_portal7), DB.strucEff_ani_duration[index][0]);
                ani_StructureEffect[index].addFrame(getResources().getDrawable(R.drawable.s2a_portal6), DB.strucEff_ani_duration[index][0]);
                ani_StructureEffect[index].addFrame(getResources().getDrawable(R.drawable.s2a_portal5), DB.strucEff_ani_duration[index][0]);
            }

            for (int repeat = 0; repeat < DB.strucEff_ani_repeat[index]; repeat++)
                for (int a = 0; a < DB.strucEff_ani[index].length; a++)
                    ani_StructureEffect[index].addFrame(getResources().getDrawable(DB.strucEff_ani[index][a]), DB.strucEff_ani_duration[index][a]);


            if (index == 0) {
                ani_StructureEffect[index].addFrame(getResources().getDrawable(R.drawable.s2a_portal5), DB.strucEff_ani_duration[index][0]);
                ani_StructureEffect[index].addFrame(getResources().getDrawable(R.drawable.s2a_portal6), DB.strucEff_ani_duration[index][0]);
                ani_StructureEffect[index].addFrame(getResources().getDrawable(R.drawable.s2a_portal7), DB.strucEff_ani_duration[index][0]);
            }


            if (DB.strucEff_ani_OneShot[index]) ani_StructureEffect[index].addFrame(getResources().getDrawable(R.drawable.s2_empty), 0);
            ani_StructureEffect[index].setOneShot(DB.strucEff_ani_OneShot[index]);

            // Index 3 is never bound to a structure view. Each call shows it on the hero effect
            // view instead.
            if (index != 3) structureEffect_Imgv[index].setImageDrawable(ani_StructureEffect[index]);
        }

        if (index == 3) {
            hero_effect_Imgv.setImageDrawable(ani_StructureEffect[index]);
            heroEffectNo = 1;
        } else {
            if (index == 0) SoundPlay(sp_action, sn_portal, 0.5f);
            structureEffect_Imgv[index].setVisibility(View.VISIBLE);
        }

        // start() has no effect on an animation that is already running, so stop() first makes
        // every call replay from the first frame.
        ani_StructureEffect[index].stop();
        ani_StructureEffect[index].start();
    }


    private void BlockEffectAnimation(int fragType, float effectX, float effectY) {


        // The effect is drawn one tile left of the block at 32 units per tile before scaling. For
        // example, block (5, 3) gives (128, 96).
        SetV_XY(blockEffect_Imgv[blockEffectTurn], Ratio_X((effectX - 1) * 32.0f), Ratio_Y(effectY * 32.0f));

        ani_BlockEffect[blockEffectTurn] = new AnimationDrawable();

        for (int a = 0; a < DB.blockFrag_ani[fragType].length; a++)
            ani_BlockEffect[blockEffectTurn].addFrame(getResources().getDrawable(DB.blockFrag_ani[fragType][a]), 50);

        // A zero-length empty last frame makes the one-shot animation end on a blank image, so the
        // view never has to be hidden.
        ani_BlockEffect[blockEffectTurn].addFrame(getResources().getDrawable(R.drawable.s2_empty), 0);

        ani_BlockEffect[blockEffectTurn].setOneShot(true);
        blockEffect_Imgv[blockEffectTurn].setImageDrawable(ani_BlockEffect[blockEffectTurn]);


        ani_BlockEffect[blockEffectTurn].stop();
        ani_BlockEffect[blockEffectTurn].start();

        // Three image views are reused in turn (0, 1, 2, 0, ...), so up to three fragment effects
        // play at once and a fourth restarts the oldest view.
        blockEffectTurn = (blockEffectTurn + 1 < 3) ? blockEffectTurn + 1 : 0;
    }

    private void MenuEffectAnimation(int meeffNo) {

        // The menu animation is rebuilt only when a different effect number is requested.
        if (ani_MenuEffect == null || menuEffectNo != meeffNo) {
            ani_MenuEffect = new AnimationDrawable();

            for (int a = 0; a < DB.blockFrag_ani[meeffNo].length; a++)
                ani_MenuEffect.addFrame(getResources().getDrawable(DB.blockFrag_ani[meeffNo][a]), 50);

            ani_MenuEffect.addFrame(getResources().getDrawable(R.drawable.s2_empty), 0);

            ani_MenuEffect.setOneShot(true);
        }

        menuEffect_Imgv.setImageDrawable(ani_MenuEffect);
        menuEffectNo = meeffNo;
        menuEffect_Imgv.setVisibility(View.VISIBLE);

        ani_MenuEffect.stop();
        ani_MenuEffect.start();
    }




    private void Healing(long healQuantity) {

        OD__hero.invinTimer = 0;
        Hero_Life(healQuantity);
        StructureEffectAnimation(3);
        SoundPlay(sp_action, sn_healhero, 0.5f);
    }



    private float BouncePowerCom() {
        // base 0.1, raised by the passive upgrade and the skill level
        if (SkillsCom(1, 1) > 0) {
            float BouncePower_Point = DB.psvUpg[1] * 0.1f;
            // Example: psvUpg[1]=10 and skill 50 give 10*0.1*50/100 + 0.1 = 0.6.
            return BouncePower_Point * SkillsCom(1, 1) / 100.0f + 0.1f;
        }
        return 0.1f;
    }

    private float ClimbSpeedCom() {
        // base 0.05, raised by the passive upgrade and the skill level
        float ClimbSpeed_Point;
        if (SkillsCom(1, 2) > 0) {
            float upgrade = DB.psvUpg[2] * 0.05f;
            ClimbSpeed_Point = upgrade * SkillsCom(1, 2) / 100.0f + 0.05f;
        } else {
            ClimbSpeed_Point = 0.05f;
        }
        // The bonus applies only when the ore weight equals the maximum exactly, not when it is
        // over.
        if (SkillsCom(2, 1) > 0 && AllOreWeight() == pocketMaxWeight) ClimbSpeed_Point += 0.05f;  // full pocket: extra speed
        return ClimbSpeed_Point;
    }


    private int AutoBlock(int X, int Y) {
        // X counts along the facing direction (dir is ±1) and Y counts rows down from the hero's
        // row. There is no bounds check, so callers must keep both indices inside the map.
        return (int) map[(int) OD__hero.y + Y][(int) OD__hero.x + OD__hero.dir * X];
    }

    private void DigFrontOrDownAuto() {  // auto mining

        // at the map edge: turn back unless the block below the front can be handled
        if ((int) OD__hero.x + OD__hero.dir == 0 || (int) OD__hero.x + OD__hero.dir == allMapScale_X - 1) {
            if (!(AutoBlock(0, 2) > 1 && AutoBlock(0, 2) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3)
                    && AutoBlock(0, 2) != 14 && AutoBlock(0, 2) != 15
                    && (autoOnOff != 2 || AutoBlock(0, 2) != 1)) {
                AutoMining_Walk(-1);
                return;
            }
        }

        if (AutoBlock(1, 0) == 14 || AutoBlock(1, 0) == 15
                || AutoBlock(1, 0) <= 0 && (AutoBlock(1, 1) == 14 || AutoBlock(1, 1) == 15)) {
            // Action 6 digs in front and 7 digs down, going by the cells tested before each call.
            AutoMining_FrontOrDown(6);
            return;
        }
        if (AutoBlock(0, 2) == 14 || AutoBlock(0, 2) == 15) {
            AutoMining_FrontOrDown(7);
            return;
        }

        // block in front is diggable
        if (AutoBlock(1, 0) > 0 && AutoBlock(1, 0) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3 && AutoBlock(1, 0) != 13
                || AutoBlock(1, 0) <= 0 && AutoBlock(1, 1) > 0 && AutoBlock(1, 1) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3 && AutoBlock(1, 1) != 13) {
            AutoMining_FrontOrDown(6);
            return;
        }

        // The checks that look two columns ahead are guarded by this flag so they cannot index
        // outside the map.
        boolean twoAheadInMap = (int) OD__hero.x + OD__hero.dir * 2 >= 0 && (int) OD__hero.x + OD__hero.dir * 2 <= allMapScale_X - 1;

        // The order of the checks sets the preference. Blocks harder than the equipment but below
        // hardness+3 are sought first (front, then below). Only after that come blocks from 2 up
        // to hardness. 13 is never chosen.
        if (twoAheadInMap && AutoBlock(1, 0) <= 0 && AutoBlock(1, 1) <= 0 && AutoBlock(1, 2) > 0
                && (AutoBlock(2, 0) > DB.equipHardness[curHandNo][heroSlots[curHandNo]] && AutoBlock(2, 0) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3 && AutoBlock(2, 0) != 13
                || AutoBlock(2, 0) == 14 || AutoBlock(2, 0) == 15)) {
            AutoMining_Walk(1);
            return;
        }
        if (twoAheadInMap && AutoBlock(2, 0) <= 1 && AutoBlock(1, 0) <= 0 && AutoBlock(1, 1) <= 0 && AutoBlock(1, 2) > 0
                && (AutoBlock(2, 1) > DB.equipHardness[curHandNo][heroSlots[curHandNo]] && AutoBlock(2, 1) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3 && AutoBlock(2, 1) != 13
                || AutoBlock(2, 1) == 14 || AutoBlock(2, 1) == 15)) {
            AutoMining_Walk(1);
            return;
        }

        if (AutoBlock(0, 2) > DB.equipHardness[curHandNo][heroSlots[curHandNo]] && AutoBlock(0, 2) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3 && AutoBlock(0, 2) != 13) {
            AutoMining_FrontOrDown(7);
            return;
        }

        if (twoAheadInMap && AutoBlock(1, 0) <= 0 && AutoBlock(1, 1) <= 0 && AutoBlock(1, 2) > 0
                && AutoBlock(2, 0) > 1 && AutoBlock(2, 0) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 1 && AutoBlock(2, 0) != 13) {
            AutoMining_Walk(1);
            return;
        }
        if (twoAheadInMap && AutoBlock(2, 0) <= 1 && AutoBlock(1, 0) <= 0 && AutoBlock(1, 1) <= 0 && AutoBlock(1, 2) > 0
                && AutoBlock(2, 1) > 1 && AutoBlock(2, 1) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 1 && AutoBlock(2, 1) != 13) {
            AutoMining_Walk(1);
            return;
        }

        if (AutoBlock(0, 2) > 1 && AutoBlock(0, 2) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 1 && AutoBlock(0, 2) != 13) {
            AutoMining_FrontOrDown(7);
            return;
        }
        if (autoOnOff == 2 && AutoBlock(0, 2) == 1) {
            AutoMining_FrontOrDown(7);
            return;
        }
        if (AutoBlock(1, 0) <= 0 && AutoBlock(1, 1) <= 0) {
            AutoMining_Walk(1);
            return;
        }
        if (AutoBlock(0, 2) == 1) {
            AutoMining_FrontOrDown(7);
            return;
        }

        // nothing to do ahead: try the way back
        if (AutoBlock(-1, 0) > 0 && AutoBlock(-1, 0) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3) {
            AutoMining_Walk(-1);
            return;
        }
        if (AutoBlock(-1, 0) <= 0 && AutoBlock(-1, 1) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3) {
            AutoMining_Walk(-1);
            return;
        }

        LogFadeOut(ID_Str(R.string.itisimpossible), 0);
        SoundPlay(sp_menu, sn_negative, 0.5f);
        AutoMining_Finish();
    }

    private void AutoMining_FrontOrDown(int actionNum) {
        digMode = 1;
        OD__hero.action = actionNum;
        OD__hero.actionTimer = DB.equipAtkTime[curHandNo][heroSlots[curHandNo]];
    }

    private void AutoMining_Walk(int direct) {

        // Each backward turn raises autoOnOff. At 2, a value-1 block below counts as diggable. A
        // turn that takes it past 2 ends auto mining.
        if (direct == -1) autoOnOff++;

        if (direct == -1 && autoOnOff > 2) {
            LogFadeOut(ID_Str(R.string.itisimpossible), 0);
            SoundPlay(sp_menu, sn_negative, 0.5f);
            AutoMining_Finish();
        } else {
            digMode = 0;
            runLeftTerm = 0;
            runRightTerm = 0;
            // direct -1 reverses the facing direction and 1 keeps it.
            directionKey = (int) (OD__hero.dir) * direct;
        }
    }

    private void AutoMining_Finish() {
        // -1 means auto is off. The guard makes repeat calls do nothing.
        if (autoOnOff > -1) {
            autoOnOff = -1;
            directionKey = 0;
            digMode = 0;

            if (curAreaNo == 3 && curHandNo == 0) auto_Frame.setVisibility(View.VISIBLE);
        }
    }

    private boolean ContinuousWalkCom() {  // front is open and the ground below can't be dug: keep walking
        // 0.15625 is 5/32 of a tile. Near the left edge of its tile (x=4.1 < 4.15625) the hero's
        // own column 4 is checked; near the right edge (x=4.9 > 4.84375) column 5 is checked.
        // Between the two, this always returns false.
        if (OD__hero.x < (float) (int) OD__hero.x + 0.15625f) {
            if ((int) map[(int) OD__hero.y][(int) OD__hero.x + (int) OD__hero.dir] <= 0 && (int) map[(int) OD__hero.y + 1][(int) OD__hero.x + (int) OD__hero.dir] <= 0
                    && (map[(int) OD__hero.y + 2][(int) OD__hero.x] == 1 && autoOnOff != 2 || map[(int) OD__hero.y + 2][(int) OD__hero.x] == 16
                    || map[(int) OD__hero.y + 2][(int) OD__hero.x] <= 13 && map[(int) OD__hero.y + 2][(int) OD__hero.x] >= DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3)) {
                return true;
            }
        } else if (OD__hero.x > (float) (int) OD__hero.x + 1 - 0.15625f) {
            if ((int) map[(int) OD__hero.y][(int) (OD__hero.x + 1.0f) + (int) OD__hero.dir] <= 0 && (int) map[(int) OD__hero.y + 1][(int) OD__hero.x + 1 + (int) OD__hero.dir] <= 0
                    && (map[(int) OD__hero.y + 2][(int) OD__hero.x + 1] == 1 && autoOnOff != 2 || map[(int) OD__hero.y + 2][(int) OD__hero.x + 1] == 16
                    || map[(int) OD__hero.y + 2][(int) OD__hero.x + 1] <= 13 && map[(int) OD__hero.y + 2][(int) OD__hero.x + 1] >= DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3)) {
                return true;
            }
        }
        return false;
    }

}
