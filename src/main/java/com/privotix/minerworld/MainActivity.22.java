package com.privotix.minerworld;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {

    int allMapScale_X, allMapScale_Y;
    ObjectData OD__hero;
    int curMineNo, curAreaNo;
    ObjectData[] OD__object, OD__bgObject, OD__bullet;
    /**
     * Indexed as map[y][x], row first.
     */
    int[][] map;
    int[] bossInfo;
    long pocketMaxWeight;
    int dmgEffectTurn;
    /**
     * This is the top-left of the visible window, in blocks.
     */
    float blocks_X, blocks_Y;
    int sn_shield;
    SoundPool sp_block;

    ImageView[] object_Imgv, bullet_Imgv, bgObject_Imgv, dmgEffect_Imgv, structure_Imgv;
    ImageView effect_Imgv, boss_effect_Imgv;

    AnimationDrawable[] ani_Object, ani_BgObject, ani_DmgEffect, ani_Structure;
    AnimationDrawable ani_Effect;

    TextView talk_Txtv;
    String talk_Str = "", dialogue_Str = "";
    int talk_Index;

    MainDataBase DB;
    MonData ND;

    private void BulletAction() {

        for(int i = 0; i< 3; i++){
            if(OD__bullet[i].appear){
                OD__bullet[i] = BlockDetect_X(OD__bullet[i]);
                // Positions are in blocks, and multiplying by 32 gives units before Ratio scaling.
                // For example, x 2.5 gives 80.
                SetV_XY(bullet_Imgv[i], Ratio_X(OD__bullet[i].x * 32.0F), Ratio_Y(OD__bullet[i].y * 32.0F));

                if(OD__bullet[i].x < blocks_X - 1|| OD__bullet[i].x > blocks_X + 27 || OD__bullet[i].y < blocks_Y - 1 || OD__bullet[i].y > blocks_Y + 14)BulletDisappear(i);
            }
        }

    }

    private void ObjectAction() {

        for(int i=0;i< 40;i++){
            if(OD__object[i].appear){
                OD__object[i] = BlockDetect_X(OD__object[i]);
                OD__object[i] = BlockDetect_Y(OD__object[i]);
                // This centres an image larger than the hitbox. For example, scaleImgv_X 3 and
                // scale_X 1 shift the view left by 1 block, which is 32 units.
                SetV_XY(object_Imgv[i], Ratio_X((OD__object[i].x-(OD__object[i].scaleImgv_X-OD__object[i].scale_X)/2.0F) * 32.0F), Ratio_Y((OD__object[i].y-(OD__object[i].scaleImgv_Y-OD__object[i].scale_Y)/2.0F) * 32.0F));

                // The boss effect tracks its object, offset one block up and left.
                if(bossInfo[0] < 0 && bossInfo[3] == OD__object[i].objNo){
                    SetV_XY(boss_effect_Imgv, Ratio_X(OD__object[i].x * 32.0F - 32.0F), Ratio_Y(OD__object[i].y * 32.0F - 32.0F));
                }

                // Objects more than one block outside the 27 by 14 visible window are removed.
                if(OD__object[i].x < blocks_X - 1|| OD__object[i].x > blocks_X + 27 || OD__object[i].y < blocks_Y - 1 || OD__object[i].y > blocks_Y + 14)ObjDisappear(OD__object[i].gen_X, OD__object[i].gen_Y,i);
            }
        }

        for(int i=0;i< 20;i++) {
            if(OD__bgObject[i].appear){
                if(OD__bgObject[i].x < blocks_X - 1|| OD__bgObject[i].x > blocks_X + 27 || OD__bgObject[i].y < blocks_Y - 1 || OD__bgObject[i].y > blocks_Y + 14)BgObjDisappear(OD__bgObject[i].gen_X, OD__bgObject[i].gen_Y,i);
            }
        }

        // Map values from -2 to -9996 are objects, from -9997 to -10000 background objects
        for(int j=(int)blocks_Y;j<(int)blocks_Y+14;j++){
            for(int k=(int)blocks_X;k<(int)blocks_X+27;k++){

                // Spawning happens only on the edge being entered. Moving left fills column
                // blocks_X, moving right fills blocks_X + 26. Codes -2 to -9996 are objects, -9997
                // to -10000 are background objects, and any other value rolls a random spawn.
                if(k ==  (int)blocks_X && OD__hero.spd_X < 0 && map[j][k] < -1 && map[j][k] > -9997)ObjAppear(k,j,map[j][k]);
                else if(k ==  (int)blocks_X && OD__hero.spd_X < 0 && map[j][k] <= -9997 && map[j][k] > -10001)BgObjAppear(k,j,map[j][k]);
                else if(k ==  (int)blocks_X && OD__hero.spd_X < 0)ObjRndAppear(k,j);

                if(k ==  (int)blocks_X + 26 && OD__hero.spd_X > 0 && map[j][k] < -1 && map[j][k] > -9997)ObjAppear(k,j,map[j][k]);
                else if(k ==  (int)blocks_X + 26 && OD__hero.spd_X > 0 && map[j][k] <= -9997 && map[j][k] > -10001)BgObjAppear(k,j,map[j][k]);
                else if(k ==  (int)blocks_X + 26 && OD__hero.spd_X > 0)ObjRndAppear(k,j);

                // Vertical edges only place mapped objects and never roll random spawns.
                if(j ==  (int)blocks_Y && OD__hero.spd_Y < 0 && map[j][k] < -1 && map[j][k] > -9997)ObjAppear(k,j,map[j][k]);
                else if(j ==  (int)blocks_Y && OD__hero.spd_Y < 0 && map[j][k] <= -9997 && map[j][k] > -10001)BgObjAppear(k,j,map[j][k]);

                if(j ==  (int)blocks_Y + 13 && OD__hero.spd_Y > 0 && map[j][k] < -1 && map[j][k] > -9997)ObjAppear(k,j,map[j][k]);
                else if(j ==  (int)blocks_Y + 13 && OD__hero.spd_Y > 0 && map[j][k] <= -9997 && map[j][k] > -10001)BgObjAppear(k,j,map[j][k]);

            }
        }

    }

    private void BgObjAnimation(int objNo, int bgObjNo) {

        // A count of 1 shows a static image and a count of 3 loops at 100 ms per frame. Other
        // counts leave the view unchanged.
        if(DB.bgObj_ani_num[curMineNo][bgObjNo] == 1) {
            SetBmp(bgObject_Imgv[objNo], DB.bgObj_ani_act00_1[curMineNo][bgObjNo]);
        }else if(DB.bgObj_ani_num[curMineNo][bgObjNo] == 3) {
            ani_BgObject[objNo] = new AnimationDrawable();
            ani_BgObject[objNo].addFrame(getResources().getDrawable(DB.bgObj_ani_act00_1[curMineNo][bgObjNo]), 100);
            ani_BgObject[objNo].addFrame(getResources().getDrawable(DB.bgObj_ani_act00_2[curMineNo][bgObjNo]), 100);
            ani_BgObject[objNo].addFrame(getResources().getDrawable(DB.bgObj_ani_act00_3[curMineNo][bgObjNo]), 100);
            ani_BgObject[objNo].setOneShot(false);
            ani_BgObject[objNo].stop();
            bgObject_Imgv[objNo].setImageDrawable(ani_BgObject[objNo]);
            ani_BgObject[objNo].start();
        }

    }

    private void ObjAnimation(int objNo, int monNo, int dir, int act) {

        // The drawable is rebuilt only when action changes, so calling this every tick does not
        // restart the frames. Frames are chosen by act, but the rebuild is gated by action and
        // preact.
        if(OD__object[objNo].action != OD__object[objNo].preact) {
            ani_Object[objNo] = new AnimationDrawable();

            if (act == 0) {
                ani_Object[objNo].addFrame(getResources().getDrawable(ND.mon_ani_act00_1[curMineNo][monNo]), 500);
                ani_Object[objNo].addFrame(getResources().getDrawable(ND.mon_ani_act00_2[curMineNo][monNo]), 500);
                ani_Object[objNo].setOneShot(false);
            } else if (act == 1) {
                // The order 2, 1, 2, 3 makes the loop swing around frame 2.
                ani_Object[objNo].addFrame(getResources().getDrawable(ND.mon_ani_act01_2[curMineNo][monNo]), ND.mon_AniSpd[curMineNo][monNo]);
                ani_Object[objNo].addFrame(getResources().getDrawable(ND.mon_ani_act01_1[curMineNo][monNo]), ND.mon_AniSpd[curMineNo][monNo]);
                ani_Object[objNo].addFrame(getResources().getDrawable(ND.mon_ani_act01_2[curMineNo][monNo]), ND.mon_AniSpd[curMineNo][monNo]);
                ani_Object[objNo].addFrame(getResources().getDrawable(ND.mon_ani_act01_3[curMineNo][monNo]), ND.mon_AniSpd[curMineNo][monNo]);
                ani_Object[objNo].setOneShot(false);
            } else if (act == 3) {
                ani_Object[objNo].addFrame(getResources().getDrawable(ND.mon_ani_act03_1[curMineNo][monNo]), 0);
                ani_Object[objNo].setOneShot(true);
            } else if (act == 6) {
                ani_Object[objNo].addFrame(getResources().getDrawable(ND.mon_ani_act06_1[curMineNo][monNo]), 25);
                ani_Object[objNo].addFrame(getResources().getDrawable(ND.mon_ani_act06_2[curMineNo][monNo]), 25);
                ani_Object[objNo].addFrame(getResources().getDrawable(ND.mon_ani_act06_3[curMineNo][monNo]), 25);
                // The idle frame with duration 0 at the end leaves the view on the idle image once
                // the one-shot ends. The frames before it total 25 * 3 + 425 = 500 ms.
                ani_Object[objNo].addFrame(getResources().getDrawable(ND.mon_ani_act06_1[curMineNo][monNo]), 425);
                ani_Object[objNo].addFrame(getResources().getDrawable(ND.mon_ani_act00_1[curMineNo][monNo]), 0);
                ani_Object[objNo].setOneShot(true);
            } else if (act == 8) {
                ani_Object[objNo].addFrame(getResources().getDrawable(ND.mon_ani_act08_1[curMineNo][monNo]), 0);
                ani_Object[objNo].setOneShot(true);
            } else if (act == 9) {
                ani_Object[objNo].addFrame(getResources().getDrawable(ND.mon_ani_act06_1[curMineNo][monNo]), 100);
                ani_Object[objNo].addFrame(getResources().getDrawable(ND.mon_ani_act09_2[curMineNo][monNo]), 50);
                ani_Object[objNo].addFrame(getResources().getDrawable(ND.mon_ani_act09_3[curMineNo][monNo]), 50);
                ani_Object[objNo].addFrame(getResources().getDrawable(ND.mon_ani_act09_4[curMineNo][monNo]), 300);
                // Same ending as act 6. The frames before it total 100 + 50 + 50 + 300 = 500 ms.
                ani_Object[objNo].addFrame(getResources().getDrawable(ND.mon_ani_act00_1[curMineNo][monNo]), 0);
                ani_Object[objNo].setOneShot(true);
            }

            ani_Object[objNo].stop();
            object_Imgv[objNo].setImageDrawable(ani_Object[objNo]);
            ani_Object[objNo].start();
            OD__object[objNo].preact = OD__object[objNo].action;
        }

        // Direction is applied only when it changes.
        if(OD__object[objNo].dir != OD__object[objNo].predir)ObjDirection(OD__object[objNo], dir);

    }

    private void EffectAnimation(int effNo) {
        // The effect sits one block up and left of the hero. dir is used as the X scale, so a
        // negative value mirrors it.
        SetV_XY(effect_Imgv, Ratio_X(OD__hero.x * 32.0F - 32.0F), Ratio_Y(OD__hero.y * 32.0F - 32.0F));
        effect_Imgv.setScaleX(OD__hero.dir);
        ani_Effect = new AnimationDrawable();

        for(int i=0; i< DB.effImg[effNo].length; i++){
            ani_Effect.addFrame(getResources().getDrawable(DB.effImg[effNo][i]), DB.effDuration[effNo][i]);
        }

        // The trailing empty frame blanks the view after the one-shot finishes.
        ani_Effect.addFrame(getResources().getDrawable(R.drawable.s2_empty), 0);

        ani_Effect.setOneShot(true);
        effect_Imgv.setImageDrawable(ani_Effect);
        // start() is ignored on a running drawable, so stop() first makes the effect play from
        // frame one.
        ani_Effect.stop();
        ani_Effect.start();

    }

    private void DmgAnimation(int atk, float x, float y) {

        SetV_XY(dmgEffect_Imgv[dmgEffectTurn], Ratio_X(x * 32.0F), Ratio_Y(y * 32.0F));
        ani_DmgEffect[dmgEffectTurn] = new AnimationDrawable();

        // Set 0 is used when atk is zero or below. Positive atk uses set 1 and plays the shield
        // sound.
        for(int i=0; i< DB.dmgEffImg[atk <= 0 ? 0 : 1].length; i++){
            ani_DmgEffect[dmgEffectTurn].addFrame(getResources().getDrawable(DB.dmgEffImg[atk <= 0 ? 0 : 1][i]), 40);
        }

        ani_DmgEffect[dmgEffectTurn].setOneShot(true);
        dmgEffect_Imgv[dmgEffectTurn].setImageDrawable(ani_DmgEffect[dmgEffectTurn]);

        ani_DmgEffect[dmgEffectTurn].stop();
        ani_DmgEffect[dmgEffectTurn].start();

        // Damage effects rotate through the 3 views, 0, 1, 2, 0. A fourth hit reuses the oldest
        // view.
        dmgEffectTurn = (dmgEffectTurn + 1) < 3 ? (dmgEffectTurn + 1) : 0;

        if(atk > 0) {
            SoundPlay(sp_block, sn_shield, 1f);
        }

    }

    private void FurnaceAnimation() {
        // Only area 4 has the animated furnace, shown in structure slot 7.
        if (curAreaNo == 4) {
            ani_Structure[7] = new AnimationDrawable();
            ani_Structure[7].addFrame(getResources().getDrawable(R.drawable.s2a_furnacenickel), 150);
            ani_Structure[7].addFrame(getResources().getDrawable(R.drawable.s2a_furnacenickel2), 150);
            ani_Structure[7].addFrame(getResources().getDrawable(R.drawable.s2a_furnacenickel3), 150);
            ani_Structure[7].setOneShot(false);
            structure_Imgv[7].setImageDrawable(ani_Structure[7]);
            ani_Structure[7].stop();
            ani_Structure[7].start();
        }
    }

    private void NickelAnimation() {
        // Only area 4 has this animation, shown in structure slot 5.
        if (curAreaNo == 4) {
            ani_Structure[5] = new AnimationDrawable();
            ani_Structure[5].addFrame(getResources().getDrawable(R.drawable.s2a_nickel_a02_02), 100);
            ani_Structure[5].addFrame(getResources().getDrawable(R.drawable.s2a_nickel_a02_01), 200);
            ani_Structure[5].addFrame(getResources().getDrawable(R.drawable.s2a_nickel_a02_02), 50);
            ani_Structure[5].addFrame(getResources().getDrawable(R.drawable.s2a_nickel_a02_03), 100);
            ani_Structure[5].addFrame(getResources().getDrawable(R.drawable.s2a_nickel_a02_04), 100);
            ani_Structure[5].addFrame(getResources().getDrawable(R.drawable.s2a_nickel_a02_05), 100);
            ani_Structure[5].setOneShot(false);
            structure_Imgv[5].setImageDrawable(ani_Structure[5]);
            ani_Structure[5].stop();
            ani_Structure[5].start();
        }
    }

    // NPC_Info row: area, structure index, first frame, second frame
    private void NPC_Animation(int npcNo) {
        // The NPC is animated only in its own area.
        if (curAreaNo == DB.NPC_Info[npcNo][0]) {
            ani_Structure[DB.NPC_Info[npcNo][1]] = new AnimationDrawable();
            ani_Structure[DB.NPC_Info[npcNo][1]].addFrame(getResources().getDrawable(DB.NPC_Info[npcNo][2]), 500);
            ani_Structure[DB.NPC_Info[npcNo][1]].addFrame(getResources().getDrawable(DB.NPC_Info[npcNo][3]), 500);
            ani_Structure[DB.NPC_Info[npcNo][1]].setOneShot(false);
            structure_Imgv[DB.NPC_Info[npcNo][1]].setImageDrawable(ani_Structure[DB.NPC_Info[npcNo][1]]);
            ani_Structure[DB.NPC_Info[npcNo][1]].stop();
            ani_Structure[DB.NPC_Info[npcNo][1]].start();
        }
    }

    private void ObjRndAppear(int k, int j) {

        // Random spawns only appear on rows 7 and 3, past column DB.strucNum[3] * 3, before the
        // last column, and once the hero is beyond x 12.
        if(DB.areaSpawn[curAreaNo] == true && k > DB.strucNum[3] * 3 && k < allMapScale_X - 1 && j == 7 && OD__hero.x > 12 && RandomCom(1, 1000) > 985)ObjAppear(k, j, -RandomCom(3, 2));
        if(DB.areaSpawn[curAreaNo] == true && k > DB.strucNum[3] * 3 && k < allMapScale_X - 1 && j == 3 && OD__hero.x > 12 && RandomCom(1, 1000) > 995)ObjAppear(k, RandomCom(j, 3), -11);
        // Deep rows, from 13 up to allMapScale_Y - 4, spawn only when the pocket weight exactly
        // equals pocketMaxWeight. The air check is tried only if the ground check or its roll
        // fails.
        if(AllOreWeight() == pocketMaxWeight) {
            if(DB.areaSpawn[curAreaNo] == true && k > 0 && k < allMapScale_X - 1 && j >= 13 && j < allMapScale_Y - 3 && ObjGen(k, j) && RandomCom(1, 1000) > 985)ObjAppear(k, j, -RandomCom(5, 2));
            else if(DB.areaSpawn[curAreaNo] == true && k > 0 && k < allMapScale_X - 1 && j >= 13 && j < allMapScale_Y - 3 && AirObjGen(k, j) && RandomCom(1, 1000) > 995)ObjAppear(k, j, -12);
        }
    }

    private void TalkSkip() {

        // talk_Index must lie inside dialogue_Str here. The '^' character separates pages.
        if(dialogue_Str.charAt(talk_Index) == '^') {
            for (int i = 0; i < dialogue_Str.length(); i++) {
                if (dialogue_Str.charAt(i) == ':') {
                    // The ':' index is found in dialogue_Str but cuts talk_Str, so both must share
                    // the same text up to and including the ':' and the character after it.
                    // Cutting at i + 2 keeps that prefix and drops the page shown so far.
                    talk_Str = talk_Str.substring(0, i + 2);
                    talk_Index++;
                    break;
                }
            }
        }else{
            int idx = talk_Index;

            // This reveals the rest of the current page at once.
            while(dialogue_Str.length() > talk_Index && dialogue_Str.charAt(talk_Index) != '^' ){talk_Index++;}
            talk_Str += dialogue_Str.substring(idx, talk_Index);
            if (dialogue_Str.length() > talk_Index) {
                talk_Str += "\n[O]" + ID_Str(R.string.___) + "...";
            }
            talk_Txtv.setText(EmoticonString(talk_Str));
            // The dialogue ends only after the last page is fully shown.
            if (dialogue_Str.length() <= talk_Index) TalkFinish();
        }
    }

}
