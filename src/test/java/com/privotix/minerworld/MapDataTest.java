package com.privotix.minerworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The map rules the Create* methods, the sector scroll and the monster spawns rest on. */
public class MapDataTest {

    private final MapData pd = new MapData();

    /** Create* writes the only -1 (the last -1 in row order wins); the hero, 1x2, lands on ground. */
    @Test
    public void createSpawnIsTheOnlySpawnAndStandsOnGround() {
        spawn(pd.TrainingAreaMap, 7, 2);
        spawn(pd.BridgeMap, 7, 2);
        spawn(pd.BridgeMap_Lv2, 7, 2);
        spawn(pd.Dungeon__Map, 7, 2);
        for (int col : new int[]{2, 11, 42}) spawn(pd.VillageMap, 9, col);
    }

    private static void spawn(int[][] map, int y, int x) {
        for (int[] row : map) for (int c : row) assertTrue(c != -1);
        assertEquals(0, map[y][x]);
        assertEquals(0, map[y + 1][x]);
        assertTrue(map[y + 2][x] == 1 || map[y + 2][x] == 2);
    }

    /** Sectors overlap by 2 and together make the map; every sector fills the 27x14 window. */
    @Test
    public void sectorTablesMatchTheMaps() {
        sectors(pd.VillageMap_Info, pd.VillageMap);
        sectors(pd.TrainingAreaMap_Info, pd.TrainingAreaMap);
        sectors(pd.BridgeMap_Info, pd.BridgeMap);
        sectors(pd.BridgeMap_Lv2_Info, pd.BridgeMap_Lv2);
        sectors(pd.Dungeon__MapInfo, pd.Dungeon__Map);
        assertTrue(pd.VillageMap.length >= 12 && pd.VillageMap[0].length >= 48); // AddBuilding

        // forge and mines are built from sector [0][0] alone
        assertEquals(1, pd.ForgeMap_Info.length * pd.ForgeMap_Info[0].length);
        assertTrue(pd.ForgeMap_Info[0][0][1] >= 27 && pd.ForgeMap_Info[0][0][2] >= 14);
        assertEquals(12, pd.MineMap_Info.length);
        for (int[][][] mine : pd.MineMap_Info) {
            assertEquals(1, mine.length * mine[0].length);
            // a cave entrance at x 1..98 + 3 cells, y 15..94 + 4 rows, inside the frame
            assertTrue(mine[0][0][1] >= 102 && mine[0][0][2] >= 100);
        }
    }

    private static void sectors(int[][][] info, int[][] map) {
        int w = 2, h = 2;
        for (int[] s : info[0]) {
            assertTrue(s[1] >= 27);
            w += s[1] - 2;
        }
        for (int[][] sy : info) {
            assertEquals(info[0].length, sy.length);
            assertTrue(sy[0][2] >= 14);
            h += sy[0][2] - 2;
        }
        assertEquals(h, map.length);
        for (int[] row : map) assertEquals(w, row.length);
    }

    /** A negative cell spawns monster -code: only the filled monster columns 3..15 may appear. */
    @Test
    public void mapsSpawnOnlyMonstersMonDataDescribes() {
        int width = new MonData().mon_ActMode[1].length;
        for (int[][] map : new int[][][]{pd.VillageMap, pd.TrainingAreaMap, pd.BridgeMap,
                pd.BridgeMap_Lv2, pd.Dungeon__Map})
            for (int[] row : map)
                for (int c : row) assertTrue(c >= 0 || (-c >= 3 && -c < width));
    }
}
