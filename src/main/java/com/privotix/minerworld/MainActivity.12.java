package com.privotix.minerworld;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {

    int allMapScale_X, allMapScale_Y;       // 맵 스케일
    int curDungeonNo;                       // 던전 번호

    int[][] map;                            // 필드 맵

    int[][][] map_Info;
    int[] bossInfo;
    MainDataBase DB;

    private void CreateDungeon_Cave() {

        // 지하형 던전 섹터 종류
        // 0 : 0  |  1: 일자  |  2: ㅗ  |  3: 오른 계단  |  4 : 왼계단
        // 5 : ㄷ  |  6: ㄷ(거꾸로)  |  7: ㅜ

        int maxStair=0, minStair=0;
        // Dungeon 0 skips the stair branch, so it is five plain sectors then the boss, giving
        // stair range 0 and a 26-row map.
        int maxSect = curDungeonNo == 0?6:10;
        int stair=0;                        // 현재 계단 높이
        int plainCount=0;                   // 일반 섹터 수
        int seq=0;                          // 다음 섹터에 이어 붙일 계단 종류

        // Step 1. 섹터정보 랜덤설정
        // sectorInfo[][0] = 섹터종류  [1] = 섹터 크기
        int[][] sectorInfo = new int[maxSect][2];
        for (int i = 0; i < maxSect; i++) {
            // 보스맵 방어
            if (i == maxSect - 1) {
                // The last slot is always the boss sector, type 0.
                sectorInfo[i][0] = 0;
                continue;
            }

            if (curDungeonNo != 0) {
                // 계단 섹터는 두 개씩 연속으로 배치
                if (seq == 4) {
                    sectorInfo[i][0] = 4;
                    if (--stair < minStair) minStair = stair;
                    seq = 0;
                    continue;
                }
                if (seq == 3) {
                    sectorInfo[i][0] = 3;
                    if (++stair > maxStair) maxStair = stair;
                    seq = 0;
                    continue;
                }
                // 직전 섹터와 반대 방향의 계단은 바로 이어 붙이지 않음
                int rand = RandomCom(1, 1000);
                if (rand > 850 && (i <= 0 || sectorInfo[i - 1][0] != 3) && i + 1 < maxSect - 1) {
                    sectorInfo[i][0] = 4;
                    if (--stair < minStair) minStair = stair;
                    seq = 4;
                    continue;
                }
                if (rand > 700 && (i <= 0 || sectorInfo[i - 1][0] != 4) && i + 1 < maxSect - 1) {
                    sectorInfo[i][0] = 3;
                    if (++stair > maxStair) maxStair = stair;
                    seq = 3;
                    continue;
                }
            }

            sectorInfo[i][0] = 1;
            plainCount++;
        }

        // Step 2. 섹터 크기 설정
        for (int i = 0; i < maxSect; i++) {
            // 계단, 보스 섹터와 계단 바로 다음 섹터는 고정 크기, 그외 랜덤 크기
            if (sectorInfo[i][0] == 4 || sectorInfo[i][0] == 3 || sectorInfo[i][0] == 0)
                sectorInfo[i][1] = 27;
            else if (i > 0 && (sectorInfo[i - 1][0] == 4 || sectorInfo[i - 1][0] == 3))
                sectorInfo[i][1] = 27;
            else
                sectorInfo[i][1] = RandomCom(27, 81);
        }

        // mapLevel counts the plain sectors plus the boss. mapScale is the stair range plus 2, so
        // max 1 and min -2 give 5 levels.
        Cave_MapInfo(maxSect, plainCount + 1, maxStair - minStair + 2, minStair, sectorInfo);
    }

    private void Cave_MapInfo(int maxSect, int mapLevel, int mapScale, int MinStair, int[][] sectorInfo) {
        map_Info = new int[mapScale][mapLevel][3]; // 지하형 전체 맵 정보

        int MapScale = 0;
        for(int maplv=0,i=0; i<maxSect; i++)
        {
            // Stairs get no column in map_Info, so maplv ends at plainCount + 1.
            if(sectorInfo[i][0] != 1 && sectorInfo[i][0] != 0)
                continue;

            for(int x=0;x<mapScale;x++)
            {
                map_Info[x][maplv][0] = 1;
                map_Info[x][maplv][1] = sectorInfo[i][1];  // 섹터 크기
                map_Info[x][maplv][2] = 14;
            }
            // Adjacent sectors share 2 columns, matching the X step in Cave_Map. For example,
            // widths 27 and 40 add 25 + 38 = 63.
            MapScale += sectorInfo[i][1] - 2;
            maplv++;
        }

        Cave_Map(maxSect, MapScale, mapScale, MinStair, sectorInfo);
    }

    private void Cave_Map(int maxSect, int MS, int MapScale_Y, int MinStair, int[][] sectorInfo) {
        int MapScale_X = 12;                                    // 기준 섹터격자 스케일
        // Rows are 12 per stair level plus 2, and columns are the summed sector widths plus 2.
        map = new int[MapScale_X * MapScale_Y + 2][MS + 2];
        allMapScale_X = map[0].length;
        allMapScale_Y = map.length;

        for (int y = 0; y < allMapScale_Y; y++)
            for (int x = 0; x < allMapScale_X; x++)
            {
                if (y < MapScale_X - 3) map[y][x] = 0;
                else map[y][x] = 16;
            }

        // A type 4 stair lowers stair but moves the start up 12 rows, so the base is shifted down
        // 12 rows per level of the lowest stair. With MinStair -2 the base is 24 and the first
        // sector starts at row 37.
        int MapBase_Y = -MinStair * MapScale_X;
        int MapStart_Y = MapBase_Y + 13;                        // 맵 섹터 기준 y좌표
        int MapStart_X = 1;                                     // 맵 섹터 기준 x좌표
        for(int i=0; i<maxSect; i++)
        {
            // 일반, 보스 섹터
            if(sectorInfo[i][0] == 1 || sectorInfo[i][0] == 0)
            {
                // The last argument picks the entry shape from the previous sector: 2 after a type
                // 4, 4 after a type 3, 3 after a plain sector or at the start.
                if(i != 0)
                {
                    if(sectorInfo[i - 1][0] != 1){
                        if (sectorInfo[i - 1][0] == 4)
                            Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 2);
                        else if (sectorInfo[i - 1][0] == 3)
                            Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 4);
                    }
                    else
                        Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 3);
                }
                // 첫 섹터
                else
                    Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 3);
            }

            // 계단 섹터일때
            else
            {
                // Given that rule, a type 4 follows only a plain sector, another type 4 or
                // nothing, so every reachable case issues a Cave_Sector call.
                if (sectorInfo[i][0] == 4) {
                    if(i != 0)
                    {
                        if (sectorInfo[i - 1][0] != 1) {
                            if (sectorInfo[i - 1][0] == 4)
                                Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 7);
                        }
                        else
                            Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 1);
                    }
                    else
                        Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 1);
                }
                else if (sectorInfo[i][0] == 3) {
                    if(i != 0)
                    {
                        if (sectorInfo[i - 1][0] != 1) {
                            if (sectorInfo[i - 1][0] == 3)
                                Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 6);
                        }
                        else
                            Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 5);
                    }
                    else
                        Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 5);
                }
            }

            // Stair sectors move only the vertical start, by one 12-row level, and leave X
            // unchanged. That is why only plain and boss widths count toward the map width.
            if(sectorInfo[i][0] == 1)                MapStart_X += sectorInfo[i][1] - 2;
            else if(sectorInfo[i][0] == 4)      MapStart_Y -= MapScale_X;
            else if(sectorInfo[i][0] == 3)      MapStart_Y += MapScale_X;
            else if(sectorInfo[i][0] == 0)
            {
                // 보스 섹터: 구조물 위치 설정
                DB.struc_X[6][0] = sectorInfo[i][1] + MapStart_X - 5;
                DB.struc_Y[6][0] = MapStart_Y + 6;
                DB.struc_X[6][3] = 2;
                DB.struc_Y[6][3] = MapBase_Y + 20;
                DB.struc_X[6][4] = sectorInfo[i][1] + MapStart_X - 10;
                int upper_Y = MapStart_Y + 2;
                DB.struc_Y[6][4] = upper_Y;

                int floor_Y = MapStart_Y + 9;
                int floorMark = curDungeonNo == 0 ? -10000 : -9999;
                map[floor_Y][MapStart_X + 5] = floorMark;
                map[floor_Y][MapStart_X + 8] = floorMark;
                map[floor_Y][MapStart_X + 15] = floorMark;
                map[floor_Y][MapStart_X + 18] = floorMark;

                // 보스 정보 설정
                if (curDungeonNo == 0) {
                    bossInfo[0] = 1;
                    bossInfo[1] = MapStart_X + 12;
                    bossInfo[2] = floor_Y;
                    bossInfo[3] = 15;
                    // The boss cell stores the negated bossInfo[3], which is -15.
                    map[bossInfo[2]][bossInfo[1]] = -bossInfo[3];
                }
                else {
                    bossInfo[0] = i > 0 ? sectorInfo[i - 1][0] : 1;
                    bossInfo[1] = MapStart_X;
                    bossInfo[2] = MapStart_Y;
                    bossInfo[3] = 14;
                    map[upper_Y][MapStart_X + 9] = -9998;
                    map[upper_Y][MapStart_X + 14] = -9998;
                    int middle_Y = MapStart_Y + 5;
                    map[middle_Y][MapStart_X + 7] = -9997;
                    map[middle_Y][MapStart_X + 12] = -9997;
                    map[middle_Y][MapStart_X + 17] = -9997;
                }
            }
        }

        // struc_X[6][3] and struc_Y[6][3] are set only in the boss branch, and the boss is always
        // the last sector, so they are assigned before this write.
        map[DB.struc_Y[6][3]][DB.struc_X[6][3]] = -1;
    }
}
