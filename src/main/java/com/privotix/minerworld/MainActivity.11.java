package com.privotix.minerworld;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener,
        RewardedVideoAdListener {

    SharedPreferences pref;
    MainDataBase DB;
    MapData PD;
    FrameLayout game_Frame, auto_Frame;
    ProgressBar reviving_Bar, boss_Life_Bar;
    ImageView backsky_Imgv, revivebtn_Imgv;
    TextView area_Txtv;

    int allMapScale_X, allMapScale_Y;
    int[][] map;
    int[][] mapCompare;
    int[][][] map_Info;
    int[][] dungeonInfo;
    int caveNum;
    boolean drRhoOnOff;

    int curAreaNo, preAreaNo;
    int curMineNo, preMineNo;
    int curDungeonNo;
    int curHandNo;
    int mapDirection;

    int[] lv_Village;
    int[] lv_Bridges;

    float screen_X, screen_Y;
    float curScreen_X, curScreen_Y;
    float blocks_X, blocks_Y;
    float standard_X, standard_Y;

    int extraminerTimer;
    int autoTouchTerm;
    int autoOnOff;

    int starttxtTimer;
    int herotxtTimer;

    float g;

    private void PlayData_Set() {
        g = 0.009F;
        starttxtTimer = 150;
        herotxtTimer = 0;
        autoTouchTerm = -1;
        screen_X = 0;
        screen_Y = 0;

        MapDataInitialization();

        HeroCoordinates();
        Mini_Set();
        CurSectorScale_Set();

        // Direction 1 computes only X, 2 only Y, 3 both; any other value leaves both screen
        // offsets at 0.
        if (mapDirection == 1) {
            Screen_X_Set();
            screen_Y = -curScreen_Y;
        } else if (mapDirection == 2) {
            Screen_Y_Set();
            screen_X = -curScreen_X;
        } else if (mapDirection == 3) {
            Screen_X_Set();
            Screen_Y_Set();
        }

        blocks_X = -screen_X;
        blocks_Y = -screen_Y;
        standard_X = curScreen_X;
        standard_Y = curScreen_Y;

        // The frame is shifted one block (32 units) up-left before ratio scaling; screen_X = -5
        // gives (-5 - 1) * 32 = -192.
        SetV_XY(game_Frame, Ratio_X((screen_X - 1) * 32),
                Ratio_Y((screen_Y - 1) * 32));

        if (DB.areaBackSky[curAreaNo] != -1) {
            // The sky moves at a quarter of the horizontal scroll and half of the vertical scroll,
            // offset by the area's sky row; -1 means the area has no sky to place.
            SetV_XY(backsky_Imgv, Ratio_X(screen_X * 32 / 4 - 32),
                    Ratio_Y((screen_Y / 2 + DB.areaBackSky[curAreaNo] - 1) * 32));
        }

        if (curAreaNo == 3) SetTxt(area_Txtv, _Str_(ID_Str(DB.mineName[curMineNo])));
        else if (curAreaNo == 6)
            SetTxt(area_Txtv, _Str_(ID_Str(DB.dunName[curDungeonNo])));
        else if (curAreaNo == 7)
            SetTxt(area_Txtv, _Str_(ID_Str(DB.bridgeName[curMineNo])));
        else SetTxt(area_Txtv, _Str_(ID_Str(DB.areaName[curAreaNo])));

        autoOnOff = -1;
        auto_Frame.setVisibility(curAreaNo == 3 && curHandNo == 0
                ? View.VISIBLE : View.INVISIBLE);
        revivebtn_Imgv.setVisibility(View.INVISIBLE);
        reviving_Bar.setVisibility(View.INVISIBLE);
        boss_Life_Bar.setVisibility(View.INVISIBLE);

        // Only the village runs the extra-miner timer, started at a random value from 50 to 500;
        // -1 elsewhere.
        extraminerTimer = curAreaNo == 1 ? RandomCom(50, 500) : -1;

        Console_Set();

        MusicPlay(curAreaNo == 6 && curDungeonNo == 1 ? 2 : 1);
    }

    private void MapDataInitialization() {
        // Area maps are rebuilt only when the area changes; staying in the same area keeps the
        // current map and map_Info.
        if(curAreaNo != preAreaNo) {

            if(curAreaNo == 1) CreateVillage();
            else if(curAreaNo == 3) CreateMine();
            else if(curAreaNo == 4) CreateForge();
            else if(curAreaNo == 5) CreateTrainingArea();
            else if(curAreaNo == 6) CreateDungeon();
            else if(curAreaNo == 7) CreateBridge();

            preAreaNo = curAreaNo;
        }
    }

    private void CreateVillage() {
        map_Info = PD.VillageMap_Info;
        map = new int[PD.VillageMap.length][PD.VillageMap[0].length];
        allMapScale_X = map[0].length;
        allMapScale_Y = map.length;

        for(int i = 0; i < allMapScale_Y; i++) {
            for(int j = 0; j < allMapScale_X; j++) {
                // Source codes 2, 4 and 5 are remapped to 16, 17 and -10001; all others are copied
                // unchanged.
                if(PD.VillageMap[i][j] == 2) map[i][j] = 16;
                else if(PD.VillageMap[i][j] == 4) map[i][j] = 17;
                else if(PD.VillageMap[i][j] == 5) map[i][j] = -10001;
                else map[i][j] = PD.VillageMap[i][j];
            }
        }

        // The exit cell column depends on which structure range is active: 11, then 42, otherwise
        // 2.
        map[9][StructureRange(8) ? 11 : (StructureRange(17) ? 42 : 2)] = -1;
        AddBuilding();
    }

    private void AddBuilding() {
        for(int i = 0; i < 8; i++) {
            map[6][i + 7] = 16;
            if(lv_Village[5] > 0) map[6][i + 15] = 16;
        }
        for(int i = 0; i < 4; i++) {
            if(lv_Village[9] > 0) map[7][i + 29] = 16;
            if(lv_Village[10] > 0) map[7][i + 33] = 16;
            if(lv_Village[11] > 0) map[7][i + 37] = 16;
            if(lv_Village[12] > 0) map[7][i + 44] = 16;
        }
        // lv_Village[17] raises the two-column structure one row per level, up to 7 rows; with
        // level 3, rows 6, 5 and 4 are filled and the entrance ends at y = 3.
        for(int i = 0; i <= 6; i++)
            if(i < lv_Village[17]) {
                map[6 - i][45] = 16;
                map[6 - i][46] = 16;
                DB.struc_Y[1][13] = 5 - i; // 왕궁 입구 이동
            }
    }

    private void CreateMine() {
        map_Info = PD.MineMap_Info[curMineNo];
        map = new int[map_Info[0][0][2]][map_Info[0][0][1]];
        mapCompare = new int[map_Info[0][0][2]][map_Info[0][0][1]];

        allMapScale_X = map[0].length;
        allMapScale_Y = map.length;

        // A different mine than last time is generated and saved; re-entering the same mine
        // reloads every cell from preferences, defaulting to 0 for a missing key.
        if(curMineNo != preMineNo) {
            for(int i = 0; i < map_Info[0][0][2]; i++) {
                for(int j = 0; j < map_Info[0][0][1]; j++) { // 블록 생성
                    // A fresh array starts at zero, so only cells already written earlier in this
                    // pass are skipped.
                    if(map[i][j] == 0) {
                        if(i < 9) map[i][j] = 0;
                        else {
                            if(j == 0 || j == allMapScale_X - 1 || i == allMapScale_Y - 1) map[i][j] = 16;
                            else if(i < 13) map[i][j] = 1;
                            else {
                                map[i][j] = BlockRndCom(i);
                                if(map[i][j] > 1 && map[i][j] < 14) {
                                    int rnd = RandomCom(1, 1000);
                                    if(rnd > 975) OreLump(13, j, i); 	// 레어광물
                                    else if(rnd > 925) OreLump(9, j, i); // 고급광물
                                    else if(rnd > 775) OreLump(5, j, i); 	// 일반광물
                                }
                            }
                        }
                    }
                    // A generated mine marks every mapCompare cell -2, while a load copies the
                    // loaded map into it.
                    mapCompare[i][j] = -2;
                }
            }
            drRhoOnOff = false;
            caveNum = 0;

            for(int i = 0; i < 10; i++) {
                // One cave floor per full 100 rows, at most 10; for example, 350 rows gives 350 /
                // 100 - 1 = 2, so floors 0 to 2 and caveNum 3.
                if(allMapScale_Y / 100 - 1 >= i) { // dungeon floor
                    caveNum++;

                    dungeonInfo[i][0] = i == 0 ? 1 : 0; // 0 : 던전 여부
                    dungeonInfo[i][1] = RandomCom(1, 98); // 1 : 던전 x좌표
                    dungeonInfo[i][2] = RandomCom((i * 100) + 15,
                            80); // 2 : 던전 y좌표

                    // Carves three empty rows above a solid row of 16, three columns wide, at the
                    // random position.
                    for(int j = 0; j < 4; j++) // dungeon floor 생성
                        for(int k = 0; k < 3; k++)
                            map[dungeonInfo[i][2] + j][dungeonInfo[i][1] + k] =
                                    (j == 3 ? 16 : 0);

                } else dungeonInfo[i][0] = -1;
            }

            // Clears rows 9 to 12, columns 13 to 15, after generation so ore or walls placed there
            // are overwritten.
            for(int i = 0; i < 4; i++)
                for(int j = 0; j < 3; j++)
                    map[i + 9][j + 13] = 0;

            DataSave_Map();
        } else {
            for(int i = 0; i < map_Info[0][0][2]; i++)
                for(int j = 0; j < map_Info[0][0][1]; j++) { // 데이터 로드(블록)
                    map[i][j] = pref.getInt(DB.saveCode + "map_" + i + "_" + j, 0);
                    mapCompare[i][j] = map[i][j];
                }
        }

        // On the load branch dungeonInfo is not read from preferences, so this uses whatever the
        // last generation left in it.
        for(int i = 0; i < 10; i++) {
            if(dungeonInfo[i][0] == 1) { // 첫 던전 입구 위치
                DB.struc_X[3][5] = dungeonInfo[i][1];
                DB.struc_Y[3][5] = dungeonInfo[i][2];
                break;
            }
        }

        // Written after DataSave_Map, so this exit cell is set on every entry rather than coming
        // from saved data.
        map[7][2] = -1; // 광산 집으로 가는 길

        preMineNo = curMineNo;
    }

    private void CreateForge() {
        map_Info = PD.ForgeMap_Info;
        map = new int[map_Info[0][0][2]][map_Info[0][0][1]];
        allMapScale_X = map[0].length;
        allMapScale_Y = map.length;

        for(int i = 0; i < map_Info[0][0][2]; i++)
            for(int j = 0; j < map_Info[0][0][1]; j++)
                if((i == 4 && j > 6 && j < 20) || (i == 10 && j > 6 && j < 20) ||
                        ((j == 7 || j == 19) && i > 4 && i < 10))
                    map[i][j] = 16;
                else map[i][j] = 0;

        map[8][9] = -1; // 대장간 집으로 가는 길
    }

    private void CreateTrainingArea() {
        map_Info = PD.TrainingAreaMap_Info;
        map = new int[PD.TrainingAreaMap.length][PD.TrainingAreaMap[0].length];
        allMapScale_X = map[0].length;
        allMapScale_Y = map.length;

        for(int i = 0; i < allMapScale_Y; i++) {
            for(int j = 0; j < allMapScale_X; j++) {
                if(PD.TrainingAreaMap[i][j] == 2) map[i][j] = 16;
                else if(PD.TrainingAreaMap[i][j] == 3) map[i][j] = -9997;
                else if(PD.TrainingAreaMap[i][j] == 4) map[i][j] = 17;
                else if(PD.TrainingAreaMap[i][j] == 5) map[i][j] = -9998;
                else if(PD.TrainingAreaMap[i][j] == 6) map[i][j] = -10000;
                else if(PD.TrainingAreaMap[i][j] == 7) map[i][j] = -9999;
                else map[i][j] = PD.TrainingAreaMap[i][j];
            }
        }

        map[7][2] = -1; // 수련소 집으로 가는 길
    }

    private void CreateBridge() {
        // Bridge level 2 selects the larger layout; every later lookup must use the same level
        // test to stay within bounds.
        map_Info = lv_Bridges[curMineNo] == 2 ? PD.BridgeMap_Lv2_Info : PD.BridgeMap_Info;
        map = lv_Bridges[curMineNo] == 2 ?
                new int[PD.BridgeMap_Lv2.length][PD.BridgeMap_Lv2[0].length]:
                new int[PD.BridgeMap.length][PD.BridgeMap[0].length];
        allMapScale_X = map[0].length;;
        allMapScale_Y = map.length;

        for(int i = 0; i < allMapScale_Y; i++) {
            for(int j = 0; j < allMapScale_X; j++) {
                if((lv_Bridges[curMineNo] == 2? PD.BridgeMap_Lv2[i][j] :
                        PD.BridgeMap[i][j]) == 2) map[i][j] = 16;
                else if((lv_Bridges[curMineNo] == 2? PD.BridgeMap_Lv2[i][j] :
                        PD.BridgeMap[i][j]) == 4) map[i][j] = 17;
                else if((lv_Bridges[curMineNo] == 2? PD.BridgeMap_Lv2[i][j] :
                        PD.BridgeMap[i][j]) == 5) map[i][j] = -10001;
                else map[i][j] = lv_Bridges[curMineNo] == 2
                            ? PD.BridgeMap_Lv2[i][j] : PD.BridgeMap[i][j];
            }
        }

        map[7][2] = -1; // 교량 집으로 가는 길
    }

    private void CreateDungeon() {
        // Dungeon numbers 0 and 1 are caves.
        if(curDungeonNo <= 1) { // 동굴
            CreateDungeon_Cave();

        } else {
            CreateDungeon_Dungeon();
        }
    }

}
