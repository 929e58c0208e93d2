package com.privotix.minerworld;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener
{
    int curMineNo = 0;
    long highestDollar = 0;
    long pocketMaxWeight;

    long[] oresPocket;
    long[] oresRefining;

    int[] scene;
    int[][][] map_Info;
    int[][] map;
    int[][] mapCompare;

    long[][] materials;
    int[][] gems;
    int[][] gemsGrade;

    long[][] sealedores;

    long[][] lib_Materials;
    int[][] lib_Gems;
    int[][] lv_Missions;
    int[][] lv_Equipment;
    boolean timerOnOff;

    Handler appHandler;

   /* UI */
    ImageView fade_Imgv, sealedores_Imgv;
    TextView pad_Key_Txtv, log_Txtv, achAlarm_Txtv, menu_shard_Txtv, menu_log_Txtv;
    ProgressBar hero_Weight_Bar, sealedores_Bar;
    TextView[] menu_Txtv;
    TextView[] menuScroll_Txtv;
    BitmapFactory.Options options = new BitmapFactory.Options();

    /* Animation */
    Animation popUpXYAnim, fadeOutAnim, viewFadeOutAnim, achFadeOutAnim,fadeInAnim;

    /* Audio */
    SoundPool sp_action, sp_menu;
    int sn_negative, sn_putitem;

    /* Timer */
    private Timer m_Timer;
    private TimerTask m_Task;

    /* Class_DB */
    MainDataBase DB;
    MainDataCompute DC;

    SharedPreferences.Editor prefEditor;

    boolean touchLock;

    /**
     * Adds item_Num of an item. Type 1 and type 0 go to the two material rows, and type -1 goes to
     * the ore pocket. Any other type only refreshes the menu text.
     */
    private void GetItem(int item_No, long item_Num, int item_Type)
    {
        if (item_Type == 1)
        {
            materials[1][item_No] = DC.LongMaxLmtAdd(materials[1][item_No], item_Num);

            if (item_No == 0)
            {
                SetTxt(menu_shard_Txtv, DC.ValueStr(materials[1][0], 1));
            }

            // A negative amount spends stock. Only gains count toward lifetime totals,
            // achievements and missions.
            if (item_Num > 0)
            {
                if (item_No >= 1 && item_No <= 12)
                {
                    // AchLib and AchTrophy get the total from before this gain plus the gain, so
                    // they must run before lib_Materials is raised below.
                    AchLib(lib_Materials[1][item_No], DB.lib_MatGoal[1][item_No], item_Num);
                    AchTrophy(lib_Materials[1][item_No], DB.trophyGoal_num[item_No + 1][2], item_Num);
                }

                lib_Materials[1][item_No] = DC.LongMaxLmtAdd(lib_Materials[1][item_No], item_Num);

                if (item_No >= 1 && item_No <= 12)
                {
                    // Type 1 materials 1 to 12 map to mission slots 2 to 13. Slots 0 and 1 belong
                    // to type 0 materials 1 and 2 further down.
                    if (lv_Missions[1][item_No + 1] < 4 &&
                            lib_Materials[1][item_No] >= DB.trophyGoal_num[item_No + 1][TrophyIdx(lv_Missions[1][item_No + 1])])
                        MissionFinish(1, item_No + 1);
                }

                if ((item_No == 13) && (materials[1][13] > highestDollar))
                    highestDollar = materials[1][13];
            }
        }
        else if (item_Type == 0)
        {
            materials[0][item_No] = DC.LongMaxLmtAdd(materials[0][item_No], item_Num);

            if (item_No == 0)
                SetTxt(pad_Key_Txtv, ID_Str(R.string.key_cap) + "\n" + DC.ValueStr(materials[0][0], 2));


            if (item_Num > 0)
            {
                if (item_No >= 1 && item_No <= 12)
                {
                    AchLib(lib_Materials[0][item_No], DB.lib_MatGoal[0][item_No], item_Num);
                }

                if (item_No >= 1 && item_No <= 2)
                {
                    AchTrophy(lib_Materials[0][item_No], DB.trophyGoal_num[item_No - 1][2], item_Num);
                }

                lib_Materials[0][item_No] = DC.LongMaxLmtAdd(lib_Materials[0][item_No], item_Num);

                if (item_No >= 1 && item_No <= 2)
                {
                    if (lv_Missions[1][item_No - 1] < 4 &&
                            lib_Materials[0][item_No] >= DB.trophyGoal_num[item_No - 1][TrophyIdx(lv_Missions[1][item_No - 1])])
                        MissionFinish(1, (item_No - 1));
                }
            }
        }
        else if (item_Type == -1)
        {
            if (AllOreWeight() < pocketMaxWeight)
            {
                // only fill the pocket up to its maximum weight
                if (pocketMaxWeight < AllOreWeight() + item_Num)
                {
                    // Only the remaining room is added. With a limit of 100, a current weight of
                    // 90 and item_Num 25, the pocket gains 10 and the rest is dropped.
                    oresPocket[item_No] = DC.LongMaxLmtAdd(oresPocket[item_No], (pocketMaxWeight - AllOreWeight()));
                }
                else
                    oresPocket[item_No] = DC.LongMaxLmtAdd(oresPocket[item_No], item_Num);

                hero_Weight_Bar.setProgress(ProgressBar_Cur(pocketMaxWeight, AllOreWeight()));
            }
            else
            {
                AutoMining_Finish();
                LogFadeOut(ID_Str(R.string.pocketfull), 0);
                SoundPlay(sp_menu, sn_negative, 0.5f);
            }
        }

        // menu_Txtv is indexed from item_No - 1, so this branch expects item_No of at least 1. In
        // the scroll list, type 1 material 1 sits at position 12.
        if (scene[2] == 16)
            SetTxt(menu_Txtv[item_No - 1], DC.ValueStr(materials[0][item_No], 2) + "\n#" + DC.ValueStr(oresRefining[item_No], 2) + "\n" + DC.ValueStr(materials[1][item_No], 2));
        else if (scene[2] == 2 && item_Type == 1)
            SetTxt(menuScroll_Txtv[item_No + 11], DC.ValueStr(materials[1][item_No], 2));
    }

    private void GetGem(int set_No, int grade, int item_Num)
    {
        gems[set_No][grade] = DC.IntMaxLmtAdd(gems[set_No][grade], item_Num);

        if (item_Num > 0)
        {
            AchLib(lib_Gems[set_No][grade], DB.lib_GemsGoal[set_No][grade], item_Num);
            lib_Gems[set_No][grade] = DC.IntMaxLmtAdd(lib_Gems[set_No][grade], item_Num);
        }

        // The recorded grade only rises. It is taken from field 3 of slot 0, not from any other
        // slot.
        gemsGrade[set_No][grade] = (int)sealedores[0][3] > gemsGrade[set_No][grade] ? (int)sealedores[0][3] : gemsGrade[set_No][grade];
    }

    /**
     * Puts one locked ore in the first empty sealed-ore slot, or stops auto mining when the pocket
     * weight has reached its limit.
     */
    private void GetLockedOre()
    {
        if (AllOreWeight() < pocketMaxWeight)
        {
            // the first empty slot (-1) receives the new ore
            for (int i=0; i< 10; i++)
            {
                // A slot whose field 0 is -1 is empty. If all ten slots are taken, nothing is
                // added and no sound or message plays, even when the pocket has room.
                if (sealedores[i][0] == -1)
                {
                    int ran = RandomCom(1, 1000);
                    // Rolls below 850 and below 900 give the two plain outcomes, and any other
                    // roll gives a gem-bearing ore. Field 2 records the source: 0 or 3 here, 1 or
                    // 2 from GetSealedOre, and 2 from a boss.
                    if (ran < 850)
                    {
                        sealedores[i][0] = 0;
                        sealedores[i][1] = 1;
                        sealedores[i][2] = 0;
                        sealedores[i][3] = 0;
                    }
                    else if (ran < 900)
                    {
                        sealedores[i][0] = 0;
                        sealedores[i][1] = 2;
                        sealedores[i][2] = 0;
                        sealedores[i][3] = 0;
                    }
                    else
                    {
                        sealedores[i][0] = RandomCom(curMineNo * 10, 10);
                        sealedores[i][1] = 1;
                        sealedores[i][2] = 3;
                        sealedores[i][3] = GemGradeCom(50);
                    }

                    sealedores_Imgv.setVisibility(View.VISIBLE);
                    SetProgV(sealedores_Bar, ProgressBar_Cur(10, SealedOreNumCom()));
                    hero_Weight_Bar.setProgress(ProgressBar_Cur(pocketMaxWeight, AllOreWeight()));
                    SoundPlay(sp_action, sn_putitem, 0.5f);
                    break;
                }
            }
        }
        else
        {
            AutoMining_Finish();
            LogFadeOut(ID_Str(R.string.pocketfull), 0);
            SoundPlay(sp_menu, sn_negative, 0.5f);
        }
    }

    /**
     * Same flow as GetLockedOre, but the plain outcomes draw the ore number and amount from
     * Grd_No.
     */
    private void GetSealedOre(int Grd_No)
    {
        if (AllOreWeight() < pocketMaxWeight)
        {
            for (int i=0; i< 10; i++)
            {
                if (sealedores[i][0] == -1)
                {
                    int ran = RandomCom(1, 1000);
                    if (ran < 850)
                    {
                        sealedores[i][0] = SealedOreNoRndCom(Grd_No);
                        sealedores[i][1] = SealedOreNumRndCom(sealedores[i][0],15);
                        sealedores[i][2] = 1;
                        sealedores[i][3] = 0;
                    }
                    else if (ran < 900)
                    {
                        sealedores[i][0] = SealedOreNoRndCom(Grd_No);
                        sealedores[i][1] = SealedOreNumRndCom(sealedores[i][0], 35);
                        sealedores[i][2] = 1;
                        sealedores[i][3] = 0;
                    }
                    else
                    {
                        sealedores[i][0] = RandomCom(curMineNo * 10, 10);
                        sealedores[i][1] = 1;
                        sealedores[i][2] = 2;
                        sealedores[i][3] = GemGradeCom(50);
                    }

                    sealedores_Imgv.setVisibility(View.VISIBLE);
                    SetProgV(sealedores_Bar, ProgressBar_Cur(10, SealedOreNumCom()));
                    hero_Weight_Bar.setProgress(ProgressBar_Cur(pocketMaxWeight, AllOreWeight()));
                    SoundPlay(sp_action, sn_putitem, 0.5f);
                    break;
                }
            }
        }
        else
        {
            AutoMining_Finish();
            LogFadeOut(ID_Str(R.string.pocketfull), 0);
            SoundPlay(sp_menu, sn_negative, 0.5f);
        }
    }

    /**
     * A boss drop gives the mine's recipe while it is still locked and has a goal. Otherwise it
     * gives a sealed ore of amount 3.
     */
    private void GetBossItem()
    {
        // an unlocked equipment recipe takes priority over a sealed ore
        if (lv_Equipment[1][curMineNo] == -1 && DB.lib_EquipGoal[1][curMineNo] > 0)
        {
            GetRecipe(1, curMineNo);
            return;
        }
        else if (AllOreWeight() < pocketMaxWeight)
        {
            for (int i=0; i< 10; i++)
            {
                if (sealedores[i][0] == -1)
                {
                    sealedores[i][0] = RandomCom(curMineNo * 10, 10);
                    sealedores[i][1] = 3;
                    sealedores[i][2] = 2;
                    // A boss gem's grade is an ordinary roll shifted up by 50, so it stays even.
                    sealedores[i][3] = GemGradeCom(25) + 50;

                    sealedores_Imgv.setVisibility(View.VISIBLE);
                    SetProgV(sealedores_Bar, ProgressBar_Cur(10, SealedOreNumCom()));
                    hero_Weight_Bar.setProgress(ProgressBar_Cur(pocketMaxWeight, AllOreWeight()));
                    SoundPlay(sp_action, sn_putitem, 0.5f);
                    LogFadeOut("+ {" + ID_Str(R.string.sealedore) + "}", 1);
                    break;
                }
            }
        }
        else
        {
            // Unlike the other pickups, a full pocket here does not stop auto mining.
            LogFadeOut(ID_Str(R.string.pocketfull), 0);
            SoundPlay(sp_menu, sn_negative, 0.5f);
        }
    }

    private int GemGradeCom(int Grd_geom)
    {
        int gemGrade = RandomCom(1, Grd_geom);

        // Doubling means every grade is even.
        return gemGrade * 2;
    }

    private int SealedOreNumCom()
    {
        int check = 0;

        for (int i=0; i< 10; i++)
            if (sealedores[i][0] != -1)
                check++;

        return check;
    }

    private void Timer_Set()
    {
        m_Task = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's own thread. AppProcess is posted to the UI
                // thread because it updates views.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppProcess();
                    }
                });
            }
        };
    }

    private void TimerStart()
    {
        m_Timer = new Timer();

        // This gives one tick every 20 ms, about 50 per second, starting at once. A TimerTask can
        // be scheduled only once, so Timer_Set must build a new task before each restart.
        m_Timer.schedule(m_Task, 0, 20);
        timerOnOff = true;
    }

    private void SetTxt(TextView txtTarget, String getTxt)
    {
        txtTarget.setText(getTxt);
    }

    private void SetProg(ProgressBar hpTarget, int getProgress)
    {
       hpTarget.setProgress(getProgress);
    }

    private void SetProgV(ProgressBar hpTarget, int getProgress)
    {
        hpTarget.setProgress(getProgress);
        hpTarget.setVisibility(View.VISIBLE);
    }

    private void SetBmp(ImageView input_Imgv, int input_id)
    {
        Bitmap test_Bmp = BitmapFactory.decodeResource(getResources(), input_id, options);
        input_Imgv.setImageBitmap(test_Bmp);
    }

    private void SetBmpV(ImageView input_Imgv, int input_id)
    {
        Bitmap test_Bmp = BitmapFactory.decodeResource(getResources(), input_id, options);
        input_Imgv.setImageBitmap(test_Bmp);
        input_Imgv.setVisibility(View.VISIBLE);
    }

    private static void BitmapRecycling(ImageView bmpImgv)
    {
        if (bmpImgv.getDrawable() != null)
        {
            Drawable drawable = bmpImgv.getDrawable();

            if (drawable instanceof BitmapDrawable)
            {
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                // After recycle the ImageView still holds the drawable, so it must be given a new
                // image before it draws again, or drawing fails.
                bitmap.recycle();
            }

            drawable.setCallback(null);
        }
    }

    private void BitmapFactoryOptions_Set() {
        options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel and has no alpha, so a 1000 x 1000 image takes 2 MB
        // instead of 4 MB. SetBmp and SetBmpV read this field, so it must be set before they
        // decode.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // A sample size of 1 decodes at full resolution.
        options.inSampleSize = 1;
    }

    private void MenuLogFadeOut(String input_Txt, int input_Sea) {
        SetFont_FS(menu_log_Txtv, input_Sea, 30f);
        menu_log_Txtv.setText(EmoticonString(input_Txt));
        ViewFadeOut(menu_log_Txtv, true);
    }

    private void GetLogFadeOut(int mat_No, long mat_Num, int mat_Type)
    {
        LogFadeOut("+ " + mat_Num + " {" + ID_Str(DB.matName[mat_Type][mat_No]) + "}\n" + DC.ValueStr(materials[mat_Type][mat_No], 2), 1);
    }

    private void AchFadeOut(String input_Txt) {
        achAlarm_Txtv.setText(EmoticonString(input_Txt));
        // Hidden before animating so the alarm disappears once the fade finishes.
        achAlarm_Txtv.setVisibility(View.INVISIBLE);
        achAlarm_Txtv.startAnimation(achFadeOutAnim);
    }

    private void LogFadeOut(String input_Txt, int type_Num) {
        SetFont_FS(log_Txtv, type_Num, 34f);
        log_Txtv.setText(EmoticonString(input_Txt));
        ViewFadeOut(log_Txtv, true);
    }

    private void ViewPopUpXY (View view) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(popUpXYAnim);
    }

    private void ViewFadeOut (View view, boolean isLog) {
        // The view is hidden first so it stays hidden when the animation ends. The animation alone
        // draws it while it runs.
        view.setVisibility(View.INVISIBLE);

        if(isLog)
            view.startAnimation(viewFadeOutAnim);
        else
            view.startAnimation(fadeOutAnim);
    }

    private void FadeOut() {
        fade_Imgv.setVisibility(View.INVISIBLE);
        fade_Imgv.startAnimation(fadeOutAnim);

        // Touches stay locked from FadeIn until 500 ms after the fade out starts, and the ad is
        // shown only then.
        appHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                touchLock = false;
                ShowTheAd();
            }
        }, 500);
    }
    private void FadeIn() {
        touchLock = true;

        fade_Imgv.setVisibility(View.VISIBLE);
        fade_Imgv.startAnimation(fadeInAnim);
    }

    private void DataSave_Map()
    {
        // only cells changed since the last save are written
        for(int j = 0; j< map_Info[0][0][2]; j++)
            for (int l = 0; l< map_Info[0][0][1]; l++)
            {
                // mapCompare mirrors what was last written, so unchanged cells cost no write. It
                // must be updated together with the key.
                if(map[j][l] !=  mapCompare[j][l])
                {
                    prefEditor.putInt(DB.saveCode + "map_" + j + "_" + l, map[j][l]);
                    mapCompare[j][l] =  map[j][l];
                }
            }

        // apply() writes to storage in the background, while the in-memory values are visible at
        // once.
        prefEditor.apply();
    }
}
