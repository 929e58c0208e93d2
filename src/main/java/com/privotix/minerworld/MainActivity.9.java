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

    ImageView[] menu_Imgv;
    TextView[] menu_Txtv, menu_title_Txtv;
    ProgressBar[] menu_Bar;

    ImageView[] menuScroll_Imgv;
    TextView[] menuScroll_Txtv;
    ProgressBar[] menuScroll_Bar;

    long[][] materials;
    long nioDollar;

    int bookPage;

    int[] lv_Village;

    /// tab - nickels forge sell
    private void Menu_Tab_NickelsForge_Sell(){
        Menu_InitVisibility();
        int cnt = 0;
        // Each of the 12 slots uses view index i+2, so views 2..13. Hidden slots do not advance
        // cnt, so the visible items pack into a grid with no gaps.
        MenuTitle(0, 530, 290, 65, _Str_(ID_Str(R.string.area_name04))+"\n"+ID_Str(R.string.sell));

        for(int i=0;i<12;i++) {
            // Slot 0 reads materials[0][1], slots 1..10 read materials[0][3..12], and slot 11 may
            // instead read materials[1][1]. materials[0][2] is never offered here.
            if((i == 0 && materials[0][i+1] > 0) || (i == 11 && materials[1][i-10] > 0) || (i > 0 && materials[0][i+2] > 0)) {
                if(i == 0) {
                    // Grid of 4 per row: column cnt%4 steps 124 across and row cnt/4 steps 80
                    // down. For example, cnt=5 gives x=20+124+65=209 and y=80+55=135.
                    SetImgv_WHXYRV(menu_Imgv[(i + 2)], Size_X(60), Size_Y(60), Ratio_X(20+(124*(cnt%4)+65)), Ratio_Y((80 * (cnt / 4) + 55)), DB.ic_SellImg[(i + 1)]);
                    SetV_WHXYV(menu_Txtv[(i + 2)], Size_X(58), Size_Y(60), Ratio_X(85+(124*(cnt%4)+65)), Ratio_Y((80*(cnt/4)+55)));
                    SetFont_FSCGT(menu_Txtv[(i + 2)], 1, 25, Color.WHITE, 16, DC.ValueStr(materials[0][(i + 1)], 2)+"\n$"+DC.ValueStr(DB.ore_Price[(i + 1)], 7));
                    cnt += 1;
                } else if(i == 11 && materials[1][i-10] > 0){
                    // The second-table item uses image and price index 13 (i+2), not its own
                    // material index 1.
                    SetImgv_WHXYRV(menu_Imgv[(i + 2)], Size_X(60), Size_Y(60), Ratio_X(20+(124*(cnt%4)+65)), Ratio_Y((80 * (cnt / 4) + 55)), DB.ic_SellImg[(i + 2)]);
                    SetV_WHXYV(menu_Txtv[(i + 2)], Size_X(58), Size_Y(60), Ratio_X(85+(124*(cnt%4)+65)), Ratio_Y((80*(cnt/4)+55)));
                    SetFont_FSCGT(menu_Txtv[(i + 2)], 1, 25, Color.WHITE, 16, DC.ValueStr(materials[1][(i - 10)], 2)+"\n$"+DC.ValueStr(DB.ore_Price[(i + 2)], 7));
                    cnt += 1;
                } else {
                    SetImgv_WHXYRV(menu_Imgv[(i+2)], Size_X(60), Size_Y(60), Ratio_X(20+(124*(cnt%4)+65)), Ratio_Y((80*(cnt/4)+55)), DB.ic_SellImg[(i+2)]);
                    SetV_WHXYV(menu_Txtv[(i+2)], Size_X(58), Size_Y(60), Ratio_X(85+(124*(cnt%4)+65)), Ratio_Y((80*(cnt/4)+55)));
                    SetFont_FSCGT(menu_Txtv[(i+2)], 1, 25, Color.WHITE, 16, DC.ValueStr(materials[0][(i+2)], 2)+"\n$"+DC.ValueStr(DB.ore_Price[(i+2)], 7));
                    cnt += 1;
                }
            } else {
                // The bar is hidden too, so no progress bar is left over from the previous tab.
                menu_Imgv[(i+2)].setVisibility(View.INVISIBLE);
                menu_Bar[(i+2)].setVisibility(View.INVISIBLE);
                menu_Txtv[(i+2)].setVisibility(View.INVISIBLE);
            }
        }
    }

    /// tab - tutorial
    private void Menu_Tab_Tutorial(){
        Menu_InitVisibility();

        MenuTitle(0, 350, 290, 155);

        SetV_WHXYV(menu_Txtv[0], Size_X(155), Size_Y(40), 0, Ratio_Y(250));
        SetFont_FSCGT(menu_Txtv[0], 1, 50,Color.parseColor("#88cc00"), 17, "[<]  [>]");
        SetV_WHXYV(menu_Txtv[1], Size_X(155), Size_Y(40), Ratio_X(505), Ratio_Y(250));
        SetFont_FSCGT(menu_Txtv[1], 1, 50,Color.parseColor("#88cc00"), 17, "[O]  [X]");
        SetV_WHXYV(menu_Txtv[2], Size_X(155), Size_Y(40), Ratio_X(505), Ratio_Y(210));
        SetFont_FSCGT(menu_Txtv[2],0,34, Color.WHITE, 17, "[X] "+ID_Str(R.string.close));

        // Views 13 and 14 are the previous and next page buttons. Their labels are set in
        // Menu_Tab_Tutorial_Page.
        SetImgv_WHXYRV(menu_Imgv[13], Size_X(80), Size_Y(25), Ratio_X(160), Ratio_Y(3), R.drawable.s2btn_page);
        SetImgv_WHXYRV(menu_Imgv[14], Size_X(80), Size_Y(25), Ratio_X(420), Ratio_Y(3), R.drawable.s2btn_page);

        Menu_Tab_Tutorial_Page();
    }
    private void Menu_Tab_Tutorial_Page(){
        MenuScroll(350, 238, 155);
        //menu scroll imgv 0 : book
        //menu scroll txtv 0 : book text
        //menu scroll txtv 1 : auto text
        SetTxt(menu_title_Txtv[0], _Str_(ID_Str(R.string.tutorials))+"\n#"+(bookPage+1));

        SetImgv_WHXYRV(menuScroll_Imgv[0],Size_X(300),Size_Y(100), Ratio_X(25), 0, DB.tutorialImg[bookPage]);
        SetTxtv_WHXYV_FSCGT(menuScroll_Txtv[0], 0, 34, ID_Str(DB.tutorialTxt[bookPage]), Size_X(300), Ratio_X(25), 0);
        // The neighbouring page numbers come from TutorialsPageCom and are likewise shown 1-based.
        SetFont_FSCGT(menu_Txtv[13], 1, 32, Color.WHITE, Gravity.START, "[<]#"+(TutorialsPageCom(-1)+1));
        SetV_WHXYV(menu_Txtv[13], Size_X(80), Size_Y(32), Ratio_X(165), 0);
        SetFont_FSCGT(menu_Txtv[14], 1, 32, Color.WHITE, Gravity.END, "[>]#"+(TutorialsPageCom(1)+1));
        SetV_WHXYV(menu_Txtv[14], Size_X(80), Size_Y(32), Ratio_X(415), 0);

        // Only the eleventh page shows the extra "auto" label. On every other page it stays
        // hidden.
        if(bookPage == 10) {
            SetV_WHXYV(menuScroll_Txtv[1], Size_X(60), Size_Y(30), Ratio_X(145), Ratio_Y(30));
            SetFont_FSCGT(menuScroll_Txtv[1], 0, 29, Color.WHITE, 17, ID_Str(R.string.auto));
        } else {
            menuScroll_Txtv[1].setVisibility(View.INVISIBLE);
        }
    }

    /// tab - credits
    private void Menu_Tab_Credits(){
        Menu_InitVisibility();

        MenuTitle(0, 350, 290, 155, _Str_(ID_Str(R.string.credits)));

        MenuScroll(350, 238, 155);
        SetTxtv_WHXYV_FSCGT(menuScroll_Txtv[0], 1, 34, ID_Str(R.string.credits_text), Size_X(300), Ratio_X(25), 0);
    }

    /// tab - nio's store sell
    private void Menu_Tab_NiosStore_Sell(){
        Menu_InitVisibility();
        int cnt = 0;
        MenuTitle(0, 530, 290, 65, _Str_(ID_Str(R.string.building_name09))+"\n"+ID_Str(R.string.nio)+" : "+DC.ValueStr(nioDollar, 7)+" $");
        for(int i=0;i<10;i++) {
            // One more item unlocks per level of village building 9. At level 3, only i=0..2 can
            // appear, and each still needs stock above zero.
            if(materials[1][(i+3)] > 0 && lv_Village[9] > i){
                SetImgv_WHXYRV(menu_Imgv[i], Size_X(60), Size_Y(60), Ratio_X(20+(124*(cnt%4)+65)), Ratio_Y((80*(cnt/4)+55)), DB.ic_SellMineralImg[(i+3)]);
                SetV_WHXYV(menu_Txtv[i], Size_X(58), Size_Y(60), Ratio_X(85+(124*(cnt%4)+65)), Ratio_Y((80*(cnt/4)+55)));
                SetFont_FSCGT(menu_Txtv[i], 1, 25, Color.WHITE, 16, DC.ValueStr(materials[1][(i+3)], 2)+"\n$"+DC.ValueStr(DB.mineral_Price[(i+3)], 7));
                cnt += 1;
            } else {
                menu_Imgv[i].setVisibility(View.INVISIBLE);
                menu_Txtv[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /// tab - palla build
    private void Menu_Tab_Palla_Build(){
        Menu_InitVisibility();
        int cnt = 0;
        MenuTitle(0, 530, 290, 65, _Str_(ID_Str(R.string.palla))+"\n"+ID_Str(R.string.palla_build));
        MenuScroll(530, 510, 65);
        // Buildings 0..3 are never listed. Entries with no icon are skipped without using a row,
        // so rows stay contiguous at 85 units apart.
        for(int i=4;i<lv_Village.length;i++){
            if(DB.ic_VillageBuilding[i] > 0){
                SetImgv_WHXYRV(menuScroll_Imgv[cnt], Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y((85*cnt+12)), DB.ic_VillageBuilding[i]);
                // The bar sits 12 units above the icon in the same row. Its fill is the current
                // level out of the number of price levels.
                SetV_WHXYV(menuScroll_Bar[cnt], Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y((85*cnt)));
                menuScroll_Bar[cnt].setProgress(ProgressBar_Cur(DB.villageBuildingPrice[i].length, lv_Village[i]));
                SetV_WHXYV(menuScroll_Txtv[cnt], Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y((85*cnt)));
                SetFont_FSCG(menuScroll_Txtv[cnt], 0, 27, Color.WHITE, 16);
                // The "needs" line appears only below the maximum level, which also keeps
                // villageBuildingPrice[i][lv_Village[i]] in range. While the required building is
                // still level 0, that building's name is shown instead of the cost. Otherwise it
                // shows held material 13, capped at the price, over the price.
                menuScroll_Txtv[cnt].setText(EmoticonString(ID_Str(R.string.level)+". "+lv_Village[i]+" "+ID_Str(DB.villageBuildingName[i])+
                        ((lv_Village[i] < DB.villageBuildingPrice[i].length)?"\n"+ID_Str(R.string.needs)+" : "+(lv_Village[DB.villageBuildingNeedBuilding[i]] > 0?"{"+ID_Str(DB.matName[1][13])+"} "
                                +((materials[1][13]>DB.villageBuildingPrice[i][(lv_Village[i])])?DC.ValueStr(DB.villageBuildingPrice[i][(lv_Village[i])], 2):DC.ValueStr(materials[1][13], 2))
                                +" / "+DC.ValueStr(DB.villageBuildingPrice[i][(lv_Village[i])], 2):ID_Str(DB.villageBuildingName[DB.villageBuildingNeedBuilding[i]]))+""
                        :"")));
                cnt += 1;
            }
        }
    }
}
