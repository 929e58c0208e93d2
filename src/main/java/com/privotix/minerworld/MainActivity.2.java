package com.privotix.minerworld;

import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {

    Handler appHandler;
    MainDataBase DB;
    MainDataCompute DC;

    boolean touchLock, drRhoOnOff;

    String talk_Str = "";
    String dialogue_Str = "";


    /* UI Component */
    FrameLayout talk_Frame, menuWin_Frame;
    TextView talk_Txtv, logo_Txtv, tap_Txtv, title_Txtv;
    TextView[] menu_title_Txtv;
    ImageView title_Imgv, talk_Imgv, main_background_Imgv;
    ImageView[] menuScroll_Imgv;
    ScrollView menu_Scroll;

    Animation popUpAnim;


    /* Data and Etc... */
    long income;
    int craftNo, craftSlot, curMineNo, talk_Index;
    /**
     * scene[2] holds the open talk (negative codes) or menu tab (positive codes); talks and menus
     * only open while scene[0] is 2 and scene[1] is 0.
     */
    int[] scene, lv_Bridges, lv_Structure, lv_Village;

    /**
     * Opens the dialogue box for an NPC code; every branch resets talk_Index to 0.
     */
    private void Scene_Talk(int talk) {

        // Asking again for the talk already shown does nothing, so the pop-up is not replayed and
        // touch is not locked again.
        if (scene[0] == 2 && scene[1] == 0 && scene[2] != talk) {

            scene[0] = 2;
            scene[1] = 0;
            scene[2] = talk;


            if (talk == -1) {                       // Nickel
                SetV_WHXY(talk_Txtv, Size_X(480), Size_Y(100), Ratio_X(10), 0);
                talk_Imgv.setVisibility(View.INVISIBLE);
                talk_Str = "";
                dialogue_Str = ID_Str(R.string.nickel) + " : " + ID_Str(R.string.what_can_I_do_for_you) +
                        "\n[<]" + ID_Str(R.string.___) + ID_Str(R.string.craft) +
                        "\n[>]" + ID_Str(R.string.___) + ID_Str(R.string.sell);
                talk_Index = 0;

            } else if (talk == -2) {                // Nickel's forge, crafted item
                // The text box is narrower and moved right here, leaving room for the crafted
                // item's image beside it.
                SetV_WHXY(talk_Txtv, Size_X(410), Size_Y(100), Ratio_X(100), 0);


                SetBmpV(talk_Imgv, DB.ic_EquipImg[craftSlot][craftNo]);
                dialogue_Str = "";
                talk_Index = 0;

            } else if (talk == -3) {                // Vanad
                SetV_WHXY(talk_Txtv, Size_X(480), Size_Y(100), Ratio_X(10), 0);
                talk_Imgv.setVisibility(View.INVISIBLE);
                talk_Str = "";
                dialogue_Str = ID_Str(R.string.vanad) + " : " + ID_Str(R.string.theresnothing) ;
                talk_Index = 0;

            } else if (talk == -4) {                // Bridge builder
                SetV_WHXY(talk_Txtv, Size_X(480), Size_Y(100), Ratio_X(10), 0);
                talk_Imgv.setVisibility(View.INVISIBLE);
                talk_Str = "";
                // A bridge level of 2 for the current mine offers the next mine; any other level
                // asks for the bridge materials.
                if (lv_Bridges[curMineNo] == 2)
                    dialogue_Str = ID_Str(R.string.bridgebuilder) + " : " + ID_Str(R.string.bridgebuilder_talk_ans) +
                        "\n[<]" + ID_Str(R.string.___) + ID_Str(R.string.bridgebuilder_talk_nextmine) + "?";
                else
                    dialogue_Str = ID_Str(R.string.bridgebuilder) + " : " + ID_Str(R.string.bridgebuilder_talk_be) + " " + DC.ValueStr(DB.bridgeNeeds_num[curMineNo], 7) +
                    " {" + ID_Str(DB.matName[DB.bridgeNeeds_ref[curMineNo]][DB.bridgeNeeds_no[curMineNo]]) + "} " + ID_Str(R.string.bridgebuilder_talk_af) +
                    "\n[<]" + ID_Str(R.string.___) + ID_Str(R.string.accept);
                talk_Index = 0;

            } else if (talk == -5) {                // Dr. Rho
                SetV_WHXY(talk_Txtv, Size_X(480), Size_Y(100), Ratio_X(10), 0);
                talk_Imgv.setVisibility(View.INVISIBLE);
                talk_Str = "";
                if (drRhoOnOff) {
                    dialogue_Str = ID_Str(R.string.drrho) + " : " + ID_Str(R.string.drrho_talk_ans) +
                            "\n... " + CaveCoordinates() + " ...\n[<]" + ID_Str(R.string.___) + ID_Str(R.string.dun_name01) + "?";
                } else {
                    dialogue_Str = ID_Str(R.string.drrho) + " : " + ID_Str(R.string.drrho_talk_be) + " 8 {" + ID_Str(DB.matName[0][0]) + "} " + ID_Str(R.string.drrho_talk_af) +
                            "\n[<]" + ID_Str(R.string.___) + ID_Str(R.string.accept) +
                            "\n[>]" + ID_Str(R.string.___) + ID_Str(R.string.dun_name01) + "?";
                }
                talk_Index = 0;

            } else if (talk == -6) {                // Techne
                SetV_WHXY(talk_Txtv, Size_X(480), Size_Y(100), Ratio_X(10), 0);
                talk_Imgv.setVisibility(View.INVISIBLE);
                talk_Str = "";
                // The percentage is integer division of income*100 by AllIncomeCom() times
                // MaxIncomeTimeCom(); e.g. income 500 with a product of 1000 shows 50 %, and 999
                // with 1000 shows 99 %.
                dialogue_Str = ID_Str(R.string.techne) + " : " + ID_Str(R.string.techne_talk) +
                        "\n[<]" + ID_Str(R.string.___) + ID_Str(R.string.techne_receiveincome) + " : " +
                        DC.ValueStr(income, 2) + " $ (" + (income * 100L /
                        (AllIncomeCom() * MaxIncomeTimeCom())) + " %)" +
                        "\n[>]" + ID_Str(R.string.___) + ID_Str(R.string.techne_income) + "?";
                talk_Index = 0;

            } else if (talk == -7) {                // Palla
                SetV_WHXY(talk_Txtv, Size_X(480), Size_Y(100), Ratio_X(10), 0);
                talk_Imgv.setVisibility(View.INVISIBLE);
                talk_Str = "";
                dialogue_Str = ID_Str(R.string.palla) + " : " + ID_Str(R.string.palla_talk) +
                        "\n[<]" + ID_Str(R.string.___) + ID_Str(R.string.palla_build) + "\n[>]" +
                        ID_Str(R.string.___) + ID_Str(R.string.area_name01) + "?";
                talk_Index = 0;

            } else if (talk == -8) {                // Nio
                SetV_WHXY(talk_Txtv, Size_X(480), Size_Y(100), Ratio_X(10), 0);
                talk_Imgv.setVisibility(View.INVISIBLE);
                talk_Str = "";
                // At lv_Village[14] of 0 or less no text is assigned, so dialogue_Str keeps
                // whatever it held before.
                if (lv_Village[14] > 0) {
                    dialogue_Str = ID_Str(R.string.nio) + " : " + ID_Str(R.string.what_can_I_do_for_you) +
                            "\n[<]" + ID_Str(R.string.___) + ID_Str(R.string.sell) +
                            "\n[>]" + ID_Str(R.string.___) + ID_Str(R.string.building_name09) + "?";
                }
                talk_Index = 0;

            } else if (talk == -11) {               // Molyb
                SetV_WHXY(talk_Txtv, Size_X(480), Size_Y(100), Ratio_X(10), 0);
                talk_Imgv.setVisibility(View.INVISIBLE);
                talk_Str = "";
                // Below level 10 the upgrade asks for matName[1][level + 3]; level 4 asks for
                // entry 7. The % 10 changes nothing in this range.
                if (lv_Village[17] < 10) dialogue_Str = ID_Str(R.string.molyb) + " : " + ID_Str(R.string.molyb_talk_be) + " " + DC.ValueStr(NeedTowerUpCom(), 7) +
                        " {" + ID_Str( DB.matName[1][(lv_Village[17] % 10) + 3]) + "} " + ID_Str(R.string.molyb_talk_af) + "\n[<]" + ID_Str(R.string.___) + ID_Str(R.string.accept) +
                        "\n[>]" + ID_Str(R.string.___) + ID_Str(R.string.building_name12) + "?";
                else dialogue_Str = ID_Str(R.string.molyb) + " : " + ID_Str(R.string.molyb_talkright_max) + "\n[<]" + ID_Str(R.string.___) + ID_Str(R.string.building_name12) + "?";
                talk_Index = 0;

            } else if (talk == -12) {               // Vanad, not yet available
                SetV_WHXY(talk_Txtv, Size_X(480), Size_Y(100), Ratio_X(10), 0);
                talk_Imgv.setVisibility(View.INVISIBLE);
                talk_Str = "";
                dialogue_Str = ID_Str(R.string.vanad) + " : " + ID_Str(R.string.theresnothing) + "\n(" + ID_Str(R.string.bridgebuilder_talk_soon) + ")" ;
                talk_Index = 0;

            }

            // Reached for every code, including ones no branch matches, so the frame still pops
            // up.
            PopUpAnimation(talk_Frame);

        }

    }


    /**
     * Any code not in the list still updates scene[2] and plays the pop-up over an unchanged
     * window.
     */
    private void Scene_Menu(int Menu) {

        if (scene[0] == 2 && scene[1] == 0 && scene[2] != Menu) {


            scene[0] = 2;
            scene[1] = 0;
            scene[2] = Menu;

            if (Menu == 1) Menu_Tab_Equipment();
            else if (Menu == 2) Menu_Tab_Materials();
            else if (Menu == 3) Menu_Tab_Skills();
            else if (Menu == 4) Menu_Tab_MainMenu();
            else if (Menu == 5) Menu_Tab_Shop();
            else if (Menu == 6) Menu_Tab_GooglePlay();
            else if (Menu == 7) Menu_Tab_Settings();
            else if (Menu == 8) Menu_Tab_Quit();

            else if (Menu == 9) Menu_Tab_Stats();
            else if (Menu == 10) Menu_Tab_Collections();
            else if (Menu == 11) Menu_Tab_Missions();
            else if (Menu == 33) Menu_Tab_Missions_Rewards();
            else if (Menu == 15) Menu_Tab_Portal();
            else if (Menu == 16) Menu_Tab_Furnace();
            else if (Menu == 17) Menu_Tab_Totem();
            else if (Menu == 18) Menu_Tab_SealedOre();

            else if (Menu == 21) Menu_Tab_NickelsForge();
            else if (Menu == 25) Menu_Tab_NickelsForge_Sell();
            else if (Menu == 28) Menu_Tab_Tutorial();
            else if (Menu == 34) Menu_Tab_Credits();
            else if (Menu == 36) Menu_Tab_NiosStore_Sell();
            else if (Menu == 37) Menu_Tab_Palla_Build();
            else if (Menu == 38) Menu_Tab_Techne_Details();
            else if (Menu == 39) Menu_Tab_ReviewRequest();

            PopUpAnimation(menuWin_Frame);

        }
    }

    /**
     * Swaps the content of the open menu window without the pop-up animation or touch lock. A code
     * equal to the current scene[2] does nothing, so Scene_Menu_Alt(1) straight after
     * Scene_Menu(1) has no effect.
     */
    private void Scene_Menu_Alt(int MenuAlt) {

        if (scene[0] == 2 && scene[1] == 0 && scene[2] != MenuAlt) {
            scene[0] = 2;
            scene[1] = 0;
            scene[2] = MenuAlt;

            if (MenuAlt == 15) Menu_Tab_Portal_Place(0);
            else if (MenuAlt == 26) Menu_Tab_Portal_Place(1);

            else {
                if (MenuAlt == 1) Menu_Tab_Equipment_ItemBox(0);
                else if (MenuAlt == 14) Menu_Tab_Equipment_ItemBox(1);
                else if (MenuAlt == 12) Menu_Tab_Equipment_ItemBox(2);

                else if (MenuAlt == 3) Menu_Tab_Skills_ItemBox(0);
                else if (MenuAlt == 19) Menu_Tab_Skills_ItemBox(1);
                else if (MenuAlt == 20) Menu_Tab_Skills_ItemBox(2);

                else if (MenuAlt == 21) Menu_Tab_NickelsForge_Craft(0);
                else if (MenuAlt == 24) Menu_Tab_NickelsForge_Craft(1);
                else if (MenuAlt == 22) Menu_Tab_NickelsForge_Craft(2);

                else if (MenuAlt == 10) Menu_Tab_Collections_ItemBox(0);
                else if (MenuAlt == 29) Menu_Tab_Collections_ItemBox(1);
                else if (MenuAlt == 30) Menu_Tab_Collections_ItemBox(2);
                else if (MenuAlt == 35) Menu_Tab_Collections_ItemBox(3);

                else if (MenuAlt == 11) Menu_Tab_Missions_ItemBox(0);
                else if (MenuAlt == 31) Menu_Tab_Missions_ItemBox(1);
                else if (MenuAlt == 32) Menu_Tab_Missions_ItemBox(2);

                else if (MenuAlt == 28) Menu_Tab_Tutorial_Page();

            }

        }
    }

    /**
     * Redraws only the tab that is already open, because scene[2] must equal Refresh, and then
     * replays the pop-up.
     */
    private void Menu_Refresh(int Refresh) {

        if (scene[0] == 2 && scene[1] == 0 && scene[2] == Refresh) {

            if (Refresh == 15) Menu_Tab_Portal();
            else if (Refresh == 1) Menu_Tab_Equipment();
            else if (Refresh == 16) Menu_Tab_Furnace();
            else if (Refresh == 17) Menu_Tab_Totem();
            else if (Refresh == 18) Menu_Tab_SealedOre();

            else if (Refresh == 21) Menu_Tab_NickelsForge_Craft(0);
            else if (Refresh == 24) Menu_Tab_NickelsForge_Craft(1);
            else if (Refresh == 22) Menu_Tab_NickelsForge_Craft(2);

            else if (Refresh == 27) Menu_Tab_Portal_Explain(1);

            PopUpAnimation(menuWin_Frame);
        }
    }

    /**
     * Only structures 2 and 3 are upgraded. Another index that passes the checks still plays the
     * pop-up without changing scene[2].
     */
    private void Menu_StructureUpgrade(int b) {

        if (scene[0] == 2 && scene[1] == 0 && StructureRange(b)) {

            // The last image marks the top level; with 5 images, upgrades are allowed from levels
            // 0 to 3.
            if (DB.strucImg[b].length - 1 > lv_Structure[b]) {
                if (b == 2) {
                    // Uses the same codes as the Furnace and Totem tabs in Scene_Menu, so a later
                    // Menu_Refresh(16) or (17) redraws this window.
                    scene[2] = 16;
                    StructureUpgrade(2);

                } else if (b == 3) {
                    scene[2] = 17;
                    StructureUpgrade(3);

                }

                PopUpAnimation(menuWin_Frame);
            }
        }
    }

    private void KeyToPlay() {

        MusicRewind();
        FadeIn();
        // The 500 ms delay lets FadeIn cover the screen before the title views are hidden and play
        // starts, and FadeOut only runs after the swap.
        appHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                main_background_Imgv.setVisibility(View.INVISIBLE);
                logo_Txtv.setVisibility(View.INVISIBLE);
                tap_Txtv.setVisibility(View.INVISIBLE);
                title_Imgv.setVisibility(View.INVISIBLE);
                // The title image is hidden before its bitmap is recycled, so it is not drawn
                // after recycling.
                BitmapRecycling(title_Imgv);
                title_Txtv.setVisibility(View.INVISIBLE);

                Scene_Play();
                Scene_Playing();
                FadeOut();
            }
        }, 500);

    }

    private void PopUpAnimation(FrameLayout view) {

        // Touch stays locked until the pop-up animation has played
        touchLock = true;
        view.setVisibility(View.VISIBLE);
        view.startAnimation(popUpAnim);
        appHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                touchLock = false;
            }
        }, 250);

    }

    /**
     * top, bottom_title and bottom_plus are passed to Size_X, Size_Y and Ratio_X, whatever their
     * names say.
     */
    private void MenuTitle(int pos, float top, float bottom_title, float bottom_plus, String title) {

        MenuTitle(pos, top, bottom_title, bottom_plus);
        SetTxt(menu_title_Txtv[pos], title);

    }

    private void MenuTitle(int pos, float top, float bottom_title, float bottom_plus) {

        SetV_WHXYV(menu_title_Txtv[pos], Size_X(top), Size_Y(bottom_title), Ratio_X(bottom_plus), 0);
        SetFont_FSCG(menu_title_Txtv[pos], 0, 34, Color.WHITE, 1);
        menu_title_Txtv[pos].setBackgroundResource(R.drawable.draw_rectwhite);

    }

    /**
     * The scroll view always has Size_Y(238). bottom sets the height of menuScroll_Imgv[24], which
     * decides how far the content scrolls.
     */
    private void MenuScroll(float top, float bottom, float bottom_plus) {

        Menu_Scroll_InitVisibility();
        SetV_WHXYV(menu_Scroll, Size_X(top), Size_Y(238), Ratio_X(bottom_plus), Ratio_Y(50));
        SetV_WH(menuScroll_Imgv[24], Size_X(top), Size_Y(bottom));
        // Each new list starts at the top instead of at the previous scroll position.
        menu_Scroll.fullScroll(ScrollView.FOCUS_UP);

    }

    private void BuffScroll(float top, float bot_X, final TextView BS_tv, String str, int width) {

        Menu_Scroll_InitVisibility();
        SetV_WHXYV(menu_Scroll, Size_X(404), Size_Y(238), Ratio_X(bot_X), Ratio_Y(50));
        // width goes to SetV_W unchanged, not through Size_X like the other sizes.
        SetV_W(BS_tv, width);

        SetFont_FSCGT(BS_tv, 0, 27, Color.WHITE, Gravity.TOP, str);
        // Scroll content height follows the laid-out text
        BS_tv.post(new Runnable() {
            @Override
            public void run() {
                // One extra line is added as a margin; with a line height of 30 and 4 lines, the
                // content grows by 150 past Size_Y(top).
                SetV_WH(menuScroll_Imgv[24], Size_X(404), Size_Y(top) +
                        BS_tv.getLineHeight() * (BS_tv.getLineCount() + 1));
            }
        });

        menu_Scroll.fullScroll(ScrollView.FOCUS_UP);

    }


}
