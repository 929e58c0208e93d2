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
 * Menu pages for missions, trophies, the sealed box and the portal. Rows reuse the shared menu and
 * menuScroll view arrays.
 */
public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {

    MainDataBase DB;
    MainDataCompute DC;
    MonData ND;

    int bookPage;
    int curMineNo;

    //  Table Library
    int[][] lib_Equipment;
    long[][] lib_Materials;
    int[][] lib_Monster;

    //  Unlock lists - bridges, mines, missions
    int[] lv_Bridges;
    int[] lv_Mines;
    int[][] lv_Missions;

    ProgressBar[] menuScroll_Bar;
    ImageView[] menuScroll_Imgv;   //  Menu Scroll Object Image
    TextView[] menuScroll_Txtv;    //  Menu Scroll Object Text
    ImageView[] menu_Imgv;         //  Menu Object Image
    TextView[] menu_Txtv;          //  Menu Object Text
    TextView[] menu_title_Txtv;

    private void Menu_Tab_Missions_ItemBox(int i)
    {
        // Moves the tab marker to the selected tab row: y = 50 + 70 * i, so tab 1 sits at 120.
        SetV_XYV(menu_Txtv[4], Ratio_X(28), Ratio_Y(50 + 70 * i));


        if (i == 0) {
            SetTxt(menu_title_Txtv[1], _Str_(ID_Str(R.string.missions)) + "\n#" +
                    (bookPage + 1) + " " +
                    ID_Str(DB.missionName[i]) + ID_Str(R.string.___) +
                    MissionCom(0, 1) + " / " +
                    (MissionCom(0, 0) + MissionCom(0, 1)));
        } else if (i == 1) {
            SetTxt(menu_title_Txtv[1], _Str_(ID_Str(R.string.missions)) + "\n#" +
                    (bookPage + 1) + " " +
                    ID_Str(DB.missionName[i]) + ID_Str(R.string.___) +
                    MissionCom(0, 5) + " / " + DB.missionNum[0]);
        } else if (i == 2) {
            SetTxt(menu_title_Txtv[1], _Str_(ID_Str(R.string.missions)) + "\n#" +
                    (bookPage + 1) + " " +
                    ID_Str(DB.missionName[i]) + ID_Str(R.string.___) +
                    TrophyScrCom() + " / " + DB.missionNum[1] * 3);
        }

        int setN = 0;
        // Tabs 0 and 1 both walk the missionNum[0] missions and split them by lv_Missions[0]
        // state: 0 or 1 on tab 0, and 2 on tab 1. Tab 2 walks all missionNum[1] trophy goals. This
        // loop and the next must use the same filter, or the scroll height will not match the rows
        // drawn.
        for (int no = 0; no < DB.missionNum[i > 1 ? 1 : 0]; no++) {
            if ((i == 0 && (lv_Missions[0][no] == 0 || lv_Missions[0][no] == 1)) ||
                    (i == 1 && (lv_Missions[0][no] == 2)) ||
                    i == 2)
                setN++;
        }
        // Scroll content height is 85 per visible row, so 4 rows give 340.
        MenuScroll(534.0F, setN * 85, 108.0F);

        setN = 0;
        // Views are indexed by mission number, but rows are placed by visible count. For example,
        // if only missions 0 and 2 pass on tab 0, mission 2 is drawn at y = 85 with
        // menuScroll_Txtv[2].
        for (int no = 0; no < DB.missionNum[i > 1 ? 1 : 0]; no++) {
            if ((i == 0 && (lv_Missions[0][no] == 0 || lv_Missions[0][no] == 1)) ||
                    (i == 1 && (lv_Missions[0][no] == 2)) ||
                    i == 2) {

                // Trophy tab. A goal is revealed only once its library count for the referenced
                // equipment, material or monster is above 0. Until then it shows a lock and "???".
                if (i > 1) {
                    SetV_WHXYV(menuScroll_Bar[no],
                            Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y(setN * 85));
                    SetV_WHXYV(menuScroll_Txtv[no],
                            Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(setN * 85));

                    String s;
                    //  trophy goal types: 0 - equipment, 1 - materials, 2 - monsters
                    if (DB.trophyGoal_Type[no] == 0 &&
                            lib_Equipment[DB.trophyGoal_ref[no]][DB.trophyGoal_no[no]] > 0) {
                        // lv_Missions[1] values of 2 or more pick the trophy icon for that level.
                        // Lower values show the progress icon.
                        SetImgv_WHXYRV(menuScroll_Imgv[no],
                                Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y(85 * setN + 12), lv_Missions[1][no] >= 2 ? DB.ic_Trophy[lv_Missions[1][no]] : R.drawable.s2ic_msn_prog);
                        // The bar and the text both use the goal for the current trophy level,
                        // taken at TrophyIdx(lv_Missions[1][no]), so the target moves as the level
                        // rises.
                        menuScroll_Bar[no].setProgress(ProgressBar_Cur(
                                DB.trophyGoal_num[no][TrophyIdx(lv_Missions[1][no])],
                                DC.LongMaxLmt(DB.trophyGoal_num[no][TrophyIdx(lv_Missions[1][no])],
                                        lib_Equipment[DB.trophyGoal_ref[no]][DB.trophyGoal_no[no]])));

                        // Text turns yellow from trophy level 4 up.
                        SetFont_FSCG(menuScroll_Txtv[no], 0, 34.0F, lv_Missions[1][no] >= 4 ? Color.YELLOW
                                : Color.WHITE, Gravity.CENTER_VERTICAL);
                        s = "+ " + ID_Str(DB.equipName[DB.trophyGoal_ref[no]][DB.trophyGoal_no[no]])
                                        + " " + DC.ValueStr(DC.LongMaxLmt(
                                        DB.trophyGoal_num[no][TrophyIdx(lv_Missions[1][no])],
                                        lib_Equipment[DB.trophyGoal_ref[no]][DB.trophyGoal_no[no]]), 7)
                                        + " / " + DC.ValueStr(
                                        DB.trophyGoal_num[no][TrophyIdx(lv_Missions[1][no])], 7);

                    } else if (DB.trophyGoal_Type[no] == 1 &&
                            lib_Materials[DB.trophyGoal_ref[no]][DB.trophyGoal_no[no]] > 0L) {
                        SetImgv_WHXYRV(menuScroll_Imgv[no],
                                Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y(85 * setN + 12), lv_Missions[1][no] >= 2 ? DB.ic_Trophy[lv_Missions[1][no]] : R.drawable.s2ic_msn_prog);
                        menuScroll_Bar[no].setProgress(ProgressBar_Cur(
                                DB.trophyGoal_num[no][TrophyIdx(lv_Missions[1][no])],
                                DC.LongMaxLmt(DB.trophyGoal_num[no][TrophyIdx(lv_Missions[1][no])],
                                        lib_Materials[DB.trophyGoal_ref[no]][DB.trophyGoal_no[no]])));

                        SetFont_FSCG(menuScroll_Txtv[no], 0, 34.0F, lv_Missions[1][no] >= 4 ? Color.YELLOW
                                : Color.WHITE, Gravity.CENTER_VERTICAL);
                        // Material names are wrapped in braces, as in the mine list. The text
                        // passes through EmoticonString at the end.
                        s = "+ {" + ID_Str(DB.matName[DB.trophyGoal_ref[no]][DB.trophyGoal_no[no]])
                                        + "} " + DC.ValueStr(DC.LongMaxLmt(DB.trophyGoal_num[no][TrophyIdx(lv_Missions[1][no])],
                                        lib_Materials[DB.trophyGoal_ref[no]][DB.trophyGoal_no[no]]),7)
                                        + " / " + DC.ValueStr(DB.trophyGoal_num[no][TrophyIdx(lv_Missions[1][no])], 7);

                    } else if (DB.trophyGoal_Type[no] == 2 &&
                            lib_Monster[DB.trophyGoal_ref[no]][DB.trophyGoal_no[no]] > 0) {
                        SetImgv_WHXYRV(menuScroll_Imgv[no],
                                Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y(85 * setN + 12), lv_Missions[1][no] >= 2 ? DB.ic_Trophy[lv_Missions[1][no]] : R.drawable.s2ic_msn_prog);

                        menuScroll_Bar[no].setProgress(ProgressBar_Cur(
                                DB.trophyGoal_num[no][TrophyIdx(lv_Missions[1][no])],
                                DC.LongMaxLmt(DB.trophyGoal_num[no][TrophyIdx(lv_Missions[1][no])],
                                        lib_Monster[DB.trophyGoal_ref[no]][DB.trophyGoal_no[no]])));

                        SetFont_FSCG(menuScroll_Txtv[no], 0, 34.0F, lv_Missions[1][no] >= 4 ? Color.YELLOW
                                : Color.WHITE, Gravity.CENTER_VERTICAL);
                        s = "+ " + ID_Str(ND.monName[DB.trophyGoal_ref[no]][DB.trophyGoal_no[no]])
                                        + " " + DC.ValueStr(DC.LongMaxLmt(
                                        DB.trophyGoal_num[no][TrophyIdx(lv_Missions[1][no])],
                                        lib_Monster[DB.trophyGoal_ref[no]][DB.trophyGoal_no[no]]), 7)
                                        + " / " + DC.ValueStr(
                                        DB.trophyGoal_num[no][TrophyIdx(lv_Missions[1][no])], 7);
                    }
                    else {
                        //  Locked
                        SetImgv_WHXYRV(menuScroll_Imgv[no],
                                Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y(85 * setN + 12), R.drawable.s2ic_lock);
                        // A locked goal gets a fixed 0 of 1.
                        menuScroll_Bar[no].setProgress(ProgressBar_Cur(1L, 0L));

                        SetFont_FSCG(menuScroll_Txtv[no], 1, 34.0F, lv_Missions[1][no] == 2 ? Color.YELLOW
                                : Color.WHITE, Gravity.CENTER_VERTICAL);
                        s = "???";
                    }
                    menuScroll_Txtv[no].setText(EmoticonString(s));
                } else {
                    // Mission tabs. State 0 uses the mission's own icon. Other states pick the
                    // progress icon by state, and state 1 also turns the text yellow.
                    SetImgv_WHXYRV(menuScroll_Imgv[no],
                            Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y(85 * setN + 12),
                            lv_Missions[0][no] == 0 ? DB.ic_mission[no] : DB.ic_missionProg[lv_Missions[0][no]]);
                    SetV_WHXYV(menuScroll_Txtv[no],
                            Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(setN * 85));

                    SetFont_FSCGT(menuScroll_Txtv[no], 0, 27.0F, lv_Missions[0][no] == 1 ? Color.YELLOW
                            : Color.WHITE, Gravity.CENTER_VERTICAL, ID_Str(DB.missionGoal[no]));
                }

                // setN advances only for rows that passed the filter, which keeps the visible rows
                // packed with no gaps.
                setN++;
            }
        }
    }

    /**
     * Sealed box page: a single box image with a tap prompt under it.
     */
    private void Menu_Tab_Missions_Rewards()
    {
        Menu_InitVisibility();

        MenuTitle(0, 350.0F, 290.0F, 155.0F, _Str_(ID_Str(R.string.sealedbox)));

        SetImgv_WHXYRV(menu_Imgv[2], Size_X(100), Size_Y(100), Ratio_X(280), Ratio_Y(50), R.drawable.s2_tapsealedbox);
        SetV_WHXYV(menu_Txtv[2], Size_X(300), Size_Y(50), Ratio_X(180), Ratio_Y(150));
        SetFont_FSCGT(menu_Txtv[2], 0, 34.0F, Color.WHITE, Gravity.CENTER, "[O] " + ID_Str(R.string.tapthebox));
    }

    private void Menu_Tab_Portal()	//  PORTAL PAGE MAIN
    {
        Menu_InitVisibility();

        // The panel height fits one 70-unit row per portal type plus 10. Two types give 150.
        MenuTitle(0, 80.0F, DB.ic_PortalType.length * 70 + 10, 18.0F, "");

        for (int no = 0; no < DB.ic_PortalType.length; no++) {
            SetImgv_WHXYRV(menu_Imgv[no], Size_X(60), Size_Y(60),
                    Ratio_X(28), Ratio_Y(10 + (70 * no)), DB.ic_PortalType[no]);
        }

        // menu_Txtv[4] is the "^" marker. Menu_Tab_Portal_Place moves it under the chosen type.
        SetV_WH(menu_Txtv[4], Size_X(60), Size_Y(30));
        SetFont_FSCGT(menu_Txtv[4], 1, 52.0F, Color.parseColor("#cc2200"), Gravity.CENTER_HORIZONTAL, "^");

        // The portal opens on the area list of the current mine.
        Menu_Tab_Portal_Place(0);
    }

    /**
     * The marker is placed at y = 50 + 70 * type, the same spacing as the icons drawn in
     * Menu_Tab_Portal.
     */
    private void Menu_Tab_Portal_Place(int wexploreType) //  PORTAL PAGE REGION CHILD
    {
        /*
         * TYPE	0 - AREA LIST OF THE CURRENT MINE, 1 - MINE LIST	*/

        SetV_XYV(menu_Txtv[4], Ratio_X(28), Ratio_Y(50 + (wexploreType * 70)));

        // Each list row is 80 high, so five areas give 400.
        int wCount = wexploreType == 0 ? DB.areaOrder[curMineNo].length : DB.mineOrder.length;
        MenuScroll(534.0F, wCount * 80, 108.0F);

        if (wexploreType == 0) {
            //  TITLE
            MenuTitle(1, 534.0F, 290.0F, 108.0F,
                    _Str_(ID_Str(R.string.structure_name01)) + "\n" + ID_Str(R.string.where_should_i_go));

            for (int no = 0; no < DB.areaOrder[curMineNo].length; no++) {
                // Area views are indexed by area id, not by row. Ids in one areaOrder must be
                // distinct and fit the menuScroll arrays, or one view would be placed twice.
                SetV_WHXYV(menuScroll_Txtv[DB.areaOrder[curMineNo][no]], Size_X(424), Size_Y(60),
                        Ratio_X(90), Ratio_Y(80 * no));

                //  3 - mine, 7 - bridge
                if (DB.areaOrder[curMineNo][no] == 3) {
                    SetImgv_WHXYRV(menuScroll_Imgv[DB.areaOrder[curMineNo][no]],
                            Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y(80 * no),
                            DB.ic_Mine[curMineNo]);

                    SetFont_FSCGT(menuScroll_Txtv[DB.areaOrder[curMineNo][no]], 0, 34.0F, Color.WHITE, Gravity.CENTER_VERTICAL,
                            ID_Str(DB.mineName[curMineNo]) + ID_Str(R.string.___) +
                                    ID_Str(R.string.level) + ". " +
                                    DB.mineHardness[curMineNo] + "\n(" +
                                    ID_Str(R.string.currentmine) + ")");

                }
                else if (DB.areaOrder[curMineNo][no] == 7) {
                    // The bridge row stays locked until lv_Bridges for the current mine is above
                    // 0.
                    if (lv_Bridges[curMineNo] > 0) {
                        SetImgv_WHXYRV(menuScroll_Imgv[DB.areaOrder[curMineNo][no]],
                                Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y(80 * no),
                                DB.ic_Bridge[curMineNo]);

                        SetFont_FSCGT(menuScroll_Txtv[DB.areaOrder[curMineNo][no]], 0, 34.0F, Color.WHITE, Gravity.CENTER_VERTICAL,
                                ID_Str(DB.bridgeName[curMineNo]));

                    } else {
                        SetImgv_WHXYRV(menuScroll_Imgv[DB.areaOrder[curMineNo][no]],
                                Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y(80 * no),
                                R.drawable.s2ic_lock);

                        SetFont_FSCGT(menuScroll_Txtv[DB.areaOrder[curMineNo][no]], 1, 34.0F, Color.WHITE, Gravity.CENTER_VERTICAL,
                                "???");
                    }
                } else {
                    SetImgv_WHXYRV(menuScroll_Imgv[DB.areaOrder[curMineNo][no]],
                            Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y(80 * no),
                            DB.ic_Area[DB.areaOrder[curMineNo][no]]);

                    SetFont_FSCGT(menuScroll_Txtv[DB.areaOrder[curMineNo][no]], 0, 34.0F, Color.WHITE, Gravity.CENTER_VERTICAL,
                            ID_Str(DB.areaName[DB.areaOrder[curMineNo][no]]));
                }

            }
        } else if (wexploreType == 1) {
            //  TITLE
            MenuTitle(1, 534.0F, 290.0F, 108.0F,
                    _Str_(ID_Str(R.string.structure_name01)) + "\n" + ID_Str(R.string.changemine));
            // Mine views are likewise indexed by mine id, while rows follow mineOrder.
            for (int no = 0; no < DB.mineOrder.length; no++) {
                // A mine is listed as open only when its lv_Mines entry is above 0.
                if (lv_Mines[DB.mineOrder[no]] > 0) {
                    SetImgv_WHXYRV(menuScroll_Imgv[DB.mineOrder[no]],
                            Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y(80 * no),
                            DB.ic_Mine[DB.mineOrder[no]]);

                    // Open mines get an 80-high, top-aligned box so a third line of text fits.
                    // Locked rows stay 60 high and centred.
                    SetV_WHXYV(menuScroll_Txtv[DB.mineOrder[no]], Size_X(424), Size_Y(80),
                            Ratio_X(90), Ratio_Y(80 * no));
                    SetFont_FSCG(menuScroll_Txtv[DB.mineOrder[no]], 0, 34.0F, Color.WHITE, Gravity.TOP);
                    menuScroll_Txtv[DB.mineOrder[no]].setText(EmoticonString(
                            ID_Str(DB.mineName[DB.mineOrder[no]]) + ID_Str(R.string.___) +
                                    ID_Str(R.string.level) + ". " +
                                    DB.mineHardness[DB.mineOrder[no]] + "\n(" +
                                    ID_Str(R.string.newmine) + ")" +
                                    (lib_Materials[1][DB.mineSpecialOre[DB.mineOrder[no]]] > 0L ?
                                            " " + ID_Str(R.string.minerals) + " : {"+ID_Str(DB.matName[1][DB.mineSpecialOre[DB.mineOrder[no]]])+"}" : "")));
                } else {
                    SetImgv_WHXYRV(menuScroll_Imgv[DB.mineOrder[no]],
                            Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y(80 * no),
                            R.drawable.s2ic_lock);

                    SetV_WHXYV(menuScroll_Txtv[DB.mineOrder[no]], Size_X(424), Size_Y(60),
                            Ratio_X(90), Ratio_Y(80 * no));
                    SetFont_FSCGT(menuScroll_Txtv[DB.mineOrder[no]], 1, 34.0F, Color.WHITE, Gravity.CENTER_VERTICAL,
                            "???");
                }
            }
        }
    }

    /**
     * wPm is the mine index whose name heads the confirm text. The YES and NO buttons sit side by
     * side at x 196 and 346.
     */
    private void Menu_Tab_Portal_Explain(int wPm)
    {
        Menu_InitVisibility();

        MenuTitle(0, 350.0F, 290.0F, 155.0F, _Str_(ID_Str(R.string.structure_name01)));

        SetV_WHXYV(menu_Txtv[0], Size_X(300), Size_Y(175), Ratio_X(180), Ratio_Y(25));
        SetFont_FSCGT(menu_Txtv[0], 0, 34.0F, Color.WHITE, Gravity.CENTER,
                ID_Str(DB.mineName[wPm])+ "\n" + ID_Str(R.string.explainchangemine) + "\n" +
                        ID_Str(R.string.reallychangemine));

        //  YES / NO buttons
        SetImgv_WHXYRV(menu_Imgv[1], Size_X(120), Size_Y(60), Ratio_X(196), Ratio_Y(200), R.drawable.s2btn_120x60);
        SetV_WHXYV(menu_Txtv[1], Size_X(120), Size_Y(56), Ratio_X(196), Ratio_Y(200));
        SetFont_FSCGT(menu_Txtv[1], 0, 34.0F, Color.WHITE, Gravity.CENTER, ID_Str(R.string.yes));

        SetImgv_WHXYRV(menu_Imgv[2], Size_X(120), Size_Y(60), Ratio_X(346), Ratio_Y(200), R.drawable.s2btn_120x60);
        SetV_WHXYV(menu_Txtv[2], Size_X(120), Size_Y(56), Ratio_X(346), Ratio_Y(200));
        SetFont_FSCGT(menu_Txtv[2], 0, 34.0F, Color.WHITE, Gravity.CENTER, "[X] " + ID_Str(R.string.no));
    }

}
