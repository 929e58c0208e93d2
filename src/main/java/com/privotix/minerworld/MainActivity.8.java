package com.privotix.minerworld;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {
    MainDataBase DB;
    MainDataCompute DC;
    int[] lv_Structure, scene;
    int[][] lv_Equipment;
    long[] oresRefining, refineTimer;
    long[][] materials, equipmentCurDurability, sealedores;

    ImageView[] menu_Imgv, menuScroll_Imgv;
    TextView[] menu_Txtv, menu_title_Txtv, menuScroll_Txtv;
    ProgressBar[] menu_Bar, menuScroll_Bar;


    private void Menu_Tab_Furnace() { // 벨릭제련로
        // A level of 0 means the furnace is not built yet, so the build/upgrade screen opens
        // instead of the furnace menu.
        if ((lv_Structure[2]) != 0) {
            Menu_InitVisibility();

            MenuTitle(0,530, 290 , 65,
                    _Str_(ID_Str(R.string.level) + ". " + lv_Structure[2] + " " + ID_Str(DB.strucName[2]))
                            + "\n" + ID_Str(DB.strucExplain[2]) );

            SetImgv_WHXYRV(menu_Imgv[0], Size_X(32), Size_Y(32),
                    Ratio_X(85),Ratio_Y(10), DB.ic_MatImg[1][2]);
            SetV_WHXYV(menu_Txtv[0], Size_X(59), Size_Y(32),Ratio_X(125),Ratio_Y(10));
            SetFont_FSCGT(menu_Txtv[0],1, 25,Color.WHITE, Gravity.CENTER_VERTICAL,
                    DC.ValueStr(materials[1][2],2));

            int curRefine = 0;
            // Ore slots 3 to 12 are scanned. Only ores with raw, refining or refined stock are
            // drawn, packed into a grid four wide. For example, the sixth shown ore (curRefine 5)
            // lands in column 1, row 1, at x 209 and y 142.
            for (int i=0; i<10 ; i++ ){
                if( materials[0][i+3] + materials[1][i+3] + oresRefining[i+3] > 0 ){
                    // Views are indexed by ore (i+2), not by grid position, so each ore always
                    // uses the same view wherever it ends up.
                    SetImgv_WHXYRV(menu_Imgv[i+2], Size_X(60), Size_Y(60),
                            Ratio_X(65 + curRefine%4 * 124 + 20), Ratio_Y(80 * (curRefine/4) + 62), DB.ic_RefImg[i+3]);
                    SetV_WHXYV(menu_Bar[i+2], Size_X(60), Size_Y(12), Ratio_X(65 + curRefine%4 * 124 + 20),  Ratio_Y(80 * (curRefine/4) + 50));
                    menu_Bar[i+2].setProgress(ProgressBar_Cur(18L,refineTimer[i + 3]));

                    SetV_WHXYV(menu_Txtv[i+2], Size_X(58), Size_Y(60), Ratio_X(65 + curRefine%4 * 124 + 85), Ratio_Y(80 * (curRefine/4) + 62));
                    // The three lines are the raw count, the count being refined (marked "#") and
                    // the refined count.
                    SetFont_FSCGT(menu_Txtv[i+2],1, 25,Color.WHITE, Gravity.CENTER_VERTICAL,
                                    DC.ValueStr(materials[0][i+3], 2) + "\n"
                                    + "#" + DC.ValueStr(oresRefining[i+3], 2) + "\n"
                                    + DC.ValueStr(materials[1][i+3], 2));
                    curRefine++;
                }
            }
            // The upgrade button shows only while strucImg has an entry above the current level.
            // With 4 images, levels 1 and 2 get the button and level 3 gets the else branch.
            if (DB.strucImg[2].length-1 > lv_Structure[2]){
                SetV_WHXYV(menu_Txtv[14],Size_X(80), Size_Y(32), Ratio_X(505), 0);
                SetFont_FSCGT(menu_Txtv[14],1, 32,Color.WHITE, Gravity.END, "[O]+"+ID_Str(R.string.level));

                SetImgv_WHXYRV(menu_Imgv[14],Size_X(80),Size_Y(25),Ratio_X(510),Ratio_Y(3),R.drawable.s2btn_page);

                SetV_WHXYV(menu_Txtv[13],Size_X(80), Size_Y(32), Ratio_X(505), Ratio_Y(26));
                SetFont_FSCGT(menu_Txtv[13],1, 32,Color.WHITE, Gravity.END, "#1->2");
            }else{
                SetV_WHXYV(menu_Txtv[13],Size_X(80), Size_Y(32), Ratio_X(505), 0);
                // At the top level, only the current refine number from refineNum is shown.
                SetFont_FSCGT(menu_Txtv[13],1, 32,Color.WHITE, Gravity.END, "#1->"+DB.refineNum[lv_Structure[2]]);
            }
        }else StructureUpgrade(2);
    }
    private void Menu_Tab_Totem() { // 토템
        if (lv_Structure[3] == 0) StructureUpgrade(3);
        else {
            // scene[2] must be set before Menu_Tab_Skills runs, so the skills menu opens in the
            // totem context.
            scene[2] = 3;
            Menu_Tab_Skills();
        }
    }
    private void Menu_Tab_SealedOre() { // 봉인된 광석
        Menu_InitVisibility();

        // The ore counts as sealed only when slot 0 is nonzero and its state is not 3. Any other
        // state shows the locked image. Both states share the prompt and the two cost buttons
        // below.
        if(sealedores[0][0] != 0 && sealedores[0][2] != 3) {
            MenuTitle(0,350, 290 ,155, _Str_(ID_Str(R.string.sealedore)));
            SetImgv_WHXYRV(menu_Imgv[2], Size_X(100), Size_Y(100), Ratio_X(280), Ratio_Y(50), R.drawable.s2_tapsealedore);
        }else {
            MenuTitle(0,350, 290 ,155, _Str_(ID_Str(R.string.lockedore)));
            SetImgv_WHXYRV(menu_Imgv[2], Size_X(100), Size_Y(100), Ratio_X(280), Ratio_Y(50), R.drawable.s2_taplockedore);
        }
        SetV_WHXYV(menu_Txtv[2],Size_X(300), Size_Y(50), Ratio_X(180), Ratio_Y(150));
        SetFont_FSCGT(menu_Txtv[2],0, 34,Color.WHITE, Gravity.CENTER,"[O] "+ID_Str(R.string.taptheore));

        SetImgv_WHXYRV(menu_Imgv[3], Size_X(60), Size_Y(60), Ratio_X(226), Ratio_Y(200), R.drawable.s2btn_1ad);
        SetV_WHXYV(menu_Txtv[3],Size_X(60), Size_Y(58), Ratio_X(226), Ratio_Y(205));
        SetFont_FSCGT(menu_Txtv[3],1, 34,Color.WHITE, Gravity.CENTER,"x"+2);

        SetImgv_WHXYRV(menu_Imgv[4], Size_X(60), Size_Y(60), Ratio_X(366), Ratio_Y(200), R.drawable.s2btn_2shard);
        SetV_WHXYV(menu_Txtv[4],Size_X(60), Size_Y(58), Ratio_X(366), Ratio_Y(205));
        SetFont_FSCGT(menu_Txtv[4],1, 34,Color.WHITE, Gravity.CENTER,"x"+2);
    }
    private void Menu_Tab_NickelsForge() { // 니켈의 대장간
        Menu_InitVisibility();
        // The panel grows by 70 per equipment type plus a 10 margin, matching the 70 spacing of
        // the icons.
        MenuTitle(0, 80, DB.ic_EquipType.length * 70 + 10, 18, "");
        MenuTitle(1,534, 290 ,108);

        for (int i=0; i<3; i++){
            SetImgv_WHXYRV(menu_Imgv[i+2], Size_X(60), Size_Y(60),
                    Ratio_X(28), Ratio_Y(10 + 70 * i), DB.ic_EquipType[i]);
        }
        SetV_WH(menu_Txtv[4],Size_X(60),Size_Y(30));
        SetFont_FSCGT(menu_Txtv[4],1,52,Color.parseColor("#cc2200"),Gravity.CENTER_HORIZONTAL,"^");
        Menu_Tab_NickelsForge_Craft(0);
    }
    private void Menu_Tab_NickelsForge_Craft(int mode){
        SetTxt(menu_title_Txtv[1], _Str_(ID_Str(R.string.area_name04)) + "\n" + ID_Str(R.string.craft) + ID_Str(R.string.___) + ID_Str(DB.equipSlotName[mode])) ;
        // The "^" marker moves to y 50+70*mode, near the bottom of the selected type icon.
        SetV_XYV(menu_Txtv[4],Ratio_X(28), Ratio_Y(50 + 70*mode));

        int MakeCount = 0 ;
        // Equipment entries start at index 2. Negative levels are neither counted nor drawn, so
        // the scroll height is 85 per listed entry (3 listed gives 255).
        for (int i=0; i<DB.craftEquipNum[mode]; i++) if ( lv_Equipment[mode][ i + 2 ] >= 0 ) MakeCount++ ;

        MenuScroll(534, (85 * MakeCount), 108);
        for (int i=0; i< DB.craftEquipNum[mode]; i++) {

            // A level above 0 means crafted, 0 means a craftable recipe, and below 0 leaves the
            // row untouched.
            if (lv_Equipment[mode][ i + 2 ] > 0 ) { // 생성된 장비
                SetImgv_WHXYRV(menuScroll_Imgv[i], Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y(85 * i + 12 ), DB.ic_EquipImg[mode][ i + 2 ]);

                SetV_WHXYV(menuScroll_Bar[i], Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y(85 * i));
                menuScroll_Bar[i].setProgress(ProgressBar_Cur(DB.equipMaxDur[mode][ i + 2 ],equipmentCurDurability[mode][ i + 2 ]));

                SetV_WHXYV(menuScroll_Txtv[i],Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(85*i));
                SetFont_FSCG(menuScroll_Txtv[i],0, 27,Color.WHITE, Gravity.CENTER_VERTICAL);
                String _Txt_ = ID_Str(DB.equipName[mode][ i + 2 ]);
                // The repair cost appears only when durability is below max. Both costs are scaled
                // by tmpTime. The ref value picks material row 0 or 1, and any other value adds no
                // text.
                if(equipmentCurDurability[mode][ i + 2 ] < DB.equipMaxDur[mode][ i + 2 ]) {
                    long tmpTime =  100 - DC.DurRate(DB.equipMaxDur[mode][i + 2], equipmentCurDurability[mode][i + 2]);
                    if (DB.equip_Needs_ref[mode][i + 2] == 0) // Materials 0
                    _Txt_ = _Txt_ + "\n"+ID_Str(R.string.needs)+" : {"
                            + ID_Str(DB.matName[0][DB.equip_Needs_no[mode][i + 2]])+"} "
                            + DC.ValueStr(DC.LongMaxLmt(DC.LongRate(DB.equip_Needs_num[mode][i + 2],tmpTime),materials[0][DB.equip_Needs_no[mode][i + 2]]),7) +" / "
                            + DC.ValueStr(DC.LongRate(DB.equip_Needs_num[mode][i + 2],tmpTime),7);
                    else if (DB.equip_Needs_ref[mode][i + 2] == 1) // Materials 1
                    _Txt_ = _Txt_ + "\n"+ID_Str(R.string.needs)+" : {"
                            + ID_Str(DB.matName[1][DB.equip_Needs_no[mode][i + 2]])+"} "
                            + DC.ValueStr(DC.LongMaxLmt(DC.LongRate(DB.equip_Needs_num[mode][i + 2],tmpTime),materials[1][DB.equip_Needs_no[mode][i + 2]]),7) +" / "
                            + DC.ValueStr(DC.LongRate(DB.equip_Needs_num[mode][i + 2],tmpTime),7) ;
                    // The sub-material and its row are chosen per type (mode); only its amount
                    // varies per item.
                    if (DB.equip_SubNeeds_ref[mode] == 0) // Materials 0
                    _Txt_ = _Txt_ + " , {"
                            + ID_Str(DB.matName[0][DB.equip_SubNeeds_no[mode]])+"} "
                            + DC.ValueStr(DC.LongMaxLmt(DC.LongRate(DB.equip_SubNeeds_num[mode][i + 2],tmpTime),materials[0][DB.equip_SubNeeds_no[mode]]),7) +" / "
                            + DC.ValueStr(DC.LongRate(DB.equip_SubNeeds_num[mode][i + 2],tmpTime),7);
                    else if (DB.equip_SubNeeds_ref[mode] == 1) // Materials 1
                    _Txt_ = _Txt_ + " , {"
                            + ID_Str(DB.matName[1][DB.equip_SubNeeds_no[mode]])+"} "
                            + DC.ValueStr(DC.LongMaxLmt(DC.LongRate(DB.equip_SubNeeds_num[mode][i + 2],tmpTime),materials[1][DB.equip_SubNeeds_no[mode]]),7) +" / "
                            + DC.ValueStr(DC.LongRate(DB.equip_SubNeeds_num[mode][i + 2],tmpTime),7) ;
                }
                menuScroll_Txtv[i].setText(EmoticonString(_Txt_));
            }else if (lv_Equipment[mode][ i + 2 ] == 0) { // 생성가능 장비
                SetImgv_WHXYRV(menuScroll_Imgv[i], Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y(85 * i + 12 ), R.drawable.s2ic_recipe);

                // Recipe rows have no durability, so the bar is hidden.
                menuScroll_Bar[i].setVisibility(View.INVISIBLE);

                SetV_WHXYV(menuScroll_Txtv[i],Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(85*i));
                SetFont_FSCG(menuScroll_Txtv[i],0, 27,Color.WHITE, Gravity.CENTER_VERTICAL);
                // The held amount is capped at the price. Price 500 with 200 held shows "200 /
                // 500", and 900 held shows "500 / 500".
                String _Txt_ = ID_Str(DB.createNewEquip[mode]) + "\n"
                        +ID_Str(R.string.needs)+" : {"+ID_Str(DB.matName[1][13])+"} "
                        +(materials[1][13]>DB.equip_Price[mode][ i + 2 ] ? DC.ValueStr(DB.equip_Price[mode][ i + 2 ],7):DC.ValueStr(materials[1][13],7))
                        +" / "+ DC.ValueStr(DB.equip_Price[mode][ i + 2 ],7);
                menuScroll_Txtv[i].setText(EmoticonString(_Txt_));
            }
        }
    }
}
