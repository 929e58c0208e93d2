package com.privotix.minerworld;

import java.util.Arrays;

//----------------------------------------------
// Monster tables. Nearly all are [mine][objNo]: one row per mine 0..11 (0 is never played),
// objNo 0 hero, 1 hero bullet, 2 monster bullet, 3..15 monsters. The monsters are the same in
// every mine; life, damage and nothing else grow with the mine number.
//   3 slime   4 goblin  5 cave frog  6 goblin archer  7 beetle  8 rat  9 bat  10 big bat
//  11 crow   12 ghost  13 spider (hangs from the ceiling)  14 rock golem (cave boss)
//  15 treant (forest boss, one row tall: it stands on the lowest open row of the forest)
//----------------------------------------------
class MonData {
    private static final int MINES = 12, OBJ = 16;

    // one placeholder image per monster: every frame of every action shows it
    private static final int[] IMG = {0, 0, 0, R.drawable.mon_slime, R.drawable.mon_goblin,
            R.drawable.mon_frog, R.drawable.mon_archer, R.drawable.mon_beetle, R.drawable.mon_rat,
            R.drawable.mon_bat, R.drawable.mon_bigbat, R.drawable.mon_crow, R.drawable.mon_ghost,
            R.drawable.mon_spider, R.drawable.mon_golem, R.drawable.mon_treant};

    //                                 objNo: 0  1  2    3    4    5    6    7    8    9   10   11   12   13   14   15
    int[][] ic_MonImg = ints(IMG);
    // kill goals of the monster book; page m lists objNo 3..15 (DB.PageMin[2][m] = 3)
    int[][] lib_MonGoal = book(                 0, 0, 0,  30,  30,  30,  30,  30,  30,  30,  30,  30,  30,  30,   3,   3);
    int[][] monName = ints(0, 0, 0, R.string.mon_slime, R.string.mon_goblin, R.string.mon_frog,
            R.string.mon_archer, R.string.mon_beetle, R.string.mon_rat, R.string.mon_bat,
            R.string.mon_bigbat, R.string.mon_crow, R.string.mon_ghost, R.string.mon_spider,
            R.string.mon_golem, R.string.mon_treant);

    // 0 walks by itself, 1 waits (no gravity) until the hero comes near, 2 flies to the hero,
    // -1 scripted: mon_FromNextAct picks the next action when one ends
    int[][] mon_ActMode = ints(                 0, 0, 0,   0,  -1,  -1,  -1,   0,  -1,   2,   2,   2,   2,   1,  -1,  -1);
    // action at spawn: 0 stand, 1 walk, 8 short jump (the frog lands, then hops on)
    int[][] mon_1stAct = ints(                  0, 0, 0,   1,   0,   8,   0,   1,   1,   1,   1,   1,   1,   0,   0,   0);
    float[][] mon_scale_X = floats(             0, 0, 0,   1,   1,   1,   1,   1,   1,   1,   2,   1,   1,   1,   2,   2);
    float[][] mon_scale_Y = floats(             0, 0, 0,   1,   2,   1,   2,   1,   1,   1,   1,   1,   1,   1,   2,   1);
    float[][] mon_scaleImgv_X = floats(         0, 0, 0,   1,   1,   1,   1,   1,   1,   1,   2,   1,   1,   1,   2,   2);
    float[][] mon_scaleImgv_Y = floats(         0, 0, 0,   1,   2,   1,   2,   1,   1,   1,   1,   1,   1,   1,   2,   1);
    // mine 1 values, times the mine number in mine m
    long[][] mon_FulHp = perLevel(              0, 0, 0,  10,  20,  10,  15,  15,  12,  10,  15,   8,  20,  15, 120,  60);
    long[][] mon_Dmg = perLevel(                0, 0, 0,   5,   8,   5,   6,   6,   6,   5,   6,   4,   6,   6,  10,   8);
    int[][] mon_InvinTime = ints(               0, 0, 0,  20,  20,  20,  20,  20,  20,  20,  20,  20,  20,  20,  25,  25);
    int[][] mon_InvinPick = ints(               0, 0, 0,   0,   0,   0,   0,   1,   0,   0,   0,   0,   1,   0,   1,   0);
    int[][] mon_Knockback = ints(               0, 0, 0,   1,   0,   0,   0,   1,   0,   1,   1,   1,   1,   1,   0,   0);
    // debris on death: DB.blockFrag_ani 3 (monster) or 4 (boss)
    int[][] mon_frag = ints(                    0, 0, 0,   3,   3,   3,   3,   3,   3,   3,   3,   3,   3,   3,   4,   4);
    int[][] mon_AniSpd = ints(                  0, 0, 0, 150, 150, 150, 150, 120, 120, 100, 100, 100, 150, 120, 200, 200);

