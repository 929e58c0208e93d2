package com.privotix.minerworld;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Single activity that runs every scene (logo, title, play) by switching the three-part scene code
 * rather than starting new activities; it also takes touch events and rewarded-video callbacks.
 */
public class MainActivity extends AppCompatActivity implements View.OnTouchListener,
		RewardedVideoAdListener {

	int[] scene; // [0] : 0 logo / 1 title / 2 play

	MainDataBase DB;
	MainDataCompute DC;
	MonData ND;

	Handler appHandler;
	private Timer m_Timer;
	private TimerTask m_Task;

	Animation fadeInAnim, fadeOutAnim;
	Animation popUpAnim, popUpXYAnim, achFadeOutAnim;
	Animation viewFadeOutAnim;

	AnimationDrawable[] ani_Structure, ani_Bullet;
	AnimationDrawable[] ani_Object, ani_BgObject;
	AnimationDrawable[] ani_DmgEffect, ani_BlockEffect, ani_StructureEffect;
	AnimationDrawable ani_Hero_equipment;
	AnimationDrawable ani_Shock, ani_ObjShock;
	AnimationDrawable ani_Hero, ani_MenuEffect, ani_Faint, ani_Effect;
	AnimationDrawable ani_Shadow;

	MediaPlayer[] bgm;
	SoundPool sp_action, sp_menu, sp_block;
	int sn_jump;
	int sn_masicattack, sn_putitem,sn_negative;
	int sn_blockmine,sn_blockbreak, sn_boxbreak, sn_blockhardest;
	int sn_throwattack, sn_heavyattack;
	int sn_fireattack, sn_swordattack, sn_beamattack;
	int sn_damagehero, sn_damageobject,sn_dieobject,sn_healhero,sn_shield,sn_portal;
	int sn_gunfire,sn_wave,sn_laserattack;
	int sn_menuin, sn_menuout,sn_missionclear,sn_selectitem,sn_menuselect,sn_talk;

	SharedPreferences pref;
	SharedPreferences.Editor prefEditor;

	String talk_Str = "", dialogue_Str = "";
	int talk_Index;

	String playerid_Str = "";

	private RewardedVideoAd mRewardedVideoAd;
	private InterstitialAd mInterstitialAd;

	int adReqNum;
	int reviewReqNum;

	int rewardNo;

	private AdView adView;

	private FirebaseAnalytics mFirebaseAnalytics;

	FrameLayout menuWin_Frame, menuScroll_Frame;
	FrameLayout screen_Frame, game_Frame, main_Frame;
	FrameLayout block_Frame[][], pad_Frame, ui_Frame, talk_Frame;
	FrameLayout menu_Frame, auto_Frame;
	ScrollView menu_Scroll;
	TextView title_Txtv, logo_Txtv, tap_Txtv, area_Txtv;
	TextView menu_mainmenu_Txtv, menu_log_Txtv, log_Txtv;
	TextView achAlarm_Txtv;
	TextView hero_Txtv, console_Txtv, talk_Txtv;
	TextView menu_title_Txtv[], menu_Txtv[], menuScroll_Txtv[];

	ProgressBar boss_Life_Bar;
	ProgressBar menu_Bar[],menuScroll_Bar[];
	ProgressBar hero_Weight_Bar, hero_Life_Bar;
	ProgressBar reviving_Bar, sealedores_Bar, switching_Bar;
	TextView pad_Key_Txtv, pad_Weight_Txtv, pad_Life_Txtv;

	ImageView[] bgObject_Imgv, blockEffect_Imgv, dmgEffect_Imgv;
	ImageView fade_Imgv, effect_Imgv;
	ImageView hero_Imgv, hero_equipment_Imgv, hero_effect_Imgv;
	ImageView[] object_Imgv, bullet_Imgv;
	ImageView background_Imgv[], main_background_Imgv, backsky_Imgv;
	ImageView[][] block_Imgv;
	ImageView sealedores_Imgv;
	ImageView[] structure_Imgv, structureEffect_Imgv;
	ImageView boss_effect_Imgv, crack_Imgv, specialStructure_Imgv;
	ImageView menu_Imgv[], menuScroll_Imgv[];
	ImageView title_Imgv;
	ImageView leftbtn_Imgv, rightbtn_Imgv, o_btn_Imgv, x_btn_Imgv;
	ImageView winbtn_Imgv, autobtn_Imgv;
	ImageView switching_Imgv, revivebtn_Imgv;
	ImageView talk_Imgv;
	ImageView menuEffect_Imgv;

	ImageView menu_tabskills_Imgv, menu_tabequipment_Imgv, menu_tabmaterials_Imgv;
	ImageView menu_fever_Imgv, menu_potion_Imgv, menu_portal_Imgv, menu_googleplay_Imgv,
			menu_mainmenu_Imgv, menu_exit_Imgv;
	ImageView menu_shop_Imgv;
	ImageView menu_background_Imgv;

	TextView menu_shard_Txtv;

	TextView auto_Txtv;

	ColorDrawable color_Black, color_None;

	View touch_V;

	Typeface nesFont;

	private Rect rect;

	TextView money_Txtv;

	boolean touchLock, touchDownLock, gameOnOff, timerOnOff;
	int autoOnOff, digMode;
	boolean horizonOnOff;
	boolean jumpupOnOff, climbOnOff, longBounceOnOff, drRhoOnOff,nearRangeOnOff;
	boolean fullTutoOnOff, homeTutoOnOff, reviewOnOff, perfectOnOff;

	float screen_X, screen_Y;
	float ratio_X, ratio_Y,ratio_D;
	int mapScale_X, mapScale_Y, allMapScale_X, allMapScale_Y, mapDirection;
	float boss_X, boss_Y, blocks_X, blocks_Y;
	float g, standard_X, standard_Y;

	float stepSpd, curMovingSpeed;
	float curScreen_X, curScreen_Y;
	int curScreen_Dir, curScreen_Timer;
	int directionKey;

	int secondTimer, herotxtTimer, starttxtTimer,effectTimer;

	int autosaveTimer, craftTimer, blockEffectTurn;
	int dmgEffectTurn, craftNo, craftSlot;
	int extraminerTimer;
	
	long[] oresRefining, oresPocket, refineTimer;
	int crack_X, crack_Y;
	long block_Hp;
	int menuEffectNo;

	int lv_Income;

	int[] lv_Mines, lv_Village, lv_Ach;
	int[] lv_Bridges, lv_Structure;
	long lv_Lea[];
	int lv_Skills[][], lv_Equipment[][], lv_Missions[][];

	long interest, highestDollar, nioDollar, income, heroMaxLife;
	long[][] equipmentCurDurability;
	long playTime, pocketMaxWeight, withdrawnTime, savedTime;

	// skillslot
	int[] heroSlots;
	int[][] skillsSlots;
	int curHandNo;
	int curDungeonNo, caveNum;

	int curMineNo, curAreaNo, changeMineNo;
	int preMineNo, preAreaNo;
	int fullMiningNum;
	int bookPage;

	int missionNo = 0;
	long[][] lib_Materials, sealedores, materials;
	int[][] lib_Gems, lib_Equipment, lib_Monster, gems, gemsGrade;

	int map[][], mapCompare[][], map_Info[][][];
	int block_Site[][][], bossInfo[], dungeonInfo[][];

	ObjectData OD__hero;
	ObjectData OD__object[];
	ObjectData OD__bgObject[];
	ObjectData OD__bullet[];

	MapData PD;

	int musicNo;
	int musicOnOff, soundOnOff, videoOnOff;

	int herotxtNo, heroEffectNo;

	HashMap<String, Integer> emoticons = new HashMap<>();
	int mini_X;
	int mini_Y;

	BitmapFactory.Options options = new BitmapFactory.Options();

	int autoTouchTerm, runLeftTerm, runRightTerm;
	int jumpBonus;
	int swimTerm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Makes the hardware volume keys adjust the music stream, which carries the game's audio,
		// instead of the ringer.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_main);
		// Runs before Scene_Logo, which relies on scene, logo_Txtv and appHandler already being
		// set up.
		App_Initialization();

		Scene_Logo();
	}

	private void App_Initialization() {
		// DataLoad sits between the two data setup steps; keep this order so loaded values land
		// after the first step and before the second.
		Data_Set_Before();

		// -- Save Data Load;
		DataLoad();

		Data_Set_After();

		BitmapFactoryOptions_Set();

		App_Resolution();
		Layout_Set();
		Sound_Set();
		Timer_Set();
		Google_Set();
	}

	/*------------------------------------------------------------------------------*/
	/* -- Scene */
	/*------------------------------------------------------------------------------*/
	/* LOGO : 0, 0, 0 */
	/* TITLE : 1, 0, 0 */
	/* PLAY : 2, 0~2, 0 */

	/* Scene_Logo : 0, 0, 0 */
	private void Scene_Logo() {

		// Scene code 0,0,0 means the logo scene.
		scene[0] = 0;
		scene[1] = 0;
		scene[2] = 0;

		SetV_WHXY(logo_Txtv, Size_X(800), Size_Y(480), 0, 0);
		SetFont_FSCGT(logo_Txtv, 1, 90, Color.parseColor("#874a00"), Gravity.CENTER, ID_Str(R.string.privotix));
		logo_Txtv.setShadowLayer(1, 0, Ratio_Y(5), Color.parseColor("#472700"));

		FadeOut();

		// The logo stays for 5000 ms, then fades in, and the title replaces it 500 ms later, so
		// the title appears about 5.5 s after launch.
		appHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				FadeIn();
				appHandler.postDelayed(new Runnable() {
					@Override
					public void run() {

						// The title is built while the fade still covers the screen, so the layout
						// change is not visible before FadeOut.
						Scene_Title();

						GooglePlayServicesLogin();

						FadeOut();

					}
				}, 500);
			}
		}, 5000);

	}

	/* Scene_Title : 1, 0, 0 */
	private void Scene_Title() {

		scene[0] = 1;
		scene[1] = 0;
		scene[2] = 0;

		SetV_WHXY(main_background_Imgv, Size_X(800), Size_Y(480), 0, 0);

		SetImgv_WHXYR(title_Imgv, Size_X(600), Size_Y(100), Ratio_X(100),
				Ratio_Y(80), R.drawable.s1_title);

		SetV_WHXY(title_Txtv, Size_X(600), Size_Y(50), Ratio_X(100)
				, Ratio_Y(175));

		SetFont_FSCGT(title_Txtv, 0, 42, Color.parseColor("#ffe282"), Gravity.END, ID_Str(R.string.sub_name));

		title_Txtv.setShadowLayer(1, Ratio_X(5), Ratio_Y(5), Color.parseColor("#665828"));

		// Integer division is exact here: 753/3 = 251.
		SetV_WHXY(tap_Txtv, Size_X(800), Size_Y(84), 0, Ratio_Y(753/3));

		SetFont_FSCGT(tap_Txtv, 0, 42, Color.WHITE, Gravity.CENTER, ID_Str(R.string.taptostart));


				SetV_WHXY(logo_Txtv, Size_X(800), Size_Y(84), 0, Ratio_Y(1128/3));

		// getPackageInfo declares a checked NameNotFoundException; if it is thrown, the logo text
		// and size from Scene_Logo stay on this view.
		try {
			SetFont_FSCGT(logo_Txtv, 1, 42, Color.WHITE, Gravity.CENTER, "\u00a9 2018-2019 " +
					ID_Str(R.string.privotix) + " \nVER. " +
					getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Clears the shadow Scene_Logo put on this view.
		logo_Txtv.setShadowLayer(0, 0, 0, Color.WHITE);

		MusicPlay(0);

		// The game timer starts only once the title is reached, not during the logo.
		TimerStart();
	}

	/* Scene_Playing : 2, 0, 0 */
	private void Scene_Playing() {
		scene[0] = 2;
		scene[1] = 0;
		scene[2] = 0;

		// Clears any held direction so movement does not carry over into play.
		directionKey = 0;
	}

	/* Scene_GoToNextSector : 2, 1, 0 */
	private void Scene_GoToNextSector() {
		// Scene code 2,1,0 is the move to the next sector.
		scene[0] = 2;
		scene[1] = 1;
		scene[2] = 0;

		curScreen_Timer = 50;

		// A running boss effect is ended here so it does not carry into the next sector.
		if(effectTimer > 0) BossEffectFinish();

		if (curAreaNo == 5 && lv_Missions[0][0] == 0 && mini_X == 0
				&& mini_Y == 0) {
			SetTxt(console_Txtv, "");
		}
		// Objects from the current sector are cleared before the next one is shown.
		ObjectClear();
	}

	/* Scene_Play : 2, 2, 0 */
	private void Scene_Play() {
		// Scene code 2,2,0 is active play.
		scene[0] = 2;
		scene[1] = 2;
		scene[2] = 0;

		// Play data is set first because the screen, pad, menu and UI setup come after it.
		PlayData_Set();
		Screen_Set();
		Pad_Set();
		Menu_Set();

		UI_Set();

		// The banner ad is shown only once the play scene is built, so it never appears on the
		// logo or title.
		adView.setVisibility(View.VISIBLE);
	}

}
