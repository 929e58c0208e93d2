package com.privotix.minerworld;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;


/**
 * Activity that holds the whole game state in fields and saves and loads it through
 * SharedPreferences. Every key starts with DB.saveCode, so states under different save codes never
 * share keys.
 */
public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {

    MainDataBase DB;
    MainDataCompute DC;
    MonData ND;

    long savedTime;
    int musicOnOff;
    int soundOnOff;

    boolean reviewOnOff;
    int reviewReqNum;
    boolean fullTutoOnOff;
    boolean homeTutoOnOff;

    SharedPreferences pref;
    SharedPreferences.Editor prefEditor;

    int curHandNo;      //핸드탭
    int curAreaNo;
    int curMineNo;
    int preMineNo;
    int curDungeonNo;

    int[] heroSlots;

    /**
     * Durability has only 3 rows, while lv_Equipment and lib_Equipment have 4. DataLoad clamps
     * each value to DB.equipMaxDur.
     */
    long[][] equipmentCurDurability;

    int[][] lv_Equipment;            //장비강화 <<저장해야함 >>
    int[][] lib_Equipment;            //장비도감 <<저장해야함 >>

    int[] lv_Mines;
    int[] lv_Bridges;
    int[] lv_Structure;
    int[] lv_Village;
    long highestDollar; //최고달러
    long nioDollar;
    long withdrawnTime;    //<<저장해야함 >>
    long income;
    int lv_Income;
    int caveNum;
    boolean drRhoOnOff;
    int fullMiningNum;
    long playTime;

    int[][] lv_Skills;           //<<저장해야함 >>
    int[][] skillsSlots;        //[3][3] 스킬장착 <<저장해야함 >>

    long[] lv_Lea;

    int[] lv_Ach;  //<<저장해야함 >>

    long[][] materials;//광산광석 <<저장해야함 >>
    long[] oresRefining; //광석제런 <<저장해야함 >>
    long[][] lib_Materials; //광산도감<<저장해야함 >>

    long[][] sealedores;

    int[][] lv_Missions;       //미션 <<저장해야함 >>

    int[][] dungeonInfo;

    int[][] gems;   //<<저장해야함 >>
    int[][] lib_Gems;    //<<저장해야함 >>
    int[][] gemsGrade;  //<<저장해야함 >>

    int[][] lib_Monster;

    int[][] map;
    /**
     * Holds each map cell as last written, so DataSave can write only the cells that changed since
     * then.
     */
    int[][] mapCompare;
    int[][][] map_Info;


    /**
     * Writes every tracked field in one editor batch. A key renamed here must be renamed in
     * DataLoad too, or the stored value is lost and the load default is used.
     */
    private void DataSave() {
        if (DB.saveMode) {
            //저장된 플레이시간보다 클 때만 저장
            if (playTime > pref.getLong(DB.saveCode + "playTime", 0L)) {
                // savedTime never moves backwards. If the device clock reads earlier than the last
                // save, the old timestamp and its text are kept.
                if (savedTime <= System.currentTimeMillis()) {
                    savedTime = System.currentTimeMillis();
                    prefEditor.putLong(DB.saveCode + "savedTime", savedTime);
                    SavedTimeText();
                }

                // Column 0 is never written or read; equipment indices start at 1.
                for (int iA = 0; iA < 4; iA++) {
                    for (int iB = 1; iB < 16; iB++) {
                        prefEditor.putInt(DB.saveCode + "lv_Equipment_" + iA + "_" + iB, lv_Equipment[iA][iB]);
                        prefEditor.putInt(DB.saveCode + "lib_Equipment_" + iA + "_" + iB, lib_Equipment[iA][iB]);
                    }
                }
                for (int iA = 0; iA < 3; iA++) {
                    for (int iB = 0; iB < 16; iB++) {
                        prefEditor.putLong(DB.saveCode + "equipmentCurDurability_" + iA + "_" + iB, equipmentCurDurability[iA][iB]);
                    }
                }
                for (int iA = 0; iA < 4; iA += 1) {
                    prefEditor.putInt(DB.saveCode + "heroSlots_" + iA, heroSlots[iA]);
                }

                prefEditor.putInt(DB.saveCode + "curHandNo", curHandNo);
                prefEditor.putInt(DB.saveCode + "curAreaNo", curAreaNo);

                prefEditor.putInt(DB.saveCode + "curMineNo", curMineNo);
                prefEditor.putInt(DB.saveCode + "preMineNo", preMineNo);
                prefEditor.putInt(DB.saveCode + "curDungeonNo", curDungeonNo);

                // Map cells are written only while curAreaNo is 3. The height comes from
                // map_Info[0][0][2] and the width from map_Info[0][0][1].
                if (curAreaNo == 3 && map != null) {
                    for (int j = 0; j < map_Info[0][0][2]; j++) {
                        for (int i = 0; i < map_Info[0][0][1]; i++) {
                            if (map[j][i] != mapCompare[j][i]) {
                                prefEditor.putInt(DB.saveCode + "map_" + j + "_" + i, map[j][i]);
                                // Updating the shadow copy here means the next save skips this
                                // cell unless it changes again.
                                mapCompare[j][i] = map[j][i];
                            }
                        }
                    }
                }

                // Row 0 is stored as "ores_" and row 1 as "minerals_". These key names differ from
                // the field name, so keep them as they are for existing saves to load.
                for (int iA = 0; iA < 14; iA++) {
                    prefEditor.putLong(DB.saveCode + "ores_" + iA, materials[0][iA]);
                    prefEditor.putLong(DB.saveCode + "minerals_" + iA, materials[1][iA]);
                    prefEditor.putLong(DB.saveCode + "oresRefining_" + iA, oresRefining[iA]);
                    prefEditor.putLong(DB.saveCode + "lib_Materials_0_" + iA, lib_Materials[0][iA]);
                    prefEditor.putLong(DB.saveCode + "lib_Materials_1_" + iA, lib_Materials[1][iA]);
                }

                for (int iA = 0; iA < DB.strucNum[3]; iA++) {
                    prefEditor.putInt(DB.saveCode + "lv_Structure_" + iA, lv_Structure[iA]);
                }

                for (int iA = 0; iA < 10; iA++) {
                    prefEditor.putLong(DB.saveCode + "sealedores_" + iA + "_0", sealedores[iA][0]);
                    prefEditor.putLong(DB.saveCode + "sealedores_" + iA + "_1", sealedores[iA][1]);
                    prefEditor.putLong(DB.saveCode + "sealedores_" + iA + "_2", sealedores[iA][2]);
                    prefEditor.putLong(DB.saveCode + "sealedores_" + iA + "_3", sealedores[iA][3]);
                }

                for (int iA = 0; iA < 3; iA++) {
                    for (int iB = 0; iB < 3; iB++) {
                        prefEditor.putInt(DB.saveCode + "skillsSlots_" + iA + "_" + iB, skillsSlots[iA][iB]);
                    }
                }
                for (int iA = 0; iA < 3; iA++) {
                    for (int iB = 0; iB < DC.ArrMaxLen(DB.ic_Skill); iB++) {
                        prefEditor.putInt(DB.saveCode + "lv_Skills_" + iA + "_" + iB, lv_Skills[iA][iB]);
                    }
                }

                // The next call compares against this stored value, so that call is skipped until
                // playTime increases.
                prefEditor.putLong(DB.saveCode + "playTime", playTime);

                for (int iA = 1; iA < ND.ic_MonImg.length; iA++) {
                    for (int iB = 3; iB < DC.ArrMaxLen(ND.ic_MonImg); iB++) {
                        prefEditor.putInt(DB.saveCode + "lib_Monster_" + iA + "_" + iB, lib_Monster[iA][iB]);
                    }
                }

                prefEditor.putInt(DB.saveCode + "musicOnOff", musicOnOff);
                prefEditor.putInt(DB.saveCode + "soundOnOff", soundOnOff);

                for (int iA = 0; iA < 2; iA++) {
                    for (int iB = 0; iB < DB.missionNum[iA]; iB++) {
                        prefEditor.putInt(DB.saveCode + "lv_Missions_" + iA + "_" + iB, lv_Missions[iA][iB]);
                    }
                }

                for (int iA = 0; iA < 10; iA++) {
                    for (int iB = 0; iB < 3; iB++) {
                        prefEditor.putInt(DB.saveCode + "dungeonInfo_" + iA + "_" + iB, dungeonInfo[iA][iB]);
                    }
                }

                prefEditor.putInt(DB.saveCode + "caveNum", caveNum);

                for (int iA = 1; iA < DB.ic_Mine.length; iA++) {
                    prefEditor.putInt(DB.saveCode + "lv_Mines_" + iA, lv_Mines[iA]);
                }
                for (int iA = 1; iA < DB.ic_Bridge.length; iA++) {
                    prefEditor.putInt(DB.saveCode + "lv_Bridges_" + iA, lv_Bridges[iA]);
                }
                prefEditor.putBoolean(DB.saveCode + "drRhoOnOff", drRhoOnOff);
                for (int iA = 1; iA < DB.ic_Lib_GemsImg.length; iA++) {
                    for (int iB = 0; iB < DC.ArrMaxLen(DB.ic_Lib_GemsImg); iB++) {
                        prefEditor.putInt(DB.saveCode + "gems_" + iA + "_" + iB, gems[iA][iB]);
                        prefEditor.putInt(DB.saveCode + "lib_Gems_" + iA + "_" + iB, lib_Gems[iA][iB]);
                        prefEditor.putInt(DB.saveCode + "gemsGrade_" + iA + "_" + iB, gemsGrade[iA][iB]);
                    }
                }
                prefEditor.putLong(DB.saveCode + "income", income);
                prefEditor.putInt(DB.saveCode + "lv_Income", lv_Income);
                for (int iA = 0; iA < DB.strucNum[1]; iA++) {
                    prefEditor.putInt(DB.saveCode + "lv_Village_" + iA, lv_Village[iA]);
                }
                prefEditor.putLong(DB.saveCode + "highestDollar", highestDollar);
                prefEditor.putLong(DB.saveCode + "nioDollar", nioDollar);
                prefEditor.putLong(DB.saveCode + "withdrawnTime", withdrawnTime);
                prefEditor.putInt(DB.saveCode + "fullMiningNum", fullMiningNum);
                prefEditor.putBoolean(DB.saveCode + "reviewOnOff", reviewOnOff);
                for (int iA = 0; iA < DB.lea_SubmitId.length; iA++) {
                    prefEditor.putLong(DB.saveCode + "lv_Lea_" + iA, lv_Lea[iA]);
                }
                for (int iA = 0; iA < DB.ach_SubmitId.length; iA++) {
                    prefEditor.putInt(DB.saveCode + "lv_Ach_" + iA, lv_Ach[iA]);
                }
                prefEditor.putString(DB.saveCode + "playerid_Str", playerid_Str);
                prefEditor.putInt(DB.saveCode + "reviewReqNum", reviewReqNum);
                prefEditor.putBoolean(DB.saveCode + "fullTutoOnOff", fullTutoOnOff);
                prefEditor.putBoolean(DB.saveCode + "homeTutoOnOff", homeTutoOnOff);


                // apply() commits the whole batch at once without blocking. If the method returns
                // before this line, none of the puts are stored.
                prefEditor.apply();
            }
        }
    }

    String playerid_Str = "";

    /**
     * All arrays must already be allocated with the sizes the loops use. Each default passed to
     * pref describes a fresh game's state for keys that were never saved.
     */
    private void DataLoad() {
        // With no saved value, the load time counts as the last save time.
        savedTime = pref.getLong(DB.saveCode + "savedTime", System.currentTimeMillis());

        for (int iA = 0; iA < 4; iA++) {
            for (int iB = 1; iB < 16; iB++) {
                lv_Equipment[iA][iB] = pref.getInt(DB.saveCode + "lv_Equipment_" + iA + "_" + iB, -1);
                lib_Equipment[iA][iB] = pref.getInt(DB.saveCode + "lib_Equipment_" + iA + "_" + iB, 0);
            }
        }
        for (int iA = 0; iA < 3; iA++) {
            for (int iB = 0; iB < 16; iB++) {
                // Missing durability starts at the maximum. A stored value above the current
                // maximum is cut down to it.
                equipmentCurDurability[iA][iB] = pref.getLong(DB.saveCode + "equipmentCurDurability_" + iA + "_" + iB, DB.equipMaxDur[iA][iB]);
                if (equipmentCurDurability[iA][iB] > DB.equipMaxDur[iA][iB]) {
                    equipmentCurDurability[iA][iB] = DB.equipMaxDur[iA][iB];
                }
            }
        }
        for (int iA = 0; iA < 4; iA += 1) {

            // With no saved value, slot 1 holds 1 and every other slot holds 0.
            heroSlots[iA] = pref.getInt(DB.saveCode + "heroSlots_" + iA, iA == 1 ? 1 : iA == 0 ? 0 : 0);
        }

        curHandNo = pref.getInt(DB.saveCode + "curHandNo", 0);
        curAreaNo = pref.getInt(DB.saveCode + "curAreaNo", 0);
        curMineNo = pref.getInt(DB.saveCode + "curMineNo", 0);
        preMineNo = pref.getInt(DB.saveCode + "preMineNo", 0);
        curDungeonNo = pref.getInt(DB.saveCode + "curDungeonNo", 0);



        for (int iA = 0; iA < 14; iA++) {
            materials[0][iA] = pref.getLong(DB.saveCode + "ores_" + iA, 0);
            materials[1][iA] = pref.getLong(DB.saveCode + "minerals_" + iA, 0);
            oresRefining[iA] = pref.getLong(DB.saveCode + "oresRefining_" + iA, 0);
            lib_Materials[0][iA] = pref.getLong(DB.saveCode + "lib_Materials_0_" + iA, 0);
            lib_Materials[1][iA] = pref.getLong(DB.saveCode + "lib_Materials_1_" + iA, 0);
        }

        for (int iA = 0; iA < DB.strucNum[3]; iA++) {
            lv_Structure[iA] = pref.getInt(DB.saveCode + "lv_Structure_" + iA, 0);
        }

        for (int iA = 0; iA < 10; iA++) {
            // Column 0 defaults to -1 and the other three columns to 0.
            sealedores[iA][0] = pref.getLong(DB.saveCode + "sealedores_" + iA + "_0", -1);
            sealedores[iA][1] = pref.getLong(DB.saveCode + "sealedores_" + iA + "_1", 0);
            sealedores[iA][2] = pref.getLong(DB.saveCode + "sealedores_" + iA + "_2", 0);
            sealedores[iA][3] = pref.getLong(DB.saveCode + "sealedores_" + iA + "_3", 0);
        }

        for (int iA = 0; iA < 3; iA++) {
            for (int iB = 0; iB < 3; iB++) {
                skillsSlots[iA][iB] = pref.getInt(DB.saveCode + "skillsSlots_" + iA + "_" + iB, 0);
            }
        }

        for (int iA = 0; iA < 3; iA++) {
            for (int iB = 0; iB < DC.ArrMaxLen(DB.ic_Skill); iB++) {
                // Row 0 defaults to 1 and row 1 to 0. In row 2, only index 1 defaults to 0 and the
                // rest to -1, e.g. lv_Skills[2][1] = 0 and lv_Skills[2][0] = -1.
                lv_Skills[iA][iB] = pref.getInt(DB.saveCode + "lv_Skills_" + iA + "_" + iB, iA == 0 ? 1 : iA == 1 || iB == 1 ? 0 : -1);
            }
        }



        playTime = pref.getLong(DB.saveCode + "playTime", 0);

        for (int iA = 1; iA < ND.ic_MonImg.length; iA++) {
            for (int iB = 3; iB < DC.ArrMaxLen(ND.ic_MonImg); iB++) {
                lib_Monster[iA][iB] = pref.getInt(DB.saveCode + "lib_Monster_" + iA + "_" + iB, 0);
            }
        }
        musicOnOff = pref.getInt(DB.saveCode + "musicOnOff", 1);
        soundOnOff = pref.getInt(DB.saveCode + "soundOnOff", 1);

        for (int iA = 0; iA < 2; iA++) {
            for (int iB = 0; iB < DB.missionNum[iA]; iB++) {
                // Missions never saved load as -1, not 0.
                lv_Missions[iA][iB] = pref.getInt(DB.saveCode + "lv_Missions_" + iA + "_" + iB, -1);
            }
        }
        for (int iA = 0; iA < 10; iA++) {
            for (int iB = 0; iB < 3; iB++) {
                dungeonInfo[iA][iB] = pref.getInt(DB.saveCode + "dungeonInfo_" + iA + "_" + iB, 0);
            }
        }

        caveNum = pref.getInt(DB.saveCode + "caveNum", 0);
        for (int iA = 1; iA < DB.ic_Mine.length; iA++) {
            lv_Mines[iA] = pref.getInt(DB.saveCode + "lv_Mines_" + iA, 0);
        }
        for (int iA = 1; iA < DB.ic_Bridge.length; iA++) {
            lv_Bridges[iA] = pref.getInt(DB.saveCode + "lv_Bridges_" + iA, 0);
        }
        drRhoOnOff = pref.getBoolean(DB.saveCode + "drRhoOnOff", false);
        for (int iA = 1; iA < DB.ic_Lib_GemsImg.length; iA++) {
            for (int iB = 0; iB < DC.ArrMaxLen(DB.ic_Lib_GemsImg); iB++) {
                gems[iA][iB] = pref.getInt(DB.saveCode + "gems_" + iA + "_" + iB, 0);
                lib_Gems[iA][iB] = pref.getInt(DB.saveCode + "lib_Gems_" + iA + "_" + iB, 0);
                gemsGrade[iA][iB] = pref.getInt(DB.saveCode + "gemsGrade_" + iA + "_" + iB, 0);
            }
        }
        income = pref.getLong(DB.saveCode + "income", 0);
        lv_Income = pref.getInt(DB.saveCode + "lv_Income", 0);
        for (int iA = 4; iA < DB.strucNum[1]; iA++) {
            lv_Village[iA] = pref.getInt(DB.saveCode + "lv_Village_" + iA, 0);
        }
        highestDollar = pref.getLong(DB.saveCode + "highestDollar", 0);
        nioDollar = pref.getLong(DB.saveCode + "nioDollar", 0);
        withdrawnTime = pref.getLong(DB.saveCode + "withdrawnTime", 0);
        fullMiningNum = pref.getInt(DB.saveCode + "fullMiningNum", 0);
        reviewOnOff = pref.getBoolean(DB.saveCode + "reviewOnOff", false);

        for (int iA = 0; iA < DB.lea_SubmitId.length; iA++) {
            lv_Lea[iA] = pref.getLong(DB.saveCode + "lv_Lea_" + iA, 0);
        }
        for (int iA = 0; iA < DB.ach_SubmitId.length; iA++) {
            lv_Ach[iA] = pref.getInt(DB.saveCode + "lv_Ach_" + iA, 0);
        }
        // A missing player id falls back to the string resource noid.
        playerid_Str = pref.getString(DB.saveCode + "playerid_Str", ID_Str(R.string.noid));
        reviewReqNum = pref.getInt(DB.saveCode + "reviewReqNum", 0);
        fullTutoOnOff = pref.getBoolean(DB.saveCode + "fullTutoOnOff", true);
        homeTutoOnOff = pref.getBoolean(DB.saveCode + "homeTutoOnOff", true);
    }


    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The analytics instance must exist before any FirebaseLogEvent call with adsMode on.
     * MobileAds is initialized before AdmobInit runs.
     */
    private void Google_Set() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        MobileAds.initialize(this, ID_Str(R.string.app_id));
        AdmobInit();
    }

    private void GooglePlayServicesLogin() {
        FirebaseLogEvent("login");
    }

    /**
     * Events are sent only when DB.adsMode is on, and always with an empty bundle.
     * mFirebaseAnalytics is set only in Google_Set, so call that first.
     */
    private void FirebaseLogEvent(String EventString) {
        if (DB.adsMode) {
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent(EventString, bundle);
        }
    }

}
