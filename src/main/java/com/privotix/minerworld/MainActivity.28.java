package com.privotix.minerworld;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.io.FileOutputStream;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {

    MainDataBase DB;
    MainDataCompute DC;

    int preAreaNo;
    int curAreaNo;
    int curDungeonNo;
    int preMineNo;
    int curMineNo;
    int changeMineNo;
    int[][] lv_Equipment;
    int[] lv_Structure;
    int[] lv_Mines;
    int[] lv_Bridges;
    int[] lv_Village;
    int[][] dungeonInfo;
    int[] bossInfo;
    int[][] lv_Missions;
    int[][] skillsSlots;
    int[][] lv_Skills;
    long materials[][];
    long heroMaxLife;
    ObjectData OD__hero;
    String talk_Str = "";
    String dialogue_Str = ""; // don't use "\n" tail
    int herotxtNo;
    int herotxtTimer;
    int autoTouchTerm;
    int musicNo;
    int musicOnOff;
    boolean drRhoOnOff;
    int bookPage;
    boolean homeTutoOnOff;

    int[] scene;

    ImageView [] menu_Imgv;
    TextView [] menu_Txtv;
    ImageView [] structure_Imgv;
    ImageView menu_exit_Imgv;

    MediaPlayer[] bgm;

    FrameLayout menuWin_Frame;

    SoundPool sp_action;

    SoundPool sp_menu;
    int sn_menuselect;
    int sn_putitem;
    int sn_negative;

    long[] oresRefining;
    long income;
    long withdrawnTime; // 1 hour = 3600000 milli

    private void ScreenshotShare() {
        View v = findViewById(R.id.MainFrameLayout);
        v.getRootView();
        String ExternalStorageState = Environment.getExternalStorageState();
        // If the folder cannot be created, nothing is captured or shared.
        File downloadFile = new File(Environment.getExternalStorageDirectory() + "/minerworld");
        if (!downloadFile.exists()) {
            if (!downloadFile.mkdir()) {
                return;
            }
        }
        // The drawing cache must be enabled and built before getDrawingCache returns the frame.
        // createBitmap copies it so the cache can be destroyed afterwards.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        Bitmap b = v.getDrawingCache();

        File imageFile = new File(downloadFile + "/minerworldscreenshot.png");
        Uri uri = Uri.fromFile(new File(imageFile.getAbsolutePath()));

        // Writing and sharing happen only on mounted external storage. An exception while writing
        // is only printed, and the chooser still opens.
        if (Environment.MEDIA_MOUNTED.equals(ExternalStorageState)) {
            try {
                if ((!imageFile.exists()) && (!imageFile.createNewFile())) {
                    return;
                }

                FileOutputStream outputStream = new FileOutputStream(imageFile);
                Bitmap temp_Bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight());
                if (!temp_Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                    return;
                }
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            v.destroyDrawingCache();

            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("image/*");
            i.addCategory(Intent.CATEGORY_DEFAULT);
            String textshare = getResources().getString(R.string.textshare);
            i.putExtra(Intent.EXTRA_TEXT, textshare);
            i.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(i, getResources().getString(R.string.share)));
        }
    }

    /**
     * address is a string resource id whose text is parsed as the URI to open.
     */
    private void WebSite(int address) {
        Intent viewlink = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(address)));
        startActivity(viewlink);
    }

    /**
     * Action 0 counts as idle, which the key handlers require before acting.
     */
    private boolean NoActCom() {
        if (OD__hero.action == 0) {
            return true;
        }
        return false;
    }

    private void KeyMusic() {
        musicOnOff = musicOnOff == 1 ? 0 : 1;

        if (musicOnOff == 1) {
            MusicPlay(musicNo);
        } else {
            // Rewinding after the pause makes the track start from the beginning when music is
            // switched back on.
            bgm[musicNo].pause();
            bgm[musicNo].seekTo(0);
        }
        SetBmp(menu_Imgv[1], musicOnOff == 1 ? R.drawable.s2btn_bgm : R.drawable.s2btn_bgmoff);
    }

    private void KeyQuit() {
        App_Finish();
    }

    private void HeroTxt_Set(int heroTxtNo, int heroTxtTimer) {
        // The new text replaces the old one only when the current text is not 4 or its timer has
        // run out, so calls made during fever are dropped rather than queued.
        if ((herotxtNo != 4) || (herotxtNo == 4 && herotxtTimer <= 0)) {    // fever time isn't interrupted
            herotxtNo = heroTxtNo;
            herotxtTimer = heroTxtTimer;
        }
    }

    /**
     * Exiting needs an idle hero, no hero text running and a non-negative bossInfo[0]. The first
     * exit while the home tutorial is on opens book page 9 instead of leaving.
     */
    private int KeyExit() {
        if (NoActCom() && herotxtTimer == 0 && bossInfo[0] >= 0) {
            if (homeTutoOnOff) {
                homeTutoOnOff = false;
                SetBmp(menu_exit_Imgv, R.drawable.s2btn_exit);
                bookPage = 9;
                Scene_Menu(28);
                return 1;
            }
            KeyMenu(4);
            PlayRestart(true,false,3);
            return 0;

        } else {
            MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
            return -1;
        }
    }

    private int KeyPortal() {
        // Portal and potion only check that materials[1][0] is positive; no item is deducted in
        // these methods.
        if (materials[1][0] > 0) {
            if (NoActCom() && herotxtTimer == 0 && bossInfo[0] >= 0 && lv_Missions[0][0] >= 1) {
                KeyMenu(4);
                HeroTxt_Set(1, 150);
                return 0;
            } else {
                MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
                return -1;
            }
        } else {
            Scene_Menu(5);
            MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
            return -1;
        }
    }

    private int KeyPotion() {
        if (materials[1][0] > 0) {
            if (NoActCom() && herotxtTimer == 0 && bossInfo[0] >= 0 && OD__hero.life < heroMaxLife) {
                KeyMenu(4);
                HeroTxt_Set(2, 150);
                return 0;
            } else {
                MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
                return -1;
            }
        } else {
            Scene_Menu(5);
            MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
            return -1;
        }
    }

    /**
     * Fever works only in area 3 and consumes one of materials[1][0]. Its 550-tick text outlasts
     * the 150 used by portal and potion.
     */
    private int KeyFever() {
        if (materials[1][0] > 0) {
            if (NoActCom() && herotxtTimer == 0 && bossInfo[0] >= 0 && curAreaNo == 3) {
                KeyMenu(4);
                GetItem(0,-1,1);
                HeroTxt_Set(4, 550);
                HeroAnimationStart(OD__hero.action);
                return 0;
            } else {
                MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
                return -1;
            }
        } else {
            Scene_Menu(5);
            MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
            return -1;
        }
    }

    /**
     * Choosing the current area is refused. Leaving area 5 clears mission 0 first. Data is saved
     * before the restart changes the area.
     */
    private int KeyAreaChange(int index2,int dungeonNo) {
        if (curAreaNo != index2) {
            if (curAreaNo == 5) {
                MissionClear(0, false);
                autosubmitAchievements(0);
            }
            DataSave();
            curDungeonNo = dungeonNo;
            PlayRestart(false,DB.areaPortal[index2],index2);
            return 1;
        }
        MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
        return -1;
    }

    private void Scene_Menu_Tab_Portal_Explain(int mineNo) {
        scene[0] = 2;
        scene[1] = 0;
        scene[2] = 27;
        changeMineNo = mineNo;
        Menu_Tab_Portal_Explain(mineNo);
        PopUpAnimation(menuWin_Frame);
    }

    /**
     * Only mines with a level above 0 can be explained.
     */
    private int KeyMineExplain(int index) {
        if (lv_Mines[index] > 0) {
            Scene_Menu_Tab_Portal_Explain(index);
            return 1;
        } else {
            MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
            return -1;
        }
    }

    /**
     * Refused while any ore from index 3 up to DB.timeToRef.length is still refining, and again
     * when the carried ore weighs more than 50.
     */
    private int KeyMineChange(int index) {
        for (int i = 3; i < DB.timeToRef.length; i++) {
            if (oresRefining[i] > 0) {
                MenuLogFadeOut(ID_Str(R.string.refiningores), 0);
                return -1;
            }
        }
        if (AllOreWeight() <= 50) {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    skillsSlots[i][j] = 0;
                }
            }
            // Skill levels reset per row: row 0 all 1, row 1 all 0, row 2 all -1 except column 1,
            // which gets 0.
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < DC.ArrMaxLen(DB.ic_Skill); j++) {
                    lv_Skills[i][j] = i == 0 ? 1 : (i == 1 || j == 1 ? 0 : -1);
                }
            }

            lv_Structure[2] = 0;
            lv_Structure[3] = 0;
            lv_Structure[5] = 0;

            // Mines 2 to 5 clear missions 3 to 6 and mines 6 to 11 clear missions 11 to 16.
            // Achievements always use index - 1, e.g. mine 7 clears mission 12 and submits
            // achievement 6.
            if (index > 1 && index < 6) {
                MissionClear(index + 1, false);
                autosubmitAchievements(index - 1);
            }
            else if (index > 5 && index < 12) {
                MissionClear(index + 5, false);
                autosubmitAchievements(index - 1);
            }

            // Zeroing the previous area and mine before PlayRestart makes the restart treat the
            // new mine as a fresh entry.
            preAreaNo = 0;
            preMineNo = 0;
            curMineNo = index;
            PlayRestart(false,true,3);

            return 1;
        } else {
            MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
            return -1;
        }
    }

    private int KeyStructureUpgrade(int indexnum) {

        // The cost is read at the current level before the max-level test, so
        // strucNeeds_Num[indexnum] must have an entry for every level up to the last image.
        if (materials[0][1] >= DB.strucNeeds_Num[indexnum][lv_Structure[indexnum]]) {
            // At the last image no upgrade happens and -1 is returned without a message.
            if (DB.strucImg[indexnum].length - 1 > lv_Structure[indexnum]) {
                // The cost is taken at the old level, then the level rises and the image for the
                // new level is shown.
                GetItem(1, -DB.strucNeeds_Num[indexnum][lv_Structure[indexnum]],0);
                ++lv_Structure[indexnum];

                SetBmp(structure_Imgv[indexnum], DB.strucImg[indexnum][lv_Structure[indexnum]]);

                Menu_Refresh(scene[2]);
                return 3;
            }
        } else {
            MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
            return -1;
        }
        return -1;
    }

    private int KeyBridge() {
        //Build a Bridge
        if (bookPage == 0) {
            if (lv_Bridges[curMineNo] == 1) {
                int valuenum = 0;
                // bridgeNeeds_ref picks the materials row: 1 selects materials[1], anything else
                // materials[0]. The same value is passed to GetItem as the row to charge.
                if (DB.bridgeNeeds_num[curMineNo] <= (DB.bridgeNeeds_ref[curMineNo] == 1 ? materials[1][DB.bridgeNeeds_no[curMineNo]] : materials[0][DB.bridgeNeeds_no[curMineNo]]))
                {
                    KeyTalk(-3);
                    GetItem(DB.bridgeNeeds_no[curMineNo],-DB.bridgeNeeds_num[curMineNo],DB.bridgeNeeds_ref[curMineNo]);
                    // Level 1 means the bridge can be built and level 2 means it is built. The
                    // builder's reward talk on bookPage 1 only appears at level 2.
                    lv_Bridges[curMineNo] = 2;
                    preAreaNo = 0;
                    PlayRestart(false,false,curAreaNo);
                    valuenum = 3;
                }
                else {
                    talk_Str = "";
                    dialogue_Str = ID_Str(R.string.vanad) + " : " + ID_Str(R.string.notenoughitems);
                    bookPage = -1;
                    valuenum = -1;
                }
                return valuenum;
            }
            if (lv_Bridges[curMineNo] == 2) {
                talk_Str = "";
                dialogue_Str = ID_Str(R.string.bridgebuilder) + " : " + ID_Str(R.string.bridgebuilder_talk_rew)
                        + "\n[<]" + ID_Str(R.string.___) + ID_Str(R.string.accept);
                bookPage = 1;
            }
        }

        else if (bookPage == 1) {
            // The bridge reward is the row 2 recipe one column past the mine. It is given only if
            // still unknown (-1) and the goal is positive, so it is granted once.
            if (lv_Equipment[2][curMineNo + 1] == -1
                    && DB.lib_EquipGoal[2][curMineNo + 1] > 0) {
                KeyTalk(-3);
                GetRecipe(2,curMineNo + 1);
                return 0;
            } else {
                talk_Str = "";
                dialogue_Str = ID_Str(R.string.vanad) + " : " + ID_Str(R.string.bridgebuilder_talk_alr);
                bookPage = -1;
                return -1;
            }
        }
        return 1;
    }

    private void GetRecipe(int equipmentNo, int mineNo) {
        // -1 marks an unknown recipe. Learning it sets level 0, but only when the equipment has a
        // positive goal.
        if (lv_Equipment[equipmentNo][mineNo] == -1) {
            if (DB.lib_EquipGoal[equipmentNo][mineNo] > 0) {
                lv_Equipment[equipmentNo][mineNo] = 0;
                String RecipeStr = "+ {" + ID_Str(R.string.recipe) + "}\n";
                RecipeStr = RecipeStr + ID_Str(DB.equipSlotName[equipmentNo]);
                LogFadeOut(RecipeStr, 0);
                SoundPlay(sp_action,sn_putitem,0.5F);
            }
        }
    }

    private int KeyDrRho(int action) {
        if (bookPage == 0) {
            //Get data
            if (action == 0) {
                if (drRhoOnOff) {
                    talk_Str = "";
                    dialogue_Str = ID_Str(R.string.drrho) + " : " + ID_Str(R.string.drrho_talkright_ans_be)
                            + " {" + ID_Str(DB.matName[0][0]) + "} " + ID_Str(R.string.drrho_talkright_ans_af);
                    bookPage = 2;
                } else {
                    // The first data request costs 8 of materials[0][0] and sets drRhoOnOff. After
                    // that, both actions only show the reference text.
                    if (materials[0][0] >= 8) {
                        GetItem(0, -8, 0);
                        drRhoOnOff = true;
                        talk_Str = "";
                        dialogue_Str = ID_Str(R.string.drrho) + " : " + ID_Str(R.string.drrho_talk_ans) + "\n... " + CaveCoordinates() + " ...";
                        bookPage = 1;
                        return 3;
                    } else {
                        talk_Str = "";
                        dialogue_Str = ID_Str(R.string.vanad) + " : " + ID_Str(R.string.notenoughitems);
                        bookPage = -1;
                        return -1;
                    }
                }

                // Reference
            } else if (action == 1) {
                if (!drRhoOnOff) {
                    talk_Str = "";
                    dialogue_Str = ID_Str(R.string.drrho) + " : " + ID_Str(R.string.drrho_talkright_ans_be)
                            + " {" + ID_Str(DB.matName[0][0]) + "} " + ID_Str(R.string.drrho_talkright_ans_af);
                    bookPage = 2;
                }
            }
        }
        return 1;
    }

    private String CaveCoordinates() {

        // Only the first of the 10 dungeons with a status of 1 is reported, shown 1-based. For
        // example, x 4 and y 0 print "( 5 , 1 )".
        for (int i = 0; i < 10; i++) {
            if (dungeonInfo[i][0] == 1) {
                return "( " + (dungeonInfo[i][1] + 1) + " , " + (dungeonInfo[i][2] + 1) + " )";
            }
        }
        return ID_Str(R.string.none);
    }

    private int KeyTechne(int action) {

        if (bookPage == 0) {
            if (action == 0) {
                talk_Str = "";

                if (income > 0) {
                    dialogue_Str = ID_Str(R.string.techne) + " : "
                            + ID_Str(R.string.techne_talkleft_ans) + "\n... + " + DC.ValueStr(income, 7) + " "
                            + ID_Str(DB.matName[1][13]) + " ...\n"
                            + "[<]" + ID_Str(R.string.___) + ID_Str(R.string.details);
                    // Withdrawing moves all income into materials[1][13], zeroes it and stamps
                    // withdrawnTime in milliseconds since the epoch.
                    GetItem(13,income,1);
                    income = 0;
                    withdrawnTime = System.currentTimeMillis();
                    bookPage = 1;
                    return 3;
                } else {
                    dialogue_Str = ID_Str(R.string.techne) + " : "
                            + ID_Str(R.string.techne_talkleft_ans_no);
                    bookPage = 1;
                    return -1;
                }
            } else if (action == 1) {
                talk_Str = "";
                dialogue_Str = ID_Str(R.string.techne) + " : "
                        + ID_Str(R.string.techne_talkright_ans) + "\n"
                        + "[<]" + ID_Str(R.string.___) + ID_Str(R.string.details) + "\n"
                        + "[>]" + ID_Str(R.string.___) + ID_Str(R.string.bridge) + "?";
                bookPage = 2;
            }
        } else if (bookPage == 1) {
            // <- go to event character's menu
            if (action == 0) {
                KeyMenu(38);
                return 0;
            }
        } else if (bookPage == 2) {
            if (action == 0) {
                KeyMenu(38);
                return 0;
            } else if (action == 1) {
                talk_Str = "";
                dialogue_Str = ID_Str(R.string.techne) + " : " + ID_Str(R.string.techne_talk_ans) + "\n"
                        + "[<]" + ID_Str(R.string.___) + ID_Str(R.string.dun_name00) + "?";
                bookPage = 3;
            }
        } else if (bookPage == 3) {
            if (action == 0) {
                talk_Str = "";
                dialogue_Str = ID_Str(R.string.techne) + " : " + ID_Str(R.string.techne_talk_ans2);
                bookPage = 4;
            }
        }
        return 1;
    }

    private int KeyPalla(int action) {
        // event target(Palla)
        int keyPallaTxtNo = 1;
        if (bookPage == 0) {
            if (action == 0) {
                KeyMenu(37);
                keyPallaTxtNo = 0;
            } else if (action == 1) {
                talk_Str = "";
                dialogue_Str = ID_Str(R.string.palla) + " : "
                        + ID_Str(R.string.palla_talk_vil);
                bookPage = 1;
            }
        }
        return keyPallaTxtNo;
    }

    /**
     * While KeyMolyb upgrades only below level 10, the cost there stays at 500.
     */
    private long NeedTowerUpCom() {

        return 500 + 100 * (lv_Village[17] / 10);
        //ex, 500, 500, .., 600, .., 700, ...
    }

    private int KeyMolyb(int action) {
        // event target(Molyb)
        int keyMolybTxtNo = -1;
        if (bookPage == 0) {
            if (action == 0) {
                if (lv_Village[17] < 10) {
                    // Each tower level uses a different material, materials[1][3 + level]. For
                    // example, level 4 costs 500 of materials[1][7].
                    if (materials[1][
                    lv_Village[17] % 10 + 3] >= NeedTowerUpCom()) {

                        KeyTalk(-3);
                        GetItem(lv_Village[17] % 10 + 3,-NeedTowerUpCom(),1);
                        lv_Village[17]++;
                        preAreaNo = 0;
                        PlayRestart(false,false,curAreaNo);
                        keyMolybTxtNo = 3;
                    } else {
                        talk_Str = "";
                        dialogue_Str = ID_Str(R.string.vanad) + " : " + ID_Str(R.string.notenoughitems);
                        bookPage = -1;
                    }
                    return keyMolybTxtNo;

                } else {
                    talk_Str = "";
                    dialogue_Str = ID_Str(R.string.molyb) + " : "
                            + ID_Str(R.string.molyb_talkright_ans_be) + " " + lv_Village[17]
                            + ID_Str(R.string.molyb_talkright_ans_af);
                    bookPage = 2;
                }
                // Talk Molybdenum
            } else if (action == 1) {
                if (lv_Village[17] < 10) {
                    talk_Str = "";
                    dialogue_Str = ID_Str(R.string.molyb) + " : "
                            + ID_Str(R.string.molyb_talkright_ans_be) + " "
                            + lv_Village[17] + ID_Str(R.string.molyb_talkright_ans_af);
                    bookPage = 2;
                }
            }
        }
        return 1;
    }

    private int KeyNio(int action) {
        // event target(Nio)
        if (lv_Village[14] > 0) {
            if (bookPage == 0) {
                if (action == 0) {
                    KeyMenu(36);
                    return 0;
                } else if (action == 1) {
                    talk_Str = "";
                    dialogue_Str = ID_Str(R.string.nio) + " : "
                            + ID_Str(R.string.nio_talk);
                    bookPage = 1;
                }
            }
        }
        return 1;
    }

    private void KeyRefine(int refingNo) {

        // autoTouchTerm of -1 blocks refining until something resets it. Any shortage sets it to
        // -1, which stops repeated touches. A success sets it to 2.
        if (autoTouchTerm > -1) {
            if ((materials[0][refingNo] > 0)) {
                if ((materials[1][2] >= DB.coalNumToRef[refingNo])) {
                    // One raw ore from materials[0] plus DB.coalNumToRef[refingNo] coal from
                    // materials[1][2] queue one unit in oresRefining.
                    GetItem(refingNo,-1,0);
                    GetItem(2,-DB.coalNumToRef[refingNo],1);
                    oresRefining[refingNo]++;
                    // refingNo must be at least 1, since its label is menu_Txtv[refingNo - 1].
                    // menu_Txtv[0] shows the coal count in materials[1][2].
                    SetTxt(menu_Txtv[refingNo - 1] , DC.ValueStr(materials[0][refingNo], 2) + "\n"
                            + "#" + DC.ValueStr(oresRefining[refingNo], 2) + "\n"
                            + DC.ValueStr(materials[1][refingNo], 2));

                    SetTxt(menu_Txtv[0], DC.ValueStr(materials[1][2], 2));

                    StructureEffectAnimation(2);
                    autoTouchTerm = 2;
                    SoundPlay(sp_menu,sn_menuselect,0.5F);
                } else { // materials[1][2] < DB.coalNumToRef[refingNo]
                    autoTouchTerm = -1;
                    MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
                    SoundPlay(sp_menu,sn_negative,0.5F);
                }
            } else { // materials[0][refingNo] <= 0
                autoTouchTerm = -1;
                MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
                SoundPlay(sp_menu,sn_negative,0.5F);
            }
        }
    }

}
