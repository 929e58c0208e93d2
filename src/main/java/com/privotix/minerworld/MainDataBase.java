/*
 * Holds the game's lookup tables as parallel arrays of resource ids, prices, costs, sizes and
 * flags, which the game reads by index. The only code is the constructor: it fills the per-mine
 * tables (12 rows, 0..11) with one value or one shared array per mine, works out the ore band
 * table and sets a few icon lists. Tables that describe the same things must stay aligned entry
 * for entry: equipment tables have 16 items per slot, material tables have 14 columns per row,
 * area tables have 8 entries, and structure tables have one row per area sized by strucNum.
 * Several fields are assigned another field's array rather than a copy, so a write through one is
 * seen through all of them.
 */
package com.privotix.minerworld;

import java.util.Arrays;

/**
 * The game's data tables (MainActivity's field DB). Index conventions: area 0..7 (1 village, 3 mine,
 * 4 forge, 5 training area, 6 dungeon, 7 bridge), mine 1..11 (row 0 unused), equipment [slot][item]
 * with slot 0 pickaxe, 1 weapon, 2 armor and item 0 = nothing, materials [row][0..13].
 * Only struc_X and struc_Y are written at run time.
 */
public class MainDataBase {

    //저장, 광고
    String saveCode = "mw_";
    boolean saveMode = true;
    boolean adsMode = false; // false: test ad units, no analytics events

