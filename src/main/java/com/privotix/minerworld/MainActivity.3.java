package com.privotix.minerworld;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {

    MainDataBase DB;
    MainDataCompute DC;
    int curHandNo;
    long[][] equipmentCurDurability;
    int[] heroSlots;
    int[][] lv_Equipment;
    int[] lv_Structure;
    long[][] materials;
    ImageView menuEffect_Imgv;
    ProgressBar[] menuScroll_Bar;
    ImageView[] menuScroll_Imgv;
    TextView[] menuScroll_Txtv;
    ProgressBar[] menu_Bar;
    ImageView[] menu_Imgv;
    TextView[] menu_Txtv;
    TextView[] menu_title_Txtv;
    long[] oresPocket;
    long pocketMaxWeight;
    int[][] skillsSlots;

    private void Menu_Tab_Equipment() {
        Menu_InitVisibility();
        MenuTitle(0, 212, 290, 18, _Str_(ID_Str(R.string.equipment)));
        SetV_WHXYV(menu_Imgv[0], Size_X(100), Size_Y(100), Ratio_X(74), Ratio_Y(50));
        // A non-zero heroSlots[3] replaces the image otherwise taken from the heroSlots[2] entry.
        if(heroSlots[3] == 0) {
            SetBmp(menu_Imgv[0], DB.equip_SkinImg[heroSlots[2]]);
        } else {
            SetBmp(menu_Imgv[0], DB.equip_SkinImg[heroSlots[3]]);
        }
        menu_Imgv[0].setBackgroundResource(R.drawable.draw_rectwhite);
        // Slot index curHandNo selects both the hero slot and the effect animation row. A 0 there
        // keeps the effect view without an animation.
        if(heroSlots[curHandNo] > 0) {
            SetImgv_WHXYRV(menuEffect_Imgv, Size_X(150), Size_Y(150), Ratio_X(49), 0,
                    DB.equip_ani_act00_1[curHandNo][heroSlots[curHandNo]]);
        } else {
            SetV_WHXY(menuEffect_Imgv, Size_X(150), Size_Y(150), Ratio_X(49), 0);
        }
        for(int equipNum=0; equipNum<3; equipNum++) {
            SetImgv_WHXYRV(menu_Imgv[equipNum+1], Size_X(60), Size_Y(60), Ratio_X(28 + (equipNum*65)),
                    Ratio_Y((equipNum*15) + 182), DB.ic_EquipImg[equipNum][heroSlots[equipNum]]);
            SetV_WHXY(menu_Bar[equipNum+1], Size_X(60), Size_Y(12), Ratio_X(28 + (equipNum*65)),
                    Ratio_Y((equipNum*15) + 170));
            // An empty slot (0) skips the update, so its bar keeps its earlier progress.
            if(heroSlots[equipNum] > 0) {
                SetProgV(menu_Bar[equipNum+1], ProgressBar_Cur(DB.equipMaxDur[equipNum][heroSlots[equipNum]],
                        equipmentCurDurability[equipNum][heroSlots[equipNum]]));
            }
        }

        SetV_WH(menu_Txtv[4], Size_X(60), Size_Y(30));
        SetFont_FSCGT(menu_Txtv[4], 1, 52, Color.parseColor("#cc2200"), 1, "^");

        if(StructureRange(1)) {
            MenuTitle(1, 404, 290, 238);
            Menu_Tab_Equipment_ItemBox(0);

        }

    }


    private void Menu_Tab_Equipment_ItemBox(int slotNum) {
        if(StructureRange(1)) {
            // This moves the "^" marker set up in Menu_Tab_Equipment under the chosen slot's icon.
            // Its y is 40 above the icon's (182 vs 222), plus the same 15-per-slot step.
            SetV_XYV(menu_Txtv[4], Ratio_X(28 + (slotNum * 65)), Ratio_Y((slotNum * 15) + 222));
            SetTxt(menu_title_Txtv[1], _Str_(ID_Str(R.string.itembox)) + "\n" + ID_Str(DB.equipSlotName[slotNum]) + ID_Str(R.string.___) + ID_Str(R.string.selectequipment));
            MenuScroll(404, 238, 238);
            int equipListNum=0;
            for(int equipNum=0; equipNum<15; equipNum++) {
                // Only owned items with durability left are listed. Data arrays start at index 1,
                // so index 0 is never shown. Views keep their fixed index, but the grid position
                // uses equipListNum, so skipped items leave no gaps. With 5 per row, the 7th
                // listed item (equipListNum 6) lands at x 20+75=95 and y 12+80=92.
                if(lv_Equipment[slotNum][equipNum+1] > 0 && equipmentCurDurability[slotNum][equipNum+1] > 0) {
                    SetImgv_WHXYRV(menuScroll_Imgv[equipNum], Size_X(60), Size_Y(60), Ratio_X(20 + (equipListNum % 5 * 75)),
                            Ratio_Y((equipListNum / 5 * 80) + 12), DB.ic_EquipImg[slotNum][equipNum+1]);
                    SetV_WHXYV(menuScroll_Bar[equipNum], Size_X(60), Size_Y(12), Ratio_X(20 + (equipListNum % 5 * 75)),
                            Ratio_Y(equipListNum / 5 * 80));
                    menuScroll_Bar[equipNum].setProgress(ProgressBar_Cur(DB.equipMaxDur[slotNum][equipNum+1], equipmentCurDurability[slotNum][equipNum+1]));
                    equipListNum++;
                }
            }
            // Index 24 comes after the 24 scroll text views that the materials tab fills (0-11 and
            // 12-23).
            SetV_WH(menuScroll_Txtv[24], Size_X(60), Size_Y(15));
            SetFont_FSCG(menuScroll_Txtv[24], 1, 22, Color.WHITE, 1);
            SetTxt(menuScroll_Txtv[24], ID_Str(R.string.equipped));
            EquipTxt_Set(slotNum);
        }

    }

    private void Menu_Tab_Materials() {
        Menu_InitVisibility();
        // When sealed ores exist, their count is shown after the "+" beside the current weight,
        // rather than added into it.
        if(SealedOreNumCom() > 0) {
            MenuTitle(0, 212, 290, 18, DC.LongStr(_Str_(ID_Str(R.string.pocket)) + "\n" + WeightCom() + "+" +
                    SealedOreNumCom() + " / " + pocketMaxWeight));
        } else {
            MenuTitle(0, 212, 290, 18, DC.LongStr(_Str_(ID_Str(R.string.pocket)) + "\n" + WeightCom() + " / " + pocketMaxWeight));
        }
        int oreNumList=0;
        // Ores use pocket indices 1-12 and fill a two-column grid in listing order. The 3rd listed
        // ore (oreNumList 2) sits at x 28, y 90.
        for(int oreNum=0; oreNum<12; oreNum++) {
            if(oresPocket[oreNum+1] > 0) {
                SetImgv_WHXYRV(menu_Imgv[oreNum], Size_X(32), Size_Y(32), Ratio_X(28 + (oreNumList % 2 * 96)),
                        Ratio_Y(50 + (oreNumList / 2 * 40)), DB.ic_MatImg[0][oreNum+1]);
                SetV_WHXYV(menu_Txtv[oreNum], Size_X(59), Size_Y(40), Ratio_X(65 + (oreNumList % 2 * 96)),
                        Ratio_Y(50 + (oreNumList / 2 * 40)));
                SetFont_FSCGT(menu_Txtv[oreNum], 1, 25, Color.WHITE, 16, DC.ValueStr(oresPocket[oreNum+1], 2));
                oreNumList++;
            }
        }
        MenuTitle(1, 404, 290, 238, _Str_(ID_Str(R.string.inventory)) + "\n" + ID_Str(R.string.materials));
        MenuScroll(404, 238, 238);
        int matNumList=0;
        for(int matNum=0; matNum<12; matNum++) {
            if(materials[0][matNum+1] > 0) {
                SetImgv_WHXYRV(menuScroll_Imgv[matNum], Size_X(32), Size_Y(32), Ratio_X(10 + (matNumList % 2 * 96)),
                        Ratio_Y(matNumList / 2 * 40), DB.ic_MatImg[0][matNum+1]);
                SetV_WHXYV(menuScroll_Txtv[matNum], Size_X(59), Size_Y(40), Ratio_X(47 + (matNumList % 2 * 96)),
                        Ratio_Y(matNumList / 2 * 40));
                SetFont_FSCGT(menuScroll_Txtv[matNum], 1, 25, Color.WHITE, 16, DC.ValueStr(materials[0][matNum+1], 2));
                matNumList++;
            }
        }
        // second material group uses the scroll slots after the first 12
        matNumList=0;
        // This group is drawn from x 202 onward, so it forms a second pair of columns beside the
        // first group.
        for(int matNum=0; matNum<12; matNum++) {
            if(materials[1][matNum+1] > 0) {
                SetImgv_WHXYRV(menuScroll_Imgv[matNum+12], Size_X(32), Size_Y(32), Ratio_X(202 + (matNumList % 2 * 96)),
                        Ratio_Y(matNumList / 2 * 40), DB.ic_MatImg[1][matNum+1]);
                SetV_WHXYV(menuScroll_Txtv[matNum+12], Size_X(59), Size_Y(40), Ratio_X(239 + (matNumList % 2 * 96)),
                        Ratio_Y(matNumList / 2 * 40));
                SetFont_FSCGT(menuScroll_Txtv[matNum+12], 1, 25, Color.WHITE, 16, DC.ValueStr(materials[1][matNum+1], 2));
                matNumList++;
            }
        }
    }

    private void Menu_Tab_Skills() {
        Menu_InitVisibility();
        MenuTitle(0, 212, 290, 18, _Str_(ID_Str(R.string.skills)) + "\n" + ID_Str(R.string.active));
        SetV_WHXYV(menu_Txtv[0], Size_X(212), Size_Y(60), Ratio_X(18), Ratio_Y(107.5F));
        SetFont_FSCGT(menu_Txtv[0], 0, 34, Color.WHITE, 1, ID_Str(R.string.passive));
        SetV_WHXYV(menu_Txtv[1], Size_X(212), Size_Y(60), Ratio_X(18), Ratio_Y(192.5F));
        SetFont_FSCGT(menu_Txtv[1], 0, 34, Color.WHITE, 1, ID_Str(R.string.buff));
        for(int skillTab=0; skillTab<3; skillTab++) {
            for (int skillSlot=0; skillSlot<3; skillSlot++) {
                SetV_WHXYV(menu_Imgv[skillSlot+2+(3*skillTab)], Size_X(60), Size_Y(60),
                        Ratio_X(28 + (skillSlot * 65)), Ratio_Y(50 + (skillTab * 85)));
                // Slots at or beyond lv_Structure[3] show a lock instead of a skill. The view
                // index skillSlot+2+3*skillTab uses menu_Imgv 2 through 10.
                if( skillSlot < lv_Structure[3] ) {
                    SetBmp(menu_Imgv[skillSlot+2+(3*skillTab)], DB.ic_Skill[skillTab][skillsSlots[skillTab][skillSlot]]);
                } else {
                    SetBmp(menu_Imgv[skillSlot+2+(3*skillTab)], R.drawable.s2ic_lock);
                }
            }
        }

        if(StructureRange(3)) {
            MenuTitle(1, 404, 290, 238);
            Menu_Tab_Skills_ItemBox(0);
        }
    }



}