    // blocks per tick; walkers jump a one-block step (event 5) only with speed >= .021 at JumpPow .2
    float[][] mon_WalkSpd = floats(             0, 0, 0, .025f, .025f, .02f, .025f, .03f, .035f, .03f, .025f, .035f, .02f, .03f, .025f, .03f);
    float[][] mon_Gravity = floats(             0, 0, 0, .009f, .009f, .009f, .009f, .009f, .009f, 0, 0, 0, 0, .009f, .009f, .009f);
    float[][] mon_JumpPow = floats(             0, 0, 0, .2f, .2f, .2f, .2f, .2f, .2f, 0, 0, 0, 0, .2f, .2f, .2f);
    float[][] mon_JumpSpd = floats(             0, 0, 0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0);
    float[][] mon_ShortJumpPow = floats(        0, 0, 0,   0,   0, .18f,  0,   0,   0,   0,   0,   0,   0,   0,   0,   0);
    float[][] mon_RunSpd = floats(              0, 0, 0,   0,   0, .04f,  0,   0,   0,   0,   0,   0,   0,   0,   0,   0);
    float[][] mon_DetRan = floats(              0, 0, 0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   2,   0,   0);
    float[][] mon_NearAtkRan = floats(          0, 0, 0,   0, .6f,   0,   0,   0, .5f,   0,   0,   0,   0,   0,   1,   1);
    int[][] mon_Throw = ints(                   0, 0, 0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0);
    // monster bullets use DB.bul_W/H/Spd/Y and DB.monbulImg at this index (12 rock, 14 arrow)
    int[][] mon_Bullet = ints(                  0, 0, 0,   0,   0,   0,  14,   0,   0,   0,   0,   0,   0,   0,  12,   0);

    // ticks of stand (also the spawn timer), walk, shoot and near attack
    int[][] mon_CoolStop = ints(                0, 0, 0,  50,  60,  50,  50,  50,  40,  50,  50,  50,  50,  50,  50,  60);
    int[][] mon_CoolWalk = ints(                0, 0, 0,  75, 100,  75,  75,  75,  60,  75,  75,  75,  75,  75,  75,  90);
    int[][] mon_CoolFarAtk = ints(              0, 0, 0,  25,  25,  25,  25,  25,  25,  25,  25,  25,  25,  25,  30,  25);
    int[][] mon_CoolNearAtk = ints(             0, 0, 0,  20,  30,  20,  20,  20,  20,  20,  20,  20,  20,  20,  30,  30);
    // extra repeats of an action before mon_FromNextAct decides
    int[][] mon_MoreStop = ints(                0, 0, 0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0);
    int[][] mon_MoreWalk = ints(                0, 0, 0,   0,   0,   0,   0,   0,   1,   0,   0,   0,   0,   0,   0,   0);
    int[][] mon_MoreLongJump = ints(            0, 0, 0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0);
    int[][] mon_MoreFarAtk = ints(              0, 0, 0,   0,   0,   0,   1,   0,   0,   0,   0,   0,   0,   0,   2,   0);
    int[][] mon_MoreNearAtk = ints(             0, 0, 0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0);
    int[][] mon_MoreShortJump = ints(           0, 0, 0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0);
    // by action (0 stand, 1 walk, 3 long jump, 6 shoot, 8 short jump, 9 near attack): the AI that repeats it
    int[] mon_MoreAct = {2, 1, 0, 3, 0, 0, 4, 0, 6, 5};