    //장비: picks 1..11, weapons 1..11, armor 2..11 can be owned; items 12..15 never appear
    int[][] ic_EquipImg = {
            {R.drawable.s2ic_none, R.drawable.s2ic_pick01, R.drawable.s2ic_pick02, R.drawable.s2ic_pick03, R.drawable.s2ic_pick04, R.drawable.s2ic_pick05, R.drawable.s2ic_pick06, R.drawable.s2ic_pick07, R.drawable.s2ic_pick08, R.drawable.s2ic_pick09, R.drawable.s2ic_pick10, R.drawable.s2ic_pick11, R.drawable.s2ic_none, R.drawable.s2ic_none, R.drawable.s2ic_none, R.drawable.s2ic_none},
            {R.drawable.s2ic_none, R.drawable.s2ic_weapon01, R.drawable.s2ic_weapon02, R.drawable.s2ic_weapon03, R.drawable.s2ic_weapon04, R.drawable.s2ic_weapon05, R.drawable.s2ic_weapon06, R.drawable.s2ic_weapon07, R.drawable.s2ic_weapon08, R.drawable.s2ic_weapon09, R.drawable.s2ic_weapon10, R.drawable.s2ic_weapon11, R.drawable.s2ic_none, R.drawable.s2ic_none, R.drawable.s2ic_none, R.drawable.s2ic_none},
            {R.drawable.s2ic_none, R.drawable.s2ic_none, R.drawable.s2ic_armor02, R.drawable.s2ic_armor03, R.drawable.s2ic_armor04, R.drawable.s2ic_armor05, R.drawable.s2ic_armor06, R.drawable.s2ic_armor07, R.drawable.s2ic_armor08, R.drawable.s2ic_armor09, R.drawable.s2ic_armor10, R.drawable.s2ic_armor11, R.drawable.s2ic_none, R.drawable.s2ic_none, R.drawable.s2ic_none, R.drawable.s2ic_none}};
    /**
     * Indexed by slot 0..2, as are equipSlotName and createNewEquip; PageName reuses equipSlotName
     * as the page titles of the equipment book.
     */
    int[] ic_EquipType = {R.drawable.s2ic_equiptype0, R.drawable.s2ic_equiptype1, R.drawable.s2ic_equiptype2};
    int[] equipSlotName = {R.string.equipslot_name0, R.string.equipslot_name1, R.string.equipslot_name2};
    int[] createNewEquip = {R.string.createnewequip0, R.string.createnewequip1, R.string.createnewequip2};
    /**
     * Kept column-aligned with ic_EquipImg. Armor item 1 and items 12..15 hold the none string in
     * both tables, and item 0 is none in every slot.
     */
    int[][] equipName = {
            {R.string.none, R.string.equip_name0_01, R.string.equip_name0_02, R.string.equip_name0_03, R.string.equip_name0_04, R.string.equip_name0_05, R.string.equip_name0_06, R.string.equip_name0_07, R.string.equip_name0_08, R.string.equip_name0_09, R.string.equip_name0_10, R.string.equip_name0_11, R.string.none, R.string.none, R.string.none, R.string.none},
            {R.string.none, R.string.equip_name1_01, R.string.equip_name1_02, R.string.equip_name1_03, R.string.equip_name1_04, R.string.equip_name1_05, R.string.equip_name1_06, R.string.equip_name1_07, R.string.equip_name1_08, R.string.equip_name1_09, R.string.equip_name1_10, R.string.equip_name1_11, R.string.none, R.string.none, R.string.none, R.string.none},
            {R.string.none, R.string.none, R.string.equip_name2_02, R.string.equip_name2_03, R.string.equip_name2_04, R.string.equip_name2_05, R.string.equip_name2_06, R.string.equip_name2_07, R.string.equip_name2_08, R.string.equip_name2_09, R.string.equip_name2_10, R.string.equip_name2_11, R.string.none, R.string.none, R.string.none, R.string.none}};
    // 1 pickaxe; weapons: 2 melee, 3 shooter, 4 melee that also throws
    int[][] equipType = {
            {0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
            {0, 2, 3, 2, 3, 2, 4, 3, 3, 2, 3, 4, 2, 2, 2, 2},
            new int[16]};
    // ticks of one dig or attack; melee needs at least 6
    int[][] equipAtkTime = {
            {20, 20, 18, 17, 16, 15, 14, 13, 12, 11, 10, 10, 10, 10, 10, 10},
            {20, 20, 15, 18, 15, 16, 20, 15, 12, 24, 12, 24, 20, 20, 20, 20},
            new int[16]};
    // compared with mineHardness and oreHardness (ore code c has hardness c-2)
    int[][] equipHardness = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 11, 11, 11, 11},
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 11, 11, 11, 11},
            {1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 11, 11, 11, 11}};
    /**
     * Items 0 and 12..15 hold 1 rather than 0. Pickaxes and armor rise by 100 per item (pickaxe 1
     * is 300 and pickaxe 11 is 1300; armor 2 is 300 and armor 11 is 1200). Weapons rise by 100
     * every second item, so weapons 1 and 2 both have 300.
     */
    long[][] equipMaxDur = {
            {1, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1, 1, 1, 1},
            {1, 300, 300, 400, 400, 500, 500, 600, 600, 700, 700, 800, 1, 1, 1, 1},
            {1, 1, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1, 1, 1, 1}};
    /**
     * The armor row is all zero. Weapon power does not rise steadily and reads together with
     * equipAtkTime: weapon 9 has 90 at 24 ticks, while weapon 10 has 70 at 12 ticks.
     */
    long[][] equipPow = {
            {0, 5, 8, 12, 16, 20, 25, 30, 36, 42, 50, 60, 0, 0, 0, 0},
            {0, 10, 12, 20, 18, 35, 40, 45, 55, 90, 70, 120, 0, 0, 0, 0},
            new long[16]};
    /**
     * One row, indexed by weapon item. It is nonzero exactly at items 1, 3, 5, 6, 9 and 11, the
     * melee and throwing types in equipType row 1. The shooters 2, 4, 7, 8 and 10 hold 0, as do
     * the unused items 12..15.
     */
    float[] weaponReach = {0, 1f, 0, 1f, 0, 1.25f, 1f, 0, 0, 1f, 0, 1.5f, 0, 0, 0, 0};
    /**
     * Nonzero at the same weapon items as weaponReach and zero everywhere else; weapons 9 and 11
     * have the largest value, .25.
     */
    float[] weaponKnockback = {0, .2f, 0, .15f, 0, .15f, .1f, 0, 0, .25f, 0, .25f, 0, 0, 0, 0};
    int[] craftEquipNum = {10, 10, 10}; // forge lists items 2..11
    /**
     * Items 0 and 1 are priced 0, which fits craftEquipNum starting the forge list at item 2. In
     * each row the last ownable item, 11, is the most expensive.
     */
    long[][] equip_Price = {
            {0, 0, 300, 800, 2000, 5000, 12000, 30000, 70000, 150000, 300000, 600000, 0, 0, 0, 0},
            {0, 0, 1000, 2500, 6000, 15000, 35000, 80000, 180000, 400000, 800000, 1500000, 0, 0, 0, 0},
            {0, 0, 800, 2000, 5000, 12000, 30000, 70000, 150000, 350000, 700000, 1400000, 0, 0, 0, 0}};
    // full repair: pickaxes take ores (row 0), weapons and armor take minerals (row 1)
    int[][] equip_Needs_ref = {
            new int[16],
            {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}};
    /**
     * Material index within the row that equip_Needs_ref picks. Item k for k in 1..10 uses index
     * k+2, and item 11 stays at 12. Example: pickaxe 5 takes row 0 index 7, and weapon 5 takes row
     * 1 index 7.
     */
    int[][] equip_Needs_no = {
            {3, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 12, 12, 12, 12, 12},
            {3, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 12, 12, 12, 12, 12},
            {3, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 12, 12, 12, 12, 12}};
    /**
     * Amount of the main repair material. Pickaxe item k needs 10k+10, and weapons and armor need
     * 5k+5, so pickaxe 5 needs 60 of ore 7 and weapon 5 needs 30 of mineral 7.
     */
    long[][] equip_Needs_num = {
            {0, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 0, 0, 0, 0},
            {0, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 0, 0, 0, 0},
            {0, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 0, 0, 0, 0}};
    // second repair material per slot: stone, coal, wood
    int[] equip_SubNeeds_ref = {0, 1, 0};
    /**
     * Each slot's (equip_SubNeeds_ref, equip_SubNeeds_no) pair addresses matName: slot 0 uses
     * [0][1], slot 1 uses [1][2] and slot 2 uses [0][2].
     */
    int[] equip_SubNeeds_no = {1, 2, 2};
    /**
     * Pickaxe item k needs 5k+5 of the second material, and weapons and armor need 5k, so pickaxe
     * 5 needs 30 stone and weapon 5 needs 25 coal.
     */
    long[][] equip_SubNeeds_num = {
            {0, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 0, 0, 0, 0},
            {0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 0, 0, 0, 0},
            {0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 0, 0, 0, 0}};

    //재료: row 0 key piece, stone, wood, ores 3..12, relic; row 1 shard, bone, coal, minerals 3..12, dollar
    int[][] matName = {
            {R.string.ore_name00, R.string.ore_name01, R.string.ore_name02, R.string.ore_name03, R.string.ore_name04, R.string.ore_name05, R.string.ore_name06, R.string.ore_name07, R.string.ore_name08, R.string.ore_name09, R.string.ore_name10, R.string.ore_name11, R.string.ore_name12, R.string.ore_name13},
            {R.string.material_name00, R.string.material_name01, R.string.material_name02, R.string.material_name03, R.string.material_name04, R.string.material_name05, R.string.material_name06, R.string.material_name07, R.string.material_name08, R.string.material_name09, R.string.material_name10, R.string.material_name11, R.string.material_name12, R.string.material_name13}};
    /**
     * Same 2 by 14 shape as matName, so a material's name and icon share one [row][index].
     */
    int[][] ic_MatImg = {
            {R.drawable.s2ic_ore00, R.drawable.s2ic_ore01, R.drawable.s2ic_ore02, R.drawable.s2ic_ore03, R.drawable.s2ic_ore04, R.drawable.s2ic_ore05, R.drawable.s2ic_ore06, R.drawable.s2ic_ore07, R.drawable.s2ic_ore08, R.drawable.s2ic_ore09, R.drawable.s2ic_ore10, R.drawable.s2ic_ore11, R.drawable.s2ic_ore12, R.drawable.s2ic_ore13},
            {R.drawable.s2ic_mineral00, R.drawable.s2ic_mineral01, R.drawable.s2ic_mineral02, R.drawable.s2ic_mineral03, R.drawable.s2ic_mineral04, R.drawable.s2ic_mineral05, R.drawable.s2ic_mineral06, R.drawable.s2ic_mineral07, R.drawable.s2ic_mineral08, R.drawable.s2ic_mineral09, R.drawable.s2ic_mineral10, R.drawable.s2ic_mineral11, R.drawable.s2ic_mineral12, R.drawable.s2ic_mineral13}};
    /**
     * ic_Lib_MatImg, ic_RefImg and ic_SellMineralImg hold ic_MatImg itself or one of its rows, not
     * copies, so an entry written through any of them changes all of them.
     */
    int[][] ic_Lib_MatImg = ic_MatImg;
    int[] ic_RefImg = ic_MatImg[0];
    int[] ic_SellMineralImg = ic_MatImg[1];
    // Nickel buys stone (1), ores (3..12) and bones (13)
    int[] ic_SellImg = {R.drawable.s2ic_ore00, R.drawable.s2ic_ore01, R.drawable.s2ic_ore02, R.drawable.s2ic_ore03, R.drawable.s2ic_ore04, R.drawable.s2ic_ore05, R.drawable.s2ic_ore06, R.drawable.s2ic_ore07, R.drawable.s2ic_ore08, R.drawable.s2ic_ore09, R.drawable.s2ic_ore10, R.drawable.s2ic_ore11, R.drawable.s2ic_ore12, R.drawable.s2ic_mineral01};
    /**
     * Indexed like ic_SellImg: index 1 is stone, 3..12 are ores and 13 is the bone icon taken from
     * the mineral row. The key piece (0) and wood (2) are priced 0.
     */
    long[] ore_Price = {0, 1, 0, 4, 8, 15, 25, 40, 60, 90, 130, 180, 250, 20};
    /**
     * Indexed by mineral 0..12, and only 3..12 have a price. Each mineral is priced above its ore
     * in ore_Price, for example 15 against 4 at index 3 and 700 against 250 at index 12.
     */
    long[] mineral_Price = {0, 0, 0, 15, 30, 50, 80, 120, 180, 260, 360, 500, 700};
    /**
     * The same value, 18, for every refinable ore 3..12; indexes 0..2 are 0.
     */
    int[] timeToRef = {0, 0, 0, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18};
    /**
     * Coal per refining of ore c: 1 for ores 3..6, 2 for ores 7..9 and 3 for ores 10..12. Indexes
     * 0..2 are 0, as in timeToRef.
     */
    int[] coalNumToRef = {0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 3, 3, 3};
    /**
     * Worked example with these tables: one ore 7 sells for 40, while refining it at furnace level
     * 2 uses 2 coal and gives 2 of mineral 7 priced 120 each, 240 in all.
     */
    int[] refineNum = {1, 1, 2, 3}; // minerals per ore at furnace level 0..3
    // block codes 1 stone, 2 old wood, 3..12 ores, 13 hard rock, 14 sealed ore, 15 locked ore
    int[] oreImg = {R.drawable.s2_blk01, R.drawable.s2_blk01, R.drawable.s2_blk02, R.drawable.s2_blk03, R.drawable.s2_blk04, R.drawable.s2_blk05, R.drawable.s2_blk06, R.drawable.s2_blk07, R.drawable.s2_blk08, R.drawable.s2_blk09, R.drawable.s2_blk10, R.drawable.s2_blk11, R.drawable.s2_blk12, R.drawable.s2_blk13, R.drawable.s2_blk14, R.drawable.s2_blk15};
    /**
     * Indexed by block code 0..15, like oreImg. The 99 of code 13 is far above the largest
     * equipHardness of 11, and codes 14 and 15 have 1, the same as ore 3.
     */
    int[] oreHardness = {0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 99, 1, 1};
    // mixed-ore roll: the first code from 2 whose threshold is below the roll (per mille)
    int[] AllOreRate = {0, 0, 1000, 700, 500, 350, 230, 150, 90, 50, 25, 10, 0};

    //지역
    int[] areaName = {R.string.none, R.string.area_name01, R.string.none, R.string.area_name03, R.string.area_name04, R.string.area_name05, R.string.area_name06, R.string.area_name07};
    /**
     * Like areaName and the flag arrays below, this has 8 entries, one per area 0..7. The mine
     * uses the first mine's icon, and areas 0, 2, 6 and 7 show the none icon.
     */
    int[] ic_Area = {R.drawable.s2ic_none, R.drawable.s2ic_area1, R.drawable.s2ic_none, R.drawable.s2ic_mine01, R.drawable.s2ic_area4, R.drawable.s2ic_area5, R.drawable.s2ic_none, R.drawable.s2ic_none};
    /**
     * -1 for areas 0, 2, 4 and 5, and 1 for the others.
     */
    int[] areaBackSky = {-1, 1, -1, 1, -1, -1, 1, 1};
    /**
     * Areas 0 and 2 are false in every one of these per-area flags, which matches their none name
     * and icon.
     */
    boolean[] areaExit = {false, true, false, true, true, false, true, true};
    boolean[] areaSoil = {false, true, false, true, false, true, false, true};
    /**
     * Only the mine (3) is true here, and the same holds in areaHorizon.
     */
    boolean[] areaSpawn = {false, false, false, true, false, false, false, false};
    boolean[] areaStartMenu = {false, false, false, false, false, true, false, false};
    boolean[] areaHardest = {false, true, false, true, false, true, true, true};
    boolean[] areaHorizon = {false, false, false, true, false, false, false, false};
    /**
     * True for the mine, the training area, the dungeon and the bridge; false in the village and
     * the forge.
     */
    boolean[] areaAtk = {false, false, false, true, false, true, true, true};
    /**
     * True for the village, the mine, the forge and the training area.
     */
    boolean[] areaPortal = {false, true, false, true, true, true, false, false};
    /**
     * True everywhere except areas 0 and 2 and the training area.
     */
    boolean[] areaShowTheAd = {false, true, false, true, true, false, true, true};
    int[] ic_PortalType = {R.drawable.s2ic_portaltype0, R.drawable.s2ic_portaltype1};
    int[][] areaOrder = new int[12][]; // areas the portal lists in each mine
    int[] dunName = {R.string.dun_name00, R.string.dun_name01};

    //광산
    int[] ic_Mine = {R.drawable.s2ic_mine01, R.drawable.s2ic_mine01, R.drawable.s2ic_mine02, R.drawable.s2ic_mine03, R.drawable.s2ic_mine04, R.drawable.s2ic_mine05, R.drawable.s2ic_mine06, R.drawable.s2ic_mine07, R.drawable.s2ic_mine08, R.drawable.s2ic_mine09, R.drawable.s2ic_mine10, R.drawable.s2ic_mine11};
    /**
     * Index 0 repeats mine 1's resource, as it does in ic_Mine, mineBG, mineBG_Rock and
     * bridgeName, so a lookup at row 0 shows mine 1.
     */
    int[] mineName = {R.string.mine_name01, R.string.mine_name01, R.string.mine_name02, R.string.mine_name03, R.string.mine_name04, R.string.mine_name05, R.string.mine_name06, R.string.mine_name07, R.string.mine_name08, R.string.mine_name09, R.string.mine_name10, R.string.mine_name11};
    /**
     * Lists only mines 1..11; row 0 of the per-mine tables never appears in it.
     */
    int[] mineOrder = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    /**
     * Mine m has hardness m for m in 1..11 (row 0 is 1), equal to the equipHardness of pickaxe m
     * or weapon m.
     */
    int[] mineHardness = {1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    /**
     * Filled by the constructor from the mine number and the depth band; a worked example is given
     * there.
     */
    int[][] mineOreType = new int[12][10]; // [mine][depth/100]
    /**
     * The constructor sets 150 for every mine, and likewise sets mineSpecialOreRate to 900 for
     * every mine.
     */
    int[] mineSpecialDepth = new int[12];
    /**
     * Mine m for m in 1..9 gets ore code m+3, mines 10 and 11 stay at 12, and row 0 copies mine
     * 1's 4.
     */
    int[] mineSpecialOre = {4, 4, 5, 6, 7, 8, 9, 10, 11, 12, 12, 12};
    int[] mineSpecialOreRate = new int[12];
    /**
     * Mine m needs m+2 (mine 1 needs 3 and mine 11 needs 13); row 0 repeats 3.
     */
    long[] mineNeedOpenKeyNum = {3, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
    int[] mineBG = {R.drawable.s2bg_mine01, R.drawable.s2bg_mine01, R.drawable.s2bg_mine02, R.drawable.s2bg_mine03, R.drawable.s2bg_mine04, R.drawable.s2bg_mine05, R.drawable.s2bg_mine06, R.drawable.s2bg_mine07, R.drawable.s2bg_mine08, R.drawable.s2bg_mine09, R.drawable.s2bg_mine10, R.drawable.s2bg_mine11};
    int[] mineBG_Rock = {R.drawable.s2bg_rock01, R.drawable.s2bg_rock01, R.drawable.s2bg_rock02, R.drawable.s2bg_rock03, R.drawable.s2bg_rock04, R.drawable.s2bg_rock05, R.drawable.s2bg_rock06, R.drawable.s2bg_rock07, R.drawable.s2bg_rock08, R.drawable.s2bg_rock09, R.drawable.s2bg_rock10, R.drawable.s2bg_rock11};
    /**
     * The constructor gives this table and the next three one shared drawable for every mine.
     */
    int[] mineBG_Soil = new int[12];
    int[] mineBS = new int[12];
    int[] grassBlockImg = new int[12];
    int[] forestImg = new int[12];
    /**
     * In the constructor, both rows of this table and of hardeststoneImg point, for every mine, at
     * one array built there.
     */
    int[][][] needleImg = new int[2][12][];
    int[][][] hardeststoneImg = new int[2][12][];

    //보석: 10 gems per mine
    int[][] ic_Lib_GemsImg = new int[12][];
    int[][] gemsName = new int[12][];
    /**
     * Mine m gives 10m, and row 0 gives 0.
     */
    long[] gemsIncome = {0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110};

    //구조물: per area [slot]; mine slots 0 portal, 1 item box, 2 furnace, 3 totem, 4 forest path, 5 cave door
    int[] strucNum = {0, 18, 0, 6, 8, 8, 5, 6};
    /**
     * Rows are per area and must be as long as strucNum for that area: 18 in the village, 6 in the
     * mine, 8 in the forge and the training area, 5 in the dungeon and 6 on the bridge. Areas 0
     * and 2 have empty rows.
     */
    boolean[][] strucUsage = {{},
            {true, true, false, false, false, false, true, true, true, false, false, false, false, false, true, false, false, true},
            {}, {true, true, true, true, true, true},
            {true, true, false, false, true, true, false, false},
            {true, true, false, false, true, true, true, true},
            {true, false, false, true, false},
            {true, false, false, false, true, true}};
    /**
     * Same row lengths as strucUsage. Slots marked false there still hold a position here, often
     * 0.
     */
    int[][] struc_X = {{},
            {1, 4, 0, 0, 7, 15, 16, 19, 10, 29, 33, 37, 44, 45, 30, 34, 38, 41},
            {}, {1, 4, 7, 10, 20, 0},
            {8, 10, 0, 0, 14, 12, 12, 16},
            {20, 7, 0, 0, 3, 10, 13, 16},
            {0, 0, 0, 2, 0},
            {1, 0, 0, 0, 4, 48}};
    int[][] struc_Y = {{},
            {8, 9, 0, 0, 7, 7, 8, 8, 8, 8, 8, 8, 8, 6, 8, 9, 9, 8},
            {}, {6, 7, 6, 6, 5, 0},
            {7, 8, 0, 0, 8, 7, 5, 7},
            {6, 7, 0, 0, 7, 7, 7, 7},
            {0, 0, 0, 0, 0},
            {6, 0, 0, 0, 6, 6}};
    /**
     * Same shape as struc_X. Read with scaleImgvStruc_Y, village slots 4 and 5 are 8 by 4 and the
     * mine's forest path, slot 4, is 4 by 4.
     */
    int[][] scaleImgvStruc_X = {{},
            {3, 3, 1, 1, 8, 8, 3, 3, 3, 4, 4, 4, 4, 2, 3, 2, 2, 3},
            {}, {3, 3, 3, 3, 4, 3},
            {3, 3, 1, 1, 3, 3, 3, 3},
            {3, 3, 1, 1, 2, 2, 2, 2},
            {3, 1, 1, 3, 3},
            {3, 1, 1, 1, 3, 3}};
    int[][] scaleImgvStruc_Y = {{},
            {3, 2, 1, 1, 4, 4, 3, 3, 3, 3, 3, 3, 3, 1, 3, 2, 2, 3},
            {}, {3, 2, 3, 3, 4, 3},
            {3, 2, 1, 1, 2, 3, 2, 3},
            {3, 2, 1, 1, 2, 2, 2, 2},
            {4, 1, 1, 2, 3},
            {3, 1, 1, 1, 3, 3}};
    // [slot][level]: furnace and totem level 0 = not built
    int[][] strucImg = {{R.drawable.s2_struc0}, {R.drawable.s2_struc1},
            {R.drawable.s2_struc2_0, R.drawable.s2_struc2_1, R.drawable.s2_struc2_2, R.drawable.s2_struc2_3},
            {R.drawable.s2_struc3_0, R.drawable.s2_struc3_1, R.drawable.s2_struc3_2, R.drawable.s2_struc3_3},
            {R.drawable.s2_forest}, {R.drawable.s2_struc5_0, R.drawable.s2_struc5_1}};
    int[] strucName = {R.string.structure_name01, R.string.structure_name02, R.string.structure_name03, R.string.structure_name04, R.string.structure_name05, R.string.structure_name06};
    int[] strucExplain = {R.string.structure_explain01, R.string.structure_explain02, R.string.structure_explain03, R.string.structure_explain04, R.string.structure_explain05, R.string.structure_explain06};
    /**
     * Rows follow strucImg. The furnace and the totem, the two structures with several images,
     * list four rising costs each, and the single-image slots hold 0.
     */
    long[][] strucNeeds_Num = {{0}, {0}, {20, 60, 150, 300}, {30, 80, 200, 400}, {0}, {0, 0}}; // stone
    /**
     * 0 means no extra image. The village row carries the same images as ic_VillageBuilding at 4,
     * 5 and 9..12, plus images at 13, 15 and 16.
     */
    int[][] extraStrucImg = {{},
            {0, 0, 0, 0, R.drawable.s2_bld04, R.drawable.s2_bld05, 0, 0, 0, R.drawable.s2_bld09, R.drawable.s2_bld10, R.drawable.s2_bld11, R.drawable.s2_bld12, R.drawable.s2_bld13, 0, R.drawable.s2_bld15, R.drawable.s2_bld16, 0},
            {}, new int[6],
            {0, 0, 0, 0, R.drawable.s2_anvil, 0, 0, 0},
            new int[8],
            {0, 0, 0, 0, R.drawable.s2_coffinon},
            {0, 0, 0, 0, 0, R.drawable.s2_bridgeend}};
    // {area, structure slot, frame 1, frame 2}: 0 Nickel, 1 bridge builder, 2 Dr. Rho, 3 Techne, 4 Palla, 8 Molyb
    int[][] NPC_Info = {
            {4, 5, R.drawable.s2a_nickel_a02_01, R.drawable.s2a_nickel_a02_02},
            {7, 4, R.drawable.s2a_builder, R.drawable.s2a_builder},
            {1, 6, R.drawable.s2a_drrho, R.drawable.s2a_drrho},
            {1, 7, R.drawable.s2a_techne, R.drawable.s2a_techne},
            {1, 8, R.drawable.s2a_palla, R.drawable.s2a_palla},
            {0, 0, R.drawable.s2_empty, R.drawable.s2_empty},
            {0, 0, R.drawable.s2_empty, R.drawable.s2_empty},
            {0, 0, R.drawable.s2_empty, R.drawable.s2_empty},
            {1, 17, R.drawable.s2a_molyb, R.drawable.s2a_molyb}};

    //마을: buildable 4 house, 5 laboratory, 9 Nio's store, 10 inn, 11 warehouse, 12 castle
    int[] ic_VillageBuilding = {0, 0, 0, 0, R.drawable.s2_bld04, R.drawable.s2_bld05, 0, 0, 0, R.drawable.s2_bld09, R.drawable.s2_bld10, R.drawable.s2_bld11, R.drawable.s2_bld12, 0, 0, 0, 0, 0};
    /**
     * 18 entries, one per village slot, matching strucNum[1].
     */
    int[] villageBuildingName = {R.string.building_name00, R.string.building_name01, R.string.building_name02, R.string.building_name03, R.string.building_name04, R.string.building_name05, R.string.building_name06, R.string.building_name07, R.string.building_name08, R.string.building_name09, R.string.building_name10, R.string.building_name11, R.string.building_name12, R.string.building_name13, R.string.building_name14, R.string.building_name15, R.string.building_name16, R.string.building_name17};
    /**
     * Only the six slots in villageBuildingNo have price rows. The store (9) has 10 levels and the
     * other five have 5.
     */
    long[][] villageBuildingPrice = {{}, {}, {}, {},
            {200, 600, 1500, 4000, 10000},
            {1000, 3000, 8000, 20000, 50000},
            {}, {}, {},
            {2000, 4000, 7000, 12000, 20000, 35000, 60000, 100000, 160000, 250000},
            {5000, 15000, 40000, 100000, 250000},
            {10000, 30000, 80000, 200000, 500000},
            {50000, 150000, 400000, 1000000, 2500000},
            {}, {}, {}, {}, {}};
    /**
     * Each buildable slot after the house names the one before it in villageBuildingNo: 5 names 4,
     * 9 names 5, 10 names 9, 11 names 10 and 12 names 11.
     */
    int[] villageBuildingNeedBuilding = {0, 0, 0, 0, 0, 4, 0, 0, 0, 5, 9, 10, 11, 0, 0, 0, 0, 0};
    /**
     * These same six slots are the only ones with icons in ic_VillageBuilding and price rows in
     * villageBuildingPrice.
     */
    int[] villageBuildingNo = {4, 5, 9, 10, 11, 12};

    //다리
    int[] ic_Bridge = new int[12];
    int[] bridgeName = {R.string.bridge_name01, R.string.bridge_name01, R.string.bridge_name02, R.string.bridge_name03, R.string.bridge_name04, R.string.bridge_name05, R.string.bridge_name06, R.string.bridge_name07, R.string.bridge_name08, R.string.bridge_name09, R.string.bridge_name10, R.string.bridge_name11};
    /**
     * Together with bridgeNeeds_no, bridge m needs mineral m+2 (row 1 of matName) for m up to 10,
     * and mineral 12 for bridge 11. bridgeNeeds_num gives the amount, so bridge 4 takes 120 of
     * mineral 6.
     */
    int[] bridgeNeeds_ref = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    int[] bridgeNeeds_no = {3, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 12};
    long[] bridgeNeeds_num = {0, 30, 50, 80, 120, 170, 230, 300, 380, 470, 570, 680};
    /**
     * Bridge m gives 20m, and row 0 gives 0.
     */
    long[] bridgeIncome = {0, 20, 40, 60, 80, 100, 120, 140, 160, 180, 200, 220};

    //스킬: [0] active, [1] passive (1 bounce, 2 climb, 3 pocket), [2] buff; entry 0 = empty slot
    int[][] ic_Skill = {{R.drawable.s2ic_none, R.drawable.s2ic_skill0_01},
            {R.drawable.s2ic_none, R.drawable.s2ic_skill1_01, R.drawable.s2ic_skill1_02, R.drawable.s2ic_skill1_03},
            {R.drawable.s2ic_none, R.drawable.s2ic_skill2_01}};
    /**
     * Has the same row lengths as ic_Skill (2, 4 and 2), as do skillCommand and skillNeeds, and
     * entry 0 of each row is the none string.
     */
    int[][] skillName = {{R.string.none, R.string.skill_name0_01},
            {R.string.none, R.string.skill_name1_01, R.string.skill_name1_02, R.string.skill_name1_03},
            {R.string.none, R.string.skill_name2_01}};
    int[][] skillCommand = {{R.string.none, R.string.skill_command0_01},
            {R.string.none, R.string.skill_command1_01, R.string.skill_command1_02, R.string.skill_command1_03},
            {R.string.none, R.string.skill_command2_01}};
    int[][] skillNeeds = {{R.string.none, R.string.none},
            {R.string.none, R.string.none, R.string.none, R.string.none},
            {R.string.none, R.string.skill_needs2_01}};
    int[] skillSlotName = {R.string.active, R.string.passive, R.string.buff};
    /**
     * Each of passives 1..3 holds 10, and index 0 is the empty slot.
     */
    int[] psvUpg = {0, 10, 10, 10};
    /**
     * True for bounce and climb; false for pocket and for the empty slot.
     */
    boolean[] psvPro = {false, true, true, false};
    /**
     * Each passive lists the same five minerals, 3..7, and psv_Needs_num gives 30 as the amount
     * for each passive.
     */
    int[][] psv_Needs_no = {{}, {3, 4, 5, 6, 7}, {3, 4, 5, 6, 7}, {3, 4, 5, 6, 7}}; // mineral per level
    long[] psv_Needs_num = {0, 30, 30, 30};

    //미션 (17) / 트로피 (14)
    int[] missionNum = {17, 14};
    /**
     * The third entry is the trophy tab, matching the third icon of ic_MissionType.
     */
    int[] missionName = {R.string.mission_name0, R.string.mission_name1, R.string.missions_trophy};
    int[] ic_MissionType = {R.drawable.s2ic_msntype0, R.drawable.s2ic_msntype1, R.drawable.s2ic_msntype2};
    /**
     * The constructor fills all 17 entries with one icon.
     */
    int[] ic_mission = new int[17];
    int[] ic_missionProg = {R.drawable.s2ic_msn_prog, R.drawable.s2ic_msn_clear, R.drawable.s2ic_msn_done};
    /**
     * 17 entries, one per mission, like missionNext.
     */
    int[] missionGoal = {R.string.mission_goal00, R.string.mission_goal01, R.string.mission_goal02, R.string.mission_goal03, R.string.mission_goal04, R.string.mission_goal05, R.string.mission_goal06, R.string.mission_goal07, R.string.mission_goal08, R.string.mission_goal09, R.string.mission_goal10, R.string.mission_goal11, R.string.mission_goal12, R.string.mission_goal13, R.string.mission_goal14, R.string.mission_goal15, R.string.mission_goal16};
    /**
     * Index of the next mission, or -1 for none. Following it from 0 visits 0, 7, 8, 10, 9, 2, 3,
     * 4, 5, 6, 11, 12, 13, 14, 15 and 16. No entry points to 1, and mission 1's own next is -1.
     */
    int[] missionNext = {7, -1, 3, 4, 5, 6, 11, 8, 10, 2, 9, 12, 13, 14, 15, 16, -1};
    // trophies 0..1 count stone and wood, 2..13 bones, coal and minerals (as GetItem counts them)
    int[] trophyGoal_Type = new int[14];
    /**
     * Together with trophyGoal_no it addresses matName: trophy 0 is [0][1], trophy 1 is [0][2],
     * trophy 2 is [1][1], trophy 3 is [1][2] and trophies 4..13 are [1][3..12].
     */
    int[] trophyGoal_ref = {0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    int[] trophyGoal_no = {1, 2, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    /**
     * Three tiers per trophy, each ten times the one before it. Stone tops out at 50000 and
     * mineral 12 at 1000.
     */
    int[][] trophyGoal_num = {{500, 5000, 50000}, {100, 1000, 10000}, {20, 200, 2000}, {100, 1000, 10000},
            {100, 1000, 10000}, {80, 800, 8000}, {60, 600, 6000}, {50, 500, 5000}, {40, 400, 4000},
            {30, 300, 3000}, {25, 250, 2500}, {20, 200, 2000}, {15, 150, 1500}, {10, 100, 1000}};
    int[] ic_Trophy = {R.drawable.s2ic_msn_prog, R.drawable.s2ic_msn_prog, R.drawable.s2ic_trophy2, R.drawable.s2ic_trophy3, R.drawable.s2ic_trophy4};
    // 0 training, 1..10 mines 2..11, 11 collections, 12 gold trophies, 13..23 flawless boss of mine 1..11
    int[] ach_SubmitId = new int[24];
    int[] lea_SubmitId = new int[0];
    /**
     * 24 entries, one per achievement index of ach_SubmitId.
     */
    int[] achTitleTxt = {R.string.ach_title00, R.string.ach_title01, R.string.ach_title02, R.string.ach_title03, R.string.ach_title04, R.string.ach_title05, R.string.ach_title06, R.string.ach_title07, R.string.ach_title08, R.string.ach_title09, R.string.ach_title10, R.string.ach_title11, R.string.ach_title12, R.string.ach_title13, R.string.ach_title14, R.string.ach_title15, R.string.ach_title16, R.string.ach_title17, R.string.ach_title18, R.string.ach_title19, R.string.ach_title20, R.string.ach_title21, R.string.ach_title22, R.string.ach_title23};
    /**
     * Achievement 0 reuses mission goal 0, achievements 1..10 reuse mission goals 3..6 and 11..16,
     * and achievements 13..23 share one text.
     */
    int[] achTxt = {R.string.mission_goal00, R.string.mission_goal03, R.string.mission_goal04, R.string.mission_goal05, R.string.mission_goal06, R.string.mission_goal11, R.string.mission_goal12, R.string.mission_goal13, R.string.mission_goal14, R.string.mission_goal15, R.string.mission_goal16, R.string.ach_text11, R.string.ach_text12, R.string.ach_text13, R.string.ach_text13, R.string.ach_text13, R.string.ach_text13, R.string.ach_text13, R.string.ach_text13, R.string.ach_text13, R.string.ach_text13, R.string.ach_text13, R.string.ach_text13, R.string.ach_text13};
    /**
     * The constructor fills this per achievement group.
     */
    int[] ic_Ach = new int[24];

    //도감
    int[] ic_BooksImg = {R.drawable.s2ic_book0, R.drawable.s2ic_book1, R.drawable.s2ic_book2, R.drawable.s2ic_book3};
    int[] BooksName = {R.string.equipment, R.string.materials, R.string.book_monsters, R.string.gems};
    /**
     * The monster and gem books use mine names as page titles, 12 pages each, so page 0 shows mine
     * 1's name; the equipment book's pages use equipSlotName.
     */
    int[][] PageName = {equipSlotName, {R.string.ores, R.string.minerals}, mineName, mineName};
    // first listed item per page; monster pages list objNo 3.. (MonData.lib_MonGoal)
    int[][] PageMin = {{1, 1, 2}, {1, 1}, {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3}, new int[12]};
    int[] PagePlus = {1, 1, 0, 0};
    /**
     * 100 for each ownable item (pickaxes and weapons 1..11, armor 2..11), which matches PageMin's
     * starting items {1, 1, 2}.
     */
    int[][] lib_EquipGoal = {
            {0, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 0, 0, 0, 0},
            {0, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 0, 0, 0, 0},
            {0, 0, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 0, 0, 0, 0}};
    /**
     * Columns 0 and 13 are 0 in both rows, and PageMin starts these pages at 1. Stone's 1000 and
     * coal's 500 are the largest goals in their rows.
     */
    int[][] lib_MatGoal = {
            {0, 1000, 100, 500, 400, 300, 250, 200, 150, 120, 100, 80, 50, 0},
            {0, 50, 500, 300, 250, 200, 150, 120, 100, 80, 60, 40, 30, 0}};
    /**
     * The constructor sets 1 for each of the ten gems of mines 1..11; mine 0 keeps 0.
     */
    int[][] lib_GemsGoal = new int[12][10];

    //애니메이션: hero body per armor (one image per armor), held item per hand
    int[] hero_ani_act00_1 = {R.drawable.s2a_hero00, R.drawable.s2a_hero00, R.drawable.s2a_hero02, R.drawable.s2a_hero03, R.drawable.s2a_hero04, R.drawable.s2a_hero05, R.drawable.s2a_hero06, R.drawable.s2a_hero07, R.drawable.s2a_hero08, R.drawable.s2a_hero09, R.drawable.s2a_hero10, R.drawable.s2a_hero11, R.drawable.s2a_hero00, R.drawable.s2a_hero00, R.drawable.s2a_hero00, R.drawable.s2a_hero00},
            hero_ani_act00_2 = hero_ani_act00_1, hero_ani_act01_1 = hero_ani_act00_1, hero_ani_act01_2 = hero_ani_act00_1,
            hero_ani_act01_3 = hero_ani_act00_1, hero_ani_act02_1 = hero_ani_act00_1, hero_ani_act02_2 = hero_ani_act00_1,
            hero_ani_act02_3 = hero_ani_act00_1, hero_ani_act03_1 = hero_ani_act00_1, hero_ani_act05_1 = hero_ani_act00_1,
            hero_ani_act05_2 = hero_ani_act00_1, hero_ani_act05_3 = hero_ani_act00_1, hero_ani_act06_1 = hero_ani_act00_1,
            hero_ani_act06_2 = hero_ani_act00_1, hero_ani_act06_3 = hero_ani_act00_1, hero_ani_act07_1 = hero_ani_act00_1,
            hero_ani_act07_2 = hero_ani_act00_1, hero_ani_act08_1 = hero_ani_act00_1, hero_ani_act09_3 = hero_ani_act00_1,
            hero_ani_act09_4 = hero_ani_act00_1, hero_ani_act10_1 = hero_ani_act00_1;
    /**
     * All the hero_ani fields and equip_SkinImg are this one array, indexed by armor item. Armors
     * 0, 1 and 12..15 show the base body.
     */
    int[] equip_SkinImg = hero_ani_act00_1;
    // [hand][item]; [0][0] is the great sword shown during fever
    int[][] equip_ani_act00_1 = {
            {R.drawable.s2a_greatsword, R.drawable.s2ic_pick01, R.drawable.s2ic_pick02, R.drawable.s2ic_pick03, R.drawable.s2ic_pick04, R.drawable.s2ic_pick05, R.drawable.s2ic_pick06, R.drawable.s2ic_pick07, R.drawable.s2ic_pick08, R.drawable.s2ic_pick09, R.drawable.s2ic_pick10, R.drawable.s2ic_pick11, R.drawable.s2ic_none, R.drawable.s2ic_none, R.drawable.s2ic_none, R.drawable.s2ic_none},
            ic_EquipImg[1]},
            equip_ani_act00_2 = equip_ani_act00_1, equip_ani_act01_2 = equip_ani_act00_1, equip_ani_act06_1 = equip_ani_act00_1,
            equip_ani_act06_2 = equip_ani_act00_1, equip_ani_act06_3 = equip_ani_act00_1, equip_ani_act07_1 = equip_ani_act00_1,
            equip_ani_act07_2 = equip_ani_act00_1, equip_ani_act09_2 = equip_ani_act00_1, equip_ani_act09_3 = equip_ani_act00_1,
            equip_ani_act09_4 = equip_ani_act00_1;
    // background objects [mine][0 grass, 1 grass, 2 stalactite, 3 torch]
    int[][] bgObj_ani_num = new int[12][], bgObj_ani_act00_1 = new int[12][], bgObj_ani_act00_2, bgObj_ani_act00_3;
    /**
     * The constructor fills each of these per mine.
     */
    float[][] bgObj_scale_X = new float[12][], bgObj_scale_Y = new float[12][], bgObj_scaleImgv_X = new float[12][], bgObj_scaleImgv_Y = new float[12][];
    /**
     * The three extra_ani fields share these three frames.
     */
    int[] extra_ani_act01_1 = {R.drawable.s2a_extraminer1, R.drawable.s2a_extraminer2, R.drawable.s2a_extraminer3},
            extra_ani_act01_2 = extra_ani_act01_1, extra_ani_act01_3 = extra_ani_act01_1;
    // 0 portal, 1 item box, 2 furnace (loops), 3 healing
    int[][] strucEff_ani = {{R.drawable.s2a_portal1}, {R.drawable.s2a_itembox}, {R.drawable.s2a_furnace}, {R.drawable.s2a_heal}};
    /**
     * strucEff_ani_duration, strucEff_ani_repeat and strucEff_ani_OneShot run parallel to the four
     * effects of strucEff_ani. Only the furnace is not one-shot, and the portal repeats its 100
     * frame four times.
     */
    int[][] strucEff_ani_duration = {{100}, {300}, {200}, {150}};
    int[] strucEff_ani_repeat = {4, 1, 1, 3};
    boolean[] strucEff_ani_OneShot = {true, true, false, true};
    // 0 dust, 1 bounce, 2 splash, 3 bubbles
    int[][] effImg = {{R.drawable.s2a_eff0}, {R.drawable.s2a_eff1}, {R.drawable.s2a_eff2}, {R.drawable.s2a_eff3}};
    /**
     * Parallel to the four effects of effImg.
     */
    int[][] effDuration = {{150}, {150}, {200}, {300}};
    int[][] dmgEffImg = {{R.drawable.s2a_dmg0}, {R.drawable.s2a_dmg1}};
    // 0 soil, 1 rock, 2 fire (lava-proof monsters), 3 monster, 4 boss (MonData.mon_frag)
    int[][] blockFrag_ani = {{R.drawable.s2a_frag0, R.drawable.s2a_frag0, R.drawable.s2a_frag0}, {R.drawable.s2a_frag1, R.drawable.s2a_frag1, R.drawable.s2a_frag1},
            {R.drawable.s2a_frag2, R.drawable.s2a_frag2, R.drawable.s2a_frag2}, {R.drawable.s2a_frag3, R.drawable.s2a_frag3, R.drawable.s2a_frag3},
            {R.drawable.s2a_frag4, R.drawable.s2a_frag4, R.drawable.s2a_frag4}};

    //총알: index = weapon item (hero) or MonData.mon_Bullet; 12..15 are the monster bullets
    int[][] bulImg = {{R.drawable.s2a_bul}, {R.drawable.s2a_bul}, {R.drawable.s2a_bul02}, {R.drawable.s2a_bul}, {R.drawable.s2a_bul04}, {R.drawable.s2a_bul}, {R.drawable.s2a_bul06}, {R.drawable.s2a_bul07},
            {R.drawable.s2a_bul08}, {R.drawable.s2a_bul}, {R.drawable.s2a_bul10}, {R.drawable.s2a_bul11}, {R.drawable.s2a_bul}, {R.drawable.s2a_bul}, {R.drawable.s2a_bul}, {R.drawable.s2a_bul}};
    /**
     * Filled by the constructor: indexes 13, 14 and 15 get their own image, and every other index
     * uses monbul12.
     */
    int[][] monbulImg = new int[16][];
    /**
     * bul_W, bul_H, bul_Spd and bul_Y each have 16 entries parallel to bulImg. Weapon 8's bullet
     * is 32 by 4 and the fastest at .4, and monster bullet 15 is the slowest at .08.
     */
    int[] bul_W = {16, 16, 8, 16, 16, 16, 16, 32, 32, 16, 24, 24, 16, 16, 24, 16};
    int[] bul_H = {16, 16, 8, 16, 8, 16, 16, 8, 4, 16, 16, 24, 16, 16, 8, 16};
    float[] bul_Spd = {.2f, .2f, .3f, .2f, .25f, .2f, .2f, .35f, .4f, .2f, .15f, .2f, .1f, .12f, .15f, .08f};
    float[] bul_Y = {.8f, .8f, .8f, .8f, .8f, .8f, .6f, .8f, .8f, .8f, .6f, .5f, .5f, .5f, .5f, .5f};

    //음악: 0 title, 1 areas, 2 cave, 3 boss
    int[] bgMusic = {R.raw.bgm_title, R.raw.bgm_field, R.raw.bgm_cave, R.raw.bgm_boss};
    /**
     * One volume per bgMusic track, all .6.
     */
    float[] bgmVol = {.6f, .6f, .6f, .6f};

    //튜토리얼, 수련소 (training structures 4..7 open pages 1..4)
    int[] tutorialImg = {R.drawable.s2_tuto00, R.drawable.s2_tuto01, R.drawable.s2_tuto02, R.drawable.s2_tuto03, R.drawable.s2_tuto04, R.drawable.s2_tuto05, R.drawable.s2_tuto06, R.drawable.s2_tuto07, R.drawable.s2_tuto08, R.drawable.s2_tuto09, R.drawable.s2_tuto10, R.drawable.s2_tuto11};
    int[] tutorialTxt = {R.string.tuto_text00, R.string.tuto_text01, R.string.tuto_text02, R.string.tuto_text03, R.string.tuto_text04, R.string.tuto_text05, R.string.tuto_text06, R.string.tuto_text07, R.string.tuto_text08, R.string.tuto_text09, R.string.tuto_text10, R.string.tuto_text11};
    /**
     * 8 entries, one per training-area slot (strucNum[5]), and slots 4 and 5 share one message.
     */
    int[] TrainingAreaMsg = {0, R.string.console_tc02, 0, 0, R.string.console_tc01, R.string.console_tc01, R.string.console_tc04, R.string.console_tc05};

    //메인 메뉴: 0..5 big buttons, 6..11 side buttons
    int[] menuName = {R.string.stats, R.string.collections, R.string.specialshop, R.string.missions, R.string.settings, R.string.quit, R.string.tutorials, R.string.share, R.string.credits, R.string.review, R.string.moregames, R.string.facebook};
    /**
     * Icons for the side buttons, so menuBtnImg[i] goes with menuName[i + 6].
     */
    int[] menuBtnImg = {R.drawable.s2btn_tutorial, R.drawable.s2btn_share, R.drawable.s2btn_credits, R.drawable.s2btn_review, R.drawable.s2btn_moregames, R.drawable.s2btn_facebook};

    /** Fills the tables that repeat one row or value per mine. */
    MainDataBase() {
        int[] needle = new int[13]; // only 0, 3, 6, 9 and 12 are read
        // Sets the base image for all 13 entries before the next four assignments replace entries
        // 3, 6, 9 and 12.
        Arrays.fill(needle, R.drawable.s2_blk17_0);
        needle[3] = R.drawable.s2_blk17_3;
        needle[6] = R.drawable.s2_blk17_6;
        needle[9] = R.drawable.s2_blk17_9;
        needle[12] = R.drawable.s2_blk17_12;
        // 14 entries, of which 0, 1, 5, 7 and 11 reuse the base image. Every mine and both rows
        // share this one array.
        int[] stone = {R.drawable.s2_blk16_0, R.drawable.s2_blk16_0, R.drawable.s2_blk16_2, R.drawable.s2_blk16_3, R.drawable.s2_blk16_4, R.drawable.s2_blk16_0, R.drawable.s2_blk16_6,
                R.drawable.s2_blk16_0, R.drawable.s2_blk16_8, R.drawable.s2_blk16_9, R.drawable.s2_blk16_10, R.drawable.s2_blk16_0, R.drawable.s2_blk16_12, R.drawable.s2_blk16_13};
        // Ten icons here and ten names in gemName, one per gem, and every mine shares these two
        // arrays.
        int[] gem = {R.drawable.s2ic_gem0, R.drawable.s2ic_gem1, R.drawable.s2ic_gem2, R.drawable.s2ic_gem3, R.drawable.s2ic_gem4, R.drawable.s2ic_gem5, R.drawable.s2ic_gem6, R.drawable.s2ic_gem7, R.drawable.s2ic_gem8, R.drawable.s2ic_gem9};
        int[] gemName = {R.string.gem_name0, R.string.gem_name1, R.string.gem_name2, R.string.gem_name3, R.string.gem_name4, R.string.gem_name5, R.string.gem_name6, R.string.gem_name7, R.string.gem_name8, R.string.gem_name9};
        // m runs over all 12 rows, including the unused row 0, matching the new int[12] sizes of
        // the per-mine fields.
        for (int m = 0; m < 12; m++) {
            // Builds a new array for each mine with the same five areas, so one mine's list can
            // change without touching the others, unlike the needle and stone arrays.
            areaOrder[m] = new int[]{3, 1, 4, 5, 7};
            // Integer b / 2 pairs the bands, and the result is capped at 10. Example: mine 3, band
            // 5 gives min(10, 3 + 2) = 5. Mine 0 gives 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, and mine 9
            // reaches 10 at band 2 and stays there.
            for (int b = 0; b < 10; b++) mineOreType[m][b] = Math.min(10, m + b / 2);
            mineSpecialDepth[m] = 150;
            mineSpecialOreRate[m] = 900;
            mineBG_Soil[m] = R.drawable.s2bg_soil;
            mineBS[m] = R.drawable.s2bg_bsky02;
            grassBlockImg[m] = R.drawable.s2_blkgrass;
            forestImg[m] = R.drawable.s2_forest;
            ic_Bridge[m] = R.drawable.s2ic_bridge;
            // The chained assignment puts the same needle array in both rows, so writing
            // needleImg[0][m][k] changes it for every mine and for both rows.
            needleImg[0][m] = needleImg[1][m] = needle;
            hardeststoneImg[0][m] = hardeststoneImg[1][m] = stone;
            ic_Lib_GemsImg[m] = gem;
            gemsName[m] = gemName;
            // Mine 0 keeps its all-zero gem goals.
            if (m > 0) Arrays.fill(lib_GemsGoal[m], 1);
            // The torch column has 3, where the two grasses and the stalactite have 1.
            bgObj_ani_num[m] = new int[]{1, 1, 1, 3};
            bgObj_ani_act00_1[m] = new int[]{R.drawable.s2a_bggrass0, R.drawable.s2a_bggrass1, R.drawable.s2a_stalactite, R.drawable.s2a_torch};
            bgObj_scale_X[m] = new float[]{1, 1, 1, 1};
            bgObj_scale_Y[m] = new float[]{1, 1, 1, 1};
            bgObj_scaleImgv_X[m] = new float[]{1, 1, 1, 1};
            // The stalactite and the torch use 2 as the Y factor, and the two grasses use 1.
            bgObj_scaleImgv_Y[m] = new float[]{1, 1, 2, 2};
        }
        // Runs after the loop so that all three fields share one outer array, together with its
        // per-mine rows.
        bgObj_ani_act00_2 = bgObj_ani_act00_3 = bgObj_ani_act00_1;
        // k covers every bullet index 0..15, and each index gets its own one-element array.
        for (int k = 0; k < 16; k++)
            monbulImg[k] = new int[]{k == 13 ? R.drawable.s2a_monbul13 : k == 14 ? R.drawable.s2a_monbul14 : k == 15 ? R.drawable.s2a_monbul15 : R.drawable.s2a_monbul12};
        Arrays.fill(ic_mission, R.drawable.s2ic_msn);
        // Every trophy gets type 1.
        Arrays.fill(trophyGoal_Type, 1);
        Arrays.fill(ic_Ach, R.drawable.s2ic_achicon1);
        // These overrides run after the fill: index 0 gets icon0, 11 gets icon2 and 12 gets icon3,
        // which leaves 1..10 on icon1.
        ic_Ach[0] = R.drawable.s2ic_achicon0;
        ic_Ach[11] = R.drawable.s2ic_achicon2;
        ic_Ach[12] = R.drawable.s2ic_achicon3;
        // The toIndex of 24 is exclusive, so entries 13..23, the eleven flawless-boss
        // achievements, get icon4.
        Arrays.fill(ic_Ach, 13, 24, R.drawable.s2ic_achicon4);
    }
}
