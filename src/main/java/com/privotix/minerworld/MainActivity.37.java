package com.privotix.minerworld;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * The activity takes both the touch input and the rewarded-video callbacks. All screen state lives
 * in scene.
 */
public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {
    MainDataBase DB;
    MainDataCompute DC;
    ObjectData OD__hero;
    View touch_V;
    ImageView[] menu_Imgv;
    ImageView menu_tabequipment_Imgv, menu_tabmaterials_Imgv, menu_tabskills_Imgv,
            menu_mainmenu_Imgv, menu_shop_Imgv, menu_exit_Imgv, menu_googleplay_Imgv, menu_potion_Imgv, menu_portal_Imgv, menu_fever_Imgv, main_background_Imgv;
    ImageView[] menuScroll_Imgv;
    ImageView switching_Imgv, sealedores_Imgv, winbtn_Imgv, autobtn_Imgv, revivebtn_Imgv,
            x_btn_Imgv, o_btn_Imgv, leftbtn_Imgv, rightbtn_Imgv;
    int soundOnOff, sn_negative;
    SoundPool sp_menu;

    /**
     * scene[0] is the top level (1 title, 2 main). A positive scene[2] is a menu panel, a negative
     * one is a dialogue, and 0 is play.
     */
    int[] scene;
    int bookPage, changeMineNo, curMineNo, digMode, talk_Index;
    boolean climbOnOff, jumpupOnOff, longBounceOnOff;
    int[] lv_Bridges;
    long[][] materials;
    long[] oresPocket;
    long[][] sealedores;
    String dialogue_Str = "";

    boolean reviewOnOff;

    /**
     * Handles a touch release. In-play buttons are handled first. Otherwise only a release on
     * touch_V is dispatched by the current scene, and its result goes to TouchedUp.
     */
    private void App_TouchUp(View v) {
        // In-play buttons work only with scene[0] at 2, scene[1] at most 1, and no submenu open
        // (scene[2] 0). Most actions also require scene[1] to be 0.
        if(scene[0] == 2 && scene[1] <= 1 && scene[2] == 0 ) {
            if(v == leftbtn_Imgv){
                // Both direction buttons clear the key the same way, whichever was pressed.
                DirectionKey_Set(0);
            } else if(v == rightbtn_Imgv){
                DirectionKey_Set(0);
            } else if(v == o_btn_Imgv){
                o_btn_Imgv.setAlpha(1.0f);
                // Releasing o leaves dig mode set only while the hero's action is 8.
                if(OD__hero.action != 8) digMode = 0;
                // Short-circuit order matters: StructureRange and NoTouchCom run only when
                // scene[1] is 0, and KeyStructure runs only if all three pass.
                if(scene[1] == 0 && StructureRange(-1) && NoTouchCom()) KeyStructure();
            } else if(v == x_btn_Imgv){
                x_btn_Imgv.setAlpha(1.0f);
                climbOnOff = false;
                longBounceOnOff = false;
                // The vertical speed is cleared only while a jump-up is active. The flag is then
                // dropped, so a second release changes nothing more.
                if(jumpupOnOff) {
                    OD__hero.spd_Y = 0;
                    jumpupOnOff = false;
                }
            } else if(v == winbtn_Imgv){
                winbtn_Imgv.setAlpha(1.0f);
                if(scene[1] == 0 && NoTouchCom()) KeyMenu(4);
            } else if(v == autobtn_Imgv){
                autobtn_Imgv.setAlpha(1.0f);
                // A rejected key plays the negative sound at half volume instead of acting.
                if(scene[1] == 0 && NoTouchCom() && NoActCom()) KeyAutoMining();
                else SoundPlay(sp_menu, sn_negative, 0.5f);
            } else if(v == revivebtn_Imgv){
                revivebtn_Imgv.setAlpha(1.0f);
                if(scene[1] == 0 && NoTouchCom()) {
                    // Reviving needs action 10 and no life left. Both rejection paths give the
                    // same negative sound.
                    if(OD__hero.action == 10 && OD__hero.life <= 0){
                        KeyReviving();
                    } else SoundPlay(sp_menu, sn_negative, 0.5f);
                } else SoundPlay(sp_menu, sn_negative, 0.5f);
            } else if(v == switching_Imgv){
                switching_Imgv.setAlpha(1.0f);
                if(scene[1] == 0 && NoTouchCom() && NoActCom()) KeySwitching();
                else SoundPlay(sp_menu, sn_negative, 0.5f);
            } else if(v == sealedores_Imgv){
                sealedores_Imgv.setAlpha(1.0f);
                if(scene[1] == 0 && NoTouchCom() && NoActCom()) KeyUnsealingMenu();
                else SoundPlay(sp_menu, sn_negative, 0.5f);
            }
        }
        else if(v == touch_V){
            // value handed to TouchedUp; 1 unless a key handler gives its own result
            int touched = 1;
            // Scene 0 always reports 0.
            if(scene[0] == 0){
                touched = 0;
            }
            else if(scene[0] == 1){//타이틀 메뉴
                if(v == main_background_Imgv) KeyToPlay();
            }
            else if(scene[0] == 2) {//메인메뉴.
                v.setAlpha(1.0f);
                if(v == winbtn_Imgv) {
                    CraftCancel();
                    KeyMenu(4);
                    touched = 0;
                } else if(v == menu_tabequipment_Imgv){
                    Scene_Menu(1);
                } else if(v == menu_tabmaterials_Imgv){
                    Scene_Menu(2);
                } else if(v == menu_tabskills_Imgv){
                    Scene_Menu(3);
                }else if(v == menu_mainmenu_Imgv){
                    Scene_Menu(4);
                } else if(v == menu_exit_Imgv){
                    touched = KeyExit();
                } else if(v == menu_googleplay_Imgv){
                    Scene_Menu(6);
                } else if(v == menu_shop_Imgv){
                    Scene_Menu(5);
                } else if(v == menu_portal_Imgv){
                    touched = KeyPortal();
                } else if(v == menu_potion_Imgv){
                    touched = KeyPotion();
                } else if(v == menu_fever_Imgv){
                    touched = KeyFever();
                } else if(scene[2] > 0 && v == x_btn_Imgv){
                    KeyMenu(4);
                    touched = 0;
                } else if(scene[2] < 0 && v == x_btn_Imgv && (talk_Index == 0 || dialogue_Str.charAt(talk_Index) == '^')) {
                    CraftCancel();
                    KeyTalk(-3);
                    touched = 0;
                } else if(scene[2] < 0 && v == o_btn_Imgv && talk_Index > 0){
                    TalkSkip();
                    touched = 0;
                } else if(scene[2] == 1){
                    // The equipment tabs form a ring: right goes 1 to 14 to 12 and back to 1, and
                    // left goes the other way. Scene 13 joins the ring at 1 and 12.
                    if(v == menu_Imgv[2] || v == rightbtn_Imgv) Scene_Menu_Alt(14);
                    else if(v == menu_Imgv[3] || v == leftbtn_Imgv) Scene_Menu_Alt(12);
                    else{
                        // The equipment list uses 15 scroll slots, so menuScroll_Imgv must hold at
                        // least 15 views.
                        for(int i = 0 ; i < 15 ; i++){
                            if(v == menuScroll_Imgv[i]) {
                                touched = Select_Equipments(1, i);
                                break;
                            }
                        }
                    }
                } else if(scene[2] == 13){
                    if(v == menu_Imgv[1] || v == rightbtn_Imgv) Scene_Menu_Alt(1);
                    else if(v == menu_Imgv[2]) Scene_Menu_Alt(14);
                    else if(v == menu_Imgv[3] || v == leftbtn_Imgv) Scene_Menu_Alt(12);
                } else if(scene[2] == 12){
                    if(v == menu_Imgv[1] || v == rightbtn_Imgv) Scene_Menu_Alt(1);
                    else if(v == menu_Imgv[2] || v == leftbtn_Imgv) Scene_Menu_Alt(14);
                    else{
                        for(int i = 0 ; i < 15 ; i++){
                            if(v == menuScroll_Imgv[i]) {
                                touched = Select_Equipments(12, i);
                                break;
                            }
                        }
                    }
                } else if(scene[2] == 14){
                    if(v == menu_Imgv[1] || v == leftbtn_Imgv) Scene_Menu_Alt(1);
                    else if(v == menu_Imgv[3] || v == rightbtn_Imgv) Scene_Menu_Alt(12);
                    else{
                        for(int i = 0 ; i < 15 ; i++){
                            if(v == menuScroll_Imgv[i]) {
                                touched = Select_Equipments(14, i);
                                break;
                            }
                        }
                    }
                } else if(scene[2] == 2){
                    for(int i = 0 ; i < 24 ; i++){
                        if(v == menuScroll_Imgv[i]) {
                            // The 24 slots map to matName[i / 12][i % 12 + 1]. For example, i = 13
                            // gives row 1, column 2. Column 0 is never shown.
                            MenuLogFadeOut(ID_Str(DB.matName[i / 12][i % 12 + 1]) + "\n" + DC.ValueStr(materials[i / 12][i % 12 + 1], 7), 0);
                            break;
                        }
                        else if(i < 12 && v == menu_Imgv[i]){
                            // Here i is below 12, so i / 12 is always 0 and the name comes from
                            // row 0. The count comes from oresPocket, not from materials.
                            MenuLogFadeOut(ID_Str(DB.matName[i / 12][i % 12 + 1]) + "\n" + DC.ValueStr(oresPocket[i % 12 + 1], 7), 0);
                            break;
                        }
                    }
                } else if(scene[2] == 3) {
                    if (v == menu_Imgv[5] || v == menu_Imgv[6] || v == menu_Imgv[7]) Scene_Menu_Alt(19);
                    else if (v == menu_Imgv[8] || v == menu_Imgv[9] || v == menu_Imgv[10]) Scene_Menu_Alt(20);
                    else if(v == o_btn_Imgv || v == menu_Imgv[14]) Menu_StructureUpgrade(3);
                    else {
                        // Skill loops start at 1, so entry 0 of each ic_Skill row is never
                        // selectable.
                        for (int i = 1 ; i < DB.ic_Skill[0].length ; i++) {
                            if (v == menuScroll_Imgv[i]) {
                                touched = Select_Skills(3, i);
                                break;
                            }
                        }
                    }
                } else if(scene[2] == 19){
                    if(v == menu_Imgv[2] || v == menu_Imgv[3] || v == menu_Imgv[4]) Scene_Menu_Alt(3);
                    else if(v == menu_Imgv[8] || v == menu_Imgv[9] || v == menu_Imgv[10]) Scene_Menu_Alt(20);
                    else if(v == o_btn_Imgv || v == menu_Imgv[14]) Menu_StructureUpgrade(3);
                    else {
                        for (int i = 1 ; i < DB.ic_Skill[1].length ; i++) {
                            if (v == menuScroll_Imgv[i]) {
                                touched = Select_Skills(19, i);
                                break;
                            }
                            // The second half of the scroll row levels up skills. Slot i + length
                            // maps to skill i. For example, with a length of 6, slot 7 levels up
                            // passive skill 1. For each i the select slot is tested before the
                            // level-up slot. menuScroll_Imgv needs at least 2 * length entries.
                            if (v == menuScroll_Imgv[i + DB.ic_Skill[1].length]) {
                                touched = PassiveSkillsLevelUp(i);
                                break;
                            }
                        }
                    }
                } else if(scene[2] == 20){
                    if(v == menu_Imgv[2] || v == menu_Imgv[3] || v == menu_Imgv[4]) Scene_Menu_Alt(3);
                    else if(v == menu_Imgv[5] || v == menu_Imgv[6] || v == menu_Imgv[7]) Scene_Menu_Alt(19);
                    else if(v == o_btn_Imgv || v == menu_Imgv[14]) Menu_StructureUpgrade(3);
                    else {
                        for (int i = 1 ; i < DB.ic_Skill[2].length ; i++) {
                            if (v == menuScroll_Imgv[i]) {
                                touched = Select_Skills(20, i);
                                break;
                            }
                            if (v == menuScroll_Imgv[i + DB.ic_Skill[2].length]) {
                                touched = BuffSkillsLevelUp(i);
                                break;
                            }
                        }
                    }
                } else if(scene[2] == 4){
                    // bookPage is reset before opening scenes 10, 11 and 28, so each starts from
                    // page 0.
                    if(v == menu_Imgv[0]) Scene_Menu(9);
                    else if(v == menu_Imgv[1]) {
                        bookPage = 0;
                        Scene_Menu(10);
                    }
                    else if(v == menu_Imgv[2]) Scene_Menu(5);
                    else if(v == menu_Imgv[3]) {
                        bookPage = 0;
                        Scene_Menu(11);
                    }
                    else if(v == menu_Imgv[4]) Scene_Menu(7);
                    else if(v == menu_Imgv[5]) Scene_Menu(8);
                    else if(v == menu_Imgv[6]) {
                        bookPage = 0;
                        Scene_Menu(28);
                    }
                    else if(v == menu_Imgv[7]) TextShare();
                    else if(v == menu_Imgv[8]) Scene_Menu(34);
                    else if(v == menu_Imgv[9]) WebSite(R.string.reviewaddress);
                    else if(v == menu_Imgv[10]) WebSite(R.string.moregamesaddress);
                    else if(v == menu_Imgv[11]) WebSite(R.string.facebookaddress);
                } else if(scene[2] == 5){
                    if(v == menu_Imgv[0]) touched = ShowRewardedVideo(1);
                    else if(v == menu_Imgv[1]) touched = KeyBuyShard(0);
                    else if(v == menu_Imgv[2]) touched = KeyBuyShard(1);
                } else if(scene[2] == 7){
                    if(v == menu_Imgv[0]) DataSave();
                    else if(v == menu_Imgv[1]) KeyMusic();
                    else if(v == menu_Imgv[2]) {
                        // Any value other than 1 becomes 1, so the flag always ends as 0 or 1.
                        soundOnOff = soundOnOff == 1 ? 0 : 1;
                        SetBmp(menu_Imgv[2], soundOnOff == 1 ? R.drawable.s2btn_sound : R.drawable.s2btn_soundoff);
                    }
                } else if(scene[2] == 8){
                    if(v == menu_Imgv[1] || v == o_btn_Imgv) KeyQuit();
                    else if(v == menu_Imgv[2]) {
                        KeyMenu(4);
                        touched = 0;
                    }
                } else if(scene[2] == 10){
                    // Collection tabs 10 and 29 start at bookPage 0, and tabs 30 and 35 start at
                    // 1.
                    if(v == menu_Imgv[1]) {
                        bookPage = 0;
                        Scene_Menu_Alt(29);
                    }
                    else if(v == menu_Imgv[2]){
                        bookPage = 1;
                        Scene_Menu_Alt(30);
                    }
                    else if(v == menu_Imgv[3]){
                        bookPage = 1;
                        Scene_Menu_Alt(35);
                    }
                    else if(v == leftbtn_Imgv || v == menu_Imgv[13] || v == rightbtn_Imgv || v == menu_Imgv[14]) {
                        // leftbtn and menu_Imgv[13] step back one page, and every other matched
                        // view steps forward. The first argument selects the collection: 0, 1, 2
                        // or 3 for scenes 10, 29, 30 and 35.
                        bookPage = CollectionsPageCom(0, v == leftbtn_Imgv || v == menu_Imgv[13] ? -1 : 1);
                        // scene[2] is cleared before the call, so Scene_Menu_Alt is entered from a
                        // neutral state rather than from the submenu it reopens.
                        scene[2] = 0;
                        Scene_Menu_Alt(10);
                    }
                } else if(scene[2] == 29){
                    if(v == menu_Imgv[0]) {
                        bookPage = 0;
                        Scene_Menu_Alt(10);
                    }
                    else if(v == menu_Imgv[2]){
                        bookPage = 1;
                        Scene_Menu_Alt(30);
                    }
                    else if(v == menu_Imgv[3]){
                        bookPage = 1;
                        Scene_Menu_Alt(35);
                    } else if(v == leftbtn_Imgv || v == menu_Imgv[13] || v == rightbtn_Imgv || v == menu_Imgv[14]) {
                        bookPage = CollectionsPageCom(1, v == leftbtn_Imgv || v == menu_Imgv[13] ? -1 : 1);
                        scene[2] = 0;
                        Scene_Menu_Alt(29);
                    }
                } else if(scene[2] == 30){
                    if(v == menu_Imgv[0]) {
                        bookPage = 0;
                        Scene_Menu_Alt(10);
                    }
                    else if(v == menu_Imgv[1]){
                        bookPage = 0;
                        Scene_Menu_Alt(29);
                    }
                    else if(v == menu_Imgv[3]){
                        bookPage = 1;
                        Scene_Menu_Alt(35);
                    } else if(v == leftbtn_Imgv || v == menu_Imgv[13] || v == rightbtn_Imgv || v == menu_Imgv[14]) {
                        bookPage = CollectionsPageCom(2, v == leftbtn_Imgv || v == menu_Imgv[13] ? -1 : 1);
                        scene[2] = 0;
                        Scene_Menu_Alt(30);
                    }
                } else if(scene[2] == 35){
                    if(v == menu_Imgv[0]) {
                        bookPage = 0;
                        Scene_Menu_Alt(10);
                    }
                    else if(v == menu_Imgv[1]){
                        bookPage = 0;
                        Scene_Menu_Alt(29);
                    }
                    else if(v == menu_Imgv[2]){
                        bookPage = 1;
                        Scene_Menu_Alt(30);
                    } else if(v == leftbtn_Imgv || v == menu_Imgv[13] || v == rightbtn_Imgv || v == menu_Imgv[14]) {
                        bookPage = CollectionsPageCom(3, v == leftbtn_Imgv || v == menu_Imgv[13] ? -1 : 1);
                        scene[2] = 0;
                        Scene_Menu_Alt(35);
                    }
                } else if(scene[2] == 11){
                    if(v == menu_Imgv[1]){
                        bookPage = 0;
                        Scene_Menu_Alt(31);
                    }
                    else if(v == menu_Imgv[2]){
                        bookPage = 0;
                        Scene_Menu_Alt(32);
                    }
                    else{
                        for(int i = 0 ; i <  25 ; i++){
                            if(v == menuScroll_Imgv[i]) {
                                touched = MissionProcess(i);
                                break;
                            }
                        }
                    }
                } else if(scene[2] == 31){
                    if(v == menu_Imgv[0]){
                        bookPage = 0;
                        Scene_Menu_Alt(11);
                    }
                    else if(v == menu_Imgv[2]){
                        bookPage = 0;
                        Scene_Menu_Alt(32);
                    }
                } else if(scene[2] == 32){
                    if(v == menu_Imgv[0]){
                        bookPage = 0;
                        Scene_Menu_Alt(11);
                    }
                    else if(v == menu_Imgv[1]){
                        bookPage = 0;
                        Scene_Menu_Alt(31);
                    }
                } else if(scene[2] == 33){
                    // o opens the box only while menu_Imgv[2] is visible. Otherwise it falls
                    // through to the later o test and returns to menu 11.
                    if(v == menu_Imgv[2] || (v == o_btn_Imgv && menu_Imgv[2].getVisibility() == View.VISIBLE)) {
                        KeyUnsealingBox();//상자 열기
                        touched = 0;
                    }
                    else if(v == menu_Imgv[5]) ScreenshotShare();//공유
                    else if(v == menu_Imgv[6] || v == o_btn_Imgv){
                        Scene_Menu(11);
                    }
                } else if(scene[2] == 15){
                    if(v == menu_Imgv[1] || v == leftbtn_Imgv || v == rightbtn_Imgv) Scene_Menu_Alt(26);
                    else if(v == menuScroll_Imgv[1]) touched = KeyAreaChange(1, 0);
                    else if(v == menuScroll_Imgv[3]) touched = KeyAreaChange(3, 1);
                    else if(v == menuScroll_Imgv[4]) touched = KeyAreaChange(4, 1);
                    else if(v == menuScroll_Imgv[5]) touched = KeyAreaChange(5, 1);
                    else if(v == menuScroll_Imgv[7]){
                        // Area 7 needs a bridge level above 0 for the current mine. Otherwise the
                        // touch reports -1 after showing the message.
                        if(lv_Bridges[curMineNo] > 0) touched = KeyAreaChange(7, 0);
                        else{
                            MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
                            touched = -1;
                        }
                    }
                } else if(scene[2] == 26){
                    if(v == menu_Imgv[0] || v == leftbtn_Imgv || v == rightbtn_Imgv) Scene_Menu_Alt(15);
                    else{
                        // Scroll slots are indexed by the mine number taken from DB.mineOrder, not
                        // by loop position.
                        for(int i = 0 ; i < DB.mineOrder.length ; i ++){
                            if(v == menuScroll_Imgv[DB.mineOrder[i]]) {
                                touched = KeyMineExplain(DB.mineOrder[i]);
                                break;
                            }
                        }
                    }
                } else if(scene[2] == 27){
                    if(v == menu_Imgv[1]) touched = KeyMineChange(changeMineNo);
                    else if(v == menu_Imgv[2]) {
                        KeyMenu(4);
                        touched = 0;
                    }
                } else if(scene[2] == 16){
                    if(v == menu_Imgv[1]) touched = KeyStructureUpgrade(2);
                    else if(v == o_btn_Imgv || v == menu_Imgv[14]){
                        // The same key either confirms the upgrade, when its button is visible, or
                        // first opens the upgrade panel.
                        if(menu_Imgv[1].getVisibility() == View.VISIBLE) touched = KeyStructureUpgrade(2);
                        else Menu_StructureUpgrade(2);
                    } else{
                        // menu_Imgv[2] to [11] refine items 3 to 12.
                        for(int i = 0 ; i < 10 ; i++){
                            if(v == menu_Imgv[i + 2]) {
                                KeyRefine(i + 3);
                                touched = 0;
                                break;
                            }
                        }
                    }
                } else if(scene[2] == 17){
                    if(v == menu_Imgv[1]) touched = KeyStructureUpgrade(3);
                    else if(v == o_btn_Imgv){
                        if(menu_Imgv[1].getVisibility() == View.VISIBLE) touched = KeyStructureUpgrade(3);
                        else Menu_StructureUpgrade(3);
                    }
                } else if(scene[2] == 18){
                    // o unseals with mode 1 only while menu_Imgv[2] is visible. Otherwise it
                    // reaches the refresh branch, which runs only when sealedores[0][0] is not -1.
                    if(v == menu_Imgv[2] || (v == o_btn_Imgv && menu_Imgv[2].getVisibility() == View.VISIBLE)) {
                        KeyUnsealingOre(1);
                        touched = 0;
                    }
                    else if(v == menu_Imgv[3]) touched = ShowRewardedVideo(3);
                    else if(v == menu_Imgv[4]) {
                        KeyUnsealingOre(2);
                        touched = 0;
                    }
                    else if(v == menu_Imgv[5]) ScreenshotShare();//공유
                    else if(v == menu_Imgv[6] || v == o_btn_Imgv){
                        if(sealedores[0][0] != -1) Menu_Refresh(scene[2]);
                    }
                } else if(scene[2] == 21){
                    if(v == menu_Imgv[3] || v == rightbtn_Imgv) Scene_Menu_Alt(24);
                    else if(v == menu_Imgv[4] || v == leftbtn_Imgv) Scene_Menu_Alt(22);
                    else{
                        // Slot i crafts item i + 2. The second argument is 0, 1 or 2 for scenes
                        // 21, 24 and 22. The loop is bounded by the craft count for that tab, not
                        // by the scroll size.
                        for(int i = 0 ; i < DB.craftEquipNum[0] ; i++){
                            if(v == menuScroll_Imgv[i]) {
                                touched = KeyCraft(i + 2, 0);
                                break;
                            }
                        }
                    }
                } else if(scene[2] == 24){
                    if(v == menu_Imgv[2] || v == leftbtn_Imgv) Scene_Menu_Alt(21);
                    else if(v == menu_Imgv[4] || v == rightbtn_Imgv) Scene_Menu_Alt(22);
                    else{
                        for(int i = 0 ; i < DB.craftEquipNum[1] ; i++){
                            if(v == menuScroll_Imgv[i]) {
                                touched = KeyCraft(i + 2, 1);
                                break;
                            }
                        }
                    }
                } else if(scene[2] == 22){
                    if(v == menu_Imgv[2] || v == rightbtn_Imgv) Scene_Menu_Alt(21);
                    else if(v == menu_Imgv[3] || v == leftbtn_Imgv) Scene_Menu_Alt(24);
                    else{
                        for(int i = 0 ; i < DB.craftEquipNum[2] ; i++){
                            if(v == menuScroll_Imgv[i]) {
                                touched = KeyCraft(i + 2, 2);
                                break;
                            }
                        }
                    }
                } else if(scene[2] == 25){
                    for(int i = 0 ; i < 12 ; i++){
                        if(v == menu_Imgv[i + 2]) {
                            // Slot 0 sells ore 1, and every later slot skips ore 2. For example, i
                            // = 1 sells ore 3 and i = 11 sells ore 13.
                            if(i == 0) KeySellOre(i + 1);
                            else KeySellOre(i + 2);
                            touched = 0;
                            break;
                        }
                    }
                } else if(scene[2] == 28){
                    if(v == leftbtn_Imgv || v == menu_Imgv[13] || v == rightbtn_Imgv || v == menu_Imgv[14]) {
                        bookPage = TutorialsPageCom(v == leftbtn_Imgv || v == menu_Imgv[13] ? -1 : 1);
                        // Reaching the last tutorial page clears mission 7 again on every visit.
                        if(bookPage == DB.tutorialImg.length - 1) MissionClear(7, true);
                        scene[2] = 0;
                        Scene_Menu_Alt(28);
                    }
                } else if(scene[2] == 36){
                    // menu_Imgv[0] to [9] sell minerals 3 to 12.
                    for(int i = 0 ; i < 10 ; i++){//미네랄 판매
                        if(v == menu_Imgv[i]) {
                            KeySellMineral(i + 3);
                            touched = 0;
                            break;
                        }
                    }
                } else if(scene[2] == 37){
                    for(int i = 0 ; i < 25 ; i++){
                        if(v == menuScroll_Imgv[i]) {
                            touched = KeyPallaBuild(i);
                            break;
                        }
                    }
                } else if(scene[2] == -1){
                    // Dialogue choices are taken only when talk_Index is 0, so they are ignored
                    // while text is still advancing.
                    if(v == leftbtn_Imgv && talk_Index == 0) {
                        KeyMenu(21);
                        touched = 0;
                    }
                    else if(v == rightbtn_Imgv && talk_Index == 0) {
                        KeyMenu(25);
                        touched = 0;
                    }
                } else if(scene[2] == 39){//리뷰
                    if(v == menu_Imgv[1] || v == o_btn_Imgv) {
                        WebSite(R.string.reviewaddress);
                        // The flag is set as soon as the review link is opened, and the menu then
                        // returns to 4.
                        reviewOnOff = true;
                        KeyMenu(4);
                        touched = 0;
                    }
                    else if(v == menu_Imgv[2]) {
                        KeyMenu(4);
                        touched = 0;
                    }
                }else if(scene[2] == -4) {//다리 건설
                    if (v == leftbtn_Imgv && talk_Index == 0) touched = KeyBridge();
                } else if(scene[2] == -5){//닥터로
                    if(v == leftbtn_Imgv && talk_Index == 0) touched = KeyDrRho(0);
                    else if(v == rightbtn_Imgv && talk_Index == 0) touched = KeyDrRho(1);
                } else if(scene[2] == -6){//테크네
                    if(v == leftbtn_Imgv && talk_Index == 0) touched = KeyTechne(0);
                    else if(v == rightbtn_Imgv && talk_Index == 0) touched = KeyTechne(1);
                } else if(scene[2] == -7){//팔라
                    if(v == leftbtn_Imgv && talk_Index == 0) touched = KeyPalla(0);
                    else if(v == rightbtn_Imgv && talk_Index == 0) touched = KeyPalla(1);
                } else if(scene[2] == -11){//몰리브
                    if(v == leftbtn_Imgv && talk_Index == 0) touched = KeyMolyb(0);
                    else if(v == rightbtn_Imgv && talk_Index == 0) touched = KeyMolyb(1);
                } else if(scene[2] == -8){//니오
                    if(v == leftbtn_Imgv && talk_Index == 0) touched = KeyNio(0);
                    else if(v == rightbtn_Imgv && talk_Index == 0) touched = KeyNio(1);
                }
            }
            // This runs once for every release on touch_V, including when no branch matched and
            // touched is still 1.
            TouchedUp(touched);
        }
    }
}