    // reaction to event e: -v turns round first; |v| 1 keeps moving, 3 jumps, 4 hops, 5 dies,
    // 6 starts walking, 0 nothing
    int[][][] mon_EventNextAct = perEvent(
            new int[0],                                                              // 0 unused
            new int[]{0, 0, 0,  -1,  -1,  -1,  -1,  -1,  -1,   0,   0,   0,   0,  -1,  -1,  -1}, // 1 wall
            new int[]{0, 0, 0,  -1,  -1,   0,  -1,  -1,  -1,   0,   0,   0,   0,  -1,  -1,  -1}, // 2 cliff ahead
            new int[]{0, 0, 0,  -1,  -1,  -1,  -1,  -1,  -1,   0,   0,   0,   0,  -1,  -1,  -1}, // 3 map edge
            new int[]{0, 0, 0,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -6,  -1,  -1}, // 4 hit from behind
            new int[]{0, 0, 0,   3,   3,   3,   3,   3,   3,   0,   0,   0,   0,   3,   3,   3}, // 5 step ahead
            new int[]{0, 0, 0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   6,   0,   0}, // 6 hit from the front
            new int[]{0, 0, 0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0}, // 7 on the ground
            new int[]{0, 0, 0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   0,   6,   0,   0}); // 8 hero near
    // scripted monsters (ActMode -1): AI started when step k ends; AI 1 walk, 2 stand, 4 shoot,
    // 5 near attack, 6 short jump
    int[][][] mon_FromNextAct = perEvent(
            new int[0],                                                              // 0 unused
            new int[]{0, 0, 0,   0,   1,   1,   1,   0,   1,   0,   0,   0,   0,   0,   4,   1}, // 1 stand ended
            new int[]{0, 0, 0,   0,   5,   2,   4,   0,   5,   0,   0,   0,   0,   0,   5,   5}, // 2 walk ended
            new int[]{0, 0, 0,   0,   2,   2,   2,   0,   2,   0,   0,   0,   0,   0,   1,   2}, // 3 shoot ended
            new int[]{0, 0, 0,   0,   2,   2,   2,   0,   2,   0,   0,   0,   0,   0,   2,   2}, // 4 long jump landed
            new int[]{0, 0, 0,   0,   2,   2,   2,   0,   2,   0,   0,   0,   0,   0,   2,   2}, // 5 near attack ended
            new int[]{0, 0, 0,   0,   2,   6,   2,   0,   2,   0,   0,   0,   0,   0,   2,   2}); // 6 short jump landed

    // drop: chance per 1000, materials[ref][no] times num (ref 0 no 0 key piece, ref 1 no 2 coal, ref 1 no 13 dollars)
    int[][] mon_Item_rate = ints(               0, 0, 0, 300, 150, 300, 150, 300, 300, 300, 300, 300, 150, 300, 1000, 1000);
    int[][] mon_Item_ref = ints(                0, 0, 0,   1,   0,   1,   0,   1,   1,   1,   1,   1,   0,   1,   1,   0);
    int[][] mon_Item_no = ints(                 0, 0, 0,  13,   0,  13,   0,   2,  13,  13,  13,  13,   0,   2,  13,   0);
    long[][] mon_Item_num = longs(              0, 0, 0,   5,   1,   5,   1,   2,   8,   5,  10,   5,   1,   3, 200,   2);

    int[][] mon_ani_act00_1 = ints(IMG), mon_ani_act00_2 = ints(IMG);
    int[][] mon_ani_act01_1 = ints(IMG), mon_ani_act01_2 = ints(IMG), mon_ani_act01_3 = ints(IMG);
    int[][] mon_ani_act03_1 = ints(IMG);
    int[][] mon_ani_act06_1 = ints(IMG), mon_ani_act06_2 = ints(IMG), mon_ani_act06_3 = ints(IMG);
    int[][] mon_ani_act08_1 = ints(IMG);
    int[][] mon_ani_act09_2 = ints(IMG), mon_ani_act09_3 = ints(IMG), mon_ani_act09_4 = ints(IMG);

    // the same row for every mine
    private static int[][] ints(int... c) {
        int[][] t = new int[MINES][];
        for (int m = 0; m < MINES; m++) t[m] = Arrays.copyOf(c, OBJ);
        return t;
    }

    private static float[][] floats(float... c) {
        float[][] t = new float[MINES][];
        for (int m = 0; m < MINES; m++) t[m] = Arrays.copyOf(c, OBJ);
        return t;
    }

    private static long[][] longs(long... c) {
        long[][] t = new long[MINES][];
        for (int m = 0; m < MINES; m++) t[m] = Arrays.copyOf(c, OBJ);
        return t;
    }

    // row m = mine 1's row times m (row 0 as row 1)
    private static long[][] perLevel(long... c) {
        long[][] t = longs(c);
        for (int m = 2; m < MINES; m++)
            for (int o = 0; o < OBJ; o++) t[m][o] *= m;
        return t;
    }

    // the monster book has no page 0
    private static int[][] book(int... c) {
        int[][] t = ints(c);
        t[0] = new int[OBJ];
        return t;
    }

    // [event][mine][objNo]
    private static int[][][] perEvent(int[]... e) {
        int[][][] t = new int[e.length][][];
        for (int i = 0; i < e.length; i++) t[i] = ints(e[i]);
        return t;
    }
}
