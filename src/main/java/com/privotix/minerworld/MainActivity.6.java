package com.privotix.minerworld;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Main game screen. It handles its own touch events and listens for rewarded video ad events.
 */
public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {

    MainDataBase DB;
    MonData ND;
    MainDataCompute DC;

    ImageView  [] menu_Imgv, menuScroll_Imgv;
    ProgressBar[] menuScroll_Bar;
    TextView   [] menu_Txtv, menuScroll_Txtv, menu_title_Txtv;

    /**
     * Collection counts are indexed [page][item]. A count above zero marks an item as found; zero
     * or less shows it locked.
     */
    int[][] lib_Equipment, lib_Monster, lib_Gems;
    long[][]lib_Materials;
    /**
     * Indexed by collection page. A zero here keeps the monster and gem page names shown as "???".
     */
    int[] lv_Mines;
    int [][] gemsGrade;

    int bookPage;

    //Menu Tab Collections
    private void Menu_Tab_Collections_ItemBox(int val){
        int MenuPage_Current = bookPage;
        int Remainder = val;
        int Goal = PageGoalCom(val, MenuPage_Current);
        int Achieve = PageAchieveCom(val, MenuPage_Current);
        // Each row is 85 units below the last. For example, row 2 puts its bar and text at y=170
        // and its icon at y=182.
        int MenuSrcy = 85;//scroll distance between items
        // The arrow labels show the neighbouring page numbers, shifted by the same PagePlus offset
        // as the title.
        SetTxt(menu_Txtv[13], "[<] #"+
                (CollectionsPageCom(Remainder, -1) + DB.PagePlus[Remainder]));
        SetTxt(menu_Txtv[14], "[>] #"+
                (CollectionsPageCom(Remainder, 1) + DB.PagePlus[Remainder]));
        //title: book name and completion percent, then page number, page name and found / goal on this page
        SetTxt(menu_title_Txtv[1],
                _Str_(ID_Str(DB.BooksName[Remainder]) + " " + BookAchieveCom(Remainder) * 100 / BookGoalCom(Remainder) + " %")
                + "\n#" + (MenuPage_Current + DB.PagePlus[Remainder]) + " "
                + ((Remainder != 2 && Remainder != 3) || lv_Mines[MenuPage_Current] != 0 ? ID_Str(DB.PageName[Remainder][MenuPage_Current]) : "???")
                + ID_Str(R.string.___) + Achieve + " / " + Goal);
        // _index is the row position on screen and restarts at 0 for every page. Case is the
        // absolute item index and picks the views and data.
        int _index = 0;
        // The scroll content is one row height per item. For example, 10 items give 850.
        MenuScroll(404, Goal*MenuSrcy, 238);
        switch(Remainder) {
            case 0:
                // The view arrays are indexed by Case, so they need at least PageMin+Goal entries
                // for every page.
                for (int Case = DB.PageMin[Remainder][MenuPage_Current]; Case < DB.PageMin[Remainder][MenuPage_Current]+Goal; Case++) {
                    if (lib_Equipment[MenuPage_Current][Case] > 0) {
                        SetImgv_WHXYRV(menuScroll_Imgv[Case],
                                        Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y((MenuSrcy * _index) + 12), DB.ic_EquipImg[MenuPage_Current][Case]);

                        SetV_WHXYV(menuScroll_Bar[Case],
                                Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y(MenuSrcy * _index ));
                        // The found count is capped at the goal so the bar never goes past full.
                        menuScroll_Bar[Case].setProgress(ProgressBar_Cur(DB.lib_EquipGoal[MenuPage_Current][Case],
                                lib_Equipment[MenuPage_Current][Case] >= DB.lib_EquipGoal[MenuPage_Current][Case]? DB.lib_EquipGoal[MenuPage_Current][Case] : lib_Equipment[MenuPage_Current][Case]) );
                        SetV_WHXYV(menuScroll_Txtv[Case],
                                        Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(MenuSrcy * _index ));

                        // A reached goal turns the text yellow and drops the " / goal" suffix.
                        SetFont_FSCGT(menuScroll_Txtv[Case],
                                0, 34, lib_Equipment[MenuPage_Current][Case] >= DB.lib_EquipGoal[MenuPage_Current][Case]? Color.YELLOW : Color.WHITE, Gravity.CENTER_VERTICAL,
                                ID_Str(DB.equipName[MenuPage_Current][Case])+ "\n+ "+ DC.ValueStr(lib_Equipment[MenuPage_Current][Case],7) +
                                (lib_Equipment[MenuPage_Current][Case] >= DB.lib_EquipGoal[MenuPage_Current][Case]? "" :
                                        " / "+DC.ValueStr(DB.lib_EquipGoal[MenuPage_Current][Case],7)));
                    } else {
                        SetImgv_WHXYRV(menuScroll_Imgv[Case],
                                Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y((MenuSrcy * _index) + 12), R.drawable.s2ic_lock);

                        SetV_WHXYV(menuScroll_Bar[Case],
                                Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y(MenuSrcy * _index ));
                        // A goal of 1 with progress 0 gives an empty bar for locked items.
                        menuScroll_Bar[Case].setProgress(ProgressBar_Cur(1, 0));
                        SetV_WHXYV(menuScroll_Txtv[Case],
                                Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(MenuSrcy * _index ));
                        SetFont_FSCGT(menuScroll_Txtv[Case],
                                1, 34, Color.WHITE, Gravity.CENTER_VERTICAL,
                                "???");
                    } _index++;
                } break;
            case 1:
                // The materials book repeats the equipment layout, but its counts are long values.
                for (int Case = DB.PageMin[Remainder][MenuPage_Current]; Case < DB.PageMin[Remainder][MenuPage_Current]+Goal; Case++) {
                    if (lib_Materials[MenuPage_Current][Case] > 0) {
                        SetImgv_WHXYRV(menuScroll_Imgv[Case],
                                Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y((MenuSrcy * _index) + 12), DB.ic_Lib_MatImg[MenuPage_Current][Case]);

                        SetV_WHXYV(menuScroll_Bar[Case],
                                Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y(MenuSrcy * _index ));
                        menuScroll_Bar[Case].setProgress(ProgressBar_Cur(DB.lib_MatGoal[MenuPage_Current][Case],
                                lib_Materials[MenuPage_Current][Case] >= DB.lib_MatGoal[MenuPage_Current][Case]? DB.lib_MatGoal[MenuPage_Current][Case] : lib_Materials[MenuPage_Current][Case]) );
                        SetV_WHXYV(menuScroll_Txtv[Case],
                                Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(MenuSrcy * _index ));

                        SetFont_FSCGT(menuScroll_Txtv[Case],
                                0, 34, lib_Materials[MenuPage_Current][Case] >= DB.lib_MatGoal[MenuPage_Current][Case]? Color.YELLOW : Color.WHITE, Gravity.CENTER_VERTICAL,
                                ID_Str(DB.matName[MenuPage_Current][Case])+ "\n+ "+DC.ValueStr(lib_Materials[MenuPage_Current][Case],7) +
                                (lib_Materials[MenuPage_Current][Case] >= DB.lib_MatGoal[MenuPage_Current][Case]? "" :
                                        " / "+DC.ValueStr(DB.lib_MatGoal[MenuPage_Current][Case],7)));
                    } else {
                        SetImgv_WHXYRV(menuScroll_Imgv[Case],
                                Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y((MenuSrcy * _index) + 12), R.drawable.s2ic_lock);

                        SetV_WHXYV(menuScroll_Bar[Case],
                                Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y(MenuSrcy * _index ));
                        menuScroll_Bar[Case].setProgress(ProgressBar_Cur(1, 0));
                        SetV_WHXYV(menuScroll_Txtv[Case],
                                Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(MenuSrcy * _index ));
                        SetFont_FSCGT(menuScroll_Txtv[Case],
                                1, 34, Color.WHITE, Gravity.CENTER_VERTICAL,
                                "???");
                    } _index++;
                } break;
            case 2:
                // Monster icons, names and goals come from ND rather than DB.
                for (int Case = DB.PageMin[Remainder][MenuPage_Current]; Case < DB.PageMin[Remainder][MenuPage_Current]+Goal; Case++) {
                    if (lib_Monster[MenuPage_Current][Case] > 0) {
                        SetImgv_WHXYRV(menuScroll_Imgv[Case],
                                Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y((MenuSrcy * _index) + 12), ND.ic_MonImg[MenuPage_Current][Case]);

                        SetV_WHXYV(menuScroll_Bar[Case],
                                Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y(MenuSrcy * _index ));
                        menuScroll_Bar[Case].setProgress(ProgressBar_Cur(ND.lib_MonGoal[MenuPage_Current][Case],
                                lib_Monster[MenuPage_Current][Case] >= ND.lib_MonGoal[MenuPage_Current][Case]? ND.lib_MonGoal[MenuPage_Current][Case] : lib_Monster[MenuPage_Current][Case]) );
                        SetV_WHXYV(menuScroll_Txtv[Case],
                                Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(MenuSrcy * _index ));

                        SetFont_FSCGT(menuScroll_Txtv[Case],
                                0, 34, lib_Monster[MenuPage_Current][Case] >= ND.lib_MonGoal[MenuPage_Current][Case]? Color.YELLOW : Color.WHITE, Gravity.CENTER_VERTICAL,
                                ID_Str(ND.monName[MenuPage_Current][Case])+ "\n+ "+DC.ValueStr(lib_Monster[MenuPage_Current][Case],7) +
                                (lib_Monster[MenuPage_Current][Case] >= ND.lib_MonGoal[MenuPage_Current][Case]? "" :
                                        " / "+DC.ValueStr(ND.lib_MonGoal[MenuPage_Current][Case],7)));
                    } else {
                        SetImgv_WHXYRV(menuScroll_Imgv[Case],
                                Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y((MenuSrcy * _index) + 12), R.drawable.s2ic_lock);

                        SetV_WHXYV(menuScroll_Bar[Case],
                                Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y(MenuSrcy * _index ));
                        menuScroll_Bar[Case].setProgress(ProgressBar_Cur(1, 0));
                        SetV_WHXYV(menuScroll_Txtv[Case],
                                Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(MenuSrcy * _index ));
                        SetFont_FSCGT(menuScroll_Txtv[Case],
                                1, 34, Color.WHITE, Gravity.CENTER_VERTICAL,
                                "???");
                    } _index++;
                } break;
            case 3:
                // Gem rows add a third grade line, so found gems use font size 27 instead of 34.
                for (int Case = DB.PageMin[Remainder][MenuPage_Current]; Case < DB.PageMin[Remainder][MenuPage_Current]+Goal; Case++) {
                        if (lib_Gems[MenuPage_Current][Case] > 0) {
                            SetImgv_WHXYRV(menuScroll_Imgv[Case],
                                    Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y((MenuSrcy * _index) + 12), DB.ic_Lib_GemsImg[MenuPage_Current][Case]);

                            SetV_WHXYV(menuScroll_Bar[Case],
                                    Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y(MenuSrcy * _index ));
                            menuScroll_Bar[Case].setProgress(ProgressBar_Cur(DB.lib_GemsGoal[MenuPage_Current][Case],
                                    lib_Gems[MenuPage_Current][Case] >= DB.lib_GemsGoal[MenuPage_Current][Case]? DB.lib_GemsGoal[MenuPage_Current][Case] : lib_Gems[MenuPage_Current][Case]) );
                            SetV_WHXYV(menuScroll_Txtv[Case],
                                    Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(MenuSrcy * _index ));

                            SetFont_FSCGT(menuScroll_Txtv[Case],
                                    0, 27, lib_Gems[MenuPage_Current][Case] >= DB.lib_GemsGoal[MenuPage_Current][Case]? Color.YELLOW : Color.WHITE, Gravity.CENTER_VERTICAL,
                                    ID_Str(DB.gemsName[MenuPage_Current][Case])+ "\n+ "+DC.ValueStr(lib_Gems[MenuPage_Current][Case],7) +
                                            (lib_Gems[MenuPage_Current][Case] >= DB.lib_GemsGoal[MenuPage_Current][Case]? "" :
                                                    " / "+DC.ValueStr(DB.lib_GemsGoal[MenuPage_Current][Case],7))+"\n"+ID_Str(R.string.grade)+" : "+gemsGrade[MenuPage_Current][Case]+" %");
                        } else {
                            SetImgv_WHXYRV(menuScroll_Imgv[Case],
                                    Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y((MenuSrcy * _index) + 12), R.drawable.s2ic_lock);

                            SetV_WHXYV(menuScroll_Bar[Case],
                                    Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y(MenuSrcy * _index ));
                            menuScroll_Bar[Case].setProgress(ProgressBar_Cur(1, 0));
                            SetV_WHXYV(menuScroll_Txtv[Case],
                                    Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(MenuSrcy * _index ));
                            // Locked gems show a single "???" line and keep size 34.
                            SetFont_FSCGT(menuScroll_Txtv[Case], 1, 34, Color.WHITE, Gravity.CENTER_VERTICAL, "???");
                        } _index++;
                } break;
        }
    }

    /**
     * Builds the missions tab with one icon row per mission type. It ends by filling the item box
     * for entry 0.
     */
    private void Menu_Tab_Missions(){
        Menu_InitVisibility();
        // The frame fits 70 units per mission type plus a 10-unit margin. For example, 5 types
        // give 360, matching the icon positions i*70+10.
        float menuHeight_Size = (DB.ic_MissionType.length*70) + 10;
        MenuTitle(0, 80,menuHeight_Size,18, "");
        MenuTitle(1, 534,290,108);
        // menu_Imgv needs at least as many entries as there are mission types.
        for(int i = 0; i<DB.ic_MissionType.length; i++)
            SetImgv_WHXYRV(menu_Imgv[i], Size_X(60), Size_Y(60), Ratio_X(28), Ratio_Y((i*70)+10), DB.ic_MissionType[i]);

                SetV_WH(menu_Txtv[4], Size_X(60),Size_Y(30));
                SetFont_FSCGT(menu_Txtv[4], 1, 52, Color.parseColor("#cc2200"), 1, "^");
        Menu_Tab_Missions_ItemBox(0);
    }
}
