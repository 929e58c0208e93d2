package com.privotix.minerworld;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener,
        RewardedVideoAdListener {

    int[] scene;
    int[] lv_Structure;
    int[][] lv_Skills;
    int[] lv_Ach;
    long savedTime;
    int videoOnOff;
    int musicOnOff;
    int soundOnOff;
    TextView menu_title_Txtv[];
    TextView menu_Txtv[];
    ImageView menu_Imgv[];
    TextView menuScroll_Txtv[];
    ImageView menuScroll_Imgv[];
    MainDataBase DB;


    private void Menu_Tab_Skills_ItemBox(int tabNo){
        if(StructureRange(3)){
            SetTxt(menu_title_Txtv[1],
                    _Str_(ID_Str(R.string.level)+". "+lv_Structure[3]+" "+ID_Str(R.string.structure_name04))+"\n"+
                            ID_Str(DB.skillSlotName[tabNo])+ID_Str(R.string.___)+ID_Str(DB.strucExplain[3]));

            // Only slots with level 0 or more are counted. A negative level hides the slot, and
            // index 0 is never counted.
            int skillSlotNum=0;
            for(int s=1; s<DB.ic_Skill[tabNo].length;s++){
                if(lv_Skills[tabNo][s]>=0)
                    skillSlotNum++;
            }

            // When the first buff is below level 1, slot 1 gets its own layout, so the scroll area
            // is one row shorter plus 5. For example, 4 visible slots give 3*85+5 = 260 instead of
            // 340.
            if(tabNo==2&&lv_Skills[2][1]<1){
                BuffScroll((skillSlotNum-1)*85+5, 238, menuScroll_Txtv[1],
                        ID_Str(R.string.level)+". "+lv_Skills[tabNo][1]+" "+ID_Str(DB.skillName[tabNo][1])+
                                "\n: "+ID_Str(DB.skillCommand[tabNo][1])+"\n"+ID_Str(R.string.needs)+" : "+
                                ID_Str(DB.skillNeeds[tabNo][1]), Size_X(224));
            }else {
                MenuScroll(404, skillSlotNum*85, 238);
            }
            //스킬 아이템 박스
            int skillNum=0;
            for(int s=1; s<DB.ic_Skill[tabNo].length;s++){//스크롤시작
                if(lv_Skills[tabNo][s]>=0){
                    // Rows are placed by skillNum, which counts only visible slots, so hidden
                    // slots leave no gap. The view index still follows the slot number s.
                    SetV_WHXYV(menuScroll_Imgv[s], Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y(skillNum * 85));
                    SetBmp(menuScroll_Imgv[s], DB.ic_Skill[tabNo][s]);
                    SetV_WHXYV(menuScroll_Txtv[s], Size_X(314), Size_Y(80), Ratio_X(90), Ratio_Y(skillNum * 85));

                    if(tabNo==0){//액티브 타이틀
                        SetFont_FSCGT(menuScroll_Txtv[s],0, 34, Color.WHITE, Gravity.TOP,
                                ID_Str(R.string.level)+". "+lv_Skills[tabNo][s]+" "+ID_Str(DB.skillName[tabNo][s])+
                                        "\n"+ID_Str(DB.skillCommand[tabNo][s]));
                    }else if(tabNo==1){//패시브 타이틀
                        PassiveSkillsText(s);
                        // The plus button is shown only while the passive level is below the
                        // number of entries in psv_Needs_no for that slot.
                        if(lv_Skills[1][s] <DB.psv_Needs_no[s].length) {//패시브 + 버튼
                            // The plus button uses index ic_Skill[tabNo].length + s, so the scroll
                            // view arrays must hold at least twice that length.
                            SetV_WHXYV(menuScroll_Imgv[ DB.ic_Skill[tabNo].length+s], Size_X(60), Size_Y(60), Ratio_X(324), Ratio_Y(skillNum * 85));
                            SetBmp(menuScroll_Imgv[s + DB.ic_Skill[tabNo].length], R.drawable.s2ic_none);
                            SetV_WHXYV(menuScroll_Txtv[s + DB.ic_Skill[tabNo].length], Size_X(60), Size_Y(54), Ratio_X(324), Ratio_Y(skillNum * 85));
                            SetFont_FSCGT(menuScroll_Txtv[s + DB.ic_Skill[tabNo].length], 1, 34, Color.WHITE, Gravity.CENTER, "+"+ID_Str(R.string.level));
                        }
                    }else if(tabNo==2){//버프 타이틀
                        if(lv_Skills[2][1]<1) {
                            if(s==1){
                                SetTxtv_WHXYV_FSCGT(menuScroll_Txtv[s], 0, 27,
                                        ID_Str(R.string.level) + ". " + lv_Skills[tabNo][s] + " " +
                                                ID_Str(DB.skillName[tabNo][s]) + "\n: " + ID_Str(DB.skillCommand[tabNo][s]) + "\n" +
                                                ID_Str(R.string.needs) + " : " + ID_Str(DB.skillNeeds[tabNo][s]),
                                        Size_X(224), Ratio_X(90), Ratio_Y(skillNum * 85));
                                SetV_WHXYV(menuScroll_Imgv[s + DB.ic_Skill[tabNo].length], Size_X(60), Size_Y(60), Ratio_X(324), Ratio_Y(skillNum * 85));
                                SetBmp(menuScroll_Imgv[s + DB.ic_Skill[tabNo].length], R.drawable.s2btn_share);
                            }else{
                                SetBuffv_WHXYV_FSCGT(menuScroll_Imgv[s], menuScroll_Txtv[s], menuScroll_Txtv[1],
                                        ID_Str(R.string.level)+". "+lv_Skills[tabNo][s]+" "+ID_Str(DB.skillName[tabNo][s])+
                                                "\n: "+ID_Str(DB.skillCommand[tabNo][s]),
                                        Size_X(314), Size_Y(80), Ratio_X(90),  Ratio_Y((skillNum-1)*85+5));
                            }
                        }else{
                            SetFont_FSCGT(menuScroll_Txtv[s], 0, 27, Color.WHITE, Gravity.TOP,
                                    ID_Str(R.string.level)+". "+lv_Skills[tabNo][s]+
                                            " "+ID_Str(DB.skillName[tabNo][s])+"\n: "+ID_Str(DB.skillCommand[tabNo][s]));
                        }
                    }
                    skillNum++;
                }
            }//스크롤 끝


            // This fills indices 23, 22 and 21, so the scroll arrays need at least 24 entries.
            // Only size, font and text are set here.
            for(int n=0; n<3; n++){//스킬 장착 txt
                SetV_WH(menuScroll_Txtv[23-n], Size_X(60), Size_Y(15));
                SetFont_FSCG(menuScroll_Txtv[23-n], 1, 22, Color.WHITE, Gravity.CENTER_HORIZONTAL);
                SetTxt(menuScroll_Txtv[23-n], ID_Str(R.string.equipped));
            }

            // This must use the same condition as the scroll setup above, or the text and the
            // scroll height will not match.
            if(tabNo==2&&lv_Skills[2][1]<1)
                BuffTxt_Set(tabNo, menuScroll_Txtv[1], ID_Str(R.string.level)+". "+lv_Skills[tabNo][1]+" "+ID_Str(DB.skillName[tabNo][1])+
                        "\n: "+ID_Str(DB.skillCommand[tabNo][1])+"\n"+ID_Str(R.string.needs)+" : "+
                        ID_Str(DB.skillNeeds[tabNo][1]), Size_X(224));
            else
                SkillTxt_Set(tabNo);

            //구조물 레벨 업 버튼
            if(DB.strucImg[3].length-1>lv_Structure[3]){
                // The level-up button appears only while lv_Structure[3] is below the last index
                // of DB.strucImg[3].
                SetV_WHXYV(menu_Txtv[14], Size_X(80), Size_Y(32), Ratio_X(552), 0);
                SetFont_FSCGT(menu_Txtv[14], 1, 32, Color.WHITE, Gravity.END, "[O]+"+ID_Str(R.string.level));
                SetImgv_WHXYRV(menu_Imgv[14], Size_X(80), Size_Y(25), Ratio_X(557), Ratio_Y(3), R.drawable.s2btn_page);


            }
        }
    }

    private void Menu_Tab_MainMenu(){
        Menu_InitVisibility();
        MenuTitle(0, 530, 290, 65, _Str_(ID_Str(R.string.menu)));

        for(int n=0; n<2;n++){
            for(int s=0; s<3; s++){
                int j=(n*3)+s;
                // j runs from 0 to 5. j%2 picks the column (x 171 or 341) and j/2 picks the row (y
                // 52, 127, 202), so the grid does not follow the loop order.
                SetImgv_WHXYRV(menu_Imgv[j], Size_X(150), Size_Y(60), Ratio_X(171+(j%2*170)), Ratio_Y(52+(j/2*75)), R.drawable.s2btn_150x60);
                SetV_WHXYV(menu_Txtv[j], Size_X(150), Size_Y(60),  Ratio_X(171+(j%2*170)), Ratio_Y(52+(j/2*75)));
                SetFont_FSCGT(menu_Txtv[j], 0, 27, Color.WHITE, Gravity.CENTER, ID_Str(DB.menuName[j]));

                // The side buttons use n for the column (x 85 or 515) and s for the row (y 12,
                // 104, 196).
                SetImgv_WHXYRV(menu_Imgv[j+6], Size_X(60), Size_Y(60), Ratio_X(85+(430*n)), Ratio_Y((92*s)+12), DB.menuBtnImg[j]);
                SetV_WHXYV(menu_Txtv[j+6], Size_X(80), Size_Y(60), Ratio_X(75+(430*n)), Ratio_Y((92*s)+70));
                SetFont_FSCGT(menu_Txtv[j+6], 0, 22, Color.WHITE, Gravity.CENTER_HORIZONTAL, ID_Str(DB.menuName[j+6]));
            }
        }
    }

    private void Menu_Tab_Shop(){
        Menu_InitVisibility();
        // A videoOnOff of 0 adds the loading line, -1 adds the failed line, and any other value
        // adds nothing.
        MenuTitle(0, 307, 290, 18,
                _Str_(ID_Str(R.string.specialshop))+(videoOnOff==0?("\n"+ID_Str(R.string.loading)):(videoOnOff==-1?("\n"+ID_Str(R.string.failedload)):"")));

        SetImgv_WHXYRV(menu_Imgv[0], Size_X(100), Size_Y(60), Ratio_X(48), Ratio_Y(50), R.drawable.s2btn_ads);
        SetV_WHXYV(menu_Txtv[0], Size_X(100), Size_Y(55), Ratio_X(48), Ratio_Y(55));
        SetFont_FSCG(menu_Txtv[0], 1, 27, Color.WHITE, Gravity.CENTER);
        menu_Txtv[0].setText(EmoticonString("+2 {"+ID_Str(DB.matName[1][0])+"}"));


        SetImgv_WHXYRV(menu_Imgv[1], Size_X(100), Size_Y(60), Ratio_X(188), Ratio_Y(50), R.drawable.s2btn_ads_2shard);
        SetV_WHXYV(menu_Txtv[1], Size_X(100), Size_Y(55), Ratio_X(188), Ratio_Y(55));
        SetFont_FSCG(menu_Txtv[1], 1, 27, Color.WHITE, Gravity.CENTER);
        menu_Txtv[1].setText(EmoticonString("+60 {"+ID_Str(DB.matName[0][2])+"}"));


        SetImgv_WHXYRV(menu_Imgv[2], Size_X(100), Size_Y(60), Ratio_X(48), Ratio_Y(150), R.drawable.s2btn_ads_2shard);
        SetV_WHXYV(menu_Txtv[2], Size_X(100), Size_Y(55), Ratio_X(48), Ratio_Y(155));
        SetFont_FSCG(menu_Txtv[2], 1, 27, Color.WHITE, Gravity.CENTER);
        menu_Txtv[2].setText(EmoticonString("+60 {"+ID_Str(DB.matName[1][2])+"}"));
    }

    private void Menu_Tab_GooglePlay(){
        Menu_InitVisibility();
        MenuTitle(0, 530, 290, 65, _Str_(ID_Str(R.string.achievement)));
        // Each achievement takes an 80-unit row.
        MenuScroll(530, 80*DB.ach_SubmitId.length, 65);

        for(int s=0; s<DB.ach_SubmitId.length; s++){
            // Only a level of exactly 10000 shows the achievement icon and text. Any other value
            // shows a placeholder icon and empty text.
            SetImgv_WHXYRV(menuScroll_Imgv[s], Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y(80*s), lv_Ach[s]==10000?
                    DB.ic_Ach[s]:R.drawable.s2ic_achiconno);
            SetV_WHXYV(menuScroll_Txtv[s], Size_X(400), Size_Y(60), Ratio_X(100), Ratio_Y(80*s));
            SetFont_FSCGT(menuScroll_Txtv[s], 0, 27, Color.WHITE, Gravity.TOP,
                    lv_Ach[s]==10000?"# "+ID_Str(DB.achTitleTxt[s])+"\n"+ID_Str(DB.achTxt[s]):"");
        }
    }

    private void Menu_Tab_Settings(){
        Menu_InitVisibility();
        // savedTime is read as milliseconds since the epoch, and the date pattern comes from a
        // string resource.
        SimpleDateFormat sdf=new SimpleDateFormat(ID_Str(R.string.datepattern), Locale.getDefault());

        MenuTitle(0, 350, 290, 155,
                _Str_(ID_Str(R.string.settings))+"\n"+ID_Str(R.string.saved)+"."+(sdf.format(new Date(savedTime))));

        SetImgv_WHXYRV(menu_Imgv[0], Size_X(60), Size_Y(60), Ratio_X(180), Ratio_Y(60), R.drawable.s2btn_save);
        SetV_WHXYV(menu_Txtv[0], Size_X(60), Size_Y(30), Ratio_X(180), Ratio_Y(120));
        SetFont_FSCGT(menu_Txtv[0], 0, 27, Color.WHITE, Gravity.CENTER_HORIZONTAL, ID_Str(R.string.save));


        SetImgv_WHXYRV(menu_Imgv[1], Size_X(60), Size_Y(60), Ratio_X(265), Ratio_Y(60), musicOnOff==1?R.drawable.s2btn_bgm:R.drawable.s2btn_bgmoff);
        SetV_WHXYV(menu_Txtv[1], Size_X(60), Size_Y(30), Ratio_X(265), Ratio_Y(120));
        SetFont_FSCGT(menu_Txtv[1], 0, 27, Color.WHITE, Gravity.CENTER_HORIZONTAL, ID_Str(R.string.music));

        SetImgv_WHXYRV(menu_Imgv[2], Size_X(60), Size_Y(60), Ratio_X(350), Ratio_Y(60), soundOnOff==1?R.drawable.s2btn_sound: R.drawable.s2btn_soundoff);
        SetV_WHXYV(menu_Txtv[2], Size_X(60), Size_Y(30), Ratio_X(350), Ratio_Y(120));
        SetFont_FSCGT(menu_Txtv[2], 0, 27, Color.WHITE, Gravity.CENTER_HORIZONTAL, ID_Str(R.string.sound));

    }

    /**
     * This rebuilds the same title text as Menu_Tab_Settings, so the two must stay in sync. It
     * writes only when scene is 2, 0, 7.
     */
    private void SavedTimeText(){
        if(scene[0]==2&&scene[1]==0&&scene[2]==7){
            SimpleDateFormat sdf=new SimpleDateFormat(ID_Str(R.string.datepattern), Locale.getDefault());
            SetTxt(menu_title_Txtv[0],
                    _Str_(ID_Str(R.string.settings))+"\n"+ID_Str(R.string.saved)+"."+(sdf.format(new Date(savedTime))));
        }

    }
    
     private void Menu_Tab_Quit(){
        Menu_InitVisibility();
        MenuTitle(0, 350, 290, 155, _Str_(ID_Str(R.string.quit)));

        SetV_WHXYV(menu_Txtv[0], Size_X(300),Size_Y(175), Ratio_X(180), Ratio_Y(25));
        SetFont_FSCGT(menu_Txtv[0], 0, 50, Color.WHITE, Gravity.CENTER, ID_Str(R.string.reallyquit));

        SetImgv_WHXYRV(menu_Imgv[1], Size_X(120), Size_Y(60), Ratio_X(196), Ratio_Y(200), R.drawable.s2btn_120x60);
        SetV_WHXYV(menu_Txtv[1], Size_X(120), Size_Y(56),  Ratio_X(196), Ratio_Y(200));
        SetFont_FSCGT(menu_Txtv[1], 0, 34, Color.WHITE, Gravity.CENTER, "[O] "+ID_Str(R.string.yes));

        SetImgv_WHXYRV(menu_Imgv[2], Size_X(120), Size_Y(60), Ratio_X(346), Ratio_Y(200), R.drawable.s2btn_120x60);
        SetV_WHXYV(menu_Txtv[2], Size_X(120), Size_Y(56), Ratio_X(346), Ratio_Y(200));
        SetFont_FSCGT(menu_Txtv[2], 0, 34, Color.WHITE, Gravity.CENTER, "[X] "+ID_Str(R.string.no));

        // Saving happens as soon as the quit prompt is built, before either answer is chosen.
        DataSave();
     }

}
