package com.privotix.minerworld;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener,RewardedVideoAdListener {

    MainDataBase DB;
    MainDataCompute DC;

    long highestDollar;
    long heroMaxLife;
    long pocketMaxWeight;
    long playTime;
    int fullMiningNum;
    boolean drRhoOnOff;
    long[][] materials;
    long[][] lib_Materials;
    int[] lv_Village;

    ProgressBar[] menu_Bar;
    ImageView[] menu_Imgv;
    TextView[] menu_Txtv;
    TextView[] menuScroll_Txtv;

    private void Menu_Tab_Collections() {
        Menu_InitVisibility();

        // Menu Book Box
        MenuTitle(0, 212, 290, 18, _Str_(ID_Str(R.string.collections)) + "\n" + LibProCom() + " %");
        MenuTitle(1, 404, 290, 238);
        // Books use menu_Imgv and menu_Bar slots from 0 up, while slots 13 and 14 hold the page
        // buttons set below. More than 13 books would share those slots, and the buttons would
        // overwrite them.
        for (int i = 0; i < DB.ic_BooksImg.length; i++) {
            // Books sit in a three-column grid: column i % 3, row i / 3, and each column starts 15
            // lower than the one before. For i = 4: column 1, row 1, so x = 65 + 28 = 93 and y =
            // 85 + 62 + 15 = 162.
            SetImgv_WHXYRV(menu_Imgv[i], Size_X(60), Size_Y(60), Ratio_X(65 * (i % 3) + 28f), Ratio_Y((i / 3) * 85 + 62 + (i % 3) * 15), DB.ic_BooksImg[i]);
            // The bar uses the book's x and grid step but sits 12 above its image (50 against 62).
            SetV_WHXYV(menu_Bar[i], Size_X(60), Size_Y(12), Ratio_X(65 * (i % 3) + 28f), Ratio_Y((i / 3) * 85 + 50 + (i % 3) * 15));
            // Progress comes from the book's goal and achieved counts.
            menu_Bar[i].setProgress(ProgressBar_Cur(BookGoalCom(i), BookAchieveCom(i)));
        }

        // Menu Book Box - Buttons
        SetV_WHXYV(menu_Txtv[13], Size_X(80), Size_Y(32), Ratio_X(248), 0);
        SetFont_FSCG(menu_Txtv[13], 1, 32, Color.WHITE, Gravity.START);
        SetV_WHXYV(menu_Txtv[14], Size_X(80), Size_Y(32), Ratio_X(552), 0);
        SetFont_FSCG(menu_Txtv[14], 1, 32, Color.WHITE, Gravity.END);
        SetImgv_WHXYRV(menu_Imgv[13], Size_X(80), Size_Y(25), Ratio_X(243), Ratio_Y(3), R.drawable.s2btn_page);
        SetImgv_WHXYRV(menu_Imgv[14], Size_X(80), Size_Y(25), Ratio_X(557), Ratio_Y(3), R.drawable.s2btn_page);

        // Opens the item box on its first page.
        Menu_Tab_Collections_ItemBox(0);
    }

    /**
     * Life and pocket show their bonus only above the bases of 100 and 50, e.g. 130 shows "130
     * (100+30)". A bounce power of 0.1 prints as 100 %, and a climb speed of 0.05 likewise.
     */
    private void Menu_Tab_Stats() {
        Menu_InitVisibility();

        // Menu Tab Stats Titles
        MenuTitle(0,530,290,65,_Str_(ID_Str(R.string.stats))); MenuScroll(530,238,65);

        // Menu Tab Stats Contents
        SetTxtv_WHXYV_FSCGT(menuScroll_Txtv[0],0,34,/* --- 0 --- */
                        ID_Str(R.string.miner)+" : "+ID_Str(R.string.vanad)+"\n\n"
                        +/* --- 1 --- */ ID_Str(R.string.material_name13)+" : "+DC.ValueStr(materials[1][13],7)+"\n"
                        +/* --- 2 --- */ ID_Str(R.string.highestdollar)+" : "+DC.ValueStr(highestDollar,7)+"\n"
                        +/* --- 3 --- */ ID_Str(R.string.cumulativedollar)+" : "+DC.ValueStr(lib_Materials[1][13],7)+"\n\n"
                        +/* --- 4 --- */ ID_Str(R.string.life)+" : "+DC.ValueStr(heroMaxLife,7)+((heroMaxLife==100L)?
                        "\n":" (100+" + DC.ValueStr(heroMaxLife - 100L, 7) + ")\n")
                        +/* --- 5 --- */ ID_Str(R.string.pocket)+" : "+DC.ValueStr(pocketMaxWeight,7)+((pocketMaxWeight==50L)?
                        "\n":" (50+" + DC.ValueStr(pocketMaxWeight-50L, 7) + ")\n")
                        +/* --- 6 --- */ ID_Str(R.string.bouncingpower)+" : "+(int)((BouncePowerCom()*100)/0.1f)+" %\n"
                        +/* --- 7 --- */ ID_Str(R.string.walkingspeed)+" : "+100+" %\n"
                        +/* --- 8 --- */ ID_Str(R.string.runningspeed)+" : "+100+" %\n"
                        +/* --- 9 --- */ ID_Str(R.string.climbingspeed)+" : "+(int)((ClimbSpeedCom()*100)/0.05f)+" %\n\n"
                        +/* --- 10 --- */ ID_Str(R.string.collections)+" : "+AchLibCom()+" / "+AllLibCom()+" ("+LibProCom()+" %)\n"
                        +/* --- 11 --- */ ID_Str(R.string.missions)+" : "+MissionCom(0,5)+" / "+DB.missionNum[0]+" ("+MsnProCom()+" %)\n"
                        +/* --- 12 --- */ ID_Str(R.string.missions_trophy)+" : "+TrophyScrCom()+" / "+(DB.missionNum[1]*3)+" ("+TrpProCom()+" %)\n"
                        +/* --- 12-1 --- */ "# "+ID_Str(R.string.material_name06)+" : "+MissionCom(1,4)+"\n"
                        +/* --- 12-2 --- */ "# "+ID_Str(R.string.material_name05)+" : "+MissionCom(1,3)+"\n"
                        +/* --- 12-3 --- */ "# "+ID_Str(R.string.bronze)+" : "+MissionCom(1,2)+" \n"
                        +/* --- 13 --- */ ID_Str(R.string.gemscore)+" : "+DC.ValueStr(GemGrdCom(),7)+" / "+DC.ValueStr(AllGemGrdCom(),7)+" %\n"
                        +/* --- 14 --- */ ID_Str(R.string.molyb_tower)+" : "+ID_Str(R.string.level)+". "+lv_Village[17]+"\n\n"
                        +/* --- 15 --- */ ID_Str(R.string.incomeper5min)+" : "+DC.ValueStr(AllIncomeCom(),7)+" $\n"
                        +/* --- 16 --- */ ID_Str(R.string.maxincome)+" : "+DC.ValueStr(AllIncomeCom()*MaxIncomeTimeCom(),7)+" $\n"
                        +/* --- 17 --- */ ID_Str(R.string.interstrate)+" : "+10+" %\n\n"
                        +/* --- 18 --- */ ID_Str(R.string.dun_name01)+" : "+((drRhoOnOff)?CaveCoordinates():ID_Str(R.string.unknown))+"\n\n"
                        +/* --- 19 --- */ ID_Str(R.string.fullpocket)+" : "+DC.ValueStr(fullMiningNum,7)+"\n"
                        +/* --- 20 --- */ ID_Str(R.string.playtime)+" : "+DC.TimeStr(playTime,3),Size_X(480),Ratio_X(25),0);
    }

}
