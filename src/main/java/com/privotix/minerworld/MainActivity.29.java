package com.privotix.minerworld;
import android.media.SoundPool;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {
    MainDataBase DB;
    MainDataCompute DC;
    int autoTouchTerm;
    int bookPage;
    TextView console_Txtv;
    int craftNo;
    int craftSlot;
    int craftTimer;
    int curAreaNo;
    int curDungeonNo;
    int curHandNo;
    int curMineNo;
    int effectTimer;
    long[][] equipmentCurDurability;
    int[] heroSlots;
    int[][] lib_Equipment;
    int[] lv_Bridges;
    int[][] lv_Equipment;
    int[] lv_Mines;
    int[][] lv_Missions;
    int[] lv_Structure;
    int[] lv_Village;
    long[][] materials;
    FrameLayout menu_Frame;
    TextView[] menu_Txtv;
    TextView[] menu_title_Txtv;
    long nioDollar;
    long pocketMaxWeight;
    int preAreaNo;
    int[] scene;
    int sn_menuin;
    int sn_menuout;
    int sn_negative;
    int sn_putitem;
    SoundPool sp_action;
    SoundPool sp_menu;
    ImageView[] structureEffect_Imgv;
    ProgressBar switching_Bar;
    FrameLayout talk_Frame;
    int talk_Index;
    FrameLayout ui_Frame;
    String talk_Str = "";
    String dialogue_Str = "";

    private int KeyCraft(int craftNo, int craftSlot) {
        // Level 1 means owned. Only owned items below max durability can be repaired, and the
        // craft finishes later, when craftTimer runs out.
        if (lv_Equipment[craftSlot][craftNo] == 1 && equipmentCurDurability[craftSlot][craftNo] < DB.equipMaxDur[craftSlot][craftNo]) {//보유 장비 수리
            if (!CraftReady(craftNo, craftSlot)) {
                MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
                return -1;
            }
            craftTimer = 250;
            this.craftNo = craftNo;
            this.craftSlot = craftSlot;
            KeyTalk(-2);
            NickelAnimation();
        } else if (lv_Equipment[craftSlot][craftNo] == 0) {//미보유 장비 구매
            if (materials[1][13] >= DB.equip_Price[craftSlot][craftNo]) {
                GetItem(13, -DB.equip_Price[craftSlot][craftNo], 1);
                lv_Equipment[craftSlot][craftNo] = 1;
                equipmentCurDurability[craftSlot][craftNo] = 0;
                Menu_Refresh(scene[2]);
                return 3;
            }
            MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
            return -1;
        }
        // Other levels, such as -1 or an owned item at full durability, do nothing and return 1.
        // Success returns 3 and failure returns -1.
        return 1;
    }

    private boolean CraftReady(int no, int slot) {
        boolean result = false;
        // Both material costs are scaled by tempNum, which is 100 minus DurRate of max and current
        // durability.
        long tempNum = 100 - DC.DurRate(DB.equipMaxDur[slot][no], equipmentCurDurability[slot][no]);//장비의 내구가 떨어졌을 때 제작에 필요한 재료비
        // A ref value other than 0 or 1 leaves result false, so the craft is never ready.
        if (DB.equip_Needs_ref[slot][no] == 0) {
            //현재 소지중인 재료가 제작 필요양보다 많을 때
            if (materials[0][DB.equip_Needs_no[slot][no]] >= DC.LongRate(DB.equip_Needs_num[slot][no], tempNum)) result = true;
        } else if (DB.equip_Needs_ref[slot][no] == 1) {
            if (materials[1][DB.equip_Needs_no[slot][no]] >= DC.LongRate(DB.equip_Needs_num[slot][no], tempNum)) result = true;
        }
        // The sub material is checked only if the main one passed. A sub ref other than 0 or 1
        // keeps result true without any sub check.
        if (result && DB.equip_SubNeeds_ref[slot] == 0) {
            if (materials[0][DB.equip_SubNeeds_no[slot]] >= DC.LongRate(DB.equip_SubNeeds_num[slot][no], tempNum)) result = true;
            else result = false;
        } else if (result && DB.equip_SubNeeds_ref[slot] == 1) {
            if (materials[1][DB.equip_SubNeeds_no[slot]] >= DC.LongRate(DB.equip_SubNeeds_num[slot][no], tempNum)) result = true;
            else result = false;
        }
        return result;
    }

    private void CraftResult(int no, int slot) {
        // Materials are checked again here because they can change between starting the craft
        // timer and finishing it.
        boolean craftReady = CraftReady(no, slot);
        if (craftReady) {
            long tempNum = 100 - DC.DurRate(DB.equipMaxDur[slot][no], equipmentCurDurability[slot][no]);//장비의 내구가 떨어졌을 때 제작에 필요한 재료비
            GetItem(DB.equip_Needs_no[slot][no], -DC.LongRate(DB.equip_Needs_num[slot][no], tempNum), DB.equip_Needs_ref[slot][no]);//주재료 소모
            GetItem(DB.equip_SubNeeds_no[slot], -DC.LongRate(DB.equip_SubNeeds_num[slot][no], tempNum), DB.equip_SubNeeds_ref[slot]);//부재료 소모
            equipmentCurDurability[slot][no] = DB.equipMaxDur[slot][no];
            // AchLib receives the count from before this craft is added, so the achievement check
            // must stay ahead of the IntMaxLmtAdd update below.
            AchLib(lib_Equipment[slot][no], DB.lib_EquipGoal[slot][no], (int) tempNum);//제작 장비 달성률(적용 전에 체크)
            lib_Equipment[slot][no] = DC.IntMaxLmtAdd(lib_Equipment[slot][no], (int) tempNum);//제작 장비 달성치 적용
            SoundPlay(sp_action, sn_putitem, 0.5f);
            // Only slot 0 unlocks a next tier: a crafted item below index 11 turns the following
            // entry from -1 into 0, which makes it buyable in KeyCraft.
            if (no < 11 && lv_Equipment[slot][no + 1] == -1 && slot == 0) lv_Equipment[slot][no + 1] = 0;
            if (slot == curHandNo) {
                // The bar shows the item equipped in this slot through heroSlots, which may differ
                // from the one just crafted.
                switching_Bar.setProgress(ProgressBar_Cur(DB.equipMaxDur[slot][heroSlots[slot]], equipmentCurDurability[slot][heroSlots[slot]]));
            }
            if (talk_Frame.getVisibility() == View.VISIBLE) {
                talk_Str = "";
                // This message uses the craftNo and craftSlot fields stored by KeyCraft, not the
                // parameters, so those fields must still match this craft.
                dialogue_Str = ID_Str(DB.equipName[craftSlot][craftNo]) + "\n" + ID_Str(R.string.craftsuccess) + "\n" + ID_Str(R.string.checkitembox);
                talk_Index = 0;
            }
        }
    }

    private void CraftCancel() {
        // The NPC animation is reset only when a craft is pending, so calling this with no craft
        // running does nothing.
        if (craftTimer > 0) {
            NPC_Animation(0);
            craftTimer = 0;
        }
    }

    private void KeySellOre(int n) {
        // autoTouchTerm of -1 blocks further sells until it is reset. Every success sets it to 2
        // and every failure sets it to -1.
        if (autoTouchTerm > -1) {
            int i = 0;
            int j = 0;
            // Item 13 is read from row 1. Every other n is read from row 0 at the same index.
            if (n == 13) {
                i = 1;
                j = 1;
            } else j = n;
            if (materials[i][j] > 0) {
                GetItem(j, -1, i);
                GetItem(13, DB.ore_Price[n], 1);
                // For n == 1 the label is menu_Txtv[2]. Every other n uses menu_Txtv[n].
                if (n == 1) {
                    SetTxt(menu_Txtv[n + 1], DC.ValueStr(materials[0][n], 2) + "\n$" + DC.ValueStr(DB.ore_Price[n], 7));//재료 개수 및 가격화면 셋팅
                } else
                    SetTxt(menu_Txtv[n], DC.ValueStr(materials[i][j], 2) + "\n$" + DC.ValueStr(DB.ore_Price[n], 7));//재료 개수 및 가격화면 셋팅
                // Mission 10 clears whenever 1000 or more of item 13 is held after a sale.
                if (materials[1][13] >= 1000) MissionClear(10, true);
                autoTouchTerm = 2;
                SoundPlay(sp_action, sn_putitem, 0.5f);
            } else {
                autoTouchTerm = -1;
                MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
                SoundPlay(sp_menu, sn_negative, 0.5f);
            }
        }
    }

    private void KeySellMineral(int n) {
        if (autoTouchTerm > -1) {
            if (materials[1][n] > 0) {
                // The sale also needs nioDollar to cover the price, and the price moves from
                // nioDollar into materials[1][13].
                if (nioDollar >= DB.mineral_Price[n]) {
                    GetItem(n, -1, 1);
                    GetItem(13, DB.mineral_Price[n], 1);
                    // Labels start at index n - 3, so n must be at least 3.
                    SetTxt(menu_Txtv[n - 3], DC.ValueStr(materials[1][n], 2) + "\n$" + DC.ValueStr(DB.mineral_Price[n], 7));//재료 개수 및 가격화면 셋팅
                    nioDollar -= DB.mineral_Price[n];
                    SetTxt(menu_title_Txtv[0], _Str_(ID_Str(R.string.building_name09)) + "\n" + ID_Str(R.string.nio) + " : " + DC.ValueStr(nioDollar, 7) + " $");
                    autoTouchTerm = 2;
                    SoundPlay(sp_action, sn_putitem, 0.5f);
                } else {
                    autoTouchTerm = -1;
                    MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
                    SoundPlay(sp_menu, sn_negative, 0.5f);
                }
            } else {
                autoTouchTerm = -1;
                MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
                SoundPlay(sp_menu, sn_negative, 0.5f);
            }
        }
    }

    private int KeyPallaBuild(int n) {

        // n counts only buildings from index 4 up whose ic_VillageBuilding is above 0, so b is the
        // position among those shown buildings.
        for (int a = 4, b = 0; a < lv_Village.length; a++) {
            if (DB.ic_VillageBuilding[a] > 0) {
                if (n == b) {
                    // The building must have a price tier left for its current level and its
                    // required building must be at level 1 or more.
                    if (lv_Village[a] < DB.villageBuildingPrice[a].length && lv_Village[DB.villageBuildingNeedBuilding[a]] > 0) {
                        if (materials[1][13] >= DB.villageBuildingPrice[a][lv_Village[a]]) {
                            GetItem(13, -DB.villageBuildingPrice[a][lv_Village[a]], 1);
                            lv_Village[a]++;
                            if (a == 5) {
                                if (lv_Village[5] == 1) MissionClear(9, false);
                            } else if (a >= 9 && a <= 11 && lv_Village[a + 5] == 0) lv_Village[a + 5]++;
                            else if (a == 12 && lv_Village[13] == 0) lv_Village[13]++;
                            // preAreaNo is cleared before PlayRestart reloads the current area
                            // with the new levels.
                            preAreaNo = 0;
                            PlayRestart(false, false, curAreaNo);
                            return 3;
                        } else {
                            MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
                            return -1;
                        }
                    } else {
                        MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
                        return -1;
                    }
                }//가격, 필요건물 레벨 비교
                b++;
            }
        }
        // Returns 1 when n matches no shown building.
        return 1;
    }

    private void KeyStructure() {
        if (menu_Frame.getVisibility() == View.INVISIBLE) {
            if (curAreaNo == 1) {//현재 위치가 마을입니다.
                if (StructureRange(6)) {
                    ui_Frame.setVisibility(View.INVISIBLE);
                    int con = 0;
                    // When the building is not yet built, every village talk falls back to -3.
                    if (lv_Village[5] > 0) con = -5;
                    else con = -3;
                    Scene_Talk(con);
                    bookPage = 0;
                    return;
                } else if (StructureRange(7)) {
                    ui_Frame.setVisibility(View.INVISIBLE);
                    int con = 0;
                    if (lv_Village[5] > 0) con = -6;
                    else con = -3;
                    Scene_Talk(con);
                    bookPage = 0;
                    return;
                } else if (StructureRange(8)) {
                    ui_Frame.setVisibility(View.INVISIBLE);
                    Scene_Talk(-7);
                    bookPage = 0;
                    return;
                } else if (StructureRange(14)) {
                    ui_Frame.setVisibility(View.INVISIBLE);
                    int con = 0;
                    if (lv_Village[9] > 0) con = -8;
                    else con = -3;
                    Scene_Talk(con);
                    bookPage = 0;
                    return;
                } else if (StructureRange(17)) {
                    ui_Frame.setVisibility(View.INVISIBLE);
                    int con = 0;
                    if (lv_Village[12] > 0) con = -11;
                    else con = -3;
                    Scene_Talk(con);
                    bookPage = 0;
                    return;
                }
            } else if (curAreaNo == 3) {
                if (StructureRange(4)) {
                    if (lv_Structure[4] == 1) {
                        KeyAreaChange(6, 0);
                    } else {
                        SoundPlay(sp_menu, sn_negative, 0.5f);
                    }
                    return;
                } else if (StructureRange(5)) {
                    if (lv_Structure[5] == 1) {
                        // The move is refused once the total ore weight reaches pocketMaxWeight.
                        if (AllOreWeight() < pocketMaxWeight)
                            KeyAreaChange(6, 1);
                        else {//포켓 가득참
                            LogFadeOut(ID_Str(R.string.pocketfull), 0);
                            SoundPlay(sp_menu, sn_negative, 0.5f);
                        }
                    } else {
                        // A closed structure 5 opens only with enough key pieces, materials[0][0],
                        // and opening it consumes them.
                        if (materials[0][0] >= DB.mineNeedOpenKeyNum[curMineNo])//열쇠조각이 필요한 개수만큼 있어야만 열 수 있음
                        {
                            lv_Structure[5] = 1;
                            structureEffect_Imgv[5].setVisibility(View.INVISIBLE);
                            ViewFadeOut(structureEffect_Imgv[5], false);
                            GetItem(0, -DB.mineNeedOpenKeyNum[curMineNo], 0);
                            SoundPlay(sp_action, sn_putitem, 0.5f);
                        } else {
                            LogFadeOut(ID_Str(R.string.needs) + " : {" + ID_Str(DB.matName[0][0]) + "} " + DB.mineNeedOpenKeyNum[curMineNo], 0);
                            SoundPlay(sp_menu, sn_negative, 0.5f);
                        }
                    }
                    return;
                }
            } else if (curAreaNo == 4) {
                if (StructureRange(4) || StructureRange(5)) {
                    ui_Frame.setVisibility(View.INVISIBLE);
                    Scene_Talk(-1);
                    return;
                }
            } else if (curAreaNo == 5) {
                int n = 0;
                for (; n < DB.strucNum[5]; n++) {
                    if (n < 4 && curAreaNo == 5 && lv_Missions[0][0] == 0 && n == 1 && StructureRange(n)) {
                        SetTxt(console_Txtv, "# " + ID_Str(DB.TrainingAreaMsg[n]));
                    } else if (n >= 4 && StructureRange(n)) {
                        SoundPlay(sp_menu, sn_menuin, 0.5f);
                        ui_Frame.setVisibility(View.INVISIBLE);
                        menu_Frame.setVisibility(View.VISIBLE);
                        // Structures 4 and up map to book pages 1, 2 and so on.
                        bookPage = (n + 1) - 4;
                        Scene_Menu(28);
                        if (curAreaNo == 5 && lv_Missions[0][0] == 0 && DB.TrainingAreaMsg[n] != 0)
                            SetTxt(console_Txtv, "# " + ID_Str(n < 6 && heroSlots[0] != 0 ? R.string.console_tc03 : DB.TrainingAreaMsg[n]));
                        return;
                    }
                }
            } else if (curAreaNo == 6) {
                if (curDungeonNo == 0 && StructureRange(0)) {
                    KeyAreaChange(7, 0);
                    if (lv_Bridges[curMineNo] == 0) lv_Bridges[curMineNo] = 1;
                    MissionClear(2, false);
                    return;
                } else if (effectTimer > 0) {
                    LogFadeOut(ID_Str(R.string.itisimpossible), 0);
                    SoundPlay(sp_menu, sn_negative, 0.5f);
                    return;
                }
            } else if (curAreaNo == 7) {
                if (StructureRange(4)) {
                    ui_Frame.setVisibility(View.INVISIBLE);
                    Scene_Talk(curMineNo < 11 ? -4 : -12);
                    bookPage = 0;
                    return;
                } else if (StructureRange(5)) {
                    // The next mine opens only if a bridge exists beyond the current one, which
                    // keeps curMineNo + 1 in range.
                    if (DB.bridgeName.length - 1 > curMineNo) {
                        lv_Mines[curMineNo + 1] = 1;
                        Scene_Menu_Tab_Portal_Explain(curMineNo + 1);
                        SoundPlay(sp_menu, sn_menuin, 0.5f);
                        ui_Frame.setVisibility(View.INVISIBLE);
                        menu_Frame.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            }
            //공통 건물(0~3) 메뉴, 해당 없으면 아이템 박스
            int a = 0;
            for (; a < 4; a++) {
                if (StructureRange(a)) {
                    if (a == 0) Scene_Menu(15);
                    else if (a == 1) Scene_Menu(1);
                    else if (a == 2) Scene_Menu(16);
                    else Scene_Menu(17);
                    SoundPlay(sp_menu, sn_menuin, 0.5f);
                    ui_Frame.setVisibility(View.INVISIBLE);
                    menu_Frame.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // When no structure is in range, item box scene 4 is shown without changing frame
            // visibility or playing a sound.
            Scene_Menu(4);
        } else {
            SoundPlay(sp_menu, sn_menuout, 0.5f);
            ui_Frame.setVisibility(View.VISIBLE);
            menu_Frame.setVisibility(View.INVISIBLE);
            Scene_Playing();
        }
    }

    private void KeyMenu(int n) {
        if (menu_Frame.getVisibility() == View.INVISIBLE) {
            ui_Frame.setVisibility(View.INVISIBLE);
            menu_Frame.setVisibility(View.VISIBLE);
            talk_Frame.setVisibility(View.INVISIBLE);
            // Auto mining is stopped before any menu opens.
            AutoMining_Finish();
            SoundPlay(sp_menu, sn_menuin, 0.5f);
            Scene_Menu(n);
        } else {
            ui_Frame.setVisibility(View.VISIBLE);
            menu_Frame.setVisibility(View.INVISIBLE);
            talk_Frame.setVisibility(View.INVISIBLE);
            SoundPlay(sp_menu, sn_menuout, 0.5f);
            Scene_Playing();
        }
    }

    private void KeyTalk(int n) {
        if (talk_Frame.getVisibility() == View.INVISIBLE) {
            ui_Frame.setVisibility(View.INVISIBLE);
            menu_Frame.setVisibility(View.INVISIBLE);
            talk_Frame.setVisibility(View.VISIBLE);
            Scene_Talk(n);
        } else {
            ui_Frame.setVisibility(View.VISIBLE);
            menu_Frame.setVisibility(View.INVISIBLE);
            talk_Frame.setVisibility(View.INVISIBLE);
            // TalkFinish runs before play resumes whenever the talk frame closes.
            TalkFinish();
            Scene_Playing();
        }
    }
}
