package com.privotix.minerworld;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Every image view added with touchable true reports its touches to this activity's onTouch, so
 * one handler serves the pad, menu and UI buttons.
 */
public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {
    MainDataBase DB;
    MainDataCompute DC;

    ImageView[] menu_Imgv, menuScroll_Imgv, blockEffect_Imgv, dmgEffect_Imgv, object_Imgv, bgObject_Imgv, background_Imgv, bullet_Imgv, structure_Imgv, structureEffect_Imgv;
    ImageView[][] block_Imgv;

    SoundPool sp_action, sp_block, sp_menu;
    int sn_portal, sn_jump, sn_swordattack, sn_gunfire, sn_throwattack, sn_laserattack, sn_fireattack, sn_beamattack, sn_masicattack, sn_heavyattack,
    sn_blockbreak, sn_blockmine, sn_blockhardest, sn_damageobject, sn_damagehero, sn_dieobject, sn_shield, sn_menuout, sn_menuin, sn_putitem, sn_wave, sn_healhero,
    sn_menuselect, sn_negative, sn_boxbreak, sn_selectitem, sn_missionclear, sn_talk;
    MediaPlayer[] bgm;

    ScrollView menu_Scroll;
    ProgressBar hero_Life_Bar, hero_Weight_Bar, boss_Life_Bar, reviving_Bar, switching_Bar, sealedores_Bar;
    ProgressBar[] menu_Bar, menuScroll_Bar;

    TextView menu_shard_Txtv, menu_mainmenu_Txtv, hero_Txtv, logo_Txtv, tap_Txtv, title_Txtv, money_Txtv, achAlarm_Txtv,
            log_Txtv, area_Txtv, console_Txtv, talk_Txtv, auto_Txtv, pad_Life_Txtv, pad_Weight_Txtv, pad_Key_Txtv, menu_log_Txtv;
    TextView[] menu_title_Txtv, menu_Txtv, menuScroll_Txtv;

    ImageView main_background_Imgv, menu_background_Imgv, fade_Imgv, autobtn_Imgv, title_Imgv, menuEffect_Imgv, talk_Imgv,
            o_btn_Imgv, rightbtn_Imgv, leftbtn_Imgv, x_btn_Imgv, backsky_Imgv, specialStructure_Imgv, hero_equipment_Imgv,
            menu_exit_Imgv, menu_googleplay_Imgv, menu_portal_Imgv, menu_potion_Imgv, menu_fever_Imgv, menu_tabequipment_Imgv,
            menu_tabmaterials_Imgv, menu_tabskills_Imgv, menu_mainmenu_Imgv, menu_shop_Imgv, sealedores_Imgv, switching_Imgv, revivebtn_Imgv, winbtn_Imgv, crack_Imgv,
            boss_effect_Imgv, hero_Imgv, effect_Imgv, hero_effect_Imgv;

    FrameLayout main_Frame, menuWin_Frame, pad_Frame, menu_Frame, screen_Frame, game_Frame, ui_Frame, talk_Frame, auto_Frame, menuScroll_Frame;
    /**
     * Allocated in Layout_Set as 14 by 27; the first index runs 0 to 13 and the second 0 to 26.
     */
    FrameLayout[][] block_Frame;

    /*레이아웃 설정*/
    private void Layout_Set(){
        /*레이아웃 설정*/
        main_Frame = (FrameLayout) findViewById(R.id.MainFrameLayout);

        /*배경 설정*/
        main_Frame.setBackgroundColor(Color.BLACK);

        /*타이틀*/
        main_background_Imgv = new ImageView(this);
        // Children of a FrameLayout are drawn in the order they were added, so the order of adding
        // below sets the stacking. This title background is added first and sits under everything
        // else.
        ImageViewAdding(main_Frame, main_background_Imgv, true);

        /*화면 설정*/
        screen_Frame = new FrameLayout(this);
        FrameLayoutAdding(main_Frame, screen_Frame);
        // The game screen, pad, UI and menu layers start hidden, while the talk frame starts
        // visible.
        screen_Frame.setVisibility(View.INVISIBLE);

        /*전면 배경 설정*/
        backsky_Imgv = new ImageView(this);
        ImageViewAdding(screen_Frame, backsky_Imgv, false);

        game_Frame = new FrameLayout(this);
        FrameLayoutAdding(screen_Frame, game_Frame);

        background_Imgv = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            background_Imgv[i] = new ImageView(this);
            ViewAdding(game_Frame, background_Imgv[i]);
            // The backgrounds go through ViewAdding, not ImageViewAdding, so they keep FIT_START
            // rather than being stretched with FIT_XY.
            background_Imgv[i].setScaleType(ImageView.ScaleType.FIT_START);
        }

        // DB and DC must already be set before Layout_Set runs, since the array sizes come from
        // them.
        structure_Imgv = new ImageView[DC.ArrMaxNum(DB.strucNum)];
        structureEffect_Imgv = new ImageView[DC.ArrMaxNum(DB.strucNum)];
        for (int i = 0; i < DC.ArrMaxNum(DB.strucNum); i++) {
            structure_Imgv[i] = new ImageView(this);
            // Each structure effect is added directly after its structure, so it draws just above
            // that structure and below the blocks.
            ImageViewAdding(game_Frame, structure_Imgv[i], false);
            structureEffect_Imgv[i] = new ImageView(this);
            ImageViewAdding(game_Frame, structureEffect_Imgv[i], false);
        }

        /*블록 설정*/
        block_Frame = new FrameLayout[14][27];
        block_Imgv = new ImageView[14][27];
        for (int i = 0; i < 14; i++) {
            for (int j = 0; j < 27; j++) {
                // This builds 378 frames, each holding one image view, all inside game_Frame and
                // above the structures.
                block_Frame[i][j] = new FrameLayout(this);
                FrameLayoutAdding(game_Frame, block_Frame[i][j]);
                block_Imgv[i][j] = new ImageView(this);
                ImageViewAdding(block_Frame[i][j], block_Imgv[i][j], false);
            }
        }


        /*크랙 설정*/
        crack_Imgv = new ImageView(this);
        ImageViewAdding(game_Frame, crack_Imgv, false);

        /*스페셜 설정*/
        specialStructure_Imgv = new ImageView(this);
        ImageViewAdding(game_Frame, specialStructure_Imgv, false);

        /*배경 설정*/
        bgObject_Imgv = new ImageView[20];
        for (int i = 0; i < 20; i++) {
            bgObject_Imgv[i] = new ImageView(this);
            ImageViewAdding(game_Frame, bgObject_Imgv[i], false);
        }

        object_Imgv = new ImageView[40];
        for (int i = 0; i < 40; i++) {
            object_Imgv[i] = new ImageView(this);
            ImageViewAdding(game_Frame, object_Imgv[i], false);
        }

        /*보스 설정*/
        boss_effect_Imgv = new ImageView(this);
        ImageViewAdding(game_Frame, boss_effect_Imgv, false);

        /*주인공 설정*/
        hero_Imgv = new ImageView(this);
        // The hero is added after the blocks, objects and boss effect, so it draws over them. The
        // equipment and effect views go above the hero.
        ImageViewAdding(game_Frame, hero_Imgv, false);
        hero_equipment_Imgv = new ImageView(this);
        ImageViewAdding(game_Frame, hero_equipment_Imgv, false);
        effect_Imgv = new ImageView(this);
        ImageViewAdding(game_Frame, effect_Imgv, false);

        /*총알*/
        bullet_Imgv = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            bullet_Imgv[i] = new ImageView(this);
            ImageViewAdding(game_Frame, bullet_Imgv[i], false);
        }
        hero_effect_Imgv = new ImageView(this);
        ImageViewAdding(game_Frame, hero_effect_Imgv, false);

        /*이펙트*/
        dmgEffect_Imgv = new ImageView[3];
        blockEffect_Imgv = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            dmgEffect_Imgv[i] = new ImageView(this);
            ImageViewAdding(game_Frame, dmgEffect_Imgv[i], false);
            blockEffect_Imgv[i] = new ImageView(this);
            ImageViewAdding(game_Frame, blockEffect_Imgv[i], false);
        }

        /*데미지&이름*/
        hero_Txtv = new TextView(this);
        // Added last in game_Frame, so this text draws above every game sprite and effect.
        ViewAdding(game_Frame, hero_Txtv);

        /*조작패드*/
        pad_Frame = new FrameLayout(this);
        FrameLayoutAdding(main_Frame, pad_Frame);
        pad_Frame.setVisibility(View.INVISIBLE);

        /*공용 바*/
        hero_Life_Bar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        ProgressBarAdding(pad_Frame, hero_Life_Bar, 1);
        hero_Weight_Bar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        ProgressBarAdding(pad_Frame, hero_Weight_Bar, 0);
        pad_Life_Txtv = new TextView(this);
        ViewAdding(pad_Frame, pad_Life_Txtv);
        pad_Weight_Txtv = new TextView(this);
        ViewAdding(pad_Frame, pad_Weight_Txtv);
        pad_Key_Txtv = new TextView(this);
        ViewAdding(pad_Frame, pad_Key_Txtv);

        /*패드*/
        leftbtn_Imgv = new ImageView(this);
        ImageViewAdding(pad_Frame, leftbtn_Imgv, true);
        rightbtn_Imgv = new ImageView(this);
        ImageViewAdding(pad_Frame, rightbtn_Imgv, true);
        o_btn_Imgv = new ImageView(this);
        ImageViewAdding(pad_Frame, o_btn_Imgv, true);
        x_btn_Imgv = new ImageView(this);
        ImageViewAdding(pad_Frame, x_btn_Imgv, true);
        winbtn_Imgv = new ImageView(this);
        ImageViewAdding(pad_Frame, winbtn_Imgv, true);

        /*유아이 설정*/
        ui_Frame = new FrameLayout(this);
        FrameLayoutAdding(main_Frame, ui_Frame);
        ui_Frame.setVisibility(View.INVISIBLE);

        /*보스 바*/
        boss_Life_Bar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        // Type 2 gives the boss bar a max of 98. Types 0 and 1 give a max of 18.
        ProgressBarAdding(ui_Frame, boss_Life_Bar, 2);

        /*자동 전투*/
        auto_Frame = new FrameLayout(this);
        FrameLayoutAdding(ui_Frame, auto_Frame);
        autobtn_Imgv = new ImageView(this);
        ImageViewAdding(auto_Frame, autobtn_Imgv, true);
        auto_Txtv = new TextView(this);
        ViewAdding(auto_Frame, auto_Txtv);

        /*공용 바*/
        revivebtn_Imgv = new ImageView(this);
        ImageViewAdding(ui_Frame, revivebtn_Imgv, true);
        reviving_Bar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        ProgressBarAdding(ui_Frame, reviving_Bar, 0);
        switching_Imgv = new ImageView(this);
        ImageViewAdding(ui_Frame, switching_Imgv, true);
        switching_Bar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        ProgressBarAdding(ui_Frame, switching_Bar, 0);
        sealedores_Imgv = new ImageView(this);
        ImageViewAdding(ui_Frame, sealedores_Imgv, true);
        sealedores_Bar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        ProgressBarAdding(ui_Frame, sealedores_Bar, 0);
        log_Txtv = new TextView(this);
        ViewAdding(ui_Frame, log_Txtv);
        console_Txtv = new TextView(this);
        ViewAdding(ui_Frame, console_Txtv);
        area_Txtv = new TextView(this);
        ViewAdding(ui_Frame, area_Txtv);

        /*메뉴창*/
        menu_Frame = new FrameLayout(this);
        FrameLayoutAdding(main_Frame, menu_Frame);
        menu_Frame.setVisibility(View.INVISIBLE);
        menu_background_Imgv = new ImageView(this);
        ImageViewAdding(menu_Frame, menu_background_Imgv, false);
        menu_exit_Imgv = new ImageView(this);
        ImageViewAdding(menu_Frame, menu_exit_Imgv, true);
        menu_googleplay_Imgv = new ImageView(this);
        ImageViewAdding(menu_Frame, menu_googleplay_Imgv, true);
        menu_shop_Imgv = new ImageView(this);
        ImageViewAdding(menu_Frame, menu_shop_Imgv, true);
        menu_shard_Txtv = new TextView(this);
        ViewAdding(menu_Frame, menu_shard_Txtv);
        menu_portal_Imgv = new ImageView(this);
        ImageViewAdding(menu_Frame, menu_portal_Imgv, true);
        menu_potion_Imgv = new ImageView(this);
        ImageViewAdding(menu_Frame, menu_potion_Imgv, true);
        menu_fever_Imgv = new ImageView(this);
        ImageViewAdding(menu_Frame, menu_fever_Imgv, true);
        menu_tabequipment_Imgv = new ImageView(this);
        ImageViewAdding(menu_Frame, menu_tabequipment_Imgv, true);
        menu_tabmaterials_Imgv = new ImageView(this);
        ImageViewAdding(menu_Frame, menu_tabmaterials_Imgv, true);
        menu_tabskills_Imgv = new ImageView(this);
        ImageViewAdding(menu_Frame, menu_tabskills_Imgv, true);
        menu_mainmenu_Imgv = new ImageView(this);
        ImageViewAdding(menu_Frame, menu_mainmenu_Imgv, true);
        menu_mainmenu_Txtv = new TextView(this);
        ViewAdding(menu_Frame, menu_mainmenu_Txtv);

        /*메뉴 팝업창*/
        menuWin_Frame = new FrameLayout(this);
        FrameLayoutAdding(menu_Frame, menuWin_Frame);
        menu_title_Txtv = new TextView[2];
        for (int j = 0; j < 2; j++) {
            menu_title_Txtv[j] = new TextView(this);
            ViewAdding(menuWin_Frame, menu_title_Txtv[j]);
        }

        menu_Imgv = new ImageView[15];
        menu_Txtv = new TextView[15];
        menu_Bar = new ProgressBar[15];

        for (int i = 0; i < 15; i++) {
            menu_Imgv[i] = new ImageView(this);
            ImageViewAdding(menuWin_Frame, menu_Imgv[i], true);
            menu_Txtv[i] = new TextView(this);
            ViewAdding(menuWin_Frame, menu_Txtv[i]);
            menu_Bar[i] = new ProgressBar(this, null,
                    android.R.attr.progressBarStyleHorizontal);
            ProgressBarAdding(menuWin_Frame, menu_Bar[i], 0);
        }

        menu_Scroll = new ScrollView(this);
        // A ScrollView takes a single direct child, so the 25 rows go into menuScroll_Frame rather
        // than into the ScrollView itself.
        ViewAdding(menuWin_Frame, menu_Scroll);
        menuScroll_Frame = new FrameLayout(this);
        ViewAdding(menu_Scroll, menuScroll_Frame);

        menuScroll_Imgv = new ImageView[25];
        menuScroll_Txtv = new TextView[25];
        menuScroll_Bar = new ProgressBar[25];

        for (int i = 0; i < 25; i++) {
            menuScroll_Imgv[i] = new ImageView(this);
            ImageViewAdding(menuScroll_Frame, menuScroll_Imgv[i], true);
            menuScroll_Txtv[i] = new TextView(this);
            ViewAdding(menuScroll_Frame, menuScroll_Txtv[i]);
            menuScroll_Bar[i] = new ProgressBar(this, null,
                    android.R.attr.progressBarStyleHorizontal);
            ProgressBarAdding(menuScroll_Frame, menuScroll_Bar[i], 0);
        }

        /*인벤토리 이펙트*/
        menuEffect_Imgv = new ImageView(this);
        // Added after the scroll view, so this effect draws over the menu rows.
        ImageViewAdding(menuWin_Frame, menuEffect_Imgv, false);
        menu_log_Txtv = new TextView(this);
        // Attached to menu_Frame after menuWin_Frame, so the log shows above the popup.
        ViewAdding(menu_Frame, menu_log_Txtv);

        /*톡 프레임*/
        talk_Frame = new FrameLayout(this);
        FrameLayoutAdding(main_Frame, talk_Frame);
        talk_Imgv = new ImageView(this);
        ImageViewAdding(talk_Frame, talk_Imgv, false);
        talk_Txtv = new TextView(this);
        ViewAdding(talk_Frame, talk_Txtv);

        /*타이틀*/
        money_Txtv = new TextView(this);
        ViewAdding(main_Frame, money_Txtv);
        title_Imgv = new ImageView(this);
        ImageViewAdding(main_Frame, title_Imgv, false);
        title_Txtv = new TextView(this);
        ViewAdding(main_Frame, title_Txtv);
        tap_Txtv = new TextView(this);
        ViewAdding(main_Frame, tap_Txtv);
        logo_Txtv = new TextView(this);
        ViewAdding(main_Frame, logo_Txtv);

        /*페이드*/
        fade_Imgv = new ImageView(this);
        // The fade is added after every layer except the achievement alarm, so it can black out
        // the whole screen. It covers Size_X(800) by Size_Y(480) from the origin.
        ImageViewAdding(main_Frame, fade_Imgv, false);
        SetV_WHXY(fade_Imgv, Size_X(800), Size_Y(480), 0, 0);
        fade_Imgv.setBackgroundColor(Color.BLACK);

        /*업적*/
        achAlarm_Txtv = new TextView(this);
        // Added after the fade, so the alarm stays visible even while the screen is faded.
        ViewAdding(main_Frame, achAlarm_Txtv);
        achAlarm_Txtv.setVisibility(View.INVISIBLE);

    }

    /**
     * Every view added here is stretched with FIT_XY. Only touchable views get this activity as
     * their listener and are made clickable.
     */
    private void ImageViewAdding(FrameLayout i_Frame, ImageView i_Img, boolean touchable){ if(touchable){ i_Img.setOnTouchListener(this); i_Img.setClickable(true); } i_Img.setScaleType(ImageView.ScaleType.FIT_XY); i_Frame.addView(i_Img); }
    private void FrameLayoutAdding(FrameLayout i_Frame, FrameLayout i_Frame2){ i_Frame.addView(i_Frame2); }
    private void ViewAdding(FrameLayout i_Frame, View i_vIew){i_Frame.addView(i_vIew);}
    /**
     * The view is added before the style is set. A value other than 0, 1 or 2 leaves the bar's max
     * and drawable as they were.
     */
    private void ProgressBarAdding(FrameLayout i_Frame, ProgressBar i_bar, int time) { i_Frame.addView(i_bar); if(time == 0) { i_bar.setMax(18); i_bar.setProgressDrawable(getResources().getDrawable(R.drawable.bar_standard)); } else if(time == 1){ i_bar.setMax(18); i_bar.setProgressDrawable(getResources().getDrawable(R.drawable.bar_life)); }  else if(time == 2){ i_bar.setMax(98); i_bar.setProgressDrawable(getResources().getDrawable(R.drawable.bar_boss_life)); }}

    /*효과음 설정*/
    private void Sound_Set() {
        // Each pool plays at most 2 sounds at once. Splitting action, block and menu sounds into
        // separate pools keeps a burst of block sounds from cutting off action or menu sounds.
        sp_action = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
        // A sound ID is only valid for the pool that loaded it. The sn_ values loaded here must be
        // played through sp_action.
        sn_portal = sp_action.load(this, R.raw.stru_portal, 1);
        sn_jump = sp_action.load(this, R.raw.jump, 1);
        sn_swordattack = sp_action.load(this, R.raw.swordattack, 1);
        sn_gunfire = sp_action.load(this, R.raw.gunfire, 1);
        sn_throwattack = sp_action.load(this, R.raw.throwattack, 1);
        sn_heavyattack = sp_action.load(this, R.raw.heavyattack, 1);
        sn_laserattack = sp_action.load(this, R.raw.laser, 1);
        sn_fireattack = sp_action.load(this, R.raw.fireattack, 1);
        sn_beamattack = sp_action.load(this, R.raw.beamattack, 1);
        sn_masicattack = sp_action.load(this, R.raw.masicattack, 1);
        sn_damagehero = sp_action.load(this, R.raw.damagehero, 1);
        sn_healhero = sp_action.load(this, R.raw.healhero, 1);
        sn_putitem = sp_action.load(this, R.raw.putitem, 1);
        sn_wave = sp_action.load(this, R.raw.wave, 1);

        // IDs from this pool must be played through sp_block.
        sp_block = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
        sn_blockbreak = sp_block.load(this, R.raw.blockbreak, 1);
        sn_blockmine = sp_block.load(this, R.raw.blockmine, 1);
        sn_blockhardest = sp_block.load(this, R.raw.blockhardest, 1);
        sn_damageobject = sp_block.load(this, R.raw.damageobject, 1);
        sn_dieobject = sp_block.load(this, R.raw.dieobject, 1);
        sn_shield = sp_block.load(this, R.raw.shield, 1);

        // IDs from this pool must be played through sp_menu.
        sp_menu = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
        sn_menuout = sp_menu.load(this, R.raw.menuout, 1);
        sn_menuin = sp_menu.load(this, R.raw.menuin, 1);
        sn_menuselect = sp_menu.load(this, R.raw.menuselect, 1);
        sn_negative = sp_menu.load(this, R.raw.negative, 1);
        // This is the same raw file as sn_dieobject, loaded again so it plays on the menu pool
        // under its own ID.
        sn_boxbreak = sp_menu.load(this, R.raw.dieobject, 1);
        sn_selectitem = sp_menu.load(this, R.raw.selectitem, 1);
        sn_missionclear = sp_menu.load(this, R.raw.missionclear, 1);
        sn_talk = sp_menu.load(this, R.raw.talk, 1);

        // bgm, DB.bgMusic and DB.bgmVol are indexed in parallel, so DB.bgmVol needs at least as
        // many entries as DB.bgMusic.
        bgm = new MediaPlayer[DB.bgMusic.length];
        for(int i = 0; i < DB.bgMusic.length; i++) {
            bgm[i] = MediaPlayer.create(this, DB.bgMusic[i]);
            // Looping keeps a track playing until stop is called, with no completion handling
            // needed.
            bgm[i].setLooping(true);
            // The same volume is used for the left and right channels, so each track stays
            // centred.
            bgm[i].setVolume(DB.bgmVol[i], DB.bgmVol[i]);
        }
    }

    /*사운드 해제*/
    private void SoundReleasing(){
        // After release, every sn_ ID from these pools is void, and Sound_Set must run again
        // before any effect can play.
        sp_action.release();
        sp_block.release();
        sp_menu.release();
        for(int i = 0; i < DB.bgMusic.length; i++) {
            // A stopped MediaPlayer must be prepared again before start will play it.
            bgm[i].stop();
        }

    }
}
