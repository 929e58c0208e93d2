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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Single activity that runs every scene (logo, title, play) by switching the three-part scene code
 * rather than starting new activities; it also takes touch events and rewarded-video callbacks.
 */
public class MainActivity extends AppCompatActivity implements View.OnTouchListener,
		RewardedVideoAdListener {

	/**
	 * scene[0] is the top level (1 title, 2 main). A positive scene[2] is a menu panel, a negative
	 * one is a dialogue, and 0 is play; talks and menus only open while scene[0] is 2 and scene[1]
	 * is 0.
	 */
	int[] scene; // [0] : 0 logo / 1 title / 2 play

	/*-------------------------- 기본 필드 전용 객체 및 변수 --------------------------*/
	// 외부 클래스
	//---클래스 연결
	//데이터 베이스
	MainDataBase DB;
	//데이터 베이스 계산 클래스
	MainDataCompute DC;
	MonData ND;

	Handler appHandler;
	private Timer m_Timer;
	private TimerTask m_Task;

	//텍스트 애니메이션
	Animation fadeInAnim, fadeOutAnim;
	Animation popUpAnim, popUpXYAnim, achFadeOutAnim;
	Animation viewFadeOutAnim;

	AnimationDrawable[] ani_Structure, ani_Bullet;
	// 애니메이션
	AnimationDrawable[] ani_Object, ani_BgObject;
	AnimationDrawable[] ani_DmgEffect, ani_BlockEffect, ani_StructureEffect;
	AnimationDrawable ani_Hero_equipment;
	AnimationDrawable ani_Shock, ani_ObjShock;
	AnimationDrawable ani_Hero, ani_MenuEffect, ani_Faint, ani_Effect;
	AnimationDrawable ani_Shadow;

	MediaPlayer[] bgm;
	//---사운드
	SoundPool sp_action, sp_menu, sp_block;
	int sn_jump;
	int sn_masicattack, sn_putitem,sn_negative;
	int sn_blockmine,sn_blockbreak, sn_boxbreak, sn_blockhardest;
	int sn_throwattack, sn_heavyattack;
	int sn_fireattack, sn_swordattack, sn_beamattack;
	int sn_damagehero, sn_damageobject,sn_dieobject,sn_healhero,sn_shield,sn_portal;
	int sn_gunfire,sn_wave,sn_laserattack;
	int sn_menuin, sn_menuout,sn_missionclear,sn_selectitem,sn_menuselect,sn_talk;

	//기본 설정
	SharedPreferences pref;
	SharedPreferences.Editor prefEditor;

	// don't use "\n" tail
	String talk_Str = "", dialogue_Str = "";
	int talk_Index;

	String playerid_Str = "";

	private RewardedVideoAd mRewardedVideoAd;
	private InterstitialAd mInterstitialAd;

	int adReqNum;
	int reviewReqNum;

	int rewardNo;

	//광고
	private AdView adView;

	private FirebaseAnalytics mFirebaseAnalytics;

	FrameLayout menuWin_Frame, menuScroll_Frame;
	//게임화면 FrameLayout, 하부 FrameLayout을 포함한다.
	FrameLayout screen_Frame, game_Frame, main_Frame;
	/*-------------------------- 전체적인 이미지 변수 --------------------------*/
	//블럭 무늬색 출력용 프레임
	/**
	 * Allocated in Layout_Set as 14 by 27; the first index runs 0 to 13 and the second 0 to 26.
	 */
	FrameLayout block_Frame[][], pad_Frame, ui_Frame, talk_Frame;
	FrameLayout menu_Frame, auto_Frame;
	ScrollView menu_Scroll;
	TextView title_Txtv, logo_Txtv, tap_Txtv, area_Txtv;
	TextView menu_mainmenu_Txtv, menu_log_Txtv, log_Txtv;
	TextView achAlarm_Txtv;
	/*-------------------------- 각 객체별 텍스트뷰 및 프로그레스바 객체 --------------------------*/
	TextView hero_Txtv, console_Txtv, talk_Txtv;
	//  Menu Object Text
	//  Menu Scroll Object Text
	TextView menu_title_Txtv[], menu_Txtv[], menuScroll_Txtv[];

	ProgressBar boss_Life_Bar;
	ProgressBar menu_Bar[],menuScroll_Bar[];
	ProgressBar hero_Weight_Bar, hero_Life_Bar;
	ProgressBar reviving_Bar, sealedores_Bar, switching_Bar;
	TextView pad_Key_Txtv, pad_Weight_Txtv, pad_Life_Txtv;

	ImageView[] bgObject_Imgv, blockEffect_Imgv, dmgEffect_Imgv;
	//주로 쓰이는 이펙트 이미지
	ImageView fade_Imgv, effect_Imgv;
	/*-------------------------- 각 객체별 이미지 변수 --------------------------*/
	//캐릭터 이미지
	//캐릭터 장비 이미지
	//캐릭터 효과 이미지
	ImageView hero_Imgv, hero_equipment_Imgv, hero_effect_Imgv;
	//오브젝트 이미지
	ImageView[] object_Imgv, bullet_Imgv;
	//배경화면 ImageView
	//배경하늘 ImageView
	ImageView background_Imgv[], main_background_Imgv, backsky_Imgv;
	//광물,블록 이미지보기 ImageView
	ImageView[][] block_Imgv;
	ImageView sealedores_Imgv;
	//지상시설 이미지
	//시설효과 이미지
	ImageView[] structure_Imgv, structureEffect_Imgv;
	//특화시설 이미지
	ImageView boss_effect_Imgv, crack_Imgv, specialStructure_Imgv;
	//  Menu Object Image
	//  Menu Scroll Object Image
	ImageView menu_Imgv[], menuScroll_Imgv[];
	ImageView title_Imgv;
	ImageView leftbtn_Imgv, rightbtn_Imgv, o_btn_Imgv, x_btn_Imgv;
	ImageView winbtn_Imgv, autobtn_Imgv;
	ImageView switching_Imgv, revivebtn_Imgv;
	ImageView talk_Imgv;
	// Menu
	ImageView menuEffect_Imgv;

	ImageView menu_tabskills_Imgv, menu_tabequipment_Imgv, menu_tabmaterials_Imgv;
	ImageView menu_fever_Imgv, menu_potion_Imgv, menu_portal_Imgv, menu_googleplay_Imgv,
			menu_mainmenu_Imgv, menu_exit_Imgv;
	ImageView menu_shop_Imgv;
	//메뉴화면 배경 ImageView
	ImageView menu_background_Imgv;

	TextView menu_shard_Txtv;

	TextView auto_Txtv;

	//프레임 무늬색 없음
	ColorDrawable color_Black, color_None;

	View touch_V;

	Typeface nesFont;

	private Rect rect;

	TextView money_Txtv;

	//시스템
	boolean touchLock, touchDownLock, gameOnOff, timerOnOff;
	/*-------------------------- 주인공 데이터 변수 --------------------------*/
	//오토 마이닝
	int autoOnOff, digMode;
	//가로보기 여부 결정 변수
	boolean horizonOnOff;
	//점프 여부 결정 변수
	//등반 여부 결정 변수
	//긴 점프 여부 결정 변수
	//근거리 여부 결정 변수(true: 근거리, false: 원거리)
	boolean jumpupOnOff, climbOnOff, longBounceOnOff, drRhoOnOff,nearRangeOnOff;
	boolean fullTutoOnOff, homeTutoOnOff, reviewOnOff, perfectOnOff;

	//화면 포지션
	float screen_X, screen_Y;
	float ratio_X, ratio_Y,ratio_D;
	// 맵 스케일
	//map direction(0.stop 1.X 2.Y 3.Both)
	int mapScale_X, mapScale_Y, allMapScale_X, allMapScale_Y, mapDirection;
	/*-------------------------- 화면 배경 백그라운드 변수 --------------------------*/
	/**
	 * This is the top-left of the visible window, in blocks.
	 */
	float boss_X, boss_Y, blocks_X, blocks_Y;
	float g, standard_X, standard_Y;

	float stepSpd, curMovingSpeed;
	float curScreen_X, curScreen_Y;
	int curScreen_Dir, curScreen_Timer;
	//0:none, -1:left, 1:right
	//히어로 방향 컨트롤
	int directionKey;

	// Timer
	//주인공 텍스트 실행 타이머
	int secondTimer, herotxtTimer, starttxtTimer,effectTimer;

	int autosaveTimer, craftTimer, blockEffectTurn;
	int dmgEffectTurn, craftNo, craftSlot;
	int extraminerTimer;
	
	//광석제런 <<저장해야함 >>
	//광석주머니
	//재련
	// refining
	long[] oresRefining, oresPocket, refineTimer;
	int crack_X, crack_Y;
	long block_Hp;
	int menuEffectNo;

	int lv_Income;

	/**
	 * Indexed by collection page. A zero here keeps the monster and gem page names shown as "???".
	 */
	//마을 시설 - 레벨 수치 데이터
	//<<저장해야함 >>
	int[] lv_Mines, lv_Village, lv_Ach;
	//  Unlock lists - bridges, mines, missions
	/*-------------------------- 각 갱신된 수치 데이터 변수 --------------------------*/
	//시설 - 레벨 수치 데이터
	//구조물
	int[] lv_Bridges, lv_Structure;
	long lv_Lea[];
	//<<저장해야함 >>
	//장비강화 <<저장해야함 >>
	//미션 <<저장해야함 >>
	int lv_Skills[][], lv_Equipment[][], lv_Missions[][];

	//최고달러
	long interest, highestDollar, nioDollar, income, heroMaxLife;
	/**
	 * Durability has only 3 rows, while lv_Equipment and lib_Equipment have 4. DataLoad clamps
	 * each value to DB.equipMaxDur.
	 */
	long[][] equipmentCurDurability;
	//주머니 최대 무게
	// 1 hour = 3600000 milli
	//<<저장해야함 >>
	long playTime, pocketMaxWeight, withdrawnTime, savedTime;

	//히어로 슬롯
	int[] heroSlots;
	//[3][3] 스킬장착 <<저장해야함 >>
	int[][] skillsSlots;
	//핸드탭
	int curHandNo;
	//현재 던전 번호
	int curDungeonNo, caveNum;

	/*-------------------------- 현재 지역 관련 변수 --------------------------*/
	//현재 지형 번호
	//현재 지역 고유번호
	//맵
	int curMineNo, curAreaNo, changeMineNo;
	int preMineNo, preAreaNo;
	int fullMiningNum;
	int bookPage;

	int missionNo = 0;
	//광산도감<<저장해야함 >>
	//광산광석 <<저장해야함 >>
	long[][] lib_Materials, sealedores, materials;
	//<<저장해야함 >>
	/**
	 * Collection counts are indexed [page][item]. A count above zero marks an item as found; zero
	 * or less shows it locked.
	 */
	//  Table Library
	//장비도감 <<저장해야함 >>
	//<<저장해야함 >>
	//보석
	// 젬 레벨 [젬번호]
	//<<저장해야함 >>
	int[][] lib_Gems, lib_Equipment, lib_Monster, gems, gemsGrade;

	// 필드 맵
	/*-------------------------- 맵 및 데이터 변수 --------------------------*/
	//전체 맵 데이터 변수
	//맵 배열 및 영역
	/**
	 * map is indexed [y][x]; negative values mark objects, such as -1 for the moved structure and
	 * the negated boss number. mapCompare holds each map cell as last written, so DataSave can
	 * write only the cells that changed since then.
	 */
	int map[][], mapCompare[][], map_Info[][][];
	//화면 블록 슬롯별 맵 좌표 (0: x, 1: y)
	/**
	 * For each visible cell [row][column], index 0 holds the map column and index 1 the map row.
	 */
	//맵데이터
	//지역 던전 - 보스 몬스터 데이터
	//던전
	int block_Site[][][], bossInfo[], dungeonInfo[][];

	/*-------------------------- 각 객체별 데이터 변수 --------------------------*/
	//게임 오브젝트
	//---변수 선언
	//히어로 객체
	ObjectData OD__hero;
	ObjectData OD__object[];
	ObjectData OD__bgObject[];
	ObjectData OD__bullet[];

	MapData PD;

	int musicNo;
	//설정
	int musicOnOff, soundOnOff, videoOnOff;

	//주인공 텍스트 번호
	int herotxtNo, heroEffectNo;

	HashMap<String, Integer> emoticons = new HashMap<>();
	int mini_X;
	int mini_Y;

	BitmapFactory.Options options = new BitmapFactory.Options();

	//좌로 걷기 조작신호 지속시간
	// 좌측 연속 입력(점프 판정)용 카운터
	//우로 걷기 조작신호 지속시간
	// 우측 연속 입력(점프 판정)용 카운터
	int autoTouchTerm, runLeftTerm, runRightTerm;
	int jumpBonus;
	/*-------------------------- 주인공 조작 관련 변수 --------------------------*/
	//잠영 조작신호 지속시간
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

    private void MenuTitle(int pos, float width, float height, float x, String title) {

        MenuTitle(pos, width, height, x);
        SetTxt(menu_title_Txtv[pos], title);

    }

    private void MenuTitle(int pos, float width, float height, float x) {

        SetV_WHXYV(menu_title_Txtv[pos], Size_X(width), Size_Y(height), Ratio_X(x), 0);
        SetFont_FSCG(menu_title_Txtv[pos], 0, 34, Color.WHITE, Gravity.CENTER_HORIZONTAL);
        menu_title_Txtv[pos].setBackgroundResource(R.drawable.draw_rectwhite);

    }

    /**
     * The scroll view always has Size_Y(238). contentHeight sets the height of menuScroll_Imgv[24], which
     * decides how far the content scrolls.
     */
    private void MenuScroll(float width, float contentHeight, float x) {

        Menu_Scroll_InitVisibility();
        SetV_WHXYV(menu_Scroll, Size_X(width), Size_Y(238), Ratio_X(x), Ratio_Y(50));
        SetV_WH(menuScroll_Imgv[24], Size_X(width), Size_Y(contentHeight));
        // Each new list starts at the top instead of at the previous scroll position.
        menu_Scroll.fullScroll(ScrollView.FOCUS_UP);

    }

    private void BuffScroll(float baseHeight, float x, final TextView BS_tv, String str, int width) {

        Menu_Scroll_InitVisibility();
        SetV_WHXYV(menu_Scroll, Size_X(404), Size_Y(238), Ratio_X(x), Ratio_Y(50));
        // width goes to SetV_W unchanged, not through Size_X like the other sizes.
        SetV_W(BS_tv, width);

        SetFont_FSCGT(BS_tv, 0, 27, Color.WHITE, Gravity.TOP, str);
        // Scroll content height follows the laid-out text
        BS_tv.post(new Runnable() {
            @Override
            public void run() {
                // One extra line is added as a margin; with a line height of 30 and 4 lines, the
                // content grows by 150 past Size_Y(baseHeight).
                SetV_WH(menuScroll_Imgv[24], Size_X(404), Size_Y(baseHeight) +
                        BS_tv.getLineHeight() * (BS_tv.getLineCount() + 1));
            }
        });

        menu_Scroll.fullScroll(ScrollView.FOCUS_UP);

    }

    private void Menu_Tab_Equipment() {
        Menu_InitVisibility();
        MenuTitle(0, 212, 290, 18, _Str_(ID_Str(R.string.equipment)));
        SetV_WHXYV(menu_Imgv[0], Size_X(100), Size_Y(100), Ratio_X(74), Ratio_Y(50));
        // A non-zero heroSlots[3] replaces the image otherwise taken from the heroSlots[2] entry.
        if(heroSlots[3] == 0) {
            SetBmp(menu_Imgv[0], DB.equip_SkinImg[heroSlots[2]]);
        } else {
            SetBmp(menu_Imgv[0], DB.equip_SkinImg[heroSlots[3]]);
        }
        menu_Imgv[0].setBackgroundResource(R.drawable.draw_rectwhite);
        // Slot index curHandNo selects both the hero slot and the effect animation row. A 0 there
        // keeps the effect view without an animation.
        if(heroSlots[curHandNo] > 0) {
            SetImgv_WHXYRV(menuEffect_Imgv, Size_X(150), Size_Y(150), Ratio_X(49), 0,
                    DB.equip_ani_act00_1[curHandNo][heroSlots[curHandNo]]);
        } else {
            SetV_WHXY(menuEffect_Imgv, Size_X(150), Size_Y(150), Ratio_X(49), 0);
        }
        for(int equipNum=0; equipNum<3; equipNum++) {
            SetImgv_WHXYRV(menu_Imgv[equipNum+1], Size_X(60), Size_Y(60), Ratio_X(28 + (equipNum*65)),
                    Ratio_Y((equipNum*15) + 182), DB.ic_EquipImg[equipNum][heroSlots[equipNum]]);
            SetV_WHXY(menu_Bar[equipNum+1], Size_X(60), Size_Y(12), Ratio_X(28 + (equipNum*65)),
                    Ratio_Y((equipNum*15) + 170));
            // An empty slot (0) skips the update, so its bar keeps its earlier progress.
            if(heroSlots[equipNum] > 0) {
                SetProgV(menu_Bar[equipNum+1], ProgressBar_Cur(DB.equipMaxDur[equipNum][heroSlots[equipNum]],
                        equipmentCurDurability[equipNum][heroSlots[equipNum]]));
            }
        }

        SetV_WH(menu_Txtv[4], Size_X(60), Size_Y(30));
        SetFont_FSCGT(menu_Txtv[4], 1, 52, Color.parseColor("#cc2200"), Gravity.CENTER_HORIZONTAL, "^");

        if(StructureRange(1)) {
            MenuTitle(1, 404, 290, 238);
            Menu_Tab_Equipment_ItemBox(0);

        }

    }


    private void Menu_Tab_Equipment_ItemBox(int slotNum) {
        if(StructureRange(1)) {
            // This moves the "^" marker set up in Menu_Tab_Equipment under the chosen slot's icon.
            // Its y is 40 above the icon's (182 vs 222), plus the same 15-per-slot step.
            SetV_XYV(menu_Txtv[4], Ratio_X(28 + (slotNum * 65)), Ratio_Y((slotNum * 15) + 222));
            SetTxt(menu_title_Txtv[1], _Str_(ID_Str(R.string.itembox)) + "\n" + ID_Str(DB.equipSlotName[slotNum]) + ID_Str(R.string.___) + ID_Str(R.string.selectequipment));
            MenuScroll(404, 238, 238);
            int equipListNum=0;
            for(int equipNum=0; equipNum<15; equipNum++) {
                // Only owned items with durability left are listed. Data arrays start at index 1,
                // so index 0 is never shown. Views keep their fixed index, but the grid position
                // uses equipListNum, so skipped items leave no gaps. With 5 per row, the 7th
                // listed item (equipListNum 6) lands at x 20+75=95 and y 12+80=92.
                if(lv_Equipment[slotNum][equipNum+1] > 0 && equipmentCurDurability[slotNum][equipNum+1] > 0) {
                    SetImgv_WHXYRV(menuScroll_Imgv[equipNum], Size_X(60), Size_Y(60), Ratio_X(20 + (equipListNum % 5 * 75)),
                            Ratio_Y((equipListNum / 5 * 80) + 12), DB.ic_EquipImg[slotNum][equipNum+1]);
                    SetV_WHXYV(menuScroll_Bar[equipNum], Size_X(60), Size_Y(12), Ratio_X(20 + (equipListNum % 5 * 75)),
                            Ratio_Y(equipListNum / 5 * 80));
                    menuScroll_Bar[equipNum].setProgress(ProgressBar_Cur(DB.equipMaxDur[slotNum][equipNum+1], equipmentCurDurability[slotNum][equipNum+1]));
                    equipListNum++;
                }
            }
            // Index 24 comes after the 24 scroll text views that the materials tab fills (0-11 and
            // 12-23).
            SetV_WH(menuScroll_Txtv[24], Size_X(60), Size_Y(15));
            SetFont_FSCG(menuScroll_Txtv[24], 1, 22, Color.WHITE, Gravity.CENTER_HORIZONTAL);
            SetTxt(menuScroll_Txtv[24], ID_Str(R.string.equipped));
            EquipTxt_Set(slotNum);
        }

    }

    private void Menu_Tab_Materials() {
        Menu_InitVisibility();
        // When sealed ores exist, their count is shown after the "+" beside the current weight,
        // rather than added into it.
        if(SealedOreNumCom() > 0) {
            MenuTitle(0, 212, 290, 18, DC.LongStr(_Str_(ID_Str(R.string.pocket)) + "\n" + WeightCom() + "+" +
                    SealedOreNumCom() + " / " + pocketMaxWeight));
        } else {
            MenuTitle(0, 212, 290, 18, DC.LongStr(_Str_(ID_Str(R.string.pocket)) + "\n" + WeightCom() + " / " + pocketMaxWeight));
        }
        int oreNumList=0;
        // Ores use pocket indices 1-12 and fill a two-column grid in listing order. The 3rd listed
        // ore (oreNumList 2) sits at x 28, y 90.
        for(int oreNum=0; oreNum<12; oreNum++) {
            if(oresPocket[oreNum+1] > 0) {
                SetImgv_WHXYRV(menu_Imgv[oreNum], Size_X(32), Size_Y(32), Ratio_X(28 + (oreNumList % 2 * 96)),
                        Ratio_Y(50 + (oreNumList / 2 * 40)), DB.ic_MatImg[0][oreNum+1]);
                SetV_WHXYV(menu_Txtv[oreNum], Size_X(59), Size_Y(40), Ratio_X(65 + (oreNumList % 2 * 96)),
                        Ratio_Y(50 + (oreNumList / 2 * 40)));
                SetFont_FSCGT(menu_Txtv[oreNum], 1, 25, Color.WHITE, Gravity.CENTER_VERTICAL, DC.ValueStr(oresPocket[oreNum+1], 2));
                oreNumList++;
            }
        }
        MenuTitle(1, 404, 290, 238, _Str_(ID_Str(R.string.inventory)) + "\n" + ID_Str(R.string.materials));
        MenuScroll(404, 238, 238);
        int matNumList=0;
        for(int matNum=0; matNum<12; matNum++) {
            if(materials[0][matNum+1] > 0) {
                SetImgv_WHXYRV(menuScroll_Imgv[matNum], Size_X(32), Size_Y(32), Ratio_X(10 + (matNumList % 2 * 96)),
                        Ratio_Y(matNumList / 2 * 40), DB.ic_MatImg[0][matNum+1]);
                SetV_WHXYV(menuScroll_Txtv[matNum], Size_X(59), Size_Y(40), Ratio_X(47 + (matNumList % 2 * 96)),
                        Ratio_Y(matNumList / 2 * 40));
                SetFont_FSCGT(menuScroll_Txtv[matNum], 1, 25, Color.WHITE, Gravity.CENTER_VERTICAL, DC.ValueStr(materials[0][matNum+1], 2));
                matNumList++;
            }
        }
        // second material group uses the scroll slots after the first 12
        matNumList=0;
        // This group is drawn from x 202 onward, so it forms a second pair of columns beside the
        // first group.
        for(int matNum=0; matNum<12; matNum++) {
            if(materials[1][matNum+1] > 0) {
                SetImgv_WHXYRV(menuScroll_Imgv[matNum+12], Size_X(32), Size_Y(32), Ratio_X(202 + (matNumList % 2 * 96)),
                        Ratio_Y(matNumList / 2 * 40), DB.ic_MatImg[1][matNum+1]);
                SetV_WHXYV(menuScroll_Txtv[matNum+12], Size_X(59), Size_Y(40), Ratio_X(239 + (matNumList % 2 * 96)),
                        Ratio_Y(matNumList / 2 * 40));
                SetFont_FSCGT(menuScroll_Txtv[matNum+12], 1, 25, Color.WHITE, Gravity.CENTER_VERTICAL, DC.ValueStr(materials[1][matNum+1], 2));
                matNumList++;
            }
        }
    }

    private void Menu_Tab_Skills() {
        Menu_InitVisibility();
        MenuTitle(0, 212, 290, 18, _Str_(ID_Str(R.string.skills)) + "\n" + ID_Str(R.string.active));
        SetV_WHXYV(menu_Txtv[0], Size_X(212), Size_Y(60), Ratio_X(18), Ratio_Y(107.5F));
        SetFont_FSCGT(menu_Txtv[0], 0, 34, Color.WHITE, Gravity.CENTER_HORIZONTAL, ID_Str(R.string.passive));
        SetV_WHXYV(menu_Txtv[1], Size_X(212), Size_Y(60), Ratio_X(18), Ratio_Y(192.5F));
        SetFont_FSCGT(menu_Txtv[1], 0, 34, Color.WHITE, Gravity.CENTER_HORIZONTAL, ID_Str(R.string.buff));
        for(int skillTab=0; skillTab<3; skillTab++) {
            for (int skillSlot=0; skillSlot<3; skillSlot++) {
                SetV_WHXYV(menu_Imgv[skillSlot+2+(3*skillTab)], Size_X(60), Size_Y(60),
                        Ratio_X(28 + (skillSlot * 65)), Ratio_Y(50 + (skillTab * 85)));
                // Slots at or beyond lv_Structure[3] show a lock instead of a skill. The view
                // index skillSlot+2+3*skillTab uses menu_Imgv 2 through 10.
                if( skillSlot < lv_Structure[3] ) {
                    SetBmp(menu_Imgv[skillSlot+2+(3*skillTab)], DB.ic_Skill[skillTab][skillsSlots[skillTab][skillSlot]]);
                } else {
                    SetBmp(menu_Imgv[skillSlot+2+(3*skillTab)], R.drawable.s2ic_lock);
                }
            }
        }

        if(StructureRange(3)) {
            MenuTitle(1, 404, 290, 238);
            Menu_Tab_Skills_ItemBox(0);
        }
    }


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

    //Menu Tab Collections
    private void Menu_Tab_Collections_ItemBox(int bookNo){
        int MenuPage_Current = bookPage;
        int Goal = PageGoalCom(bookNo, MenuPage_Current);
        int Achieve = PageAchieveCom(bookNo, MenuPage_Current);
        // Each row is 85 units below the last. For example, row 2 puts its bar and text at y=170
        // and its icon at y=182.
        int MenuSrcy = 85;//scroll distance between items
        // The arrow labels show the neighbouring page numbers, shifted by the same PagePlus offset
        // as the title.
        SetTxt(menu_Txtv[13], "[<] #"+
                (CollectionsPageCom(bookNo, -1) + DB.PagePlus[bookNo]));
        SetTxt(menu_Txtv[14], "[>] #"+
                (CollectionsPageCom(bookNo, 1) + DB.PagePlus[bookNo]));
        //title: book name and completion percent, then page number, page name and found / goal on this page
        SetTxt(menu_title_Txtv[1],
                _Str_(ID_Str(DB.BooksName[bookNo]) + " " + BookAchieveCom(bookNo) * 100 / BookGoalCom(bookNo) + " %")
                + "\n#" + (MenuPage_Current + DB.PagePlus[bookNo]) + " "
                + ((bookNo != 2 && bookNo != 3) || lv_Mines[MenuPage_Current] != 0 ? ID_Str(DB.PageName[bookNo][MenuPage_Current]) : "???")
                + ID_Str(R.string.___) + Achieve + " / " + Goal);
        // row is the row position on screen and restarts at 0 for every page. item is the
        // absolute item index and picks the views and data.
        int row = 0;
        // The scroll content is one row height per item. For example, 10 items give 850.
        MenuScroll(404, Goal*MenuSrcy, 238);
        switch(bookNo) {
            case 0:
                // The view arrays are indexed by item, so they need at least PageMin+Goal entries
                // for every page.
                for (int item = DB.PageMin[bookNo][MenuPage_Current]; item < DB.PageMin[bookNo][MenuPage_Current]+Goal; item++) {
                    if (lib_Equipment[MenuPage_Current][item] > 0) {
                        SetImgv_WHXYRV(menuScroll_Imgv[item],
                                        Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y((MenuSrcy * row) + 12), DB.ic_EquipImg[MenuPage_Current][item]);

                        SetV_WHXYV(menuScroll_Bar[item],
                                Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y(MenuSrcy * row ));
                        // The found count is capped at the goal so the bar never goes past full.
                        menuScroll_Bar[item].setProgress(ProgressBar_Cur(DB.lib_EquipGoal[MenuPage_Current][item],
                                lib_Equipment[MenuPage_Current][item] >= DB.lib_EquipGoal[MenuPage_Current][item]? DB.lib_EquipGoal[MenuPage_Current][item] : lib_Equipment[MenuPage_Current][item]) );
                        SetV_WHXYV(menuScroll_Txtv[item],
                                        Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(MenuSrcy * row ));

                        // A reached goal turns the text yellow and drops the " / goal" suffix.
                        SetFont_FSCGT(menuScroll_Txtv[item],
                                0, 34, lib_Equipment[MenuPage_Current][item] >= DB.lib_EquipGoal[MenuPage_Current][item]? Color.YELLOW : Color.WHITE, Gravity.CENTER_VERTICAL,
                                ID_Str(DB.equipName[MenuPage_Current][item])+ "\n+ "+ DC.ValueStr(lib_Equipment[MenuPage_Current][item],7) +
                                (lib_Equipment[MenuPage_Current][item] >= DB.lib_EquipGoal[MenuPage_Current][item]? "" :
                                        " / "+DC.ValueStr(DB.lib_EquipGoal[MenuPage_Current][item],7)));
                    } else {
                        SetImgv_WHXYRV(menuScroll_Imgv[item],
                                Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y((MenuSrcy * row) + 12), R.drawable.s2ic_lock);

                        SetV_WHXYV(menuScroll_Bar[item],
                                Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y(MenuSrcy * row ));
                        // A goal of 1 with progress 0 gives an empty bar for locked items.
                        menuScroll_Bar[item].setProgress(ProgressBar_Cur(1, 0));
                        SetV_WHXYV(menuScroll_Txtv[item],
                                Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(MenuSrcy * row ));
                        SetFont_FSCGT(menuScroll_Txtv[item],
                                1, 34, Color.WHITE, Gravity.CENTER_VERTICAL,
                                "???");
                    } row++;
                } break;
            case 1:
                // The materials book repeats the equipment layout, but its counts are long values.
                for (int item = DB.PageMin[bookNo][MenuPage_Current]; item < DB.PageMin[bookNo][MenuPage_Current]+Goal; item++) {
                    if (lib_Materials[MenuPage_Current][item] > 0) {
                        SetImgv_WHXYRV(menuScroll_Imgv[item],
                                Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y((MenuSrcy * row) + 12), DB.ic_Lib_MatImg[MenuPage_Current][item]);

                        SetV_WHXYV(menuScroll_Bar[item],
                                Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y(MenuSrcy * row ));
                        menuScroll_Bar[item].setProgress(ProgressBar_Cur(DB.lib_MatGoal[MenuPage_Current][item],
                                lib_Materials[MenuPage_Current][item] >= DB.lib_MatGoal[MenuPage_Current][item]? DB.lib_MatGoal[MenuPage_Current][item] : lib_Materials[MenuPage_Current][item]) );
                        SetV_WHXYV(menuScroll_Txtv[item],
                                Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(MenuSrcy * row ));

                        SetFont_FSCGT(menuScroll_Txtv[item],
                                0, 34, lib_Materials[MenuPage_Current][item] >= DB.lib_MatGoal[MenuPage_Current][item]? Color.YELLOW : Color.WHITE, Gravity.CENTER_VERTICAL,
                                ID_Str(DB.matName[MenuPage_Current][item])+ "\n+ "+DC.ValueStr(lib_Materials[MenuPage_Current][item],7) +
                                (lib_Materials[MenuPage_Current][item] >= DB.lib_MatGoal[MenuPage_Current][item]? "" :
                                        " / "+DC.ValueStr(DB.lib_MatGoal[MenuPage_Current][item],7)));
                    } else {
                        SetImgv_WHXYRV(menuScroll_Imgv[item],
                                Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y((MenuSrcy * row) + 12), R.drawable.s2ic_lock);

                        SetV_WHXYV(menuScroll_Bar[item],
                                Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y(MenuSrcy * row ));
                        menuScroll_Bar[item].setProgress(ProgressBar_Cur(1, 0));
                        SetV_WHXYV(menuScroll_Txtv[item],
                                Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(MenuSrcy * row ));
                        SetFont_FSCGT(menuScroll_Txtv[item],
                                1, 34, Color.WHITE, Gravity.CENTER_VERTICAL,
                                "???");
                    } row++;
                } break;
            case 2:
                // Monster icons, names and goals come from ND rather than DB.
                for (int item = DB.PageMin[bookNo][MenuPage_Current]; item < DB.PageMin[bookNo][MenuPage_Current]+Goal; item++) {
                    if (lib_Monster[MenuPage_Current][item] > 0) {
                        SetImgv_WHXYRV(menuScroll_Imgv[item],
                                Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y((MenuSrcy * row) + 12), ND.ic_MonImg[MenuPage_Current][item]);

                        SetV_WHXYV(menuScroll_Bar[item],
                                Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y(MenuSrcy * row ));
                        menuScroll_Bar[item].setProgress(ProgressBar_Cur(ND.lib_MonGoal[MenuPage_Current][item],
                                lib_Monster[MenuPage_Current][item] >= ND.lib_MonGoal[MenuPage_Current][item]? ND.lib_MonGoal[MenuPage_Current][item] : lib_Monster[MenuPage_Current][item]) );
                        SetV_WHXYV(menuScroll_Txtv[item],
                                Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(MenuSrcy * row ));

                        SetFont_FSCGT(menuScroll_Txtv[item],
                                0, 34, lib_Monster[MenuPage_Current][item] >= ND.lib_MonGoal[MenuPage_Current][item]? Color.YELLOW : Color.WHITE, Gravity.CENTER_VERTICAL,
                                ID_Str(ND.monName[MenuPage_Current][item])+ "\n+ "+DC.ValueStr(lib_Monster[MenuPage_Current][item],7) +
                                (lib_Monster[MenuPage_Current][item] >= ND.lib_MonGoal[MenuPage_Current][item]? "" :
                                        " / "+DC.ValueStr(ND.lib_MonGoal[MenuPage_Current][item],7)));
                    } else {
                        SetImgv_WHXYRV(menuScroll_Imgv[item],
                                Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y((MenuSrcy * row) + 12), R.drawable.s2ic_lock);

                        SetV_WHXYV(menuScroll_Bar[item],
                                Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y(MenuSrcy * row ));
                        menuScroll_Bar[item].setProgress(ProgressBar_Cur(1, 0));
                        SetV_WHXYV(menuScroll_Txtv[item],
                                Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(MenuSrcy * row ));
                        SetFont_FSCGT(menuScroll_Txtv[item],
                                1, 34, Color.WHITE, Gravity.CENTER_VERTICAL,
                                "???");
                    } row++;
                } break;
            case 3:
                // Gem rows add a third grade line, so found gems use font size 27 instead of 34.
                for (int item = DB.PageMin[bookNo][MenuPage_Current]; item < DB.PageMin[bookNo][MenuPage_Current]+Goal; item++) {
                        if (lib_Gems[MenuPage_Current][item] > 0) {
                            SetImgv_WHXYRV(menuScroll_Imgv[item],
                                    Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y((MenuSrcy * row) + 12), DB.ic_Lib_GemsImg[MenuPage_Current][item]);

                            SetV_WHXYV(menuScroll_Bar[item],
                                    Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y(MenuSrcy * row ));
                            menuScroll_Bar[item].setProgress(ProgressBar_Cur(DB.lib_GemsGoal[MenuPage_Current][item],
                                    lib_Gems[MenuPage_Current][item] >= DB.lib_GemsGoal[MenuPage_Current][item]? DB.lib_GemsGoal[MenuPage_Current][item] : lib_Gems[MenuPage_Current][item]) );
                            SetV_WHXYV(menuScroll_Txtv[item],
                                    Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(MenuSrcy * row ));

                            SetFont_FSCGT(menuScroll_Txtv[item],
                                    0, 27, lib_Gems[MenuPage_Current][item] >= DB.lib_GemsGoal[MenuPage_Current][item]? Color.YELLOW : Color.WHITE, Gravity.CENTER_VERTICAL,
                                    ID_Str(DB.gemsName[MenuPage_Current][item])+ "\n+ "+DC.ValueStr(lib_Gems[MenuPage_Current][item],7) +
                                            (lib_Gems[MenuPage_Current][item] >= DB.lib_GemsGoal[MenuPage_Current][item]? "" :
                                                    " / "+DC.ValueStr(DB.lib_GemsGoal[MenuPage_Current][item],7))+"\n"+ID_Str(R.string.grade)+" : "+gemsGrade[MenuPage_Current][item]+" %");
                        } else {
                            SetImgv_WHXYRV(menuScroll_Imgv[item],
                                    Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y((MenuSrcy * row) + 12), R.drawable.s2ic_lock);

                            SetV_WHXYV(menuScroll_Bar[item],
                                    Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y(MenuSrcy * row ));
                            menuScroll_Bar[item].setProgress(ProgressBar_Cur(1, 0));
                            SetV_WHXYV(menuScroll_Txtv[item],
                                    Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(MenuSrcy * row ));
                            // Locked gems show a single "???" line and keep size 34.
                            SetFont_FSCGT(menuScroll_Txtv[item], 1, 34, Color.WHITE, Gravity.CENTER_VERTICAL, "???");
                        } row++;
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
                SetFont_FSCGT(menu_Txtv[4], 1, 52, Color.parseColor("#cc2200"), Gravity.CENTER_HORIZONTAL, "^");
        Menu_Tab_Missions_ItemBox(0);
    }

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
    private void Menu_Tab_Portal_Place(int listType) //  PORTAL PAGE REGION CHILD
    {
        /*
         * TYPE	0 - AREA LIST OF THE CURRENT MINE, 1 - MINE LIST	*/

        SetV_XYV(menu_Txtv[4], Ratio_X(28), Ratio_Y(50 + (listType * 70)));

        // Each list row is 80 high, so five areas give 400.
        int rowCount = listType == 0 ? DB.areaOrder[curMineNo].length : DB.mineOrder.length;
        MenuScroll(534.0F, rowCount * 80, 108.0F);

        if (listType == 0) {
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
        } else if (listType == 1) {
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
     * mineNo is the mine index whose name heads the confirm text. The YES and NO buttons sit side by
     * side at x 196 and 346.
     */
    private void Menu_Tab_Portal_Explain(int mineNo)
    {
        Menu_InitVisibility();

        MenuTitle(0, 350.0F, 290.0F, 155.0F, _Str_(ID_Str(R.string.structure_name01)));

        SetV_WHXYV(menu_Txtv[0], Size_X(300), Size_Y(175), Ratio_X(180), Ratio_Y(25));
        SetFont_FSCGT(menu_Txtv[0], 0, 34.0F, Color.WHITE, Gravity.CENTER,
                ID_Str(DB.mineName[mineNo])+ "\n" + ID_Str(R.string.explainchangemine) + "\n" +
                        ID_Str(R.string.reallychangemine));

        //  YES / NO buttons
        SetImgv_WHXYRV(menu_Imgv[1], Size_X(120), Size_Y(60), Ratio_X(196), Ratio_Y(200), R.drawable.s2btn_120x60);
        SetV_WHXYV(menu_Txtv[1], Size_X(120), Size_Y(56), Ratio_X(196), Ratio_Y(200));
        SetFont_FSCGT(menu_Txtv[1], 0, 34.0F, Color.WHITE, Gravity.CENTER, ID_Str(R.string.yes));

        SetImgv_WHXYRV(menu_Imgv[2], Size_X(120), Size_Y(60), Ratio_X(346), Ratio_Y(200), R.drawable.s2btn_120x60);
        SetV_WHXYV(menu_Txtv[2], Size_X(120), Size_Y(56), Ratio_X(346), Ratio_Y(200));
        SetFont_FSCGT(menu_Txtv[2], 0, 34.0F, Color.WHITE, Gravity.CENTER, "[X] " + ID_Str(R.string.no));
    }


    private void Menu_Tab_Furnace() { // 벨릭제련로
        // A level of 0 means the furnace is not built yet, so the build/upgrade screen opens
        // instead of the furnace menu.
        if (lv_Structure[2] != 0) {
            Menu_InitVisibility();

            MenuTitle(0,530, 290 , 65,
                    _Str_(ID_Str(R.string.level) + ". " + lv_Structure[2] + " " + ID_Str(DB.strucName[2]))
                            + "\n" + ID_Str(DB.strucExplain[2]) );

            SetImgv_WHXYRV(menu_Imgv[0], Size_X(32), Size_Y(32),
                    Ratio_X(85),Ratio_Y(10), DB.ic_MatImg[1][2]);
            SetV_WHXYV(menu_Txtv[0], Size_X(59), Size_Y(32),Ratio_X(125),Ratio_Y(10));
            SetFont_FSCGT(menu_Txtv[0],1, 25,Color.WHITE, Gravity.CENTER_VERTICAL,
                    DC.ValueStr(materials[1][2],2));

            int curRefine = 0;
            // Ore slots 3 to 12 are scanned. Only ores with raw, refining or refined stock are
            // drawn, packed into a grid four wide. For example, the sixth shown ore (curRefine 5)
            // lands in column 1, row 1, at x 209 and y 142.
            for (int i=0; i<10 ; i++ ){
                if( materials[0][i+3] + materials[1][i+3] + oresRefining[i+3] > 0 ){
                    // Views are indexed by ore (i+2), not by grid position, so each ore always
                    // uses the same view wherever it ends up.
                    SetImgv_WHXYRV(menu_Imgv[i+2], Size_X(60), Size_Y(60),
                            Ratio_X(65 + curRefine%4 * 124 + 20), Ratio_Y(80 * (curRefine/4) + 62), DB.ic_RefImg[i+3]);
                    SetV_WHXYV(menu_Bar[i+2], Size_X(60), Size_Y(12), Ratio_X(65 + curRefine%4 * 124 + 20),  Ratio_Y(80 * (curRefine/4) + 50));
                    menu_Bar[i+2].setProgress(ProgressBar_Cur(DB.timeToRef[i + 3],refineTimer[i + 3]));

                    SetV_WHXYV(menu_Txtv[i+2], Size_X(58), Size_Y(60), Ratio_X(65 + curRefine%4 * 124 + 85), Ratio_Y(80 * (curRefine/4) + 62));
                    // The three lines are the raw count, the count being refined (marked "#") and
                    // the refined count.
                    SetFont_FSCGT(menu_Txtv[i+2],1, 25,Color.WHITE, Gravity.CENTER_VERTICAL,
                                    DC.ValueStr(materials[0][i+3], 2) + "\n"
                                    + "#" + DC.ValueStr(oresRefining[i+3], 2) + "\n"
                                    + DC.ValueStr(materials[1][i+3], 2));
                    curRefine++;
                }
            }
            // The upgrade button shows only while strucImg has an entry above the current level.
            // With 4 images, levels 1 and 2 get the button and level 3 gets the else branch.
            if (DB.strucImg[2].length-1 > lv_Structure[2]){
                SetV_WHXYV(menu_Txtv[14],Size_X(80), Size_Y(32), Ratio_X(505), 0);
                SetFont_FSCGT(menu_Txtv[14],1, 32,Color.WHITE, Gravity.END, "[O]+"+ID_Str(R.string.level));

                SetImgv_WHXYRV(menu_Imgv[14],Size_X(80),Size_Y(25),Ratio_X(510),Ratio_Y(3),R.drawable.s2btn_page);

                SetV_WHXYV(menu_Txtv[13],Size_X(80), Size_Y(32), Ratio_X(505), Ratio_Y(26));
                SetFont_FSCGT(menu_Txtv[13],1, 32,Color.WHITE, Gravity.END, "#1->2");
            }else{
                SetV_WHXYV(menu_Txtv[13],Size_X(80), Size_Y(32), Ratio_X(505), 0);
                // At the top level, only the current refine number from refineNum is shown.
                SetFont_FSCGT(menu_Txtv[13],1, 32,Color.WHITE, Gravity.END, "#1->"+DB.refineNum[lv_Structure[2]]);
            }
        }else StructureUpgrade(2);
    }
    private void Menu_Tab_Totem() { // 토템
        if (lv_Structure[3] == 0) StructureUpgrade(3);
        else {
            // scene[2] must be set before Menu_Tab_Skills runs, so the skills menu opens in the
            // totem context.
            scene[2] = 3;
            Menu_Tab_Skills();
        }
    }
    private void Menu_Tab_SealedOre() { // 봉인된 광석
        Menu_InitVisibility();

        // The ore counts as sealed only when slot 0 is nonzero and its state is not 3. Any other
        // state shows the locked image. Both states share the prompt and the two cost buttons
        // below.
        if(sealedores[0][0] != 0 && sealedores[0][2] != 3) {
            MenuTitle(0,350, 290 ,155, _Str_(ID_Str(R.string.sealedore)));
            SetImgv_WHXYRV(menu_Imgv[2], Size_X(100), Size_Y(100), Ratio_X(280), Ratio_Y(50), R.drawable.s2_tapsealedore);
        }else {
            MenuTitle(0,350, 290 ,155, _Str_(ID_Str(R.string.lockedore)));
            SetImgv_WHXYRV(menu_Imgv[2], Size_X(100), Size_Y(100), Ratio_X(280), Ratio_Y(50), R.drawable.s2_taplockedore);
        }
        SetV_WHXYV(menu_Txtv[2],Size_X(300), Size_Y(50), Ratio_X(180), Ratio_Y(150));
        SetFont_FSCGT(menu_Txtv[2],0, 34,Color.WHITE, Gravity.CENTER,"[O] "+ID_Str(R.string.taptheore));

        SetImgv_WHXYRV(menu_Imgv[3], Size_X(60), Size_Y(60), Ratio_X(226), Ratio_Y(200), R.drawable.s2btn_1ad);
        SetV_WHXYV(menu_Txtv[3],Size_X(60), Size_Y(58), Ratio_X(226), Ratio_Y(205));
        SetFont_FSCGT(menu_Txtv[3],1, 34,Color.WHITE, Gravity.CENTER,"x"+2);

        SetImgv_WHXYRV(menu_Imgv[4], Size_X(60), Size_Y(60), Ratio_X(366), Ratio_Y(200), R.drawable.s2btn_2shard);
        SetV_WHXYV(menu_Txtv[4],Size_X(60), Size_Y(58), Ratio_X(366), Ratio_Y(205));
        SetFont_FSCGT(menu_Txtv[4],1, 34,Color.WHITE, Gravity.CENTER,"x"+2);
    }
    private void Menu_Tab_NickelsForge() { // 니켈의 대장간
        Menu_InitVisibility();
        // The panel grows by 70 per equipment type plus a 10 margin, matching the 70 spacing of
        // the icons.
        MenuTitle(0, 80, DB.ic_EquipType.length * 70 + 10, 18, "");
        MenuTitle(1,534, 290 ,108);

        for (int i=0; i<3; i++){
            SetImgv_WHXYRV(menu_Imgv[i+2], Size_X(60), Size_Y(60),
                    Ratio_X(28), Ratio_Y(10 + 70 * i), DB.ic_EquipType[i]);
        }
        SetV_WH(menu_Txtv[4],Size_X(60),Size_Y(30));
        SetFont_FSCGT(menu_Txtv[4],1,52,Color.parseColor("#cc2200"),Gravity.CENTER_HORIZONTAL,"^");
        Menu_Tab_NickelsForge_Craft(0);
    }
    private void Menu_Tab_NickelsForge_Craft(int mode){
        SetTxt(menu_title_Txtv[1], _Str_(ID_Str(R.string.area_name04)) + "\n" + ID_Str(R.string.craft) + ID_Str(R.string.___) + ID_Str(DB.equipSlotName[mode])) ;
        // The "^" marker moves to y 50+70*mode, near the bottom of the selected type icon.
        SetV_XYV(menu_Txtv[4],Ratio_X(28), Ratio_Y(50 + 70*mode));

        int MakeCount = 0 ;
        // Equipment entries start at index 2. Negative levels are not drawn, but each row keeps
        // its own place, so the scroll reaches 85 past the last listed entry (entry 3 gives 255).
        for (int i=0; i<DB.craftEquipNum[mode]; i++) if ( lv_Equipment[mode][ i + 2 ] >= 0 ) MakeCount = i + 1 ;

        MenuScroll(534, (85 * MakeCount), 108);
        for (int i=0; i< DB.craftEquipNum[mode]; i++) {

            // A level above 0 means crafted, 0 means a craftable recipe, and below 0 leaves the
            // row untouched.
            if (lv_Equipment[mode][ i + 2 ] > 0 ) { // 생성된 장비
                SetImgv_WHXYRV(menuScroll_Imgv[i], Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y(85 * i + 12 ), DB.ic_EquipImg[mode][ i + 2 ]);

                SetV_WHXYV(menuScroll_Bar[i], Size_X(60), Size_Y(12), Ratio_X(20), Ratio_Y(85 * i));
                menuScroll_Bar[i].setProgress(ProgressBar_Cur(DB.equipMaxDur[mode][ i + 2 ],equipmentCurDurability[mode][ i + 2 ]));

                SetV_WHXYV(menuScroll_Txtv[i],Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(85*i));
                SetFont_FSCG(menuScroll_Txtv[i],0, 27,Color.WHITE, Gravity.CENTER_VERTICAL);
                String _Txt_ = ID_Str(DB.equipName[mode][ i + 2 ]);
                // The repair cost appears only when durability is below max. Both costs are scaled
                // by tempNum. The ref value picks material row 0 or 1, and any other value adds no
                // text.
                if(equipmentCurDurability[mode][ i + 2 ] < DB.equipMaxDur[mode][ i + 2 ]) {
                    long tempNum =  100 - DC.DurRate(DB.equipMaxDur[mode][i + 2], equipmentCurDurability[mode][i + 2]);
                    if (DB.equip_Needs_ref[mode][i + 2] == 0) // Materials 0
                    _Txt_ = _Txt_ + "\n"+ID_Str(R.string.needs)+" : {"
                            + ID_Str(DB.matName[0][DB.equip_Needs_no[mode][i + 2]])+"} "
                            + DC.ValueStr(DC.LongMaxLmt(DC.LongRate(DB.equip_Needs_num[mode][i + 2],tempNum),materials[0][DB.equip_Needs_no[mode][i + 2]]),7) +" / "
                            + DC.ValueStr(DC.LongRate(DB.equip_Needs_num[mode][i + 2],tempNum),7);
                    else if (DB.equip_Needs_ref[mode][i + 2] == 1) // Materials 1
                    _Txt_ = _Txt_ + "\n"+ID_Str(R.string.needs)+" : {"
                            + ID_Str(DB.matName[1][DB.equip_Needs_no[mode][i + 2]])+"} "
                            + DC.ValueStr(DC.LongMaxLmt(DC.LongRate(DB.equip_Needs_num[mode][i + 2],tempNum),materials[1][DB.equip_Needs_no[mode][i + 2]]),7) +" / "
                            + DC.ValueStr(DC.LongRate(DB.equip_Needs_num[mode][i + 2],tempNum),7) ;
                    // The sub-material and its row are chosen per type (mode); only its amount
                    // varies per item.
                    if (DB.equip_SubNeeds_ref[mode] == 0) // Materials 0
                    _Txt_ = _Txt_ + " , {"
                            + ID_Str(DB.matName[0][DB.equip_SubNeeds_no[mode]])+"} "
                            + DC.ValueStr(DC.LongMaxLmt(DC.LongRate(DB.equip_SubNeeds_num[mode][i + 2],tempNum),materials[0][DB.equip_SubNeeds_no[mode]]),7) +" / "
                            + DC.ValueStr(DC.LongRate(DB.equip_SubNeeds_num[mode][i + 2],tempNum),7);
                    else if (DB.equip_SubNeeds_ref[mode] == 1) // Materials 1
                    _Txt_ = _Txt_ + " , {"
                            + ID_Str(DB.matName[1][DB.equip_SubNeeds_no[mode]])+"} "
                            + DC.ValueStr(DC.LongMaxLmt(DC.LongRate(DB.equip_SubNeeds_num[mode][i + 2],tempNum),materials[1][DB.equip_SubNeeds_no[mode]]),7) +" / "
                            + DC.ValueStr(DC.LongRate(DB.equip_SubNeeds_num[mode][i + 2],tempNum),7) ;
                }
                menuScroll_Txtv[i].setText(EmoticonString(_Txt_));
            }else if (lv_Equipment[mode][ i + 2 ] == 0) { // 생성가능 장비
                SetImgv_WHXYRV(menuScroll_Imgv[i], Size_X(60), Size_Y(60), Ratio_X(20), Ratio_Y(85 * i + 12 ), R.drawable.s2ic_recipe);

                // Recipe rows have no durability, so the bar is hidden.
                menuScroll_Bar[i].setVisibility(View.INVISIBLE);

                SetV_WHXYV(menuScroll_Txtv[i],Size_X(424), Size_Y(72), Ratio_X(90), Ratio_Y(85*i));
                SetFont_FSCG(menuScroll_Txtv[i],0, 27,Color.WHITE, Gravity.CENTER_VERTICAL);
                // The held amount is capped at the price. Price 500 with 200 held shows "200 /
                // 500", and 900 held shows "500 / 500".
                String _Txt_ = ID_Str(DB.createNewEquip[mode]) + "\n"
                        +ID_Str(R.string.needs)+" : {"+ID_Str(DB.matName[1][13])+"} "
                        +(materials[1][13]>DB.equip_Price[mode][ i + 2 ] ? DC.ValueStr(DB.equip_Price[mode][ i + 2 ],7):DC.ValueStr(materials[1][13],7))
                        +" / "+ DC.ValueStr(DB.equip_Price[mode][ i + 2 ],7);
                menuScroll_Txtv[i].setText(EmoticonString(_Txt_));
            }
        }
    }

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
                    SetFont_FSCGT(menu_Txtv[(i + 2)], 1, 25, Color.WHITE, Gravity.CENTER_VERTICAL, DC.ValueStr(materials[0][(i + 1)], 2)+"\n$"+DC.ValueStr(DB.ore_Price[(i + 1)], 7));
                    cnt += 1;
                } else if(i == 11 && materials[1][i-10] > 0){
                    // The second-table item uses image and price index 13 (i+2), not its own
                    // material index 1.
                    SetImgv_WHXYRV(menu_Imgv[(i + 2)], Size_X(60), Size_Y(60), Ratio_X(20+(124*(cnt%4)+65)), Ratio_Y((80 * (cnt / 4) + 55)), DB.ic_SellImg[(i + 2)]);
                    SetV_WHXYV(menu_Txtv[(i + 2)], Size_X(58), Size_Y(60), Ratio_X(85+(124*(cnt%4)+65)), Ratio_Y((80*(cnt/4)+55)));
                    SetFont_FSCGT(menu_Txtv[(i + 2)], 1, 25, Color.WHITE, Gravity.CENTER_VERTICAL, DC.ValueStr(materials[1][(i - 10)], 2)+"\n$"+DC.ValueStr(DB.ore_Price[(i + 2)], 7));
                    cnt += 1;
                } else {
                    SetImgv_WHXYRV(menu_Imgv[(i+2)], Size_X(60), Size_Y(60), Ratio_X(20+(124*(cnt%4)+65)), Ratio_Y((80*(cnt/4)+55)), DB.ic_SellImg[(i+2)]);
                    SetV_WHXYV(menu_Txtv[(i+2)], Size_X(58), Size_Y(60), Ratio_X(85+(124*(cnt%4)+65)), Ratio_Y((80*(cnt/4)+55)));
                    SetFont_FSCGT(menu_Txtv[(i+2)], 1, 25, Color.WHITE, Gravity.CENTER_VERTICAL, DC.ValueStr(materials[0][(i+2)], 2)+"\n$"+DC.ValueStr(DB.ore_Price[(i+2)], 7));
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
        SetFont_FSCGT(menu_Txtv[0], 1, 50,Color.parseColor("#88cc00"), Gravity.CENTER, "[<]  [>]");
        SetV_WHXYV(menu_Txtv[1], Size_X(155), Size_Y(40), Ratio_X(505), Ratio_Y(250));
        SetFont_FSCGT(menu_Txtv[1], 1, 50,Color.parseColor("#88cc00"), Gravity.CENTER, "[O]  [X]");
        SetV_WHXYV(menu_Txtv[2], Size_X(155), Size_Y(40), Ratio_X(505), Ratio_Y(210));
        SetFont_FSCGT(menu_Txtv[2],0,34, Color.WHITE, Gravity.CENTER, "[X] "+ID_Str(R.string.close));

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
            SetFont_FSCGT(menuScroll_Txtv[1], 0, 29, Color.WHITE, Gravity.CENTER, ID_Str(R.string.auto));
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
                SetFont_FSCGT(menu_Txtv[i], 1, 25, Color.WHITE, Gravity.CENTER_VERTICAL, DC.ValueStr(materials[1][(i+3)], 2)+"\n$"+DC.ValueStr(DB.mineral_Price[(i+3)], 7));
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
                SetFont_FSCG(menuScroll_Txtv[cnt], 0, 27, Color.WHITE, Gravity.CENTER_VERTICAL);
                // The "needs" line appears only below the maximum level, which also keeps
                // villageBuildingPrice[i][lv_Village[i]] in range. While the required building is
                // still level 0, that building's name is shown instead of the cost. Otherwise it
                // shows held material 13, capped at the price, over the price.
                menuScroll_Txtv[cnt].setText(EmoticonString(ID_Str(R.string.level)+". "+lv_Village[i]+" "+ID_Str(DB.villageBuildingName[i])+
                        ((lv_Village[i] < DB.villageBuildingPrice[i].length)?"\n"+ID_Str(R.string.needs)+" : "+(lv_Village[DB.villageBuildingNeedBuilding[i]] > 0?"{"+ID_Str(DB.matName[1][13])+"} "
                                +((materials[1][13]>DB.villageBuildingPrice[i][(lv_Village[i])])?DC.ValueStr(DB.villageBuildingPrice[i][(lv_Village[i])], 2):DC.ValueStr(materials[1][13], 2))
                                +" / "+DC.ValueStr(DB.villageBuildingPrice[i][(lv_Village[i])], 2):ID_Str(DB.villageBuildingName[DB.villageBuildingNeedBuilding[i]]))
                        :"")));
                cnt += 1;
            }
        }
    }

	// Village buildings that produce income, in the order they are listed
	private static final int[] INCOME_VILLAGE_NO = {4, 5, 9, 10, 11, 12};

	private void Menu_Tab_Techne_Details()
	{
		// All menu views are hidden first so nothing from the previous tab is left on screen.
		Menu_InitVisibility();
		MenuTitle(0, 530.0F, 290.0F, 65.0F, _Str_(ID_Str(R.string.details)));
		MenuScroll(530.0F, 238.0F, 65.0F);
		SimpleDateFormat format = new SimpleDateFormat(ID_Str(R.string.datepattern), Locale.getDefault());

		long allIncome = AllIncomeCom();
		// The cap is one period of total income for each storage level plus one. Example: 100 $
		// per period at lv_Income 2 gives 300 $.
		long maxIncome = allIncome * MaxIncomeTimeCom();
		// A zero maximum means nothing earns yet, so the percentage shows 0 instead of dividing by
		// zero. Example: income 300 against a maximum of 600 gives 50.
		long incomePercent = maxIncome != 0L ? income * 100L / maxIncome : 0L;

		StringBuilder builder = new StringBuilder();
		builder.append(ID_Str(R.string.techne_income)).append(" : ").append(DC.ValueStr(income, 7)).append(" $ (")
				.append(incomePercent).append(" %)\n");
		builder.append(ID_Str(R.string.incomeper5min)).append(" : ").append(DC.ValueStr(allIncome, 7)).append(" $\n");
		builder.append(ID_Str(R.string.maxincome)).append(" : ").append(DC.ValueStr(maxIncome, 7)).append(" $\n");
		builder.append(ID_Str(R.string.interstrate)).append(" : ").append(10).append(" %\n");
		builder.append(ID_Str(R.string.techne_receiveincometime)).append(" : ")
				.append(withdrawnTime == 0L ? ID_Str(R.string.none) : format.format(new Date(withdrawnTime)));

		// Village income
		builder.append("\n\n# ").append(ID_Str(R.string.area_name01)).append("\n");
		for (int villageNo : INCOME_VILLAGE_NO)
		{
			builder.append(ID_Str(R.string.level)).append(". ").append(lv_Village[villageNo]).append(" ")
					.append(ID_Str(DB.villageBuildingName[villageNo])).append(" : ")
					.append(DC.ValueStr(VillageIncomeCom(villageNo), 7)).append(" $\n");
		}
		builder.append(ID_Str(R.string.level)).append(". ").append(lv_Village[17]).append(" ")
				.append(ID_Str(R.string.molyb_tower)).append(" : ").append(TowerIncomeCom()).append(" $\n");

		// Bridge income: unbuilt bridges show as "???"
		builder.append("\n# ").append(ID_Str(R.string.bridge)).append("\n");
		for (int bridgeNo = 1; bridgeNo <= 11; bridgeNo++)
		{
			// Bridge level 1 reveals the name but earns nothing. The shown level becomes 1 only
			// above that, matching BridgeIncomeCom.
			builder.append(ID_Str(R.string.level)).append(". ").append(lv_Bridges[bridgeNo] > 1 ? 1 : 0).append(" ")
					.append(lv_Bridges[bridgeNo] > 0 ? ID_Str(DB.bridgeName[bridgeNo]) : "???").append(" : ")
					.append(DC.ValueStr(BridgeIncomeCom(bridgeNo), 7)).append(" $\n");
		}

		// Gem income: undiscovered mines show as "???"
		builder.append("\n# ").append(ID_Str(R.string.gems)).append(ID_Str(R.string.___))
				.append(ID_Str(R.string.techne_grade));
		for (int mineNo = 1; mineNo <= 11; mineNo++)
		{
			builder.append("\n").append(ID_Str(R.string.quality)).append(". ").append(DC.ValueStr(GemGrdCom(mineNo), 7))
					.append(" ").append(lv_Mines[mineNo] > 0 ? ID_Str(DB.mineName[mineNo]) : "???").append(" : ")
					.append(DC.ValueStr(GemsIncomeCom(mineNo), 7)).append(" $");
		}

		SetTxtv_WHXYV_FSCGT(menuScroll_Txtv[0], 0, 34.0F, builder.toString(), Size_X(480.0F), Ratio_X(25.0F), 0.0F);
	}

	private void Menu_Tab_ReviewRequest()
	{
		Menu_InitVisibility();
		MenuTitle(0, 350.0F, 290.0F, 155.0F, _Str_(ID_Str(R.string.review)));
		SetV_WHXYV(menu_Txtv[0], Size_X(300.0F), Size_Y(175.0F), Ratio_X(180.0F), Ratio_Y(25.0F));
		SetFont_FSCGT(menu_Txtv[0], 0, 34.0F, Color.WHITE, Gravity.CENTER, ID_Str(R.string.reviewrequest));
		SetImgv_WHXYRV(menu_Imgv[1], Size_X(120.0F), Size_Y(60.0F), Ratio_X(196.0F), Ratio_Y(200.0F), R.drawable.s2btn_120x60);
		SetV_WHXYV(menu_Txtv[1], Size_X(120.0F), Size_Y(56.0F), Ratio_X(196.0F), Ratio_Y(200.0F));
		SetFont_FSCGT(menu_Txtv[1], 0, 30.0F, Color.WHITE, Gravity.CENTER, "[O] " + ID_Str(R.string.review));
		SetImgv_WHXYRV(menu_Imgv[2], Size_X(120.0F), Size_Y(60.0F), Ratio_X(346.0F), Ratio_Y(200.0F), R.drawable.s2btn_120x60);
		SetV_WHXYV(menu_Txtv[2], Size_X(120.0F), Size_Y(56.0F), Ratio_X(346.0F), Ratio_Y(200.0F));
		SetFont_FSCGT(menu_Txtv[2], 0, 30.0F, Color.WHITE, Gravity.CENTER, "[X] " + ID_Str(R.string.later));
	}

	private long VillageIncomeCom(int villageNo)
	{
		// Levels start at 1, so the current level's price sits at index level - 1. Income is 1/100
		// of that price, truncated. Example: a price of 50000 gives 500 $. Level 0 earns 0.
		return lv_Village[villageNo] > 0 ? DB.villageBuildingPrice[villageNo][lv_Village[villageNo] - 1] / 100L : 0L;
	}

	private long TowerIncomeCom()
	{
		// Pays 200 $ per level of village building 17. Example: level 4 gives 800.
		return DC.LongMaxLmtMul(200L, lv_Village[17]);
	}

	private long BridgeIncomeCom(int bridgeNo)
	{
		return lv_Bridges[bridgeNo] > 1 ? DB.bridgeIncome[bridgeNo] : 0L;
	}

	private long GemsIncomeCom(int mineNo)
	{
		long total = 0L;
		for (int gemNo = 0; gemNo < DC.ArrMaxLen(DB.ic_Lib_GemsImg); gemNo++)
		{
			if (gems[mineNo][gemNo] > 0)
			{
				// Each gem held adds the mine's base income scaled by the gem's grade in percent,
				// truncated. Example: base 40 at grade 150 adds 60.
				total = DC.LongMaxLmtAdd(total, DB.gemsIncome[mineNo] * gemsGrade[mineNo][gemNo] / 100L);
			}
		}
		return total;
	}

	private long AllIncomeCom()
	{
		long total = 0L;
		// This sums every building in DB.villageBuildingNo, which is not the INCOME_VILLAGE_NO
		// list shown on the details tab. The tower is added separately below.
		for (int index = 0; index < DB.villageBuildingNo.length; index++)
		{
			total = DC.LongMaxLmtAdd(total, VillageIncomeCom(DB.villageBuildingNo[index]));
		}
		total = DC.LongMaxLmtAdd(total, TowerIncomeCom());
		// Index 0 is skipped here and in the gem loop. The details tab lists indices 1 to 11
		// rather than using array length.
		for (int bridgeNo = 1; bridgeNo < DB.ic_Bridge.length; bridgeNo++)
		{
			total = DC.LongMaxLmtAdd(total, BridgeIncomeCom(bridgeNo));
		}
		for (int mineNo = 1; mineNo < DB.ic_Lib_GemsImg.length; mineNo++)
		{
			total = DC.LongMaxLmtAdd(total, GemsIncomeCom(mineNo));
		}
		return total;
	}

	private int MaxIncomeTimeCom()
	{
		// Level 0 still allows one full period.
		return lv_Income + 1;
	}

	private void StructureUpgrade(int strucNo)
	{
		Menu_InitVisibility();
		MenuTitle(0, 350.0F, 290.0F, 155.0F,
				_Str_(ID_Str(R.string.level) + ". " + lv_Structure[strucNo] + " " + ID_Str(DB.strucName[strucNo])) + "\n"
				+ ID_Str(DB.strucExplain[strucNo]));
		SetImgv_WHXYRV(menu_Imgv[0], Size_X(100.0F), Size_Y(100.0F), Ratio_X(280.0F), Ratio_Y(50.0F),
				DB.strucImg[strucNo][lv_Structure[strucNo] + 1]);
		menu_Imgv[0].setBackgroundResource(R.drawable.draw_rectwhite);
		SetImgv_WHXYRV(menu_Imgv[1], Size_X(120.0F), Size_Y(60.0F), Ratio_X(270.0F), Ratio_Y(210.0F), R.drawable.s2btn_120x60);
		SetV_WHXYV(menu_Txtv[1], Size_X(120.0F), Size_Y(56.0F), Ratio_X(270.0F), Ratio_Y(210.0F));
		SetFont_FSCGT(menu_Txtv[1], 1, 34.0F, Color.WHITE, Gravity.CENTER, "[O] + " + ID_Str(R.string.level));
		SetV_WHXYV(menu_Txtv[2], Size_X(300.0F), Size_Y(50.0F), Ratio_X(180.0F), Ratio_Y(150.0F));
		SetFont_FSCG(menu_Txtv[2], 0, 34.0F, Color.WHITE, Gravity.CENTER);

		long needs = DB.strucNeeds_Num[strucNo][lv_Structure[strucNo]];
		String owned;
		// The owned figure never shows more than the amount needed.
		if (materials[0][1] >= needs)
		{
			owned = DC.ValueStr(needs, 1);
		}
		else
		{
			owned = DC.ValueStr(materials[0][1], 1);
		}
		menu_Txtv[2].setText(EmoticonString(ID_Str(R.string.needs) + " : {" + ID_Str(DB.matName[0][1]) + "} "
				+ owned + " / " + DB.strucNeeds_Num[strucNo][lv_Structure[strucNo]]));
	}

	private void Menu_InitVisibility()
	{
		Menu_Title_InitVisibility();
		Menu_Scroll_InitVisibility();
		Menu_Object_InitVisibility();
	}

	private void Menu_Title_InitVisibility()
	{
		for (int index = 0; index < 2; index++)
		{
			menu_title_Txtv[index].setVisibility(View.INVISIBLE);
		}
	}

	private void Menu_Scroll_InitVisibility()
	{
		menu_log_Txtv.clearAnimation();
		// Scroll items are reset only while the scroll is visible. A hidden scroll keeps its
		// earlier sizes until it is shown and cleared.
		if (menu_Scroll.getVisibility() == View.VISIBLE)
		{
			for (int index = 0; index < 25; index++)
			{
				// The bitmap is released before the view is shrunk and hidden.
				BitmapRecycling(menuScroll_Imgv[index]);
				SetV_WHXY(menuScroll_Imgv[index], 0, 0, 0.0F, 0.0F);
				SetV_WHXY(menuScroll_Txtv[index], 0, 0, 0.0F, 0.0F);
				SetV_WHXY(menuScroll_Bar[index], 0, 0, 0.0F, 0.0F);
				menuScroll_Imgv[index].setVisibility(View.INVISIBLE);
				menuScroll_Txtv[index].setVisibility(View.INVISIBLE);
				menuScroll_Bar[index].setVisibility(View.INVISIBLE);
			}
			SetV_WHXY(menu_Scroll, 0, 0, 0.0F, 0.0F);
			menu_Scroll.setVisibility(View.INVISIBLE);
		}
	}

	private void Menu_Object_InitVisibility()
	{
		// This clears the white frame StructureUpgrade puts behind menu_Imgv[0].
		menu_Imgv[0].setBackgroundResource(0);
		menuEffect_Imgv.setVisibility(View.INVISIBLE);
		for (int index = 0; index < 15; index++)
		{
			BitmapRecycling(menu_Imgv[index]);
			menu_Imgv[index].setVisibility(View.INVISIBLE);
			menu_Txtv[index].setVisibility(View.INVISIBLE);
			menu_Bar[index].setVisibility(View.INVISIBLE);
		}
	}

	private void StartMenu()
	{
		if (DB.areaStartMenu[curAreaNo])
		{
			bookPage = 0;
			KeyMenu(28);
			// The console hint shows only in area 5 before the first mission starts. Its text
			// depends on whether hero slot 0 is empty.
			if (curAreaNo == 5 && lv_Missions[0][0] == 0)
			{
				SetTxt(console_Txtv, "# " + ID_Str(heroSlots[0] == 0 ? R.string.console_tc01 : R.string.console_tc03));
			}
		}
	}

    private void PlayData_Set() {
        g = 0.009F;
        starttxtTimer = 150;
        herotxtTimer = 0;
        autoTouchTerm = -1;
        screen_X = 0;
        screen_Y = 0;

        MapDataInitialization();

        HeroCoordinates();
        Mini_Set();
        CurSectorScale_Set();

        // Direction 1 computes only X, 2 only Y, 3 both; any other value leaves both screen
        // offsets at 0.
        if (mapDirection == 1) {
            Screen_X_Set();
            screen_Y = -curScreen_Y;
        } else if (mapDirection == 2) {
            Screen_Y_Set();
            screen_X = -curScreen_X;
        } else if (mapDirection == 3) {
            Screen_X_Set();
            Screen_Y_Set();
        }

        blocks_X = -screen_X;
        blocks_Y = -screen_Y;
        standard_X = curScreen_X;
        standard_Y = curScreen_Y;

        // The frame is shifted one block (32 units) up-left before ratio scaling; screen_X = -5
        // gives (-5 - 1) * 32 = -192.
        SetV_XY(game_Frame, Ratio_X((screen_X - 1) * 32),
                Ratio_Y((screen_Y - 1) * 32));

        if (DB.areaBackSky[curAreaNo] != -1) {
            // The sky moves at a quarter of the horizontal scroll and half of the vertical scroll,
            // offset by the area's sky row; -1 means the area has no sky to place.
            SetV_XY(backsky_Imgv, Ratio_X(screen_X * 32 / 4 - 32),
                    Ratio_Y((screen_Y / 2 + DB.areaBackSky[curAreaNo] - 1) * 32));
        }

        if (curAreaNo == 3) SetTxt(area_Txtv, _Str_(ID_Str(DB.mineName[curMineNo])));
        else if (curAreaNo == 6)
            SetTxt(area_Txtv, _Str_(ID_Str(DB.dunName[curDungeonNo])));
        else if (curAreaNo == 7)
            SetTxt(area_Txtv, _Str_(ID_Str(DB.bridgeName[curMineNo])));
        else SetTxt(area_Txtv, _Str_(ID_Str(DB.areaName[curAreaNo])));

        autoOnOff = -1;
        auto_Frame.setVisibility(curAreaNo == 3 && curHandNo == 0
                ? View.VISIBLE : View.INVISIBLE);
        revivebtn_Imgv.setVisibility(View.INVISIBLE);
        reviving_Bar.setVisibility(View.INVISIBLE);
        boss_Life_Bar.setVisibility(View.INVISIBLE);

        // Only the village runs the extra-miner timer, started at a random value from 50 to 500;
        // -1 elsewhere.
        extraminerTimer = curAreaNo == 1 ? RandomCom(50, 500) : -1;

        Console_Set();

        MusicPlay(curAreaNo == 6 && curDungeonNo == 1 ? 2 : 1);
    }

    private void MapDataInitialization() {
        // Area maps are rebuilt only when the area changes; staying in the same area keeps the
        // current map and map_Info.
        if(curAreaNo != preAreaNo) {

            if(curAreaNo == 1) CreateVillage();
            else if(curAreaNo == 3) CreateMine();
            else if(curAreaNo == 4) CreateForge();
            else if(curAreaNo == 5) CreateTrainingArea();
            else if(curAreaNo == 6) CreateDungeon();
            else if(curAreaNo == 7) CreateBridge();

            preAreaNo = curAreaNo;
        }
    }

    private void CreateVillage() {
        map_Info = PD.VillageMap_Info;
        map = new int[PD.VillageMap.length][PD.VillageMap[0].length];
        allMapScale_X = map[0].length;
        allMapScale_Y = map.length;

        for(int i = 0; i < allMapScale_Y; i++) {
            for(int j = 0; j < allMapScale_X; j++) {
                // Source codes 2, 4 and 5 are remapped to 16, 17 and -10001; all others are copied
                // unchanged.
                if(PD.VillageMap[i][j] == 2) map[i][j] = 16;
                else if(PD.VillageMap[i][j] == 4) map[i][j] = 17;
                else if(PD.VillageMap[i][j] == 5) map[i][j] = -10001;
                else map[i][j] = PD.VillageMap[i][j];
            }
        }

        // The exit cell column depends on which structure range is active: 11, then 42, otherwise
        // 2.
        map[9][StructureRange(8) ? 11 : (StructureRange(17) ? 42 : 2)] = -1;
        AddBuilding();
    }

    private void AddBuilding() {
        for(int i = 0; i < 8; i++) {
            map[6][i + 7] = 16;
            if(lv_Village[5] > 0) map[6][i + 15] = 16;
        }
        for(int i = 0; i < 4; i++) {
            if(lv_Village[9] > 0) map[7][i + 29] = 16;
            if(lv_Village[10] > 0) map[7][i + 33] = 16;
            if(lv_Village[11] > 0) map[7][i + 37] = 16;
            if(lv_Village[12] > 0) map[7][i + 44] = 16;
        }
        // lv_Village[17] raises the two-column structure one row per level, up to 7 rows; with
        // level 3, rows 6, 5 and 4 are filled and the entrance ends at y = 3.
        for(int i = 0; i <= 6; i++)
            if(i < lv_Village[17]) {
                map[6 - i][45] = 16;
                map[6 - i][46] = 16;
                DB.struc_Y[1][13] = 5 - i; // 왕궁 입구 이동
            }
    }

    private void CreateMine() {
        map_Info = PD.MineMap_Info[curMineNo];
        map = new int[map_Info[0][0][2]][map_Info[0][0][1]];
        mapCompare = new int[map_Info[0][0][2]][map_Info[0][0][1]];

        allMapScale_X = map[0].length;
        allMapScale_Y = map.length;

        // A different mine than last time is generated and saved; re-entering the same mine
        // reloads every cell from preferences, defaulting to 0 for a missing key.
        if(curMineNo != preMineNo) {
            for(int i = 0; i < map_Info[0][0][2]; i++) {
                for(int j = 0; j < map_Info[0][0][1]; j++) { // 블록 생성
                    // A fresh array starts at zero, so only cells already written earlier in this
                    // pass are skipped.
                    if(map[i][j] == 0) {
                        if(i < 9) map[i][j] = 0;
                        else {
                            if(j == 0 || j == allMapScale_X - 1 || i == allMapScale_Y - 1) map[i][j] = 16;
                            else if(i < 13) map[i][j] = 1;
                            else {
                                map[i][j] = BlockRndCom(i);
                                if(map[i][j] > 1 && map[i][j] < 14) {
                                    int rnd = RandomCom(1, 1000);
                                    if(rnd > 975) OreLump(13, j, i); 	// 레어광물
                                    else if(rnd > 925) OreLump(9, j, i); // 고급광물
                                    else if(rnd > 775) OreLump(5, j, i); 	// 일반광물
                                }
                            }
                        }
                    }
                    // A generated mine marks every mapCompare cell -2, while a load copies the
                    // loaded map into it.
                    mapCompare[i][j] = -2;
                }
            }
            drRhoOnOff = false;
            caveNum = 0;

            for(int i = 0; i < 10; i++) {
                // One cave floor per full 100 rows, at most 10; for example, 350 rows gives 350 /
                // 100 - 1 = 2, so floors 0 to 2 and caveNum 3.
                if(allMapScale_Y / 100 - 1 >= i) { // dungeon floor
                    caveNum++;

                    dungeonInfo[i][0] = i == 0 ? 1 : 0; // 0 : 던전 여부
                    dungeonInfo[i][1] = RandomCom(1, 98); // 1 : 던전 x좌표
                    dungeonInfo[i][2] = RandomCom((i * 100) + 15,
                            80); // 2 : 던전 y좌표

                    // Carves three empty rows above a solid row of 16, three columns wide, at the
                    // random position.
                    for(int j = 0; j < 4; j++) // dungeon floor 생성
                        for(int k = 0; k < 3; k++)
                            map[dungeonInfo[i][2] + j][dungeonInfo[i][1] + k] =
                                    (j == 3 ? 16 : 0);

                } else dungeonInfo[i][0] = -1;
            }

            // Clears rows 9 to 12, columns 13 to 15, after generation so ore or walls placed there
            // are overwritten.
            for(int i = 0; i < 4; i++)
                for(int j = 0; j < 3; j++)
                    map[i + 9][j + 13] = 0;

            DataSave_Map();
        } else {
            for(int i = 0; i < map_Info[0][0][2]; i++)
                for(int j = 0; j < map_Info[0][0][1]; j++) { // 데이터 로드(블록)
                    map[i][j] = pref.getInt(DB.saveCode + "map_" + i + "_" + j, 0);
                    mapCompare[i][j] = map[i][j];
                }
        }

        // On the load branch dungeonInfo is not read from preferences, so this uses whatever the
        // last generation left in it.
        for(int i = 0; i < 10; i++) {
            if(dungeonInfo[i][0] == 1) { // 첫 던전 입구 위치
                DB.struc_X[3][5] = dungeonInfo[i][1];
                DB.struc_Y[3][5] = dungeonInfo[i][2];
                break;
            }
        }

        // Written after DataSave_Map, so this exit cell is set on every entry rather than coming
        // from saved data.
        map[7][2] = -1; // 광산 집으로 가는 길

        preMineNo = curMineNo;
    }

    private void CreateForge() {
        map_Info = PD.ForgeMap_Info;
        map = new int[map_Info[0][0][2]][map_Info[0][0][1]];
        allMapScale_X = map[0].length;
        allMapScale_Y = map.length;

        for(int i = 0; i < map_Info[0][0][2]; i++)
            for(int j = 0; j < map_Info[0][0][1]; j++)
                if((i == 4 && j > 6 && j < 20) || (i == 10 && j > 6 && j < 20) ||
                        ((j == 7 || j == 19) && i > 4 && i < 10))
                    map[i][j] = 16;
                else map[i][j] = 0;

        map[8][9] = -1; // 대장간 집으로 가는 길
    }

    private void CreateTrainingArea() {
        map_Info = PD.TrainingAreaMap_Info;
        map = new int[PD.TrainingAreaMap.length][PD.TrainingAreaMap[0].length];
        allMapScale_X = map[0].length;
        allMapScale_Y = map.length;

        for(int i = 0; i < allMapScale_Y; i++) {
            for(int j = 0; j < allMapScale_X; j++) {
                if(PD.TrainingAreaMap[i][j] == 2) map[i][j] = 16;
                else if(PD.TrainingAreaMap[i][j] == 3) map[i][j] = -9997;
                else if(PD.TrainingAreaMap[i][j] == 4) map[i][j] = 17;
                else if(PD.TrainingAreaMap[i][j] == 5) map[i][j] = -9998;
                else if(PD.TrainingAreaMap[i][j] == 6) map[i][j] = -10000;
                else if(PD.TrainingAreaMap[i][j] == 7) map[i][j] = -9999;
                else map[i][j] = PD.TrainingAreaMap[i][j];
            }
        }

        map[7][2] = -1; // 수련소 집으로 가는 길
    }

    private void CreateBridge() {
        // Bridge level 2 selects the larger layout; every later lookup must use the same level
        // test to stay within bounds.
        map_Info = lv_Bridges[curMineNo] == 2 ? PD.BridgeMap_Lv2_Info : PD.BridgeMap_Info;
        map = lv_Bridges[curMineNo] == 2 ?
                new int[PD.BridgeMap_Lv2.length][PD.BridgeMap_Lv2[0].length]:
                new int[PD.BridgeMap.length][PD.BridgeMap[0].length];
        allMapScale_X = map[0].length;
        allMapScale_Y = map.length;

        for(int i = 0; i < allMapScale_Y; i++) {
            for(int j = 0; j < allMapScale_X; j++) {
                if((lv_Bridges[curMineNo] == 2? PD.BridgeMap_Lv2[i][j] :
                        PD.BridgeMap[i][j]) == 2) map[i][j] = 16;
                else if((lv_Bridges[curMineNo] == 2? PD.BridgeMap_Lv2[i][j] :
                        PD.BridgeMap[i][j]) == 4) map[i][j] = 17;
                else if((lv_Bridges[curMineNo] == 2? PD.BridgeMap_Lv2[i][j] :
                        PD.BridgeMap[i][j]) == 5) map[i][j] = -10001;
                else map[i][j] = lv_Bridges[curMineNo] == 2
                            ? PD.BridgeMap_Lv2[i][j] : PD.BridgeMap[i][j];
            }
        }

        map[7][2] = -1; // 교량 집으로 가는 길
    }

    private void CreateDungeon() {
        // Dungeon numbers 0 and 1 are caves.
        if(curDungeonNo <= 1) { // 동굴
            CreateDungeon_Cave();

        } else {
            CreateDungeon_Dungeon();
        }
    }

    private void CreateDungeon_Cave() {

        // 지하형 던전 섹터 종류
        // 0 : 0  |  1: 일자  |  2: ㅗ  |  3: 오른 계단  |  4 : 왼계단
        // 5 : ㄷ  |  6: ㄷ(거꾸로)  |  7: ㅜ

        int maxStair=0, minStair=0;
        // Dungeon 0 skips the stair branch, so it is five plain sectors then the boss, giving
        // stair range 0 and a 26-row map.
        int maxSect = curDungeonNo == 0?6:10;
        int stair=0;                        // 현재 계단 높이
        int plainCount=0;                   // 일반 섹터 수
        int seq=0;                          // 다음 섹터에 이어 붙일 계단 종류

        // Step 1. 섹터정보 랜덤설정
        // sectorInfo[][0] = 섹터종류  [1] = 섹터 크기
        int[][] sectorInfo = new int[maxSect][2];
        for (int i = 0; i < maxSect; i++) {
            // 보스맵 방어
            if (i == maxSect - 1) {
                // The last slot is always the boss sector, type 0.
                sectorInfo[i][0] = 0;
                continue;
            }

            if (curDungeonNo != 0) {
                // 계단 섹터는 두 개씩 연속으로 배치
                if (seq == 4) {
                    sectorInfo[i][0] = 4;
                    if (--stair < minStair) minStair = stair;
                    seq = 0;
                    continue;
                }
                if (seq == 3) {
                    sectorInfo[i][0] = 3;
                    if (++stair > maxStair) maxStair = stair;
                    seq = 0;
                    continue;
                }
                // 직전 섹터와 반대 방향의 계단은 바로 이어 붙이지 않음
                int rand = RandomCom(1, 1000);
                if (rand > 850 && (i <= 0 || sectorInfo[i - 1][0] != 3) && i + 1 < maxSect - 1) {
                    sectorInfo[i][0] = 4;
                    if (--stair < minStair) minStair = stair;
                    seq = 4;
                    continue;
                }
                if (rand > 700 && (i <= 0 || sectorInfo[i - 1][0] != 4) && i + 1 < maxSect - 1) {
                    sectorInfo[i][0] = 3;
                    if (++stair > maxStair) maxStair = stair;
                    seq = 3;
                    continue;
                }
            }

            sectorInfo[i][0] = 1;
            plainCount++;
        }

        // Step 2. 섹터 크기 설정
        for (int i = 0; i < maxSect; i++) {
            // 계단, 보스 섹터와 계단 바로 다음 섹터는 고정 크기, 그외 랜덤 크기
            if (sectorInfo[i][0] == 4 || sectorInfo[i][0] == 3 || sectorInfo[i][0] == 0)
                sectorInfo[i][1] = 27;
            else if (i > 0 && (sectorInfo[i - 1][0] == 4 || sectorInfo[i - 1][0] == 3))
                sectorInfo[i][1] = 27;
            else
                sectorInfo[i][1] = RandomCom(27, 81);
        }

        // mapLevel counts the plain sectors plus the boss. mapScale is the stair range plus 2, so
        // max 1 and min -2 give 5 levels.
        Cave_MapInfo(maxSect, plainCount + 1, maxStair - minStair + 2, minStair, sectorInfo);
    }

    private void Cave_MapInfo(int maxSect, int mapLevel, int mapScale, int MinStair, int[][] sectorInfo) {
        map_Info = new int[mapScale][mapLevel][3]; // 지하형 전체 맵 정보

        int mapWidth = 0;
        for(int maplv=0,i=0; i<maxSect; i++)
        {
            // Stairs get no column in map_Info, so maplv ends at plainCount + 1.
            if(sectorInfo[i][0] != 1 && sectorInfo[i][0] != 0)
                continue;

            for(int x=0;x<mapScale;x++)
            {
                map_Info[x][maplv][0] = 1;
                map_Info[x][maplv][1] = sectorInfo[i][1];  // 섹터 크기
                map_Info[x][maplv][2] = 14;
            }
            // Adjacent sectors share 2 columns, matching the X step in Cave_Map. For example,
            // widths 27 and 40 add 25 + 38 = 63.
            mapWidth += sectorInfo[i][1] - 2;
            maplv++;
        }

        Cave_Map(maxSect, mapWidth, mapScale, MinStair, sectorInfo);
    }

    private void Cave_Map(int maxSect, int mapWidth, int MapScale_Y, int MinStair, int[][] sectorInfo) {
        int MapScale_X = 12;                                    // 기준 섹터격자 스케일
        // Rows are 12 per stair level plus 2, and columns are the summed sector widths plus 2.
        map = new int[MapScale_X * MapScale_Y + 2][mapWidth + 2];
        allMapScale_X = map[0].length;
        allMapScale_Y = map.length;

        for (int y = 0; y < allMapScale_Y; y++)
            for (int x = 0; x < allMapScale_X; x++)
            {
                if (y < MapScale_X - 3) map[y][x] = 0;
                else map[y][x] = 16;
            }

        // A type 4 stair lowers stair but moves the start up 12 rows, so the base is shifted down
        // 12 rows per level of the lowest stair. With MinStair -2 the base is 24 and the first
        // sector starts at row 37.
        int MapBase_Y = -MinStair * MapScale_X;
        int MapStart_Y = MapBase_Y + 13;                        // 맵 섹터 기준 y좌표
        int MapStart_X = 1;                                     // 맵 섹터 기준 x좌표
        for(int i=0; i<maxSect; i++)
        {
            // 일반, 보스 섹터
            if(sectorInfo[i][0] == 1 || sectorInfo[i][0] == 0)
            {
                // The last argument picks the entry shape from the previous sector: 2 after a type
                // 4, 4 after a type 3, 3 after a plain sector or at the start.
                if(i != 0)
                {
                    if(sectorInfo[i - 1][0] != 1){
                        if (sectorInfo[i - 1][0] == 4)
                            Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 2);
                        else if (sectorInfo[i - 1][0] == 3)
                            Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 4);
                    }
                    else
                        Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 3);
                }
                // 첫 섹터
                else
                    Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 3);
            }

            // 계단 섹터일때
            else
            {
                // Given that rule, a type 4 follows only a plain sector, another type 4 or
                // nothing, so every reachable case issues a Cave_Sector call.
                if (sectorInfo[i][0] == 4) {
                    if(i != 0)
                    {
                        if (sectorInfo[i - 1][0] != 1) {
                            if (sectorInfo[i - 1][0] == 4)
                                Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 7);
                        }
                        else
                            Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 1);
                    }
                    else
                        Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 1);
                }
                else if (sectorInfo[i][0] == 3) {
                    if(i != 0)
                    {
                        if (sectorInfo[i - 1][0] != 1) {
                            if (sectorInfo[i - 1][0] == 3)
                                Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 6);
                        }
                        else
                            Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 5);
                    }
                    else
                        Cave_Sector(sectorInfo[i][0], sectorInfo[i][1], MapStart_X, MapStart_Y, 5);
                }
            }

            // Stair sectors move only the vertical start, by one 12-row level, and leave X
            // unchanged. That is why only plain and boss widths count toward the map width.
            if(sectorInfo[i][0] == 1)                MapStart_X += sectorInfo[i][1] - 2;
            else if(sectorInfo[i][0] == 4)      MapStart_Y -= MapScale_X;
            else if(sectorInfo[i][0] == 3)      MapStart_Y += MapScale_X;
            else if(sectorInfo[i][0] == 0)
            {
                // 보스 섹터: 구조물 위치 설정
                DB.struc_X[6][0] = sectorInfo[i][1] + MapStart_X - 5;
                DB.struc_Y[6][0] = MapStart_Y + 6;
                DB.struc_X[6][3] = 2;
                DB.struc_Y[6][3] = MapBase_Y + 20;
                DB.struc_X[6][4] = sectorInfo[i][1] + MapStart_X - 10;
                int upper_Y = MapStart_Y + 2;
                DB.struc_Y[6][4] = upper_Y;

                int floor_Y = MapStart_Y + 9;
                int floorMark = curDungeonNo == 0 ? -10000 : -9999;
                map[floor_Y][MapStart_X + 5] = floorMark;
                map[floor_Y][MapStart_X + 8] = floorMark;
                map[floor_Y][MapStart_X + 15] = floorMark;
                map[floor_Y][MapStart_X + 18] = floorMark;

                // 보스 정보 설정
                if (curDungeonNo == 0) {
                    bossInfo[0] = 1;
                    bossInfo[1] = MapStart_X + 12;
                    bossInfo[2] = floor_Y;
                    bossInfo[3] = 15;
                    // The boss cell stores the negated bossInfo[3], which is -15.
                    map[bossInfo[2]][bossInfo[1]] = -bossInfo[3];
                }
                else {
                    bossInfo[0] = i > 0 ? sectorInfo[i - 1][0] : 1;
                    bossInfo[1] = MapStart_X;
                    bossInfo[2] = MapStart_Y;
                    bossInfo[3] = 14;
                    map[upper_Y][MapStart_X + 9] = -9998;
                    map[upper_Y][MapStart_X + 14] = -9998;
                    int middle_Y = MapStart_Y + 5;
                    map[middle_Y][MapStart_X + 7] = -9997;
                    map[middle_Y][MapStart_X + 12] = -9997;
                    map[middle_Y][MapStart_X + 17] = -9997;
                }
            }
        }

        // struc_X[6][3] and struc_Y[6][3] are set only in the boss branch, and the boss is always
        // the last sector, so they are assigned before this write.
        map[DB.struc_Y[6][3]][DB.struc_X[6][3]] = -1;
    }

    // Carves one cave sector into the map and scatters objects along its floor and ceiling.
    private void Cave_Sector(int wallType,int sectorSize,int sector_X,int sector_Y, int direction){
        // Tile written on the row just below the open space
        int floorTile=16;
        boolean holeTerrainLock=false;
        int holeDistance=8;
        int surfaceFactor=3;
        int curDig=0;
        for(int a=0;a<sectorSize-2;a++){
            // The first three columns and the last three reset to floor row 8 and ceiling row 3 (0
            // in dungeon 0), so every sector starts and ends with the same open rows. For
            // sectorSize 40, a runs 0..37 and the edges are 0–2 and 35–37.
            if(a<3||a>sectorSize-6){
                // Sector edges
                if(curDungeonNo==0)
                    surfaceFactor=0;
                else
                    surfaceFactor=3;
                curDig=0;
                holeTerrainLock=false;
                holeDistance=8;
                floorTile=16;
            }else if(wallType==0){
                if(curDungeonNo==0)
                    surfaceFactor=0;
                else
                    surfaceFactor=2;
                curDig=0;
                holeTerrainLock=false;
                holeDistance=9;
                floorTile=16;
            }else{
                curDig--;
                if(curDig<=0&&a<sectorSize-6){
                    curDig=RandomCom(2,2);
                    int heightRandom=RandomCom(1,1000);
                    // After a dip (holeTerrainLock set below), the next step always takes this
                    // branch, lifting the floor by one or two rows and restoring floor tile 16.
                    if(heightRandom>820||holeTerrainLock){
                        if(curDungeonNo!=0){
                            surfaceFactor-=1;
                            if(surfaceFactor<2)
                                surfaceFactor=2;
                        }
                        if(heightRandom>910)
                            holeDistance-=2;
                        else
                            holeDistance--;
                        // holeDistance stays in 5..10. This branch floors it at 5, the next caps
                        // it at 9, and only a dip can reach 10.
                        if(holeDistance<5)
                            holeDistance=5;
                        holeTerrainLock=false;
                        floorTile=16;
                    }else{
                        if(heightRandom>600){
                            if(curDungeonNo!=0){
                                surfaceFactor+=1;
                                if(surfaceFactor>4)
                                    surfaceFactor=4;
                            }
                            if(heightRandom>710)
                                holeDistance+=2;
                            else
                                holeDistance++;
                            if(holeDistance>9)
                                holeDistance=9;
                            holeTerrainLock=false;
                            floorTile=16;
                        }else {
                            // A dip is kept off the first eight and the last ten columns.
                            if (heightRandom > 400 && a > 7 && a < sectorSize - 10) {
                                if(curDungeonNo!=0){
                                    surfaceFactor+=1;
                                    if(surfaceFactor>3)
                                        surfaceFactor=3;
                                }
                                if(heightRandom>500)
                                    holeDistance+=2;
                                else
                                    holeDistance++;
                                if(holeDistance>10)
                                    holeDistance=10;
                                // With -10002, both rows holeDistance+1 and holeDistance+2 get it.
                                // With 17, only the first row does.
                                if(heightRandom>550&&curDungeonNo!=0){
                                    floorTile=-10002;
                                }else{
                                    floorTile=17;
                                }
                                holeTerrainLock=true;
                            } else {
                                holeTerrainLock=false;
                                floorTile=16;
                            }
                        }
                    }
                }
            }
            for(int b=0;b<12;b++){
                if(direction==1){
                    // The right end, the rows below the floor, and the ceiling rows of the first
                    // 20 columns are solid. From column 20 on, the space is open up to row 0.
                    if((a<20&&b<surfaceFactor)||a>sectorSize-6||b>holeDistance){
                        // Only cells that count as solid get the floor tile, so where the space
                        // runs past the floor row no floor tile appears.
                        if(b==holeDistance+1)
                            map[sector_Y+b][sector_X+a]=floorTile;
                        else if(floorTile==-10002&&b==holeDistance+2)
                            map[sector_Y+b][sector_X+a]=floorTile;
                        else
                            map[sector_Y+b][sector_X+a]=16;
                    }else
                        map[sector_Y+b][sector_X+a]=0;
                }else if(direction==2){
                    // The first three columns are solid. Up to column sectorSize-23 the space is
                    // open down to row 11, after that the floor is at holeDistance, and the right
                    // end stays open.
                    if((a>=3&&b>=surfaceFactor)&&(a<=sectorSize-23||b<=holeDistance)){
                        map[sector_Y+b][sector_X+a]=0;
                    }else{
                        if(b==holeDistance+1)
                            map[sector_Y+b][sector_X+a]=floorTile;
                        else if(floorTile==-10002&&b==holeDistance+2)
                            map[sector_Y+b][sector_X+a]=floorTile;
                        else
                            map[sector_Y+b][sector_X+a]=16;
                    }
                }else if(direction==3){
                    if(b>=surfaceFactor&&b<=holeDistance)
                        map[sector_Y+b][sector_X+a]=0;
                    else{
                        if(b==holeDistance+1)
                            map[sector_Y+b][sector_X+a]=floorTile;
                        else if(floorTile==-10002&&b==holeDistance+2)
                            map[sector_Y+b][sector_X+a]=floorTile;
                        else
                            map[sector_Y+b][sector_X+a]=16;
                    }
                }else if(direction==4){
                    // The first three columns are solid. Up to column sectorSize-23 the space is
                    // open up to row 0, after that the ceiling is at surfaceFactor.
                    if(a>=3&&b<=holeDistance&&(a<=sectorSize-23||b>=surfaceFactor))
                        map[sector_Y+b][sector_X+a]=0;
                    else{
                        if(b==holeDistance+1)
                            map[sector_Y+b][sector_X+a]=floorTile;
                        else if(floorTile==-10002&&b==holeDistance+2)
                            map[sector_Y+b][sector_X+a]=floorTile;
                        else
                            map[sector_Y+b][sector_X+a]=16;
                    }
                }else if(direction==5){
                    // The first 20 columns are open below the floor, and the right end is solid.
                    if((a<20&&b>holeDistance)||a>sectorSize-6||b<surfaceFactor){
                        if(b==holeDistance+1)
                            map[sector_Y+b][sector_X+a]=floorTile;
                        else if(floorTile==-10002&&b==holeDistance+2)
                            map[sector_Y+b][sector_X+a]=floorTile;
                        else
                            map[sector_Y+b][sector_X+a]=16;
                    }else
                        map[sector_Y+b][sector_X+a]=0;
                }else if(direction==6) {
                    // This reads the row above the sector, so sector_Y must be at least 1. If that
                    // cell is open (0 or an object), the right part opens upward and the left part
                    // downward; otherwise it is reversed. Both ends are solid, and columns 20 to
                    // sectorSize-23 are open top to bottom.
                    if(map[sector_Y-1][sector_X+sectorSize-6]<=0){
                        if (((a<3||a>sectorSize-6)||(a<20&&b<surfaceFactor)||(a>sectorSize-23&&b>holeDistance))) {
                            if(b==holeDistance+1)
                                map[sector_Y+b][sector_X+a]=floorTile;
                            else if(floorTile==-10002&&b==holeDistance+2)
                                map[sector_Y+b][sector_X+a]=floorTile;
                            else
                                map[sector_Y + b][sector_X + a] = 16;
                        } else
                            map[sector_Y + b][sector_X + a] = 0;
                    }else{
                        if (((a<3||a>sectorSize-6)||(a>sectorSize-23&&b<surfaceFactor)||(a<20&&b>holeDistance))) {
                            if(b==holeDistance+1)
                                map[sector_Y+b][sector_X+a]=floorTile;
                            else if(floorTile==-10002&&b==holeDistance+2)
                                map[sector_Y+b][sector_X+a]=floorTile;
                            else
                                map[sector_Y + b][sector_X + a] = 16;
                        } else
                            map[sector_Y + b][sector_X + a] = 0;
                    }
                } else if(direction==7){
                    // This reads row sector_Y+12, just below the sector, which must exist. If it
                    // is open, the left part opens upward and the right part downward; otherwise
                    // it is reversed.
                    if(map[sector_Y+12][sector_X+sectorSize-6]<=0) {
                        if (a<3||a>sectorSize-6||(a<20&&b>holeDistance)||(a>sectorSize-23&&b<surfaceFactor)) {
                            if(b==holeDistance+1)
                                map[sector_Y+b][sector_X+a]=floorTile;
                            else if(floorTile==-10002&&b==holeDistance+2)
                                map[sector_Y+b][sector_X+a]=floorTile;
                            else
                                map[sector_Y + b][sector_X + a] = 16;
                        } else
                            map[sector_Y + b][sector_X + a] = 0;
                    }else{
                        if (a<3||a>sectorSize-6||(a<20&&b<surfaceFactor)||(a>sectorSize-23&&b>holeDistance)) {
                            if(b==holeDistance+1)
                                map[sector_Y+b][sector_X+a]=floorTile;
                            else if(floorTile==-10002&&b==holeDistance+2)
                                map[sector_Y+b][sector_X+a]=floorTile;
                            else
                                map[sector_Y + b][sector_X + a] = 16;
                        } else
                            map[sector_Y + b][sector_X + a] = 0;
                    }
                }
                // Objects are tested while column a is still being filled, so each check reads
                // columns a-2 to a only, and in column a only rows up to b, the rows already
                // written.
                if(wallType!=0){
                    if(a>9&&a<sectorSize-9) {
                        // There is one draw per cell. The band picks a single generator, and if
                        // its check fails nothing else is tried for that cell.
                        int objRandom=RandomCom(1,1000);
                        if (b == holeDistance + 1) {
                            if(objRandom>750) {
                                int origin_X, origin_Y;
                                origin_X = sector_X + a - 1;
                                origin_Y = sector_Y + b;
                                // The check starts two rows above floor row b in column a-1, so
                                // the object sits in open rows over solid floor at columns a-2 to
                                // a.
                                if (ObjGen(origin_X, origin_Y - 2)) {
                                    int obj_ID;
                                    if(curDungeonNo==0)
                                        obj_ID=RandomCom(3,2);
                                    else
                                        obj_ID=RandomCom(5,2);
                                    map[origin_Y-2][origin_X] = -obj_ID;
                                }
                            }else if(objRandom>500) {
                                int origin_X, origin_Y;
                                origin_X = sector_X + a - 1;
                                origin_Y = sector_Y + b;
                                if (ObjGen(origin_X, origin_Y-2)) {
                                    int obj_ID = RandomCom(7, 2);
                                    // This runs the same check as the >750 band but writes one row
                                    // lower, directly above the floor.
                                    map[origin_Y-1][origin_X] = -obj_ID;
                                }
                            }else if(objRandom>200){
                                int origin_X, origin_Y;
                                origin_X = sector_X + a - 1;
                                origin_Y = sector_Y + b;
                                if (GrassGen(origin_X, origin_Y - 2)) {
                                    int obj_ID=10000;
                                    if(curDungeonNo!=0)
                                        obj_ID=9999;
                                    // GrassGen refuses when the cell to the left of this one
                                    // already holds grass, so grass never lies in two neighbouring
                                    // columns of one row.
                                    map[origin_Y-1][origin_X] = -obj_ID;
                                }
                            }
                        }else if(b==holeDistance-1){
                            if(objRandom>900) {
                                int origin_X, origin_Y;
                                origin_X = sector_X + a - 1;
                                origin_Y = sector_Y + b;
                                if (AirObjGen(origin_X, origin_Y - 2)) {
                                    int obj_ID = 11;
                                    if(curDungeonNo!=0)
                                        obj_ID=9;
                                    map[origin_Y-2][origin_X] = -obj_ID;
                                }
                            }else if(objRandom>600){
                                int origin_X, origin_Y;
                                // This branch uses column a and subtracts one at each use, so its
                                // checks still land on columns a-2 to a. Unlike ObjGen, any
                                // positive value below the floor row counts, 17 included.
                                origin_X = sector_X + a;
                                origin_Y = sector_Y + b;
                                if (AirTorchGen(origin_X-1, origin_Y - 2)) {
                                    if(curDungeonNo==1) {
                                        if (map[origin_Y+1][origin_X-1] <= 0 && map[origin_Y+1][origin_X-1] > -9997) {
                                            if (map[origin_Y+1][origin_X-2] <= 0 && map[origin_Y+1][origin_X-2] > -9997) {
                                                if (map[origin_Y+2][origin_X-1] > 0 && map[origin_Y+2][origin_X-2] > 0) {
                                                    map[origin_Y-1][origin_X-1] = -9997;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }else if(b==surfaceFactor+2){ // Top
                            // Since b is surfaceFactor+2, origin_Y-2 is the first open row under
                            // the ceiling.
                            if(objRandom>900) {
                                int origin_X, origin_Y;
                                origin_X = sector_X + a - 1;
                                origin_Y = sector_Y + b;
                                if (AirObjGen(origin_X, origin_Y - 2)) {
                                    int obj_ID = 10;
                                    if(curDungeonNo!=0)
                                        obj_ID=12;
                                    map[origin_Y-2][origin_X] = -obj_ID;
                                }
                            }else if(objRandom>800){
                                int origin_X, origin_Y;
                                origin_X = sector_X + a - 1;
                                origin_Y = sector_Y + b;
                                if (AirObjGen(origin_X, origin_Y - 2)&&CeilingObjGen(origin_X,origin_Y-2)) {
                                    if(curDungeonNo==1)
                                        map[origin_Y-2][origin_X] = -13;
                                }
                            }else if(objRandom>500){
                                int origin_X, origin_Y;
                                origin_X = sector_X + a - 1;
                                origin_Y = sector_Y + b;
                                if (StalactiteGen(origin_X, origin_Y-2)) {
                                    if(curDungeonNo==1)
                                        map[origin_Y-2][origin_X] = -9998;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * If several -1 cells exist, the last in row order wins. If none exists, the hero keeps its
     * old position.
     */
    private void HeroCoordinates(){
        for(int a=0;a<allMapScale_Y;a++){
            for(int b=0;b<allMapScale_X;b++){
                if(map[a][b]==-1){
                    OD__hero.x=b;
                    OD__hero.y=a;
                }
            }
        }
    }

    /**
     * Requires the 2×3 block at rows Y and Y+1 to be free and row Y+2 to hold 1..16 under all
     * three columns. Floor tiles 17 and -10002 therefore never carry these objects.
     */
    private boolean ObjGen(int origin_X, int origin_Y){
        if(AirObjGen(origin_X, origin_Y)) {
            if(map[origin_Y+2][origin_X]>=1&&map[origin_Y+2][origin_X-1]>=1&&map[origin_Y+2][origin_X+1]>=1)
                if(map[origin_Y+2][origin_X]<17&&map[origin_Y+2][origin_X-1]<17&&map[origin_Y+2][origin_X+1]<17)
                    return true;
        }
        return false;
    }

    // Each of the six cells must be empty or hold a value from -10000 to -9997.
    private boolean AirObjGen(int origin_X, int origin_Y){
        if(map[origin_Y][origin_X]!=0&&(map[origin_Y][origin_X]>-9997||map[origin_Y][origin_X]<=-10001))
            return false;
        if(map[origin_Y][origin_X-1]!=0&&(map[origin_Y][origin_X-1]>-9997||map[origin_Y][origin_X-1]<=-10001))
            return false;
        if(map[origin_Y][origin_X+1]!=0&&(map[origin_Y][origin_X+1]>-9997||map[origin_Y][origin_X+1]<=-10001))
            return false;
        if(map[origin_Y+1][origin_X]!=0&&(map[origin_Y+1][origin_X]>-9997||map[origin_Y+1][origin_X]<=-10001))
            return false;
        if(map[origin_Y+1][origin_X-1]!=0&&(map[origin_Y+1][origin_X-1]>-9997||map[origin_Y+1][origin_X-1]<=-10001))
            return false;
        if(map[origin_Y+1][origin_X+1]!=0&&(map[origin_Y+1][origin_X+1]>-9997||map[origin_Y+1][origin_X+1]<=-10001))
            return false;
        return true;
    }

    // Each of the six cells must hold a value from -9996 to 0.
    private boolean AirTorchGen(int origin_X, int origin_Y){
        if(map[origin_Y][origin_X]>0||map[origin_Y][origin_X]<=-9997)
            return false;
        if(map[origin_Y][origin_X-1]>0||map[origin_Y][origin_X-1]<=-9997)
            return false;
        if(map[origin_Y][origin_X+1]>0||map[origin_Y][origin_X+1]<=-9997)
            return false;
        if(map[origin_Y+1][origin_X]>0||map[origin_Y+1][origin_X]<=-9997)
            return false;
        if(map[origin_Y+1][origin_X-1]>0||map[origin_Y+1][origin_X-1]<=-9997)
            return false;
        if(map[origin_Y+1][origin_X+1]>0||map[origin_Y+1][origin_X+1]<=-9997)
            return false;
        return true;
    }

    /**
     * Columns X and X+1 must hold -9996..0 at rows Y and Y+1, and column X needs a floor of 1..16
     * at row Y+2. The caller writes grass at row Y+1, so the cell left of that must not already be
     * grass.
     */
    private boolean GrassGen(int origin_X, int origin_Y){
        if(map[origin_Y+1][origin_X-1]!=-10000&&map[origin_Y+1][origin_X-1]!=-9999)
            if(map[origin_Y][origin_X]<=0&&map[origin_Y][origin_X]>-9997)
                if(map[origin_Y+1][origin_X]<=0&&map[origin_Y+1][origin_X]>-9997)
                    if(map[origin_Y][origin_X+1]<=0&&map[origin_Y][origin_X+1]>-9997)
                        if(map[origin_Y+1][origin_X+1]<=0&&map[origin_Y+1][origin_X+1]>-9997)
                            if(map[origin_Y+2][origin_X]>=1&&map[origin_Y+2][origin_X]<17)
                                return true;
        return false;
    }

    /**
     * Needs a 1..16 ceiling above columns X and X+1, with cells of -9996..0 under it in rows Y and
     * Y+1. No -9998 may sit left of X in row Y, so stalactites are never side by side.
     */
    private boolean StalactiteGen(int origin_X, int origin_Y){
        if(map[origin_Y][origin_X-1]!=-9998)
            if(map[origin_Y-1][origin_X]>=1&&map[origin_Y-1][origin_X]<17)
                if(map[origin_Y-1][origin_X+1]>=1&&map[origin_Y-1][origin_X+1]<17)
                    if(map[origin_Y][origin_X]<=0&&map[origin_Y][origin_X]>-9997)
                        if(map[origin_Y+1][origin_X]<=0&&map[origin_Y+1][origin_X]>-9997)
                            if(map[origin_Y][origin_X+1]<=0&&map[origin_Y][origin_X+1]>-9997)
                                if(map[origin_Y+1][origin_X+1]<=0&&map[origin_Y+1][origin_X+1]>-9997)
                return true;
        return false;
    }

  private void CreateDungeon_Dungeon() {
    map_Info = PD.Dungeon__MapInfo;

    // The width comes from row 0, so every row must be at least that long. map is a new array, so
    // turning 2 into 16 leaves Dungeon__Map as it was.
    map = new int[PD.Dungeon__Map.length][PD.Dungeon__Map[0].length];
    allMapScale_X = map[0].length;
    allMapScale_Y = map.length;
    for (int y_schk = 0; y_schk < allMapScale_Y; y_schk++) {
      for (int x_schk = 0; x_schk < allMapScale_X; x_schk++) {
        if (PD.Dungeon__Map[y_schk][x_schk] == 2) {
          map[y_schk][x_schk] = 16;
        } else { map[y_schk][x_schk] = PD.Dungeon__Map[y_schk][x_schk]; }
      }
    }
    // Needs at least 8 rows and 3 columns.
    map[7][2] = -1;
  }

  // 1~1000 난수로 블록 종류를 정한다
  private int BlockRndCom(int mini_Dpt) {
    int value = 1;
    int oreRate3 = RandomCom(1, 1000);

    // Thresholds are checked from the top down, so each band's odds are its width: 14 is 3/1000,
    // 15 is 6/1000, mixed ore 11/1000, 13 is 50/1000, OreRndCom 130/1000, and plain 1 the
    // remaining 800/1000.
    if (oreRate3 > 997) {
      value = 14;
    } else if (oreRate3 > 991) {
      value = 15;
    } else if (oreRate3 > 980) {
      value = AllOreRndCom(mini_Dpt);
    } else if (oreRate3 > 930) {
      value = 13;
    } else if (oreRate3 <= 130) { value = OreRndCom(mini_Dpt); }
    return value;
  }

  private int AllOreRndCom(int mini_Dpt) {
    int value = 1;
    int oreRate2 = RandomCom(1, 1000);

    if (mini_Dpt >= DB.mineSpecialDepth[curMineNo]) {
      value = DB.mineSpecialOre[curMineNo];
    } else {
      // The first index from 2 whose threshold is below the roll wins, so the table's order sets
      // the odds. If no entry is below the roll, 1 is returned.
      for (int arr = 2; arr < DB.AllOreRate.length; arr++) {
        if (oreRate2 <= DB.AllOreRate[arr]) { continue; }
        value = arr;
        break;
      }
    }
    return value;
  }

  private int OreRndCom(int mini_Dpt) {
    int value = 2;
    int oreRate = RandomCom(1, 1000);
    // The depth picks a row of 100: depth 250 reads mineOreType row 2.
    int curMineOreType = DB.mineOreType[curMineNo][mini_Dpt / 100];

    if (mini_Dpt >= DB.mineSpecialDepth[curMineNo]) {
      // At or below the special depth, 60% of rolls give the special ore and the rest keep 2.
      if (oreRate <= 600) { value = DB.mineSpecialOre[curMineNo]; }
    } else if (RandomCom(1, 1000) <= DB.mineSpecialOreRate[curMineNo]) {
      // Rolls above 600 keep 2. For type 7 or more, 301-600 gives 3-6, 101-300 gives 7-8, and
      // 1-100 gives 9 up to type+2.
      if (oreRate <= 600) {
        if (curMineOreType > 6) {
          if (oreRate > 300) {
            value = RandomCom(3,4);
          } else if (oreRate > 100) {
            value = RandomCom(7, 2);
          } else {
            value = RandomCom(9, curMineOreType - 6);
          }
        } else if (curMineOreType > 4) {
          if (oreRate > 200) {
            value = RandomCom(3, 4);
          } else {
            // Type 5 always gives 7 here; type 6 gives 7 or 8.
            value = RandomCom(7, curMineOreType - 4);
          }
        } else { value = RandomCom(3, curMineOreType); }
      }
    } else { value = DB.mineSpecialOre[curMineNo]; }
    return value;
  }

  private int SealedOreNoRndCom(int mini_Dpt) {
    int value;

    if (curMineNo == 1) {
      value = 2;
    } else { value = OreRndCom(mini_Dpt); }
    return value;
  }

  private int SealedOreNumRndCom(long oreNo, int baseNum) {
    int value = 0;

    if (curMineNo == 1) {
      if (oreNo == 2L) { value = 5; }
    }
    // Result spans baseNum+bonus to baseNum+bonus+10. baseNum = 3 gives 3-13, or 8-18 with the
    // mine 1 bonus.
    value = RandomCom(baseNum + value, 11);
    return value;
  }

  /**
   * The result runs from min to min+count-1, so RandomCom(3, 4) gives 3 to 6. A count of 0 always
   * returns min.
   */
  private int RandomCom(int min, int count) { return (int) (Math.random() * count) + min; }

  private int TutorialsPageCom(int amount) {
    int value = bookPage + amount;

    if (value < 0) {
      value = DB.tutorialImg.length - 1;
    } else if (value > DB.tutorialImg.length - 1) { value = 0; }

    return value;
  }

  private int CollectionsPageCom(int pNo, int amount) {
    int value = bookPage + amount;

    if (pNo == 0) {
      if (value < 0) {
        // Equipment pages wrap within 0 to length-2, so the last row is never shown. Monster and
        // gem pages start at 1. Wrapping jumps to the far end, not by modulo.
        value = lib_Equipment.length - 2;
      } else if (value > lib_Equipment.length - 2) { value = 0; }
    } else if (pNo == 1) {
      if (value < 0) {
        value = lib_Materials.length - 1;
      } else if (value > lib_Materials.length - 1) { value = 0; }
    } else if (pNo == 2) {
      if (value < 1) {
        value = lib_Monster.length - 1;
      } else if (value > lib_Monster.length - 1) { value = 1; }
    } else if (pNo == 3) {
      if (value < 1) {
        value = lib_Gems.length - 1;
      } else if (value > lib_Gems.length - 1) { value = 1; }
    }

    return value;
  }

  private int BookAchieveCom(int pNo) {
    int page = 0;

    if (pNo == 0) {
      for (int count=0; count<DB.lib_EquipGoal.length; count=count+1) {
        page = page + PageAchieveCom(pNo, count);
      }
    } else if (pNo == 1) {
      for (int count=0; count<DB.lib_MatGoal.length; count=count+1) {
        page = page + PageAchieveCom(pNo, count);
      }
    } else if (pNo == 2) {
      for (int count=0; count<ND.lib_MonGoal.length; count=count+1) {
        page = page + PageAchieveCom(pNo, count);
      }
    } else if (pNo == 3) {
      for (int count=0; count<DB.lib_GemsGoal.length; count=count+1) {
        page = page + PageAchieveCom(pNo, count);
      }
    }

    return page;
  }

  private int PageAchieveCom(int pNo, int bNo) {
    int page = 0;

    if (pNo == 0) {
      for (int count=0; count<DB.lib_EquipGoal[bNo].length; count=count+1) {
        // Only entries with a positive goal count, so BookGoalCom gives the matching total.
        if (DB.lib_EquipGoal[bNo][count] > 0 &&
        DB.lib_EquipGoal[bNo][count] <= lib_Equipment[bNo][count]) {
          page = page + 1;
        }
      }
    } else if (pNo == 1) {
      for (int count=0; count<DB.lib_MatGoal[bNo].length; count=count+1) {
        if (DB.lib_MatGoal[bNo][count] > 0 &&
        DB.lib_MatGoal[bNo][count] <= lib_Materials[bNo][count]) { page = page + 1; }
      }
    } else if (pNo == 2) {
      for (int count=0; count<ND.lib_MonGoal[bNo].length; count=count+1) {
        if (ND.lib_MonGoal[bNo][count] > 0 &&
        ND.lib_MonGoal[bNo][count] <= lib_Monster[bNo][count]) { page = page + 1; }
      }
    } else if (pNo == 3) {
      for (int count=0; count<DB.lib_GemsGoal[bNo].length; count=count+1) {
        if (DB.lib_GemsGoal[bNo][count] > 0 && DB.lib_GemsGoal[bNo][count] <= lib_Gems[bNo][count]) { page = page + 1; }
      }
    }

    return page;
  }

  private int TrophyScrCom() {
    int scr = 0;
    scr = scr + MissionCom(1, 2);
    // Levels 2, 3 and 4 weigh 1, 2 and 3, so all missions at level 4 score missionNum[1]*3, which
    // TrpProCom shows as 100.
    scr = scr + 2*MissionCom(1, 3);
    scr = scr + 3*MissionCom(1, 4);
    return scr;
  }

  // level 5는 레벨 2 이상을 모두 센다
  private int MissionCom(int mNo, int level) {
    int mission_Clear = 0;
    for (int arr_Check=0; arr_Check<DB.missionNum[mNo]; arr_Check=arr_Check+1) {
      if (level == 5) {
        if (lv_Missions[mNo][arr_Check] >= 2) { mission_Clear = mission_Clear + 1; }
      } else { if (lv_Missions[mNo][arr_Check] == level) { mission_Clear = mission_Clear + 1; } }
    }
    return mission_Clear;
  }

  private int AllGemGrdCom() {
    // Row 0 is skipped, matching GemGrdCom's loop from 1.
    return (DB.ic_Lib_GemsImg.length - 1) * DC.ArrMaxLen(DB.ic_Lib_GemsImg) * 100;
  }

  private int GemGrdCom() {
    int sum = 0;
    for (int mNo=1; mNo<DB.ic_Lib_GemsImg.length; mNo=mNo+1) {
      sum = sum + GemGrdCom(mNo);
    }
    return sum;
  }

  private int GemGrdCom(int mNo) {
    int sum = 0;
    // Each gemsGrade row must be at least as long as the longest image row.
    for (int ins=0; ins<DC.ArrMaxLen(DB.ic_Lib_GemsImg); ins=ins+1) {
      sum = sum + gemsGrade[mNo][ins];
    }
    return sum;
  }

  private int MsnProCom() { return (MissionCom(0, 5) * 100) / DB.missionNum[0]; }

  private int TrpProCom() { return TrophyScrCom() * 100 / (DB.missionNum[1] * 3); }

  /**
   * Throws ArithmeticException when no goal is positive. Integer division truncates, so 100 means
   * every goal is met.
   */
  private int LibProCom() { return AchLibCom() * 100 / AllLibCom(); }

  private int AllLibCom() {
    int libs = 0;
    for (int ld=0; ld<DB.ic_BooksImg.length; ld=ld+1) {
      libs = libs + BookGoalCom(ld);
    }
    return libs;
  }

  private int AchLibCom() {
    int libs = 0;
    for (int ld=0; ld<DB.ic_BooksImg.length; ld=ld+1) {
      libs = libs + BookAchieveCom(ld);
    }
    return libs;
  }

  private void AchLib(long count, int goal, long run) {
    // Fires only on the step that crosses the goal: below it before, at or above it after the
    // capped add. The counts are read before the add, so this entry is the one still missing.
    if (count < goal && DC.LongMaxLmtAdd(count, run) >=
    goal) {
      if (AchLibCom() + 1 == AllLibCom()) { autosubmitAchievements(11); }
    }
  }

  private void AchLib(int count, int goal, int run) {
    if (count < goal && DC.IntMaxLmtAdd(count, run) >=
    goal) {
      if (AchLibCom() + 1 == AllLibCom()) { autosubmitAchievements(11); }
    }
  }

  private void AchTrophy(long count, int goal, long run) {
    if (count < goal && DC.LongMaxLmtAdd(count, run) >=
    goal) {
      // The trophy crossing its gold goal here turns gold only after this check, so it counts.
      if (MissionCom(1, 4) + 1 >= 10) {
        autosubmitAchievements(12);
      }
    }
  }

  private int BookGoalCom(int pNo) {
    int page = 0;

    if (pNo == 0) {
      for (int count=0; count<DB.lib_EquipGoal.length; count=count+1) {
        page = page + PageGoalCom(pNo, count);
      }
    } else if (pNo == 1) {
      for (int count=0; count<DB.lib_MatGoal.length; count=count+1) {
        page = page + PageGoalCom(pNo, count);
      }
    } else if (pNo == 2) {
      for (int count=0; count<ND.lib_MonGoal.length; count=count+1) {
        page = page + PageGoalCom(pNo, count);
      }
    } else if (pNo == 3) {
      for (int count=0; count<DB.lib_GemsGoal.length; count=count+1) {
        page = page + PageGoalCom(pNo, count);
      }
    }

    return page;
  }

  private int PageGoalCom(int pNo, int bNo) {
    int page = 0;

    if (pNo == 0) {
      for (int count=0; count<DB.lib_EquipGoal[bNo].length; count=count+1) {
        if (DB.lib_EquipGoal[bNo][count] > 0) { page = page + 1; }
      }
    } else if (pNo == 1) {
      for (int count=0; count<DB.lib_MatGoal[bNo].length; count=count+1) {
        if (DB.lib_MatGoal[bNo][count] > 0) { page = page + 1; }
      }
    } else if (pNo == 2) {
      for (int count=0; count<ND.lib_MonGoal[bNo].length; count=count+1) {
        if (ND.lib_MonGoal[bNo][count] > 0) { page = page + 1; }
      }
    } else if (pNo == 3) {
      for (int count=0; count<DB.lib_GemsGoal[bNo].length; count=count+1) {
        if (DB.lib_GemsGoal[bNo][count] > 0) { page = page + 1; }
      }
    }

    return page;
  }

  // 광석을 주변의 0 또는 1 칸으로 번지게 한다
  private void OreLump(int mini_Brk, int x, int y) {
    // Larger sizes add outer rings. Size 7 fills the 3x3 block; size 14 or more also fills the
    // cross and corners at distance 2.
    if (mini_Brk > 13) { OreLumpX(x, y, 2); }
    if (mini_Brk > 9) { OreLumpCross(x, y, 2); }
    if (mini_Brk > 5) { OreLumpX(x, y, 1); }
    OreLumpCross(x, y, 1);
  }

  private void OreLumpCross(int x, int y, int rin) {
    int point_No;

    point_No = x - rin;
    if (point_No > 0) {
      if (map[y][point_No] == 0) { map[y][point_No] = map[y][x]; }
      else if (map[y][point_No] == 1) { map[y][point_No] = map[y][x]; }
    }
    point_No = x + rin;
    // Neighbours must be strictly inside the side columns and the bottom row, and at row 13 or
    // lower, so those rows and edges are never overwritten. Only cells holding 0 or 1 take the
    // centre's value.
    if (point_No < allMapScale_X - 1) {
      if (map[y][point_No] == 0) { map[y][point_No] = map[y][x]; }
      else if (map[y][point_No] == 1) { map[y][point_No] = map[y][x]; }
    }
    point_No = y - rin;
    if (point_No >= 13) {
      if (map[point_No][x] == 0) { map[point_No][x] = map[y][x]; }
      else if (map[point_No][x] == 1) { map[point_No][x] = map[y][x]; }
    }
    point_No = y + rin;
    if (point_No < allMapScale_Y - 1) {
      if (map[point_No][x] == 0) { map[point_No][x] = map[y][x]; }
      else if (map[point_No][x] == 1) { map[point_No][x] = map[y][x]; }
    }
  }

  private void OreLumpX(int x, int y, int rin) {
    int point_No;
    int point_No2;

    point_No = y - rin;
    if (point_No >= 13) {
      point_No2 = x - rin;
      if (point_No2 > 0) {
        if (map[point_No][point_No2] == 0) { map[point_No][point_No2] = map[y][x]; }
        else if (map[point_No][point_No2] == 1) { map[point_No][point_No2] = map[y][x]; }
      }
    }
    if (point_No >= 13) {
      point_No2 = x + rin;
      if (point_No2 < allMapScale_X - 1) {
        if (map[point_No][point_No2] == 0) { map[point_No][point_No2] = map[y][x]; }
        else if (map[point_No][point_No2] == 1) { map[point_No][point_No2] = map[y][x]; }
      }
    }
    point_No = y + rin;
    if (point_No < allMapScale_Y - 1) {
      point_No2 = x - rin;
      if (point_No2 > 0) {
        if (map[point_No][point_No2] == 0) { map[point_No][point_No2] = map[y][x]; }
        else if (map[point_No][point_No2] == 1) { map[point_No][point_No2] = map[y][x]; }
      }
    }
    if (point_No < allMapScale_Y - 1) {
      point_No2 = x + rin;
      if (point_No2 < allMapScale_X - 1) {
        if (map[point_No][point_No2] == 0) { map[point_No][point_No2] = map[y][x]; }
        else if (map[point_No][point_No2] == 1) { map[point_No][point_No2] = map[y][x]; }
      }
    }
  }

  // 왼쪽 칸이 -9998이 아니고 위쪽 세 칸이 모두 1 이상 17 미만이면 true
  private boolean CeilingObjGen(int origin_X, int origin_Y) {
    boolean result = false;

    // Reads one column to each side and one row above, so callers must keep origin_X within 1 to
    // width-2 and origin_Y at 1 or more.
    if (map[origin_Y][origin_X - 1] != -9998) {
      if (map[origin_Y - 1][origin_X] >= 1) {
        if (map[origin_Y - 1][origin_X - 1] >= 1) {
          if (map[origin_Y - 1][origin_X + 1] >= 1) {
            if (map[origin_Y - 1][origin_X] < 17) {
              if (map[origin_Y - 1][origin_X - 1] < 17) {
                if (map[origin_Y - 1][origin_X + 1] < 17) {
                  result = true;
                }
              }
            }
          }
        }
      }
    }

    return result;
  }

  private void ButtonReset2_X_0() {
    DirectionKey_Set(0);
    o_btn_Imgv.setAlpha(1.0f);
    x_btn_Imgv.setAlpha(1.0f);
    winbtn_Imgv.setAlpha(1.0f);
    autobtn_Imgv.setAlpha(1.0f);
    switching_Imgv.setAlpha(1.0f);
    sealedores_Imgv.setAlpha(1.0f);
    revivebtn_Imgv.setAlpha(1.0f);
  }

  private void PlayRestart(final boolean isPocketReset, final boolean yesStructureEffect, final int areaNo) {
    if (menu_Frame.getVisibility() == View.VISIBLE) {
      menu_Frame.setVisibility(View.INVISIBLE);
      ui_Frame.setVisibility(View.VISIBLE);
      Scene_Playing();
    }
    ButtonReset2_X_0();
    // curAreaNo still holds the old area here, so this rewinds music on entering or leaving area 6
    // while dungeon 1 is set.
    if ((areaNo == 6 && curDungeonNo == 1) ||
    (areaNo != 6 && curAreaNo == 6 && curDungeonNo == 1)) {
      MusicRewind();
    }
    FadeIn();
    // The state change runs 500 ms later, after FadeIn has started.
    appHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // curAreaNo is assigned before the setup calls in this block.
        curAreaNo = areaNo;
        if (isPocketReset) { PocketReset(); }

        ExitBtnVisibility();
        PlayData_Set();
        Screen_Set();

        if (yesStructureEffect) { StructureEffectAnimation(0); }

        FadeOut();
      }
    }, 500);
  }

  private void Mini_Set() {
    int count = 0;
    int sec = 0;
    while (count < map_Info[0].length) {
      // Adjacent sectors share 2 cells, so each adds width-2. Widths 12 and 12 give bounds 10 and
      // 20, and hero x 10.5 lands in sector 0. A position past every bound leaves mini_X
      // unchanged.
      sec = sec + map_Info[0][count][1] - 2;
      if ((int) OD__hero.x - 1 < sec) { mini_X = count; break; }
      count = count + 1;
    }
    count = 0;
    sec = 0;
    while (count < map_Info.length) {
      sec = sec + map_Info[count][0][2] - 2;
      if ((int) OD__hero.y - 1 < sec) { mini_Y = count; break; }
      count = count + 1;
    }
    mapDirection = map_Info[mini_Y][mini_X][0];
    mapScale_X = map_Info[mini_Y][mini_X][1];
    mapScale_Y = map_Info[mini_Y][mini_X][2];
  }

  private void CurSectorScale_Set() {
    curScreen_X = 0;
    for (int count=0; count<mini_X; count=count+1) {
      // The offset is the sum of the earlier sectors' widths less 2 each; with widths 12, 12,
      // mini_X = 2 gives 20.
      curScreen_X = curScreen_X + (map_Info[0][count][1] - 2);
    }
    curScreen_Y = 0;
    for (int count=0; count<mini_Y; count=count+1) {
      curScreen_Y = curScreen_Y + (map_Info[count][0][2] - 2);
    }
  }

    //히어로 위치에 따라 화면 X 위치를 정하고 맵 가장자리에서는 멈춘다.
    private void Screen_X_Set() {
        // The view is 27 blocks wide and keeps the hero in column 13 until a map edge is reached.
        // With mapScale_X 60 and curScreen_X 0, hero x 20 gives -7, and any x past 46 stays at
        // -33, so both branches meet at 46.
        if (OD__hero.x < curScreen_X + 13.0f)
            screen_X = -curScreen_X;
        else if (OD__hero.x > mapScale_X + curScreen_X - 14.0f)
            screen_X = -(mapScale_X + curScreen_X - 27.0f);
        else
            screen_X = 13.0f - OD__hero.x;
    }

    //히어로 위치에 따라 화면 Y 위치를 정하고 맵 가장자리에서는 멈춘다.
    private void Screen_Y_Set() {
        // The view is 14 blocks high with the hero in row 7. With mapScale_Y 30 and curScreen_Y 0,
        // the offset stops at -16 from hero y 23 on.
        if (OD__hero.y < curScreen_Y + 7.0f)
            screen_Y = -curScreen_Y;
        else if (OD__hero.y > mapScale_Y + curScreen_Y - 7.0f)
            screen_Y = -(mapScale_Y + curScreen_Y - 14.0f);
        else
            screen_Y = 7.0f - OD__hero.y;
    }

    private void Screen_Set() {
        SetV_WHV(screen_Frame, Size_X(800), Size_Y(380));
        // (allMapScale - 2) * 32 + 64 equals allMapScale * 32, the whole map at 32 units per
        // block. The frame sits one block further left and up than screen_X/screen_Y.
        SetV_WHXY(game_Frame, Size_X((allMapScale_X - 2) * 32 + 64), Size_Y((allMapScale_Y - 2) * 32 + 64),
                Ratio_X((screen_X - 1) * 32), Ratio_Y((screen_Y - 1) * 32));
        Background_Set();
        Blocks_Set();
        Hero_Set();
        Structure_Set();
        ObjectClear();
        Object_Set();
        Crack_Set();
    }

    private void Background_Set() {
        if (curAreaNo == 1) {
            Background_WHXYRV(background_Imgv[0], allMapScale_X, 2, 0, 0, R.drawable.s2_color_sky, 1, 1, 1);
            Background_WHXYRV(background_Imgv[1], allMapScale_X, 9, 0, 2, R.drawable.s2bg_village, 9, 9, 1);
            // Unused layers free their bitmap and are hidden, so a previous area's image doesn't
            // stay behind.
            BitmapRecycling(background_Imgv[2]);
            background_Imgv[2].setVisibility(View.INVISIBLE);
        } else if (curAreaNo == 4) {
            Background_WHXYRV(background_Imgv[0], 11, 5, 8, 5, R.drawable.s2bg_forge, 11, 5, 1);
            BitmapRecycling(background_Imgv[1]);
            background_Imgv[1].setVisibility(View.INVISIBLE);
            BitmapRecycling(background_Imgv[2]);
            background_Imgv[2].setVisibility(View.INVISIBLE);
        } else if (curAreaNo == 6 && curDungeonNo == 0) {
            BitmapRecycling(background_Imgv[0]);
            background_Imgv[0].setVisibility(View.INVISIBLE);
            BitmapRecycling(background_Imgv[1]);
            background_Imgv[1].setVisibility(View.INVISIBLE);
            Background_WHXYRV(background_Imgv[2], allMapScale_X, 13, 0, 12, DB.mineBG[curMineNo], 9, 9, 1);
        } else if (curAreaNo == 7) {
            Background_WHXYRV(background_Imgv[0], allMapScale_X, 13, 0, 0, DB.mineBG[curMineNo], 9, 9, 1);
            BitmapRecycling(background_Imgv[1]);
            background_Imgv[1].setVisibility(View.INVISIBLE);
            BitmapRecycling(background_Imgv[2]);
            background_Imgv[2].setVisibility(View.INVISIBLE);
        } else {
            // Layers stack from the top: sky rows 0-8, soil rows 9-12, then rock from row 13 to
            // the bottom. Rock is allMapScale_Y - 13 rows high.
            Background_WHXYRV(background_Imgv[0], allMapScale_X, 9, 0, 0, DB.mineBG[curMineNo], 9, 9, 1);
            Background_WHXYRV(background_Imgv[1], allMapScale_X, 4, 0, 9, DB.mineBG_Soil[curMineNo], 1, 4, 1);
            Background_WHXYRV(background_Imgv[2], allMapScale_X, allMapScale_Y - 13, 0, 13,
                    DB.mineBG_Rock[curMineNo], 1, 4, 2);
        }

        //배경하늘: -1이면 사용하지 않는다.
        if (DB.areaBackSky[curAreaNo] != -1) {
            if (curAreaNo == 6 && curDungeonNo == 1) {
                BitmapRecycling(backsky_Imgv);
                backsky_Imgv.setVisibility(View.INVISIBLE);
                return;
            }
            // Width grows by one block per four map columns, for example allMapScale_X 60 gives 36
            // blocks. Area 1 uses a fixed sky image rather than the mine's.
            Background_WHXYRV(backsky_Imgv, allMapScale_X / 4 + 21, 9, -1, DB.areaBackSky[curAreaNo] - 1,
                    curAreaNo == 1 ? R.drawable.s2bg_bsky01 : DB.mineBS[curMineNo], 9, 9, 1);
            return;
        }
        BitmapRecycling(backsky_Imgv);
        backsky_Imgv.setVisibility(View.INVISIBLE);
    }

    //repeat 1: X축 반복, 2: X,Y축 반복
    private void Background_WHXYRV(ImageView BG, int w, int h, float x, float y, int res, int r_w, int r_h, int repeat) {
        float rat_d;
        // ratio_D scales the tile bitmap only above API 24. Older versions use a factor of 1.
        if (Build.VERSION.SDK_INT > 24) rat_d = ratio_D;
        else rat_d = 1.0f;

        // Size is w by h blocks plus one unit, for example w 9 gives 32 * 9 + 1 = 289 before
        // Size_X.
        SetV_WHXY(BG, Size_X(32 * w + 1), Size_Y(32 * h + 1), Ratio_X(32 * x), Ratio_Y(32 * y));
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res, options);
        Bitmap bitmap_t = Bitmap.createScaledBitmap(bitmap, Size_X(32 * r_w * rat_d), Size_Y(32 * r_h  * rat_d), true);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap_t);
        if (repeat == 1)
            bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
        else if (repeat == 2)
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        BG.setBackgroundDrawable(bitmapDrawable);
        BG.setVisibility(View.VISIBLE);
    }

    private void Menu_Set() {
        // The menu is laid out hidden and starts invisible.
        menu_Frame.setVisibility(View.INVISIBLE);
        SetV_WHXY(menu_Frame, Size_X(800), Size_Y(380), 0, 0);
        SetV_WHXY(menu_background_Imgv, Size_X(800), Size_Y(380), 0, 0);
        menu_background_Imgv.setBackgroundColor(Color.BLACK);
        menu_background_Imgv.setAlpha(0.8f);
        SetImgv_WHXYR(menu_exit_Imgv, Size_X(60), Size_Y(60), Ratio_X(650), Ratio_Y(10),
                homeTutoOnOff ? R.drawable.s2btn_exittuto : R.drawable.s2btn_exit);
        ExitBtnVisibility();
        SetImgv_WHXYR(menu_googleplay_Imgv, Size_X(60), Size_Y(60), Ratio_X(730), Ratio_Y(20),
                R.drawable.s2_btn60x60_ach);
        SetImgv_WHXYR(menu_shop_Imgv, Size_X(60), Size_Y(60), Ratio_X(730), Ratio_Y(90),
                R.drawable.s2btn_shard);
        // The text sits 10 units below the shop icon's top so the shard count overlays the icon.
        SetV_WHXY(menu_shard_Txtv, Size_X(60), Size_Y(55), Ratio_X(730), Ratio_Y(100));
        SetFont_FSCGT(menu_shard_Txtv, 1, 30, Color.WHITE, Gravity.CENTER, DC.ValueStr(materials[1][0], 1));
        SetImgv_WHXYR(menu_portal_Imgv, Size_X(60), Size_Y(60), Ratio_X(730), Ratio_Y(160),
                R.drawable.s2btn_portal);
        SetImgv_WHXYR(menu_potion_Imgv, Size_X(60), Size_Y(60), Ratio_X(730), Ratio_Y(230),
                R.drawable.s2btn_potion);
        SetImgv_WHXYR(menu_fever_Imgv, Size_X(60), Size_Y(60), Ratio_X(730), Ratio_Y(300),
                R.drawable.s2btn_fever);
        SetImgv_WHXYR(menu_mainmenu_Imgv, Size_X(60), Size_Y(60), Ratio_X(10), Ratio_Y(90),
                R.drawable.s2btn_60x60);
        SetV_WHXY(menu_mainmenu_Txtv, Size_X(60), Size_Y(60), Ratio_X(10), Ratio_Y(90));
        SetFont_FSCGT(menu_mainmenu_Txtv, 0, 25, Color.WHITE, Gravity.CENTER, ID_Str(R.string.menu_cap));
        SetImgv_WHXYR(menu_tabequipment_Imgv, Size_X(60), Size_Y(60), Ratio_X(10), Ratio_Y(160),
                R.drawable.s2btn_equip);
        SetImgv_WHXYR(menu_tabmaterials_Imgv, Size_X(60), Size_Y(60), Ratio_X(10), Ratio_Y(230),
                R.drawable.s2btn_mineralbox);
        SetImgv_WHXYR(menu_tabskills_Imgv, Size_X(60), Size_Y(60), Ratio_X(10), Ratio_Y(300),
                R.drawable.s2btn_skills);
        SetV_WHXY(menuWin_Frame, Size_X(660), Size_Y(300), Ratio_X(70), Ratio_Y(80));
        menu_Scroll.setScrollbarFadingEnabled(false);
        menu_Scroll.setVerticalFadingEdgeEnabled(false);
        menu_Scroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        SetV_WHXY(menu_log_Txtv, Size_X(300), Size_Y(48), Ratio_X(250), Ratio_Y(80));
        SetFont_FSCG(menu_log_Txtv, 0, 30, Color.WHITE, Gravity.CENTER);
        menu_log_Txtv.setShadowLayer(1, Ratio_X(2), Ratio_Y(2), Color.parseColor("#808080"));
        menu_log_Txtv.setBackgroundResource(R.drawable.draw_rectwhiteblack);
        menu_log_Txtv.setVisibility(View.INVISIBLE);
    }

    private void ExitBtnVisibility() {
        // Exit appears only where the area allows it and once lv_Missions[0][0] has reached 1.
        if (DB.areaExit[curAreaNo] && lv_Missions[0][0] >= 1)
            menu_exit_Imgv.setVisibility(View.VISIBLE);
        else
            menu_exit_Imgv.setVisibility(View.INVISIBLE);
    }

    //화면 블록(14 x 27)을 맵 좌표에 맞춰 순환 배치한다.
    private void Blocks_Set() {
        for (int row = 0; row < 14; row++) {
            for (int col = 0; col < 27; col++) {
                // Slots are 33 units wide but placed 32 apart, so neighbours overlap by one unit.
                SetV_WH(block_Frame[row][col], Size_X(33), Size_Y(33));
                SetV_WH(block_Imgv[row][col], Size_X(33), Size_Y(33));
            }
        }
        // 42 and 81 are 3 * 14 and 3 * 27, which keeps the Java % operand non-negative for
        // standard values down to -42 and -81. For example, standard_Y -3 gives 39 % 14 = 11.
        int siteY = ((int) standard_Y + 42) % 14;
        // The slots form a ring, so map row blocks_Y always lands in slot siteY. The map needs at
        // least blocks_Y + 14 rows and blocks_X + 27 columns.
        for (int y = (int) blocks_Y; y < (int) blocks_Y + 14; y++) {
            int siteX = ((int) standard_X + 81) % 27;
            for (int x = (int) blocks_X; x < (int) blocks_X + 27; x++) {
                if (map[y][x] >= 1)
                    Map_Block_Set(siteX, siteY, x, y, map[y][x]);
                else
                    Map_None_Set(siteX, siteY, x, y, map[y][x]);
                // Record which map cell this slot now shows, so the slot can be found from map
                // coordinates.
                block_Site[siteY][siteX][0] = x;
                block_Site[siteY][siteX][1] = y;
                SetV_XY(block_Frame[siteY][siteX], Ratio_X(x * 32), Ratio_Y(y * 32));
                siteX = (siteX + 1) % 27;
            }
            siteY = (siteY + 1) % 14;
        }
        for (int i = 0; i < 3; i++)
            SetV_WH(blockEffect_Imgv[i], Size_X(96), Size_Y(64));
    }

    private void FrameColor(FrameLayout layout, ColorDrawable color) {
        if (layout.getBackground() != color)
            layout.setBackgroundColor(color.getColor());
    }

    //빈칸: 물(-10001), 용암(-10002)은 위칸에 따라 표면 이미지를 쓴다.
    private void Map_None_Set(int siteX, int siteY, int x, int y, int block) {
        // Cells on the outer row or column are always hidden. This also keeps the map[y - 1] read
        // in range.
        if (x != 0 && y != 0 && x != allMapScale_X - 1 && y != allMapScale_Y - 1) {
            // Water or lava shows its surface image only when the cell above is not the same
            // liquid.
            if (block == -10001) {
                SetBmpV(block_Imgv[siteY][siteX],
                        map[y - 1][x] == -10001 ? R.drawable.s2_waterblk : R.drawable.s2_watersurface);
                FrameColor(block_Frame[siteY][siteX], color_None);
            } else if (block == -10002) {
                SetBmpV(block_Imgv[siteY][siteX],
                        map[y - 1][x] == -10002 ? R.drawable.s2_lavablk : R.drawable.s2_lavasurface);
                FrameColor(block_Frame[siteY][siteX], color_None);
            } else {
                BitmapRecycling(block_Imgv[siteY][siteX]);
                block_Imgv[siteY][siteX].setVisibility(View.INVISIBLE);
                FrameColor(block_Frame[siteY][siteX], color_None);
            }
        } else {
            BitmapRecycling(block_Imgv[siteY][siteX]);
            block_Imgv[siteY][siteX].setVisibility(View.INVISIBLE);
            FrameColor(block_Frame[siteY][siteX], color_None);
        }
    }

    private void Map_Block_Set(int siteX, int siteY, int x, int y, int block) {
        if (x != 0 && y != 0 && x != allMapScale_X - 1 && y != allMapScale_Y - 1) {
            //사방이 막힌 블록은 검은색으로 가린다.
            if (map[y - 1][x] >= 1 && map[y + 1][x] >= 1 && map[y][x - 1] >= 1 && map[y][x + 1] >= 1) {
                FrameColor(block_Frame[siteY][siteX], color_Black);
                // Types 14 and 15 still draw s2_blk_light over the black frame, and every other
                // type is hidden.
                if (map[y][x] != 14 && map[y][x] != 15) {
                    BitmapRecycling(block_Imgv[siteY][siteX]);
                    block_Imgv[siteY][siteX].setVisibility(View.INVISIBLE);
                    return;
                }
                SetBmpV(block_Imgv[siteY][siteX], R.drawable.s2_blk_light);
                return;
            }
            // Row 9 is where the default background starts its soil band, so the top soil row uses
            // the mine's grass image.
            if (DB.areaSoil[curAreaNo] && block == 1 && y == 9) {
                SetBmpV(block_Imgv[siteY][siteX], DB.grassBlockImg[curMineNo]);
                FrameColor(block_Frame[siteY][siteX], color_None);
                return;
            }
            // Soil below row 9 and above 13 uses the soil image, and type 1 from row 13 on falls
            // through to oreImg.
            if (DB.areaSoil[curAreaNo] && block == 1 && y < 13) {
                SetBmpV(block_Imgv[siteY][siteX], R.drawable.s2_blksoil);
                FrameColor(block_Frame[siteY][siteX], color_None);
                return;
            }
            if (block == 17) {
                Needle_Set(siteX, siteY, x, y);
            } else if (block == 16) {
                HardestStone_Set(siteX, siteY, x, y);
            } else {
                SetBmpV(block_Imgv[siteY][siteX], DB.oreImg[block]);
                FrameColor(block_Frame[siteY][siteX], color_None);
            }
        } else {
            BitmapRecycling(block_Imgv[siteY][siteX]);
            block_Imgv[siteY][siteX].setVisibility(View.INVISIBLE);
            FrameColor(block_Frame[siteY][siteX], color_None);
        }
    }

    //가시 블록: 붙어 있는 블록(16)의 방향에 따라 이미지를 고른다.
    private void Needle_Set(int siteX, int siteY, int x, int y) {
        int mineNo;
        // Area 1 always uses mine 1's needle images.
        if (curAreaNo == 1) mineNo = 1;
        else mineNo = curMineNo;

        // Vertical attachment is checked before horizontal. A side counts as open only when its
        // value is 0 or below, and any other layout uses index 0.
        if (map[y - 1][x] == 16 && map[y + 1][x] <= 0)
            SetBmpV(block_Imgv[siteY][siteX], DB.needleImg[curDungeonNo][mineNo][12]);
        else if (map[y - 1][x] <= 0 && map[y + 1][x] == 16)
            SetBmpV(block_Imgv[siteY][siteX], DB.needleImg[curDungeonNo][mineNo][6]);
        else if (map[y][x - 1] == 16 && map[y][x + 1] <= 0)
            SetBmpV(block_Imgv[siteY][siteX], DB.needleImg[curDungeonNo][mineNo][9]);
        else if (map[y][x - 1] <= 0 && map[y][x + 1] == 16)
            SetBmpV(block_Imgv[siteY][siteX], DB.needleImg[curDungeonNo][mineNo][3]);
        else
            SetBmpV(block_Imgv[siteY][siteX], DB.needleImg[curDungeonNo][mineNo][0]);
        FrameColor(block_Frame[siteY][siteX], color_None);
    }





    /*-------------------------- 기본 보조 함수 --------------------------*/
    //블럭을 소재에 따라 스킨을 변경
    private void HardestStone_Set(int siteX, int siteY, int block_X, int block_Y) {
        int mineNo;

        // Area 1 always uses image set 1, whatever the mine number.
        if (curAreaNo == 1) mineNo = 1;
        else mineNo = curMineNo;

        if (curAreaNo == 4) SetBmpV(block_Imgv[siteY][siteX], R.drawable.s2_blk16_hardeststone);
        else if (curAreaNo == 7 && block_X > 6) SetBmpV(block_Imgv[siteY][siteX], DB.hardeststoneImg[curDungeonNo][mineNo][13]);
        else if (curAreaNo == 1 && block_Y < 11) {
            //지붕 모양: 좌우 블럭 연결 상태에 따라 결정
            if (map[block_Y][block_X - 1] != 16 && map[block_Y][block_X + 1] == 16) {
                if (block_X <= 25) SetBmpV(block_Imgv[siteY][siteX], R.drawable.s2_blk16roofleft);
                else if (block_X <= 43) SetBmpV(block_Imgv[siteY][siteX], R.drawable.s2_blk16roof2left);
                else if (block_Y > 6) SetBmpV(block_Imgv[siteY][siteX], R.drawable.s2_blk16roof3left);
                else SetBmpV(block_Imgv[siteY][siteX], R.drawable.s2_blk16roof4left);
            } else if (map[block_Y][block_X - 1] == 16 && map[block_Y][block_X + 1] != 16) {
                if (block_X <= 25) SetBmpV(block_Imgv[siteY][siteX], R.drawable.s2_blk16roofright);
                else if (block_X <= 43) SetBmpV(block_Imgv[siteY][siteX], R.drawable.s2_blk16roof2right);
                else if (block_Y > 6) SetBmpV(block_Imgv[siteY][siteX], R.drawable.s2_blk16roof3right);
                else SetBmpV(block_Imgv[siteY][siteX], R.drawable.s2_blk16roof4right);
            } else {
                if (block_X <= 25) SetBmpV(block_Imgv[siteY][siteX], R.drawable.s2_blk16roof);
                else if (block_X <= 43) SetBmpV(block_Imgv[siteY][siteX], R.drawable.s2_blk16roof2);
                else SetBmpV(block_Imgv[siteY][siteX], R.drawable.s2_blk16roof3);
            }
        } else if (!DB.areaHardest[curAreaNo]) SetBmpV(block_Imgv[siteY][siteX], DB.hardeststoneImg[curDungeonNo][mineNo][13]);
        else if (map[block_Y][block_X - 1] == 16 && map[block_Y][block_X + 1] == 16 && map[block_Y - 1][block_X] == 16 && map[block_Y + 1][block_X] != 16)
            SetBmpV(block_Imgv[siteY][siteX], DB.hardeststoneImg[curDungeonNo][mineNo][12]);
        else if (map[block_Y][block_X - 1] == 16 && map[block_Y][block_X + 1] == 16 && map[block_Y - 1][block_X] != 16 && map[block_Y + 1][block_X] == 16)
            SetBmpV(block_Imgv[siteY][siteX], DB.hardeststoneImg[curDungeonNo][mineNo][6]);
        else if (map[block_Y][block_X - 1] == 16 && map[block_Y][block_X + 1] != 16 && map[block_Y - 1][block_X] == 16 && map[block_Y + 1][block_X] == 16)
            SetBmpV(block_Imgv[siteY][siteX], DB.hardeststoneImg[curDungeonNo][mineNo][9]);
        else if (map[block_Y][block_X - 1] != 16 && map[block_Y][block_X + 1] == 16 && map[block_Y - 1][block_X] == 16 && map[block_Y + 1][block_X] == 16)
            SetBmpV(block_Imgv[siteY][siteX], DB.hardeststoneImg[curDungeonNo][mineNo][3]);
        else if (map[block_Y][block_X - 1] == 16 && map[block_Y][block_X + 1] != 16 && map[block_Y - 1][block_X] == 16 && map[block_Y + 1][block_X] != 16)
            SetBmpV(block_Imgv[siteY][siteX], DB.hardeststoneImg[curDungeonNo][mineNo][10]);
        else if (map[block_Y][block_X - 1] != 16 && map[block_Y][block_X + 1] == 16 && map[block_Y - 1][block_X] == 16 && map[block_Y + 1][block_X] != 16)
            SetBmpV(block_Imgv[siteY][siteX], DB.hardeststoneImg[curDungeonNo][mineNo][2]);
        else if (map[block_Y][block_X - 1] != 16 && map[block_Y][block_X + 1] == 16 && map[block_Y - 1][block_X] != 16 && map[block_Y + 1][block_X] == 16)
            SetBmpV(block_Imgv[siteY][siteX], DB.hardeststoneImg[curDungeonNo][mineNo][4]);
        else if (map[block_Y][block_X - 1] == 16 && map[block_Y][block_X + 1] != 16 && map[block_Y - 1][block_X] != 16 && map[block_Y + 1][block_X] == 16)
            SetBmpV(block_Imgv[siteY][siteX], DB.hardeststoneImg[curDungeonNo][mineNo][8]);
        else SetBmpV(block_Imgv[siteY][siteX], DB.hardeststoneImg[curDungeonNo][mineNo][0]);
        // The frame colour is always cleared, so a tint left from a block drawn earlier in this
        // view does not stay under the stone.
        FrameColor(block_Frame[siteY][siteX], color_None);
    }




    /*-------------------------- 주인공 함수 --------------------------*/

    //주인공 상태를 초기화
    private void HeroOriginalState() {
        nearRangeOnOff = false;
        jumpupOnOff = false;
        climbOnOff = false;
        horizonOnOff = false;
        longBounceOnOff = false;
        digMode = 0;
        curMovingSpeed = 0.0F;
    }


    //주인공 설정
    private void Hero_Set() {
        // Reset the movement and mode flags first, so nothing from a previous area carries into
        // the new setup.
        HeroOriginalState();
        // Text number -1 means no hero text is shown.
        herotxtNo = -1;                 //주인공 텍스트 번호
        herotxtTimer = 0;               //주인공 텍스트 실행 타이머
        swimTerm = -1;
        runLeftTerm = 0;
        runRightTerm = 0;

        OD__hero.actionTimer = 0;
        OD__hero.spd_X = 0;
        OD__hero.spd_Y = 0;
        OD__hero.action = 0;
        OD__hero.preact = -1;
        OD__hero.dir = 1;
        OD__hero.predir = 1;
        OD__hero.scale_X = 1;
        // The hitbox is 1 block wide and 2 high, and the image is 2x2 blocks. 2*32+1 = 65 px, and
        // the -16 px shift centres the 64 px image over the 32 px hitbox.
        OD__hero.scale_Y = 2;
        OD__hero.scaleImgv_X = 2;
        OD__hero.scaleImgv_Y = 2;

        Hero_MaxLife(1);            //주인공의 최대 생명력을 설정
        Hero_MaxWeight();           //주인공의 최대 가중치 설정

        OD__hero.invinTimer = 0;    //무적 타이머 설정 - 0으로 초기화


        // The direction has to be applied before the views are placed and the animation starts.
        ObjDirection(OD__hero, OD__hero.dir);
        SetV_WHXYV(hero_Imgv, Size_X(OD__hero.scaleImgv_X * 32.0F + 1.0F), Size_Y(OD__hero.scaleImgv_Y * 32.0F + 1.0F), Ratio_X(OD__hero.x * 32.0F - 16.0F), Ratio_Y(OD__hero.y * 32.0F));
        // The equipment and effect views are 3x3 blocks (97 = 3*32+1), shifted one block left and
        // up so they surround the hero.
        SetV_WHXYV(hero_equipment_Imgv, Size_X(97.0F), Size_Y(97.0F), Ratio_X(OD__hero.x * 32.0F - 32.0F), Ratio_Y(OD__hero.y * 32.0F - 32.0F));
        SetV_WHXYV(hero_effect_Imgv, Size_X(97.0F), Size_Y(97.0F), Ratio_X(OD__hero.x * 32.0F - 32.0F), Ratio_Y(OD__hero.y * 32.0F - 32.0F));
        SetV_WHV(effect_Imgv, Size_X(97.0F), Size_Y(97.0F));
        SetV_WHXY(hero_Txtv, Size_X(OD__hero.scaleImgv_X * 32.0F + 1.0F), Size_Y(25.0F), Ratio_X(OD__hero.x * 32.0F - 16.0F), Ratio_Y(OD__hero.y * 32.0F - 24.0F));
        SetFont_FSCG(hero_Txtv, 1, 27.0F, Color.WHITE, Gravity.CENTER);
        hero_Txtv.setVisibility(View.INVISIBLE);
        HeroAnimationStart(0);
        SetBmp(hero_effect_Imgv, R.drawable.s2_empty);
    }

    //주인공 생명력 조절 함수
    private void Hero_Life(long amount) {
        OD__hero.life = OD__hero.life + amount;
        if (OD__hero.life > heroMaxLife) OD__hero.life = heroMaxLife;
        else if (OD__hero.life <= 0) OD__hero.life = 0;
        hero_Life_Bar.setProgress(ProgressBar_Cur(heroMaxLife, OD__hero.life));
    }




    /*-------------------------- 설정 함수 --------------------------*/
    //지상시설 설정
    private void Structure_Set() {

        // Every slot is hidden first. Only the first strucNum[curAreaNo] slots are then given
        // images and positions, so slots past that count stay hidden.
        for (int i = 0; i < DC.ArrMaxNum(DB.strucNum); i++) {
            structure_Imgv[i].setVisibility(View.INVISIBLE);
            structureEffect_Imgv[i].setVisibility(View.INVISIBLE);

            if (i < DB.strucNum[curAreaNo]) {
                if (curAreaNo == 6 && curDungeonNo == 0 && i == 0) SetBmp(structure_Imgv[i], DB.forestImg[curMineNo]);
                else if (i < 4) {
                    // lv_Structure[i] indexes the level images of strucImg[i], so a level must
                    // stay inside that row.
                    if (DB.strucUsage[curAreaNo][i]) SetBmp(structure_Imgv[i], DB.strucImg[i][lv_Structure[i]]);
                    else SetBmp(structure_Imgv[i], android.R.color.transparent);
                } else {
                    if (curAreaNo == 1) {
                        if (i == 4) SetBmp(structure_Imgv[i], DB.extraStrucImg[curAreaNo][i]);
                        else if (i == 6) {
                            // The NPCs in slots 6 and 7 only appear once lv_Village[5] is above 0,
                            // and slot 17 needs lv_Village[12]. Otherwise the slot is made
                            // transparent.
                            if (lv_Village[5] > 0) NPC_Animation(2);
                            else SetBmp(structure_Imgv[i], android.R.color.transparent);
                        } else if (i == 7) {
                            if (lv_Village[5] > 0) NPC_Animation(3);
                            else SetBmp(structure_Imgv[i], android.R.color.transparent);
                        } else if (i == 8) NPC_Animation(4);
                        else if (i == 14) SetBmp(structure_Imgv[i], lv_Village[14] > 0 ? R.drawable.s2_bldopen01 : android.R.color.transparent);
                        else if (i == 17) {
                            if (lv_Village[12] > 0) NPC_Animation(8);
                            else SetBmp(structure_Imgv[i], android.R.color.transparent);
                        } else if (DB.extraStrucImg[curAreaNo][i] != 0) SetBmp(structure_Imgv[i], lv_Village[i] > 0 ? DB.extraStrucImg[curAreaNo][i] : android.R.color.transparent);
                    } else if (curAreaNo == 3) SetBmp(structure_Imgv[i], i == 4 ? DB.forestImg[curMineNo] : DB.strucImg[i][lv_Structure[i]]);
                    else if (curAreaNo == 4) {
                        if (i == 5) NPC_Animation(0);
                        else if (i == 7) FurnaceAnimation();
                        else if (DB.extraStrucImg[curAreaNo][i] != 0) SetBmp(structure_Imgv[i], DB.extraStrucImg[curAreaNo][i]);
                    } else if (curAreaNo == 5) SetBmp(structure_Imgv[i], R.drawable.s2_questionmark);
                    else if (curAreaNo == 6) {
                        if (i == 4) SetBmp(structure_Imgv[i], curDungeonNo == 1 ? (bossInfo[0] != 0 ? DB.extraStrucImg[curAreaNo][i] : R.drawable.s2_coffinoff) : android.R.color.transparent);
                    } else if (curAreaNo == 7) {
                        if (i == 4) {
                            if (curMineNo < 11) NPC_Animation(1);
                            else SetBmp(structure_Imgv[i], android.R.color.transparent);
                        } else if (DB.extraStrucImg[curAreaNo][i] != 0) SetBmp(structure_Imgv[i], DB.extraStrucImg[curAreaNo][i]);
                    }
                }

                SetV_WHXYV(structure_Imgv[i], Size_X(DB.scaleImgvStruc_X[curAreaNo][i] * 32.0F + 1.0F), Size_Y(DB.scaleImgvStruc_Y[curAreaNo][i] * 32.0F + 1.0F), Ratio_X(DB.struc_X[curAreaNo][i] * 32.0F), Ratio_Y(DB.struc_Y[curAreaNo][i] * 32.0F));
                SetV_WHXY(structureEffect_Imgv[i], Size_X(DB.scaleImgvStruc_X[curAreaNo][i] * 32.0F + 1.0F), Size_Y(DB.scaleImgvStruc_Y[curAreaNo][i] * 32.0F + 1.0F), Ratio_X(DB.struc_X[curAreaNo][i] * 32.0F), Ratio_Y(DB.struc_Y[curAreaNo][i] * 32.0F));
            }
        }

        // The effect in slot 0 is always drawn half transparent.
        structureEffect_Imgv[0].setAlpha(0.5F);

        if (curAreaNo == 3) {
            if (RefiningNumCom() > 0) StructureEffectAnimation(2);
            // Before structure 5 is built (level 0), its effect slot shows the closed image.
            if (lv_Structure[5] == 0) SetBmpV(structureEffect_Imgv[5], R.drawable.s2_dunclosed);
        }
        if (curAreaNo == 4) {
            // The special structure uses the position and size of structure slot 6.
            SetImgv_WHXYRV(specialStructure_Imgv, Size_X(DB.scaleImgvStruc_X[curAreaNo][6] * 32.0F + 1.0F), Size_Y(DB.scaleImgvStruc_Y[curAreaNo][6] * 32.0F + 1.0F), Ratio_X(DB.struc_X[curAreaNo][6] * 32.0F), Ratio_Y(DB.struc_Y[curAreaNo][6] * 32.0F), R.drawable.s2_forgeentrance);
        } else specialStructure_Imgv.setVisibility(View.INVISIBLE);
    }





    //오브젝트 설정
    private void Object_Set() {
        int targetPosX;
        int targetPosY;

        // Scans the visible window of 27x14 cells from the truncated scroll position. The map must
        // reach at least blocks_Y+13 rows and blocks_X+26 columns.
        for (targetPosY = (int) blocks_Y; targetPosY < (int) blocks_Y + 14; targetPosY++) {
            for (targetPosX = (int) blocks_X; targetPosX < (int) blocks_X + 27; targetPosX++) {
                // Codes -2..-9996 are objects and -9997..-10000 are background objects. -1, 0 and
                // positive codes are skipped.
                if (map[targetPosY][targetPosX] < -1 && map[targetPosY][targetPosX] > -9997)
                    ObjAppear(targetPosX, targetPosY, map[targetPosY][targetPosX]);
                else if (map[targetPosY][targetPosX] <= -9997 && map[targetPosY][targetPosX] > -10001)
                    BgObjAppear(targetPosX, targetPosY, map[targetPosY][targetPosX]);
            }
        }
    }





    /*-------------------------- 출력 함수 --------------------------*/
    //오브젝트 출현
    private void ObjAppear(int gen_X, int gen_Y, int mapCode) {
        int num = 40;   //빈 슬롯이 없으면 40 유지 - 출현하지 않음


        // An object already shown from the same generation cell is not spawned again, so repeated
        // scans of the window do not duplicate it.
        for (int i = 0; i < 40; i++)
            if (OD__object[i].gen_X == gen_X && OD__object[i].gen_Y == gen_Y && OD__object[i].appear) return;

        for (int i = 0; i < 40; i++) {
            if (!OD__object[i].appear) {
                num = i;
                break;
            }
        }



        if (num < 40) {
            OD__object[num].appear = true;
            // The image index is the slot index, which ties the slot to object_Imgv[num].
            OD__object[num].imgvNo = num;
            // The map stores objects as negative codes, so the object number is the negation (map
            // -5 gives objNo 5).
            OD__object[num].objNo = -mapCode;
            OD__object[num].gen_X = gen_X;
            OD__object[num].gen_Y = gen_Y;
            OD__object[num].x = gen_X;
            OD__object[num].y = gen_Y;


            // This must run before the animation and placement, which read dir, action and the
            // scales.
            ObjectInitialization(OD__object[num]);

            ObjAnimation(OD__object[num].imgvNo, OD__object[num].objNo, OD__object[num].dir, OD__object[num].action);
            // The image is centred over the hitbox by moving it half the size difference left and
            // up. For example, x 10, scaleImgv_X 3 and scale_X 1 give 9 blocks, which is 288 px
            // before Ratio_X.
            SetV_WHXYV(object_Imgv[num], Size_X(OD__object[num].scaleImgv_X * 32.0F + 1.0F), Size_Y(OD__object[num].scaleImgv_Y * 32.0F + 1.0F), Ratio_X((OD__object[num].x - (OD__object[num].scaleImgv_X - OD__object[num].scale_X) / 2.0F) * 32.0F), Ratio_Y((OD__object[num].y - (OD__object[num].scaleImgv_Y - OD__object[num].scale_Y) / 2.0F) * 32.0F));
        }
    }

    private void BgObjAppear(int gen_X, int gen_Y, int type) {
        int imgv_No = 0;
        int obj_No = type + 10000;

        for(int i=0; i<20; i++)
        {
            // An active background object already spawned at this cell is not duplicated.
            if(OD__bgObject[i].gen_X == gen_X && OD__bgObject[i].gen_Y == gen_Y
                    && OD__bgObject[i].appear) { return; }
        }

        for(int i=0; i<20; i++)
        {
            if(!OD__bgObject[imgv_No].appear) { break; }
            imgv_No++;
        }

        // When all 20 slots are busy, the object is dropped.
        if(imgv_No < 20)
        {
            OD__bgObject[imgv_No].appear = true;

            OD__bgObject[imgv_No].imgvNo = imgv_No;
            OD__bgObject[imgv_No].objNo = obj_No;

            OD__bgObject[imgv_No].gen_X = gen_X; OD__bgObject[imgv_No].gen_Y = gen_Y;
            OD__bgObject[imgv_No].x = gen_X; OD__bgObject[imgv_No].y = gen_Y;

            OD__bgObject[imgv_No].scale_X = DB.bgObj_scale_X[curMineNo][obj_No];
            OD__bgObject[imgv_No].scale_Y = DB.bgObj_scale_Y[curMineNo][obj_No];

            OD__bgObject[imgv_No].scaleImgv_X = DB.bgObj_scaleImgv_X[curMineNo][obj_No];
            OD__bgObject[imgv_No].scaleImgv_Y = DB.bgObj_scaleImgv_Y[curMineNo][obj_No];

            BgObjAnimation(imgv_No, obj_No);

            // The image is one pixel larger than its tiles and centred on the hitbox: with x 5,
            // scaleImgv_X 3 and scale_X 1, the left edge is (5 - 1) * 32 = 128 before Ratio_X.
            SetV_WHXYV(bgObject_Imgv[imgv_No],
                    Size_X(((OD__bgObject[imgv_No].scaleImgv_X)*32)+1), Size_Y(((OD__bgObject[imgv_No].scaleImgv_Y)*32)+1),
                    Ratio_X(((OD__bgObject[imgv_No].x)-((OD__bgObject[imgv_No].scaleImgv_X)-(OD__bgObject[imgv_No].scale_X))/2)*32), Ratio_Y(((OD__bgObject[imgv_No].y)-((OD__bgObject[imgv_No].scaleImgv_Y)-(OD__bgObject[imgv_No].scale_Y))/2)*32));
        }
    }

    private void ObjBulletAppear(ObjectData od) {
        int imgv_No = 0;

        // OD__object is shared by monsters, monster bullets and extra miners, and each takes the
        // first free slot of 40. A full pool drops the spawn.
        for(int i=0; i<40; i++) {
            if(!OD__object[imgv_No].appear) { break; } imgv_No++;
        }

        if(imgv_No < 40) {
            OD__object[imgv_No].appear = true;

            OD__object[imgv_No].imgvNo = imgv_No;
            OD__object[imgv_No].objNo = 2;

            // Converts the bullet's pixel size to tiles: a 16 px wide bullet gives scale 0.5.
            OD__object[imgv_No].scale_X = DB.bul_W[ND.mon_Bullet[curMineNo][od.objNo]]/32.0f;
            OD__object[imgv_No].scale_Y = DB.bul_H[ND.mon_Bullet[curMineNo][od.objNo]]/32.0f;

            OD__object[imgv_No].scaleImgv_X = DB.bul_W[ND.mon_Bullet[curMineNo][od.objNo]]/32.0f;
            OD__object[imgv_No].scaleImgv_Y = DB.bul_H[ND.mon_Bullet[curMineNo][od.objNo]]/32.0f;

            OD__object[imgv_No].dir = od.dir; OD__object[imgv_No].predir = 0;

            OD__object[imgv_No].spd_X = DB.bul_Spd[ND.mon_Bullet[curMineNo][od.objNo]] * OD__object[imgv_No].dir;
            OD__object[imgv_No].spd_Y = 0;

            // Facing right, the bullet starts half its width past the shooter's width, which needs
            // od.imgvNo to index od in OD__object. Facing left, it starts one and a half widths
            // left of od.x.
            OD__object[imgv_No].x = od.x + ((OD__object[imgv_No].dir==1) ? (OD__object[imgv_No].scale_X*0.5f + OD__object[od.imgvNo].scale_X)
                    : (-OD__object[imgv_No].scale_X*1.5f)); OD__object[imgv_No].y = od.y + DB.bul_Y[ND.mon_Bullet[curMineNo][od.objNo]];

            // A bullet's life field carries the shooter's damage.
            OD__object[imgv_No].life = ND.mon_Dmg[curMineNo][od.objNo];

            OD__object[imgv_No].actionTimer = 0; OD__object[imgv_No].invinTimer = 0;
            OD__object[imgv_No].action = 0;
            OD__object[imgv_No].preact = OD__object[imgv_No].action;
            OD__object[imgv_No].more = -1;

            // A scale of -1 mirrors the image for leftward movement.
            object_Imgv[imgv_No].setScaleX(OD__object[imgv_No].dir);

            SetV_WHXYV(object_Imgv[imgv_No], Size_X(((OD__object[imgv_No].scaleImgv_X)*32)), Size_Y(((OD__object[imgv_No].scaleImgv_Y)*32)),
                    Ratio_X((OD__object[imgv_No].x)*32), Ratio_Y((OD__object[imgv_No].y)*32));

            // 몬스터 불렛 이미지 저장
            if(DB.monbulImg[ND.mon_Bullet[curMineNo][od.objNo]].length==1) {
                SetBmp(object_Imgv[imgv_No], DB.monbulImg[ND.mon_Bullet[curMineNo][od.objNo]][0]);
            } else {
                ani_Object[imgv_No] = new AnimationDrawable();

                for(int i=0; i<DB.monbulImg[ND.mon_Bullet[curMineNo][od.objNo]].length; i++) {
                    ani_Object[imgv_No].addFrame(getResources().getDrawable(DB.monbulImg[ND.mon_Bullet[curMineNo][od.objNo]][i]), 50); }

                ani_Object[imgv_No].setOneShot(false);
                object_Imgv[imgv_No].setImageDrawable(ani_Object[imgv_No]);
                ani_Object[imgv_No].start();
            }
        }
    }

    private void ObjBulletDisappear(ObjectData od) {
        od.appear = false;

        object_Imgv[od.imgvNo].setVisibility(View.INVISIBLE);
    }

    private void ExtraMinerAppear() {
        int imgv_No = 0;

        for(int i=0; i<40; i++) {
            if(!OD__object[imgv_No].appear) { break; } imgv_No++;
        }

        if(imgv_No < 40) {
            int extra_Miner_No = RandomCom(0, 3);
            int random_ = RandomCom(0, 2);

            OD__object[imgv_No].appear = true;

            OD__object[imgv_No].imgvNo = imgv_No;
            OD__object[imgv_No].objNo = 2;

            OD__object[imgv_No].scale_X = 1; OD__object[imgv_No].scale_Y = 2;

            OD__object[imgv_No].scaleImgv_X = 2; OD__object[imgv_No].scaleImgv_Y = 2;

            OD__object[imgv_No].dir = (random_ == 0) ? 1 : -1;
            OD__object[imgv_No].predir = 0;

            OD__object[imgv_No].spd_X = OD__object[imgv_No].dir * 0.075f;
            OD__object[imgv_No].spd_Y = 0;

            // Facing right, the miner starts at column 1 of the current 25-column section,
            // otherwise at column 25. It walks 0.075 tiles per update.
            OD__object[imgv_No].x = ((random_ == 0) ? 1 : 25) + (mini_X * 25);
            OD__object[imgv_No].y = 9;

            OD__object[imgv_No].life = 0;

            OD__object[imgv_No].actionTimer = 0; OD__object[imgv_No].invinTimer = 0;
            OD__object[imgv_No].action = 0;
            OD__object[imgv_No].preact = OD__object[imgv_No].action;
            OD__object[imgv_No].more = -1;

            object_Imgv[imgv_No].setScaleX(OD__object[imgv_No].dir);

            SetV_WHXYV(object_Imgv[imgv_No], Size_X(((OD__object[imgv_No].scaleImgv_X)*32)), Size_Y(((OD__object[imgv_No].scaleImgv_Y)*32)),
                    Ratio_X((OD__object[imgv_No].x)*32), Ratio_Y((OD__object[imgv_No].y)*32));

            // Frames 2, 1, 2, 3 at 150 ms each loop every 600 ms.
            ani_Object[imgv_No] = new AnimationDrawable();
            ani_Object[imgv_No].addFrame(getResources().getDrawable(DB.extra_ani_act01_2[extra_Miner_No]), 150);
            ani_Object[imgv_No].addFrame(getResources().getDrawable(DB.extra_ani_act01_1[extra_Miner_No]), 150);
            ani_Object[imgv_No].addFrame(getResources().getDrawable(DB.extra_ani_act01_2[extra_Miner_No]), 150);
            ani_Object[imgv_No].addFrame(getResources().getDrawable(DB.extra_ani_act01_3[extra_Miner_No]), 150);
            ani_Object[imgv_No].setOneShot(false);

            object_Imgv[imgv_No].setImageDrawable(ani_Object[imgv_No]);
            ani_Object[imgv_No].start();

            // 엑스트라 광부 등장 타이머
            extraminerTimer = (curAreaNo==1) ? RandomCom(50, 500) : -1;
        }
    }

    private void BossAppear(int appear) {
        // 보스 등장(1), 퇴장(0), 처치(-1)
        if(curAreaNo==6 && curDungeonNo==1) {
            BossBlockAppear(appear); MusicRewind();

            if(appear == 1) {
                // The boss cell is 18 columns right of and 2 rows below the origin in bossInfo[1],
                // bossInfo[2]. It holds the negated monster number, and ObjAppear reads that cell,
                // so this write must come first.
                map[bossInfo[2]+2][bossInfo[1]+18] = -bossInfo[3];

                ObjAppear(bossInfo[1]+18, bossInfo[2]+2, map[bossInfo[2]+2][bossInfo[1]+18]);

                SetProgV(boss_Life_Bar, ProgressBar_CurBoss(ND.mon_FulHp[curMineNo][bossInfo[3]], ND.mon_FulHp[curMineNo][bossInfo[3]]));
                // Negating bossInfo[0] marks the boss as active. Appear 0 restores it with
                // Math.abs and a kill sets it to 0, so calling this with 1 twice would flip it
                // back to positive.
                bossInfo[0] *= (-1);

                MusicPlay(3);

                // The structure at struc[6][3] moves to 17 columns left of and 2 rows below
                // struc[6][0]. Its old map cell is cleared before the new one is marked.
                map[DB.struc_Y[6][3]][DB.struc_X[6][3]] = 0;

                DB.struc_X[6][3] = DB.struc_X[6][0]-17;
                DB.struc_Y[6][3] = DB.struc_Y[6][0]+2;

                map[DB.struc_Y[6][3]][DB.struc_X[6][3]] = -1;

                // Set at each boss start; on a clear, the achievement at curMineNo + 12 is granted
                // only if this is still true.
                perfectOnOff = true;
            } else {
                map[bossInfo[2]+2][bossInfo[1]+18] = 0;

                boss_Life_Bar.setVisibility(View.INVISIBLE);

                if(appear == -1) // 보스 클리어
                {
                    effectTimer = 150; bossInfo[0] = 0;

                    SetBmp(boss_effect_Imgv, R.drawable.s2_bossexp); SetBmp(structure_Imgv[4], R.drawable.s2_coffinoff);
                    CaveClear();

                    if(perfectOnOff) { autosubmitAchievements(curMineNo+12); }
                } else if(appear == 0) { bossInfo[0] = Math.abs(bossInfo[0]); SetBmp(boss_effect_Imgv, R.drawable.s2_empty); }
            }
        } else if(curAreaNo==6 && curDungeonNo==0 && appear==-1) {
            // In dungeon 0 the boss cell is bossInfo[1], bossInfo[2] itself, without the offsets
            // used in dungeon 1.
            map[bossInfo[2]][bossInfo[1]] = 0; bossInfo[0] = 0;
        }
    }

    private void BossBlockAppear(int appear) // 블럭 등장
    {
        // Appear 1 closes the arena with block 16; any other value removes those blocks.
        int blockNo; if(appear == 1) { blockNo = 16; } else { blockNo = 0; }
        if(Math.abs(bossInfo[0]) == 3)
        {
            map[bossInfo[2]+1][bossInfo[1]+3] = blockNo; Map_BossBlock_Set(bossInfo[1]+3, bossInfo[2]+1, blockNo);
            map[bossInfo[2]+1][bossInfo[1]+4] = blockNo; Map_BossBlock_Set(bossInfo[1]+4, bossInfo[2]+1, blockNo);
        } else if(Math.abs(bossInfo[0]) == 4)
        {
            map[bossInfo[2]+10][bossInfo[1]+3] = blockNo; Map_BossBlock_Set(bossInfo[1]+3, bossInfo[2]+10, blockNo);
            map[bossInfo[2]+10][bossInfo[1]+4] = blockNo; Map_BossBlock_Set(bossInfo[1]+4, bossInfo[2]+10, blockNo);
        } else if(Math.abs(bossInfo[0]) == 1)
        {
            for(int i=0; i<6; i++)
            {
                map[bossInfo[2]+3+i][bossInfo[1]+2] = blockNo;
                Map_BossBlock_Set(bossInfo[1]+2, bossInfo[2]+3+i, blockNo);
            }
        }

        // The right wall, column +22, rows +3 to +8, is set for every boss type; the entrance
        // depends on Math.abs(bossInfo[0]) being 3, 4 or 1.
        for(int i=0; i<6; i++)
        {
            map[bossInfo[2]+3+i][bossInfo[1]+22] = blockNo;
            Map_BossBlock_Set(bossInfo[1]+22, bossInfo[2]+3+i, blockNo);
        }
    }

    private void Map_BossBlock_Set(int site_X, int site_Y, int block_No)
    {
        for(int i=0; i<14; i++)
        {
            for(int j=0; j<27; j++)
            {
                if(block_Site[i][j][0] == site_X && block_Site[i][j][1] == site_Y)
                {
                    // A nonzero block is drawn only into an invisible cell, except 14 and 15,
                    // which also replace a visible one. Cells outside the 14 by 27 visible grid
                    // are not redrawn here.
                    if(block_No == 0) { Map_None_Set(j, i, site_X, site_Y, block_No); } // 지우기
                    else if(block_No >= 1 && block_Imgv[i][j].getVisibility()==View.INVISIBLE) // 블럭 등장
                    {
                        Map_Block_Set(j, i, site_X, site_Y, block_No); ViewPopUpXY(block_Imgv[i][j]);
                    } else if(block_No==14)
                    {
                        Map_Block_Set(j, i, site_X, site_Y, block_No); ViewPopUpXY(block_Imgv[i][j]);
                    } else if(block_No==15)
                    {
                        Map_Block_Set(j, i, site_X, site_Y, block_No); ViewPopUpXY(block_Imgv[i][j]);
                    }
                }
            }
        }
    }

    private void ObjectInitialization(ObjectData od)
    {
        od.scale_X = ND.mon_scale_X[curMineNo][od.objNo];
        od.scale_Y = ND.mon_scale_Y[curMineNo][od.objNo];

        od.scaleImgv_X = ND.mon_scaleImgv_X[curMineNo][od.objNo];
        od.scaleImgv_Y = ND.mon_scaleImgv_Y[curMineNo][od.objNo];

        od.life = ND.mon_FulHp[curMineNo][od.objNo];

        od.actionTimer = ND.mon_CoolStop[curMineNo][od.objNo]; od.invinTimer = 0;
        od.preact = -1;

        od.action = ND.mon_1stAct[curMineNo][od.objNo];

        // Faces the hero; on equal x it faces left.
        if(OD__hero.x > od.x) { od.predir = 0; od.dir = 1; }
        else if(OD__hero.x <= od.x) { od.predir = 0; od.dir = -1; }

        // Only a first action of 1 starts moving, at the walk speed.
        od.spd_X = ((ND.mon_1stAct[curMineNo][od.objNo] == 1) ? ND.mon_WalkSpd[curMineNo][od.objNo] : 0.0f)*od.dir;
        od.spd_Y = 0;

        od.more = -1;
    }

    private void ObjDisappear(int site_X, int site_Y, int imgv_No)
    {
        for(int i=0; i<40; i++)
        {
            // Only slot imgv_No is checked, and only if its spawn cell matches.
            if(OD__object[i].gen_X==site_X && OD__object[i].gen_Y==site_Y && i==imgv_No)
            {
                OD__object[i].appear = false;
                // Resetting the gen coordinates keeps a freed slot from matching a later cell
                // check.
                OD__object[i].gen_X = 0; OD__object[i].gen_Y = 0;

                BitmapRecycling(object_Imgv[i]); object_Imgv[i].setVisibility(View.INVISIBLE);

                break;
            }
        }
    }

    private void BgObjDisappear(int site_X, int site_Y, int imgv_No)
    {
        for(int i=0; i<20; i++)
        {
            if(OD__bgObject[i].gen_X==site_X && OD__bgObject[i].gen_Y==site_Y && i==imgv_No)
            {
                OD__bgObject[i].appear = false;
                OD__bgObject[i].gen_X = 0; OD__bgObject[i].gen_Y = 0;

                BitmapRecycling(bgObject_Imgv[i]); bgObject_Imgv[i].setVisibility(View.INVISIBLE);

                break;
            }
        }
    }

    /**
     * Frees every pool: 40 objects, 20 background objects and 3 bullets.
     */
    private void ObjectClear()
    {
        for(int i=0; i<40; i++) // 몬스터 삭제
        {
            OD__object[i].appear = false;

            OD__object[i].gen_X = 0; OD__object[i].gen_Y = 0;

            BitmapRecycling(object_Imgv[i]); object_Imgv[i].setVisibility(View.INVISIBLE);
        }

        for(int i=0; i<20; i++) // 배경 오브젝트 삭제
        {
            OD__bgObject[i].appear = false;

            OD__bgObject[i].gen_X = 0; OD__bgObject[i].gen_Y = 0;

            BitmapRecycling(bgObject_Imgv[i]); bgObject_Imgv[i].setVisibility(View.INVISIBLE);
        }

        for(int i=0; i<3; i++) // 총알 삭제
        {
            OD__bullet[i].appear = false;

            OD__bullet[i].gen_X = 0; OD__bullet[i].gen_Y = 0;

            BitmapRecycling(bullet_Imgv[i]); bullet_Imgv[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Crack -1 means no block is cracked yet. 33 px is one 32 px tile plus one, as 97 is three
     * tiles plus one.
     */
    private void Crack_Set() // 균열 이미지
    {
        // 블럭 체력 설정
        block_Hp = 100;

        // 균열 위치 설정
        crack_X = -1; crack_Y = -1;

        // 균열 이미지 크기 조정
        SetV_WH(crack_Imgv, Size_X(33), Size_Y(33)); SetBmp(crack_Imgv, R.drawable.s2a_crack03); crack_Imgv.setVisibility(View.INVISIBLE);

        // 채굴 효과 이미지 크기 조정
        for(int i=0; i<3; i++) { SetV_WHV(dmgEffect_Imgv[i], Size_X(33), Size_Y(33)); }

        // 보스 효과 이미지 크기 조정
        SetV_WHV(boss_effect_Imgv, Size_X(97), Size_Y(97));
    }

	private void UI_Set() {
		ui_Frame.setVisibility(View.VISIBLE);
		SetFont_FSCG(money_Txtv,1,40,Color.WHITE,Gravity.TOP);
		money_Txtv.setShadowLayer(1,Ratio_X(2),Ratio_Y(2),Color.parseColor("#808080"));
		SetV_WHXY(boss_Life_Bar,Size_X(390),Size_Y(14),Ratio_X(205),Ratio_Y(356));
		boss_Life_Bar.setVisibility(View.INVISIBLE);
		SetV_WHXY(auto_Frame,Size_X(60),Size_Y(30),Ratio_X(10),Ratio_Y(70));
		SetImgv_WHXYR(autobtn_Imgv,Size_X(60),Size_Y(30),0,0,R.drawable.s2btn_60x30auto);
		SetV_WHXY(auto_Txtv,Size_X(60),Size_Y(30),0,Ratio_Y(-2));
		SetFont_FSCGT(auto_Txtv,0,29,Color.WHITE,Gravity.CENTER,ID_Str(R.string.auto));
		SetV_WHXY(revivebtn_Imgv,Size_X(60),Size_Y(60),Ratio_X(10),Ratio_Y(290));
		revivebtn_Imgv.setVisibility(View.INVISIBLE);
		SetV_WHXY(reviving_Bar,Size_X(60),Size_Y(12),Ratio_X(10),Ratio_Y(278));
		reviving_Bar.setVisibility(View.INVISIBLE);
		SetImgv_WHXYR(switching_Imgv,Size_X(60),Size_Y(60),Ratio_X(730),Ratio_Y(22),DB.ic_EquipImg[curHandNo][heroSlots[curHandNo]]);
		SetV_WHXY(switching_Bar,Size_X(60),Size_Y(12),Ratio_X(730),Ratio_Y(10));
		// Slot 0 means nothing is equipped, so no durability bar is shown.
		if (heroSlots[curHandNo]>0)
			SetProgV(switching_Bar,ProgressBar_Cur(DB.equipMaxDur[curHandNo][heroSlots[curHandNo]],
					equipmentCurDurability[curHandNo][heroSlots[curHandNo]]));
		else
			switching_Bar.setVisibility(View.INVISIBLE);

		SetImgv_WHXYR(sealedores_Imgv,Size_X(60),Size_Y(60),Ratio_X(650),Ratio_Y(22),R.drawable.s2ic_sealedore);
		SetV_WHXY(sealedores_Bar,Size_X(60),Size_Y(12),Ratio_X(650),Ratio_Y(10));
		// -1 in the first entry marks that there are no sealed ores; the bar then counts against a
		// fixed maximum of 10.
		if (sealedores[0][0]==-1) {
			sealedores_Imgv.setVisibility(View.INVISIBLE);
			sealedores_Bar.setVisibility(View.INVISIBLE);
		} else {
			sealedores_Imgv.setVisibility(View.VISIBLE);
			SetProgV(sealedores_Bar,ProgressBar_Cur(10L,SealedOreNumCom()));
		}

		SetV_WHXY(talk_Frame,Size_X(500),Size_Y(100),Ratio_X(150),Ratio_Y(80));
		talk_Frame.setBackgroundResource(R.drawable.draw_rectwhiteblack);
		talk_Frame.setVisibility(View.INVISIBLE);
		SetV_WHXY(talk_Imgv,Size_X(60),Size_Y(60),Ratio_X(20),Ratio_Y(20));
		talk_Txtv.setVisibility(View.INVISIBLE);
		SetV_WHXYV(talk_Txtv,Size_X(380),Size_Y(100),Ratio_X(10),0);
		SetFont_FSCG(talk_Txtv,0,29,Color.WHITE,Gravity.CENTER_VERTICAL);
		SetV_WHXY(log_Txtv,Size_X(300),Size_Y(102),Ratio_X(490),Ratio_Y(92));
		SetFont_FSCG(log_Txtv,0,34,Color.WHITE,Gravity.END);
		log_Txtv.setShadowLayer(1,Ratio_X(2),Ratio_Y(2),Color.parseColor("#808080"));
		log_Txtv.setVisibility(View.INVISIBLE);

		SetV_WHXY(console_Txtv,Size_X(790),Size_Y(80),Ratio_X(5),Ratio_Y(295));
		SetFont_FSCG(console_Txtv,0,30,Color.WHITE,Gravity.BOTTOM);
		console_Txtv.setShadowLayer(1,Ratio_X(2),Ratio_Y(2),Color.parseColor("#808080"));

		SetV_WHXY(area_Txtv,Size_X(600),Size_Y(50),Ratio_X(100),Ratio_Y(155));
		SetFont_FSCG(area_Txtv,0,40,Color.WHITE,Gravity.CENTER);
		area_Txtv.setShadowLayer(1,Ratio_X(2),Ratio_Y(2),Color.parseColor("#808080"));

		SetV_WHXY(achAlarm_Txtv,Size_X(360),Size_Y(60),Ratio_X(220),Ratio_Y(310));
		SetFont_FSCG(achAlarm_Txtv,0,30,Color.WHITE,Gravity.CENTER);
		achAlarm_Txtv.setBackgroundResource(R.drawable.draw_rectwhiteblack);
	}

	private void Pad_Set() {
		pad_Frame.setBackgroundColor(Color.BLACK);
		SetV_WHXYV(pad_Frame,Size_X(800),Size_Y(100),0,Ratio_Y(380));
		SetV_WHXY(hero_Life_Bar,Size_X(70),Size_Y(14),Ratio_X(290),Ratio_Y(32.5f));
		SetV_WHXY(hero_Weight_Bar,Size_X(70),Size_Y(14),Ratio_X(440),Ratio_Y(32.5f));
		SetV_XY(pad_Life_Txtv, Ratio_X(290), Ratio_Y(7.5f));
		SetFont_FSCGT(pad_Life_Txtv,0,27,Color.WHITE,Gravity.TOP,ID_Str(R.string.life_cap));
		SetV_XY(pad_Weight_Txtv, Ratio_X(440), Ratio_Y(7.5f));
		SetFont_FSCGT(pad_Weight_Txtv,0,27,Color.WHITE,Gravity.TOP,ID_Str(R.string.pocket_cap));
		SetV_XY(pad_Key_Txtv, Ratio_X(440), Ratio_Y(52.5f));
		SetFont_FSCG(pad_Key_Txtv,0,27,Color.WHITE,Gravity.TOP);
		SetTxt(pad_Key_Txtv,ID_Str(R.string.key_cap)+"\n"+DC.ValueStr(materials[0][0],2));
		// The left button mirrors the right-arrow drawable instead of using its own image.
		leftbtn_Imgv.setScaleX(-1);
		SetImgv_WHXYR(leftbtn_Imgv,Size_X(140),Size_Y(100),0,0,R.drawable.s2_keyright);
		SetImgv_WHXYR(rightbtn_Imgv,Size_X(140),Size_Y(100),Ratio_X(140),0,R.drawable.s2_keyright);
		SetImgv_WHXYR(o_btn_Imgv,Size_X(140),Size_Y(100),Ratio_X(520),0,R.drawable.s2_keyo);
		SetImgv_WHXYR(x_btn_Imgv,Size_X(140),Size_Y(100),Ratio_X(660),0,R.drawable.s2_keyx);
		SetImgv_WHXYR(winbtn_Imgv,Size_X(60),Size_Y(60),Ratio_X(370),Ratio_Y(20),R.drawable.s2btn_menu);
	}

	/**
	 * Scaling down first keeps Max and Cur near int range so Cur*18 cannot overflow a long; the
	 * ratio is unchanged, but values below the divisor drop to zero.
	 */
	private int ProgressBar_Cur(long Max,long Cur) {
		// Scale large values down before computing the bar ratio
		if (Max>2147483647000000L)
		{
			Max=Max/1000000000000L;
			Cur=Cur/1000000000000L;
		} else if (Max>2147483647L)
		{
			Max=Max/1000000;
			Cur=Cur/1000000;
		}
		// A nonzero amount that would round down to 0 returns 1, so a barely filled bar still
		// shows something.
		if (Cur>0&&Cur*18/Max<2) return 1;
		// Scale is 0..18 when Cur<=Max; odd results round down to even, e.g. Max=100, Cur=50 gives
		// 9, returned as 8.
		long r=Cur*18/Max;
		// Bar values are kept even
		if (r%2==1)
			return (int)(r-1);
		else
			return (int)r;
	}

	/**
	 * Same rules as ProgressBar_Cur on a 0..98 scale for the boss bar.
	 */
	private int ProgressBar_CurBoss(long Max,long Cur) {
		if (Max>2147483647000000L)
		{
			Max=Max/1000000000000L;
			Cur=Cur/1000000000000L;
		} else if (Max>2147483647L)
		{
			Max=Max/1000000;
			Cur=Cur/1000000;
		}
		if (Cur>0&&Cur*98/Max<2) return 1;
		long r=Cur*98/Max;
		if (r%2==1)
			return (int)(r-1);
		else
			return (int)r;
	}

	private long RefiningNumCom()
	{
		long n=0;
		for (int i=0;i<14;i++) n+=oresRefining[i];
		return n;
	}

	private long AllOreWeight() {
		return  WeightCom()+SealedOreNumCom();
	}

	private long WeightCom(){
		int ores=0;
		// Slot 0 is skipped, so it never counts toward pocket weight, unlike RefiningNumCom, which
		// sums all 14 slots.
		for (int i=1;i<14;i++) ores+=oresPocket[i];
		return ores;
	}

	private void Hero_MaxWeight() {
		int sp=0;
		if (SkillsCom(1,3)>0)
			sp=lv_Skills[1][3]*DB.psvUpg[3];
		// Base capacity is 50; the skill bonus applies only when SkillsCom(1,3) is positive, e.g.
		// level 2 times an upgrade of 10 gives 70.
		pocketMaxWeight=sp+50L;
		hero_Weight_Bar.setProgress(ProgressBar_Cur(pocketMaxWeight,AllOreWeight()));
	}

	private void Hero_MaxLife(int refill) {
		heroMaxLife=100L;
		// 0 keeps the current life (capped at the 100 maximum); any other value refills to it.
		if (refill==0)
			Hero_Life(0L);
		else
			Hero_Life(heroMaxLife);
	}

	private void App_Resolution() {
		DisplayMetrics metrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Layout is designed at 800x480 landscape; in portrait the axes swap so ratio_X always
		// follows the long side, e.g. 1600x960 gives 2.0 and 2.0.
		if (metrics.widthPixels >= metrics.heightPixels) {
			ratio_X= metrics.widthPixels/800.0F;
			ratio_Y= metrics.heightPixels/480.0F;
		}
		else  {
			ratio_Y= metrics.widthPixels/480.0F;
			ratio_X= metrics.heightPixels/800.0F;
		}
		ratio_D= metrics.density;
	}

	/**
	 * Sizes truncate to whole pixels, while Ratio_X and Ratio_Y keep fractions for positions.
	 */
	private int Size_X(float size) {
		return (int)(size*ratio_X);
	}

	private int Size_Y(float size) {
		return (int)(size*ratio_Y);
	}

	private float Ratio_X(float size) {
		return size*ratio_X;
	}

	private float Ratio_Y(float size) {
		return size*ratio_Y;
	}

	String ID_Str(int ID) {
		return getResources().getString(ID);
	}

	String _Str_(String text) {
		return ID_Str(R.string.bar)+" "+ text+" "+ID_Str(R.string.bar);
	}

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
    private void ProgressBarAdding(FrameLayout i_Frame, ProgressBar i_bar, int type) { i_Frame.addView(i_bar); if(type == 0) { i_bar.setMax(18); i_bar.setProgressDrawable(getResources().getDrawable(R.drawable.bar_standard)); } else if(type == 1){ i_bar.setMax(18); i_bar.setProgressDrawable(getResources().getDrawable(R.drawable.bar_life)); }  else if(type == 2){ i_bar.setMax(98); i_bar.setProgressDrawable(getResources().getDrawable(R.drawable.bar_boss_life)); }}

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
            // Each player is stopped and released, so Sound_Set must create it again before it plays.
            bgm[i].stop();
            bgm[i].release();
        }

    }

    private void WpnSoundPlay(int weaponType) {
        // Weapon types not listed here play no sound.
        if (weaponType == 1 || weaponType == 9 || weaponType == 11) {
            SoundPlay(sp_action, sn_heavyattack, 1.0f);
        } else if (weaponType == 2) {
            SoundPlay(sp_action, sn_gunfire, 1.0f);
        } else if (weaponType == 3 || weaponType == 5) {
            SoundPlay(sp_action, sn_swordattack, 1.0f);
        } else if (weaponType == 4) {
            SoundPlay(sp_action, sn_throwattack, 1.0f);
        } else if (weaponType == 6) {
            SoundPlay(sp_action, sn_masicattack, 0.5f);
        } else if (weaponType == 7) {
            SoundPlay(sp_action, sn_beamattack, 0.5f);
        } else if (weaponType == 8) {
            SoundPlay(sp_action, sn_laserattack, 1.0f);
        } else if (weaponType == 10) {
            SoundPlay(sp_action, sn_fireattack, 0.5f);
        }
    }

    private void SoundPlay(SoundPool pool, int soundNo, float volume) {
        if (soundOnOff == 1) {
            pool.play(soundNo, volume, volume, 0, 0, 1.0f);
        }
    }

    private void MusicPlay(int musicNo) {
        // musicNo is stored even when playback is skipped, so a later pause or rewind acts on this
        // track.
        this.musicNo = musicNo;
        if (scene[0] > 0 && musicOnOff == 1 && gameOnOff) {
            bgm[musicNo].start();
        }
    }

    private void MusicPause() {
        if (scene[0] > 0 && musicOnOff == 1) {
            bgm[musicNo].pause();
        }
    }

    private void MusicRewind() {
        if (scene[0] > 0 && musicOnOff == 1) {
            bgm[musicNo].pause();
            bgm[musicNo].seekTo(0);
        }
    }

    private void AppProcess() {
        if (gameOnOff) {
            if (scene[0] == 2 && scene[1] == 0) {
                SceneProcess2_0_X();
            } else if (scene[0] == 2 && scene[1] == 1 && scene[2] == 0) {
                SceneProcess2_1_0();
            }
        }
    }

    private void SceneProcess2_0_X() {
        TimerManager();
        ObjectAction();
        HeroAction();
        BulletAction();
        Detect_Object();
        HeroAnimation();

        if (mapDirection == 1) {
            Screen_X_Set();
            MoveBlock_X();
        } else if (mapDirection == 2) {
            Screen_Y_Set();
            MoveBlock_Y();
        } else if (mapDirection == 3) {
            // Direction 3 updates X and then Y in one frame.
            Screen_X_Set();
            MoveBlock_X();
            Screen_Y_Set();
            MoveBlock_Y();
        }

        //Active Set (tiles are 32 px)
        SetV_XY(hero_Imgv, Ratio_X(OD__hero.x * 32.0f - 16.0f), Ratio_Y(OD__hero.y * 32.0f));
        SetV_XY(hero_equipment_Imgv, Ratio_X(OD__hero.x * 32.0f - 32.0f), Ratio_Y(OD__hero.y * 32.0f - 32.0f));
        SetV_XY(hero_effect_Imgv, Ratio_X(OD__hero.x * 32.0f - 32.0f), Ratio_Y(OD__hero.y * 32.0f - 32.0f));
        SetV_XY(hero_Txtv, Ratio_X(OD__hero.x * 32.0f - 16.0f), Ratio_Y(OD__hero.y * 32.0f - 24.0f));

        // The one-tile shift leaves a margin of one block around the view.
        SetV_XY(game_Frame, Ratio_X((screen_X - 1.0f) * 32.0f), Ratio_Y((screen_Y - 1.0f) * 32.0f));
        if (DB.areaBackSky[curAreaNo] != -1) {
            // The sky scrolls at a quarter of the horizontal and half of the vertical screen
            // speed. Example: screen_X = -8 gives -96 px. A value of -1 means no sky in that area.
            SetV_XY(backsky_Imgv, Ratio_X(screen_X * 32.0f / 4.0f - 32.0f), Ratio_Y((screen_Y / 2.0f + DB.areaBackSky[curAreaNo] - 1.0f) * 32.0f));
        }

        // area 3 also shows the hero's coordinates
        if(curAreaNo == 3) {
            SetTxt(money_Txtv, " " + DC.ValueStr(materials[1][13],2) + " " + ID_Str(R.string.material_name13) + "\n ( " + (int) OD__hero.x + " , " + (int) OD__hero.y + " )");
        }else{
            SetTxt(money_Txtv, " " + DC.ValueStr(materials[1][13],2) + " " + ID_Str(R.string.material_name13));
        }
    }

    // screen transition to the neighbouring sector (dir 1.right 2.left 3.up 4.down)
    private void SceneProcess2_1_0() {
        // The timer must be positive on entry, since only an exact 0 ends the transition.
        curScreen_Timer--;
        if (curScreen_Dir == 1) {
            curScreen_X += 0.5f;
            OD__hero.x += 0.04f;
            // screen_X is zero or negative; the clamp keeps the 27-column view inside the map.
            screen_X = screen_X - 0.5f < -(allMapScale_X - 27) ? -(allMapScale_X - 27) : screen_X - 0.5f;
            MoveBlock_X();
        } else if (curScreen_Dir == 2) {
            curScreen_X -= 0.5f;
            OD__hero.x -= 0.04f;
            screen_X = screen_X + 0.5f > 0 ? 0 : screen_X + 0.5f;
            MoveBlock_X();
        } else if (curScreen_Dir == 3) {
            curScreen_Y += 0.24f;
            OD__hero.y += 0.02f;
            screen_Y = screen_Y - 0.24f < -(allMapScale_Y - 14) ? -(allMapScale_Y - 14) : screen_Y - 0.24f;
            MoveBlock_Y();
        } else if (curScreen_Dir == 4) {
            curScreen_Y -= 0.24f;
            OD__hero.y -= 0.02f;
            screen_Y = screen_Y + 0.24f > 0 ? 0 : screen_Y + 0.24f;
            MoveBlock_Y();
        }

        //Active Set (tiles are 32 px)
        SetV_XY(hero_Imgv, Ratio_X(OD__hero.x * 32.0f - 16.0f), Ratio_Y(OD__hero.y * 32.0f));
        SetV_XY(hero_equipment_Imgv, Ratio_X(OD__hero.x * 32.0f - 32.0f), Ratio_Y(OD__hero.y * 32.0f - 32.0f));
        SetV_XY(hero_effect_Imgv, Ratio_X(OD__hero.x * 32.0f - 32.0f), Ratio_Y(OD__hero.y * 32.0f - 32.0f));
        SetV_XY(hero_Txtv, Ratio_X(OD__hero.x * 32.0f - 16.0f), Ratio_Y(OD__hero.y * 32.0f - 24.0f));

        SetV_XY(game_Frame, Ratio_X((screen_X - 1.0f) * 32.0f), Ratio_Y((screen_Y - 1.0f) * 32.0f));
        if (DB.areaBackSky[curAreaNo] != -1) {
            SetV_XY(backsky_Imgv, Ratio_X(screen_X * 32.0f / 4.0f - 32.0f), Ratio_Y((screen_Y / 2.0f + DB.areaBackSky[curAreaNo] - 1.0f) * 32.0f));
        }

        if (curScreen_Timer == 0) {
            // Returns AppProcess to SceneProcess2_0_X on the next tick.
            scene[0] = 2;
            scene[1] = 0;
            scene[2] = 0;
            if (curScreen_Dir == 1) {
                mini_X++;
                // Rounding removes the part-tile left by the 0.5 and 0.24 steps or the clamp, so
                // block recycling lines up with whole tiles again.
                screen_X = Math.round(screen_X);

            } else if (curScreen_Dir == 2) {
                mini_X--;
                screen_X = Math.round(screen_X);

            } else if (curScreen_Dir == 3) {
                mini_Y++;
                screen_Y = Math.round(screen_Y);

            } else if (curScreen_Dir == 4) {
                mini_Y--;
                screen_Y = Math.round(screen_Y);
            }

            // Read only after mini_X or mini_Y has stepped, so the scale is the new sector's.
            // map_Info is indexed [Y][X].
            mapScale_X = map_Info[mini_Y][mini_X][1];
            mapScale_Y = map_Info[mini_Y][mini_X][2];
            CurSectorScale_Set();
            Object_Set();
            // Clearing the direction stops all four movement branches from running.
            curScreen_Dir = 0;
        }
    }


    // recycles one column of the 27 x 14 block frames when the screen scrolls horizontally
    private void MoveBlock_X() {
        // Only one column is recycled per call, so a screen that moves more than a tile between
        // calls catches up over later frames. The side is picked by the sign of the hero's speed,
        // so at zero speed nothing is recycled.
        if (OD__hero.spd_X > 0 && blocks_X < -screen_X) {
            for (int y = 0; y < 14; y++) {
                for (int x = 0; x < 27; x++) {
                    // Adding 81 (three rings of 27) keeps the float remainder non-negative while
                    // standard_X stays at or above -81. Only whole-number standard_X can equal an
                    // int x. Example: standard_X = -2 gives 79 % 27 = 25.
                    if (x == (standard_X + 81.0f) % 27.0f) {
                        // The new column lands just past the right edge and reuses the frame slot
                        // that held the leftmost column.
                        int new_X = (int) blocks_X + 27;
                        // Frame row y holds the map row in blocks_Y..blocks_Y+13 that equals y
                        // modulo 14. Example: allMapScale_Y = 28, blocks_Y = 3, y = 0 gives 25 %
                        // 14 + 3 = 14. The sum stays non-negative only while blocks_Y <=
                        // allMapScale_Y / 14 * 14.
                        int new_Y = (allMapScale_Y / 14 * 14 - (int) blocks_Y + y) % 14 + (int) blocks_Y;
                        SetV_XY(block_Frame[y][x], Ratio_X((blocks_X + 27.0f) * 32.0f), Ratio_Y(new_Y * 32.0f));
                        if (map[new_Y][new_X] >= 1) {
                            Map_Block_Set(x, y, new_X, new_Y, map[new_Y][new_X]);
                        } else {
                            Map_None_Set(x, y, new_X, new_Y, map[new_Y][new_X]);
                        }
                        block_Site[y][x][0] = new_X;
                        block_Site[y][x][1] = new_Y;
                    }
                }
            }
            standard_X += 1;
            blocks_X += 1;
        } else if (OD__hero.spd_X < 0 && blocks_X > -screen_X) {
            for (int y = 0; y < 14; y++) {
                for (int x = 0; x < 27; x++) {
                    // Moving left, the slot just before standard_X takes the column that appears
                    // at blocks_X - 1.
                    if (x == (standard_X + 81.0f - 1.0f) % 27.0f) {
                        int new_X = (int) blocks_X - 1;
                        int new_Y = (allMapScale_Y / 14 * 14 - (int) blocks_Y + y) % 14 + (int) blocks_Y;
                        SetV_XY(block_Frame[y][x], Ratio_X((blocks_X - 1.0f) * 32.0f), Ratio_Y(new_Y * 32.0f));
                        if (map[new_Y][new_X] >= 1) {
                            Map_Block_Set(x, y, new_X, new_Y, map[new_Y][new_X]);
                        } else {
                            Map_None_Set(x, y, new_X, new_Y, map[new_Y][new_X]);
                        }
                        block_Site[y][x][0] = new_X;
                        block_Site[y][x][1] = new_Y;
                    }
                }
            }
            standard_X -= 1;
            blocks_X -= 1;
        }
    }

	private void MoveBlock_Y() {
		// refill the block row that scrolls into view
		if (OD__hero.spd_Y > 0 && blocks_Y < -screen_Y) {
			// The 14 frame rows are reused in a ring. Scrolling down moves the row at (standard_Y
			// + 42) % 14 to map row blocks_Y + 14. The + 14 * 3 keeps the left side non-negative
			// for standard_Y down to -42.
			for (int c = 0; c < 27; c++)
				for (int r = 0; r < 14; r++)
					if (r == (standard_Y + 14 * 3) % 14) {
						// Frame column c holds the map column from blocks_X on that is c -
						// standard_X modulo 27, as Blocks_Set and MoveBlock_X place them; the
						// multiple of 27 keeps the left side non-negative. For example,
						// standard_X 5, blocks_X 5.7, c 3 and allMapScale_X 60 give 3 + 54 - 5 =
						// 52, then 52 % 27 = 25, then 25 + 5 = 30.
						int map_X = c + allMapScale_X / 27
								* 27 - (int) standard_X;
						map_X %= 27;
						map_X += (int) blocks_X;
						int map_Y = (int) blocks_Y + 14;
						SetV_XY(block_Frame[r][c], Ratio_X(map_X * 32f),
								Ratio_Y((blocks_Y + 14) * 32f));
						// Map values of 1 or more are blocks; 0 and below are drawn as empty
						// cells.
						if (map[map_Y][map_X] >= 1)
							Map_Block_Set(c, r, map_X, map_Y, map[map_Y][map_X]);
						else
							Map_None_Set(c, r, map_X, map_Y, map[map_Y][map_X]);
						// block_Site keeps the map cell each frame currently shows, so it must be
						// updated whenever a frame is moved.
						block_Site[r][c][0] = map_X;
						block_Site[r][c][1] = map_Y;
					}
			standard_Y++;
			blocks_Y++;
		} else if (OD__hero.spd_Y < 0 && blocks_Y > -screen_Y
				&& blocks_Y > 0) {
			// Scrolling up moves the row just before the ring start, (standard_Y + 41) % 14, to
			// map row blocks_Y - 1.
			for (int c = 0; c < 27; c++)
				for (int r = 0; r < 14; r++)
					if (r == (standard_Y + 14 * 3 - 1) % 14) {
						int map_X = c + allMapScale_X / 27
								* 27 - (int) standard_X;
						map_X %= 27;
						map_X += (int) blocks_X;
						int map_Y = (int) blocks_Y - 1;
						SetV_XY(block_Frame[r][c], Ratio_X(map_X * 32f),
								Ratio_Y((blocks_Y - 1) * 32f));
						if (map[map_Y][map_X] >= 1)
							Map_Block_Set(c, r, map_X, map_Y, map[map_Y][map_X]);
						else
							Map_None_Set(c, r, map_X, map_Y, map[map_Y][map_X]);
						block_Site[r][c][0] = map_X;
						block_Site[r][c][1] = map_Y;
					}
			standard_Y--;
			blocks_Y--;
		}
	}

	private void Console_Set() {
		SetTxt(console_Txtv, MissionCom() ? "# " + ID_Str(R.string.missionscomplete)
				: "");
	}

	private boolean MissionCom() {
		// Only mission group 0 is checked. If missionNum[0] is 0, this returns false.
		int miNum = 0;
		for (int n = 0; n < DB.missionNum[miNum]; n++)
			if (lv_Missions[miNum][n] == 1)
				return true;
		return false;
	}

	private void TimerManager() {
		TimerManager_Second();
		TimerManager_Term();
		TimerManager_HeroAction();
		TimerManager_Refine();
		TimerManager_Object();
		TimerManager_BossEffect();
		TimerManager_AutoTouch();
		TimerManager_Start();
		TimerManager_HeroTxt();
		TimerManager_Talk();
	}

	private void TimerManager_Second() {
		if (secondTimer > 0) {
			secondTimer--;
			// 50 ticks make one second of playTime. The clock only runs while secondTimer is above
			// 0, because it is reloaded only here.
			if (secondTimer <= 0) {
				playTime += 1000L;
				autosaveTimer--;
				// An autosave runs every 300 counted seconds.
				if (autosaveTimer <= 0) {
					SetIncome();
					DataSave();
					if (interest > 0) {
						LogFadeOut(ID_Str(R.string.autosave) + "\n+ "
								+ DC.ValueStr(interest, 7) + " {"
								+ ID_Str(DB.matName[1][13]) + "}", 0);
						// The interest item is granted after DataSave has run.
						GetItem(13, interest, 1);
					} else if (lv_Village[5] > 0)
						LogFadeOut(ID_Str(R.string.autosave)
								+ "\n"
								+ ID_Str(R.string.techne_income)
								+ " "
								+ income
								* 100
								/ (AllIncomeCom() * MaxIncomeTimeCom())
								+ " %", 0);
					else
						LogFadeOut(ID_Str(R.string.autosave), 0);
					autosaveTimer = 300;
				}
				secondTimer = 50;
			}
		}
	}

	private void TimerManager_Term() {
		if (runLeftTerm > 0)
			runLeftTerm--;
		if (runRightTerm > 0)
			runRightTerm--;
		if (swimTerm > 0) {
			swimTerm--;
			if (swimTerm == 0) {
				if (BlockDetect_Y_Block(OD__hero, 0) == -10001)
					EffectAnimation(3);
				// Once started, this check repeats every 100 ticks for as long as the game runs.
				swimTerm = 100;
			}
		}
	}

	private void TimerManager_HeroAction() {
		if (OD__hero.actionTimer > 0) {
			OD__hero.actionTimer--;
			if (OD__hero.actionTimer <= 0) {
				// Only dig actions 6 and 7 chain into further work. Other actions just end, except
				// a finished revive (action 10 with life 0 or below), which restarts play.
				if (OD__hero.action != 6 && OD__hero.action != 7) {
					// reviving finished
					if (OD__hero.action == 10 && OD__hero.life <= 0) {
						SetProg(reviving_Bar,
								ProgressBar_Cur(10, OD__hero.actionTimer / 25));
						BossAppear(0);
						PlayRestart(true, false, curAreaNo);
					}
					return;
				}
				if (OD__hero.action == 7)
					DigDown();
				else
					DigFrontOrDown();
				if (digMode == 1) {
					// Auto digging continues only if the cell two rows below the hero holds a
					// block.
					if (autoOnOff > -1 && map[(int) OD__hero.y + 2][(int) OD__hero.x] > 0)
						DigFrontOrDownAuto();
					else
						KeyDig();
				}
			} else if (OD__hero.action == 10 && OD__hero.life <= 0
					&& OD__hero.actionTimer % 25 == 0)
				SetProg(reviving_Bar,
						ProgressBar_Cur(10, OD__hero.actionTimer / 25));
			else if (nearRangeOnOff)
				if (OD__hero.action == 9) {
					// The hit lands once, when exactly 5 ticks have passed since actionTimer was
					// equal to the item's equipAtkTime.
					if (DB.equipAtkTime[curHandNo][heroSlots[curHandNo]] - OD__hero.actionTimer == 5)
						NearRangeToObject();
				}
		}
	}

	private void TimerManager_Refine() {
		for (int mo = 3; mo < DB.timeToRef.length; mo++)
			if (oresRefining[mo] > 0) {
				refineTimer[mo]++;
				// Because the test is >, each unit takes timeToRef[mo] + 1 ticks. For example, 100
				// becomes 101.
				if (refineTimer[mo] > DB.timeToRef[mo]) {
					oresRefining[mo]--;
					GetItem(mo, DB.refineNum[lv_Structure[2]], 1);
					refineTimer[mo] = 0;
					if (RefiningNumCom() <= 0) {
						Animation_Stop(ani_StructureEffect[2]);
						structureEffect_Imgv[2]
								.setVisibility(FrameLayout.INVISIBLE);
					}
				}
				// Refining bars are offset by one from ore indexes and only update while scene[2]
				// is 0x10.
				if (scene[2] == 0x10)
					menu_Bar[mo - 1].setProgress(ProgressBar_Cur(
							DB.timeToRef[mo], refineTimer[mo]));
			}
	}

	private void TimerManager_Object() {
		if (curAreaNo == 1)
			if (extraminerTimer > 0) {
				extraminerTimer--;
				if (extraminerTimer <= 0)
					ExtraMinerAppear();
			}
		// index -1 is the hero, the rest are objects
		for (int i = -1; i < 40; i++)
			if (i == -1) {
				if (OD__hero.invinTimer > 0) {
					OD__hero.invinTimer--;
					if (OD__hero.invinTimer <= 0) {
						OD__hero.invinTimer = 0;
						if (heroEffectNo == 2)
							SetBmp(hero_effect_Imgv, R.drawable.s2_empty);
					}
				}
			} else if (OD__object[i].appear) {
				if (OD__object[i].actionTimer > 0) {
					OD__object[i].actionTimer--;
					if (OD__object[i].actionTimer <= 0) {
						OD__object[i].actionTimer = 0;
						// Objects with mode -1 switch to the negative counterpart of their
						// finished action.
						if (ND.mon_ActMode[curMineNo][OD__object[i].objNo] == -1)
							if (OD__object[i].action == 0)
								ChangeObjAction(OD__object[i], -1);
							else if (OD__object[i].action == 1)
								ChangeObjAction(OD__object[i], -2);
							else if (OD__object[i].action == 6)
								ChangeObjAction(OD__object[i], -3);
							else if (OD__object[i].action == 9)
								ChangeObjAction(OD__object[i], -5);
					}
				}
				if (OD__object[i].invinTimer > 0) {
					OD__object[i].invinTimer--;
					if (OD__object[i].invinTimer <= 0) {
						OD__object[i].invinTimer = 0;
						if (bossInfo[0] < 0
								&& OD__object[i].objNo == bossInfo[3])
							SetBmp(boss_effect_Imgv, R.drawable.s2_empty);
						// Knockback objects get their walking speed back when invincibility ends.
						if (ND.mon_Knockback[curMineNo][OD__object[i].objNo] == 1)
							OD__object[i].spd_X = ND.mon_WalkSpd[curMineNo][OD__object[i].objNo]
									* OD__object[i].dir;
					}
				}
			}
	}

	private void TimerManager_BossEffect() {
		if (effectTimer > 0) {
			effectTimer--;
			if (effectTimer <= 0)
				BossEffectFinish();
			else if (effectTimer % 50 == 40) {
				BlockEffectAnimation(
						ND.mon_frag[curMineNo][bossInfo[3]],
						boss_X - 0.5f, boss_Y - 0.5f);
				SoundPlay(sp_block, sn_dieobject, 1.0f);
			} else if (effectTimer % 50 == 30) {
				BlockEffectAnimation(
						ND.mon_frag[curMineNo][bossInfo[3]],
						boss_X + 0.5f, boss_Y + 0.5f);
				SoundPlay(sp_block, sn_dieobject, 1.0f);
			} else if (effectTimer % 50 == 20) {
				BlockEffectAnimation(
						ND.mon_frag[curMineNo][bossInfo[3]],
						boss_X + 0.5f, boss_Y - 0.5f);
				SoundPlay(sp_block, sn_dieobject, 1.0f);
			} else if (effectTimer % 50 == 10) {
				BlockEffectAnimation(
						ND.mon_frag[curMineNo][bossInfo[3]],
						boss_X - 0.5f, boss_Y + 0.5f);
				SoundPlay(sp_block, sn_dieobject, 1.0f);
			} else if (effectTimer % 50 == 0) {
				BlockEffectAnimation(
						ND.mon_frag[curMineNo][bossInfo[3]], boss_X,
						boss_Y);
				SoundPlay(sp_block, sn_dieobject, 1.0f);
			}
			// screen shake
			SetV_XYV(screen_Frame, Ratio_X(0),
					Ratio_Y(effectTimer <= 0 ? 0 : effectTimer % 4 < 2 ? 1
							: -1));
		}
	}

	private void BossEffectFinish() {
		effectTimer = 0;
		BlockEffectAnimation(ND.mon_frag[curMineNo][bossInfo[3]], boss_X, boss_Y);
		SoundPlay(sp_block, sn_dieobject, 1.0f);
		GetBossItem();
		MusicPlay(2);
		SetBmp(boss_effect_Imgv, R.drawable.s2_empty);
	}

	private void TimerManager_AutoTouch() {
		if (autoTouchTerm > 0) {
			autoTouchTerm--;
			if (autoTouchTerm <= 0)
				TouchedAuto();
		}
	}

	private void TimerManager_Start() {
		if (starttxtTimer > 0) {
			starttxtTimer--;
			if (starttxtTimer <= 0) {
				if (DB.areaStartMenu[curAreaNo])
					touchLock = false;
				area_Txtv.setVisibility(FrameLayout.INVISIBLE);
				StartMenu();
			} else if (starttxtTimer / 10 % 2 == 0) {
				if (DB.areaStartMenu[curAreaNo])
					touchLock = true;
				if (area_Txtv.getVisibility() == FrameLayout.INVISIBLE)
					area_Txtv.setVisibility(FrameLayout.VISIBLE);
			} else {
				if (DB.areaStartMenu[curAreaNo])
					touchLock = true;
				if (area_Txtv.getVisibility() == FrameLayout.VISIBLE)
					area_Txtv.setVisibility(FrameLayout.INVISIBLE);
			}
		}
	}

	private void TimerManager_HeroTxt() {
		if (herotxtTimer > 0) {
			herotxtTimer--;
			if (herotxtNo > 0)
				SetTxt(hero_Txtv, herotxtTimer / 50 + 1 + "s");
			else if (herotxtNo == 0)
				SetTxt(hero_Txtv, "[O]");
			if (herotxtTimer <= 0) {
				// The shard is taken now, so it may have been spent since the tap.
				if (herotxtNo == 1 && materials[1][0] > 0) {
					GetItem(0, -1, 1);
					adReqNum = 0;
					PlayRestart(false, true, 3);
				} else if (herotxtNo == 2 && materials[1][0] > 0) {
					GetItem(0, -1, 1);
					Healing(heroMaxLife);
				} else if (herotxtNo == 4)
					HeroAnimationStart(OD__hero.action);
				HeroTxt_Set(-1, 0);
				hero_Txtv.setVisibility(FrameLayout.INVISIBLE);
			} else if (herotxtTimer / 5 % 2 == 0) {
				if (hero_Txtv.getVisibility() == FrameLayout.INVISIBLE)
					hero_Txtv.setVisibility(FrameLayout.VISIBLE);
			} else if (hero_Txtv.getVisibility() == FrameLayout.VISIBLE)
				hero_Txtv.setVisibility(FrameLayout.INVISIBLE);
		}
	}

	private void TimerManager_Talk() {
		if (craftTimer > 0) {
			craftTimer--;
			SetTxt(talk_Txtv,
					ID_Str(DB.equipName[craftSlot][craftNo]) + "\n"
							+ ID_Str(R.string.timeleft) + " "
							+ DC.TimeStr((craftTimer / 50 + 1)
							* 1000, 2) + "\n[X]"
							+ ID_Str(R.string.___) + ID_Str(R.string.cancel));
			if (craftTimer <= 0) {
				CraftResult(craftNo, craftSlot);
				NPC_Animation(0);
			}
		} else if (dialogue_Str.length() > talk_Index) {
			// '^' pauses the dialogue until the player continues
			if (dialogue_Str.charAt(talk_Index) != '^') {
				talk_Str += dialogue_Str.charAt(talk_Index);
				talk_Index++;
				// Sound plays every sixth character, at quarter volume.
				if (talk_Index % 6 == 0)
					SoundPlay(sp_menu, sn_talk, 0.25f);
				if (dialogue_Str.length() > talk_Index
						&& dialogue_Str.charAt(talk_Index) == '^')
					talk_Str += "\n[O]" + ID_Str(R.string.___) + "...";
				talk_Txtv.setText(EmoticonString(talk_Str));
			}
			if (dialogue_Str.length() <= talk_Index)
				TalkFinish();
		}
	}

	private void TalkFinish() {
		// talk_Str is not cleared here, so the shown text stays visible.
		dialogue_Str = "";
		talk_Index = 0;
	}

    private void BulletAction() {

        for(int i = 0; i< 3; i++){
            if(OD__bullet[i].appear){
                OD__bullet[i] = BlockDetect_X(OD__bullet[i]);
                // Positions are in blocks, and multiplying by 32 gives units before Ratio scaling.
                // For example, x 2.5 gives 80.
                SetV_XY(bullet_Imgv[i], Ratio_X(OD__bullet[i].x * 32.0F), Ratio_Y(OD__bullet[i].y * 32.0F));

                if(OD__bullet[i].x < blocks_X - 1|| OD__bullet[i].x > blocks_X + 27 || OD__bullet[i].y < blocks_Y - 1 || OD__bullet[i].y > blocks_Y + 14)BulletDisappear(i);
            }
        }

    }

    private void ObjectAction() {

        for(int i=0;i< 40;i++){
            if(OD__object[i].appear){
                OD__object[i] = BlockDetect_X(OD__object[i]);
                OD__object[i] = BlockDetect_Y(OD__object[i]);
                // This centres an image larger than the hitbox. For example, scaleImgv_X 3 and
                // scale_X 1 shift the view left by 1 block, which is 32 units.
                SetV_XY(object_Imgv[i], Ratio_X((OD__object[i].x-(OD__object[i].scaleImgv_X-OD__object[i].scale_X)/2.0F) * 32.0F), Ratio_Y((OD__object[i].y-(OD__object[i].scaleImgv_Y-OD__object[i].scale_Y)/2.0F) * 32.0F));

                // The boss effect tracks its object, offset one block up and left.
                if(bossInfo[0] < 0 && bossInfo[3] == OD__object[i].objNo){
                    SetV_XY(boss_effect_Imgv, Ratio_X(OD__object[i].x * 32.0F - 32.0F), Ratio_Y(OD__object[i].y * 32.0F - 32.0F));
                }

                // Objects more than one block outside the 27 by 14 visible window are removed.
                if(OD__object[i].x < blocks_X - 1|| OD__object[i].x > blocks_X + 27 || OD__object[i].y < blocks_Y - 1 || OD__object[i].y > blocks_Y + 14)ObjDisappear(OD__object[i].gen_X, OD__object[i].gen_Y,i);
            }
        }

        for(int i=0;i< 20;i++) {
            if(OD__bgObject[i].appear){
                if(OD__bgObject[i].x < blocks_X - 1|| OD__bgObject[i].x > blocks_X + 27 || OD__bgObject[i].y < blocks_Y - 1 || OD__bgObject[i].y > blocks_Y + 14)BgObjDisappear(OD__bgObject[i].gen_X, OD__bgObject[i].gen_Y,i);
            }
        }

        for(int j=(int)blocks_Y;j<(int)blocks_Y+14;j++){
            for(int k=(int)blocks_X;k<(int)blocks_X+27;k++){

                // Spawning happens only on the edge being entered. Moving left fills column
                // blocks_X, moving right fills blocks_X + 26. Codes -2 to -9996 are objects, -9997
                // to -10000 are background objects, and any other value rolls a random spawn.
                if(k ==  (int)blocks_X && OD__hero.spd_X < 0 && map[j][k] < -1 && map[j][k] > -9997)ObjAppear(k,j,map[j][k]);
                else if(k ==  (int)blocks_X && OD__hero.spd_X < 0 && map[j][k] <= -9997 && map[j][k] > -10001)BgObjAppear(k,j,map[j][k]);
                else if(k ==  (int)blocks_X && OD__hero.spd_X < 0)ObjRndAppear(k,j);

                if(k ==  (int)blocks_X + 26 && OD__hero.spd_X > 0 && map[j][k] < -1 && map[j][k] > -9997)ObjAppear(k,j,map[j][k]);
                else if(k ==  (int)blocks_X + 26 && OD__hero.spd_X > 0 && map[j][k] <= -9997 && map[j][k] > -10001)BgObjAppear(k,j,map[j][k]);
                else if(k ==  (int)blocks_X + 26 && OD__hero.spd_X > 0)ObjRndAppear(k,j);

                // Vertical edges only place mapped objects and never roll random spawns.
                if(j ==  (int)blocks_Y && OD__hero.spd_Y < 0 && map[j][k] < -1 && map[j][k] > -9997)ObjAppear(k,j,map[j][k]);
                else if(j ==  (int)blocks_Y && OD__hero.spd_Y < 0 && map[j][k] <= -9997 && map[j][k] > -10001)BgObjAppear(k,j,map[j][k]);

                if(j ==  (int)blocks_Y + 13 && OD__hero.spd_Y > 0 && map[j][k] < -1 && map[j][k] > -9997)ObjAppear(k,j,map[j][k]);
                else if(j ==  (int)blocks_Y + 13 && OD__hero.spd_Y > 0 && map[j][k] <= -9997 && map[j][k] > -10001)BgObjAppear(k,j,map[j][k]);

            }
        }

    }

    private void BgObjAnimation(int imgvNo, int bgObjNo) {

        // A count of 1 shows a static image and a count of 3 loops at 100 ms per frame. Other
        // counts leave the view unchanged.
        if(DB.bgObj_ani_num[curMineNo][bgObjNo] == 1) {
            SetBmp(bgObject_Imgv[imgvNo], DB.bgObj_ani_act00_1[curMineNo][bgObjNo]);
        }else if(DB.bgObj_ani_num[curMineNo][bgObjNo] == 3) {
            ani_BgObject[imgvNo] = new AnimationDrawable();
            ani_BgObject[imgvNo].addFrame(getResources().getDrawable(DB.bgObj_ani_act00_1[curMineNo][bgObjNo]), 100);
            ani_BgObject[imgvNo].addFrame(getResources().getDrawable(DB.bgObj_ani_act00_2[curMineNo][bgObjNo]), 100);
            ani_BgObject[imgvNo].addFrame(getResources().getDrawable(DB.bgObj_ani_act00_3[curMineNo][bgObjNo]), 100);
            ani_BgObject[imgvNo].setOneShot(false);
            ani_BgObject[imgvNo].stop();
            bgObject_Imgv[imgvNo].setImageDrawable(ani_BgObject[imgvNo]);
            ani_BgObject[imgvNo].start();
        }

    }

    private void ObjAnimation(int imgvNo, int monNo, int dir, int act) {

        // The drawable is rebuilt only when action changes, so calling this every tick does not
        // restart the frames. Frames are chosen by act, but the rebuild is gated by action and
        // preact.
        if(OD__object[imgvNo].action != OD__object[imgvNo].preact) {
            ani_Object[imgvNo] = new AnimationDrawable();

            if (act == 0) {
                ani_Object[imgvNo].addFrame(getResources().getDrawable(ND.mon_ani_act00_1[curMineNo][monNo]), 500);
                ani_Object[imgvNo].addFrame(getResources().getDrawable(ND.mon_ani_act00_2[curMineNo][monNo]), 500);
                ani_Object[imgvNo].setOneShot(false);
            } else if (act == 1) {
                // The order 2, 1, 2, 3 makes the loop swing around frame 2.
                ani_Object[imgvNo].addFrame(getResources().getDrawable(ND.mon_ani_act01_2[curMineNo][monNo]), ND.mon_AniSpd[curMineNo][monNo]);
                ani_Object[imgvNo].addFrame(getResources().getDrawable(ND.mon_ani_act01_1[curMineNo][monNo]), ND.mon_AniSpd[curMineNo][monNo]);
                ani_Object[imgvNo].addFrame(getResources().getDrawable(ND.mon_ani_act01_2[curMineNo][monNo]), ND.mon_AniSpd[curMineNo][monNo]);
                ani_Object[imgvNo].addFrame(getResources().getDrawable(ND.mon_ani_act01_3[curMineNo][monNo]), ND.mon_AniSpd[curMineNo][monNo]);
                ani_Object[imgvNo].setOneShot(false);
            } else if (act == 3) {
                ani_Object[imgvNo].addFrame(getResources().getDrawable(ND.mon_ani_act03_1[curMineNo][monNo]), 0);
                ani_Object[imgvNo].setOneShot(true);
            } else if (act == 6) {
                ani_Object[imgvNo].addFrame(getResources().getDrawable(ND.mon_ani_act06_1[curMineNo][monNo]), 25);
                ani_Object[imgvNo].addFrame(getResources().getDrawable(ND.mon_ani_act06_2[curMineNo][monNo]), 25);
                ani_Object[imgvNo].addFrame(getResources().getDrawable(ND.mon_ani_act06_3[curMineNo][monNo]), 25);
                // The idle frame with duration 0 at the end leaves the view on the idle image once
                // the one-shot ends. The frames before it total 25 * 3 + 425 = 500 ms.
                ani_Object[imgvNo].addFrame(getResources().getDrawable(ND.mon_ani_act06_1[curMineNo][monNo]), 425);
                ani_Object[imgvNo].addFrame(getResources().getDrawable(ND.mon_ani_act00_1[curMineNo][monNo]), 0);
                ani_Object[imgvNo].setOneShot(true);
            } else if (act == 8) {
                ani_Object[imgvNo].addFrame(getResources().getDrawable(ND.mon_ani_act08_1[curMineNo][monNo]), 0);
                ani_Object[imgvNo].setOneShot(true);
            } else if (act == 9) {
                ani_Object[imgvNo].addFrame(getResources().getDrawable(ND.mon_ani_act06_1[curMineNo][monNo]), 100);
                ani_Object[imgvNo].addFrame(getResources().getDrawable(ND.mon_ani_act09_2[curMineNo][monNo]), 50);
                ani_Object[imgvNo].addFrame(getResources().getDrawable(ND.mon_ani_act09_3[curMineNo][monNo]), 50);
                ani_Object[imgvNo].addFrame(getResources().getDrawable(ND.mon_ani_act09_4[curMineNo][monNo]), 300);
                // Same ending as act 6. The frames before it total 100 + 50 + 50 + 300 = 500 ms.
                ani_Object[imgvNo].addFrame(getResources().getDrawable(ND.mon_ani_act00_1[curMineNo][monNo]), 0);
                ani_Object[imgvNo].setOneShot(true);
            }

            ani_Object[imgvNo].stop();
            object_Imgv[imgvNo].setImageDrawable(ani_Object[imgvNo]);
            ani_Object[imgvNo].start();
            OD__object[imgvNo].preact = OD__object[imgvNo].action;
        }

        // Direction is applied only when it changes.
        if(OD__object[imgvNo].dir != OD__object[imgvNo].predir)ObjDirection(OD__object[imgvNo], dir);

    }

    private void EffectAnimation(int effNo) {
        // The effect sits one block up and left of the hero. dir is used as the X scale, so a
        // negative value mirrors it.
        SetV_XY(effect_Imgv, Ratio_X(OD__hero.x * 32.0F - 32.0F), Ratio_Y(OD__hero.y * 32.0F - 32.0F));
        effect_Imgv.setScaleX(OD__hero.dir);
        ani_Effect = new AnimationDrawable();

        for(int i=0; i< DB.effImg[effNo].length; i++){
            ani_Effect.addFrame(getResources().getDrawable(DB.effImg[effNo][i]), DB.effDuration[effNo][i]);
        }

        // The trailing empty frame blanks the view after the one-shot finishes.
        ani_Effect.addFrame(getResources().getDrawable(R.drawable.s2_empty), 0);

        ani_Effect.setOneShot(true);
        effect_Imgv.setImageDrawable(ani_Effect);
        // start() is ignored on a running drawable, so stop() first makes the effect play from
        // frame one.
        ani_Effect.stop();
        ani_Effect.start();

    }

    private void DmgAnimation(int atk, float x, float y) {

        SetV_XY(dmgEffect_Imgv[dmgEffectTurn], Ratio_X(x * 32.0F), Ratio_Y(y * 32.0F));
        ani_DmgEffect[dmgEffectTurn] = new AnimationDrawable();

        // Set 0 is used when atk is zero or below. Positive atk uses set 1 and plays the shield
        // sound.
        for(int i=0; i< DB.dmgEffImg[atk <= 0 ? 0 : 1].length; i++){
            ani_DmgEffect[dmgEffectTurn].addFrame(getResources().getDrawable(DB.dmgEffImg[atk <= 0 ? 0 : 1][i]), 40);
        }

        ani_DmgEffect[dmgEffectTurn].setOneShot(true);
        dmgEffect_Imgv[dmgEffectTurn].setImageDrawable(ani_DmgEffect[dmgEffectTurn]);

        ani_DmgEffect[dmgEffectTurn].stop();
        ani_DmgEffect[dmgEffectTurn].start();

        // Damage effects rotate through the 3 views, 0, 1, 2, 0. A fourth hit reuses the oldest
        // view.
        dmgEffectTurn = (dmgEffectTurn + 1) < 3 ? (dmgEffectTurn + 1) : 0;

        if(atk > 0) {
            SoundPlay(sp_block, sn_shield, 1f);
        }

    }

    private void FurnaceAnimation() {
        // Only area 4 has the animated furnace, shown in structure slot 7.
        if (curAreaNo == 4) {
            ani_Structure[7] = new AnimationDrawable();
            ani_Structure[7].addFrame(getResources().getDrawable(R.drawable.s2a_furnacenickel), 150);
            ani_Structure[7].addFrame(getResources().getDrawable(R.drawable.s2a_furnacenickel2), 150);
            ani_Structure[7].addFrame(getResources().getDrawable(R.drawable.s2a_furnacenickel3), 150);
            ani_Structure[7].setOneShot(false);
            structure_Imgv[7].setImageDrawable(ani_Structure[7]);
            ani_Structure[7].stop();
            ani_Structure[7].start();
        }
    }

    private void NickelAnimation() {
        // Only area 4 has this animation, shown in structure slot 5.
        if (curAreaNo == 4) {
            ani_Structure[5] = new AnimationDrawable();
            ani_Structure[5].addFrame(getResources().getDrawable(R.drawable.s2a_nickel_a02_02), 100);
            ani_Structure[5].addFrame(getResources().getDrawable(R.drawable.s2a_nickel_a02_01), 200);
            ani_Structure[5].addFrame(getResources().getDrawable(R.drawable.s2a_nickel_a02_02), 50);
            ani_Structure[5].addFrame(getResources().getDrawable(R.drawable.s2a_nickel_a02_03), 100);
            ani_Structure[5].addFrame(getResources().getDrawable(R.drawable.s2a_nickel_a02_04), 100);
            ani_Structure[5].addFrame(getResources().getDrawable(R.drawable.s2a_nickel_a02_05), 100);
            ani_Structure[5].setOneShot(false);
            structure_Imgv[5].setImageDrawable(ani_Structure[5]);
            ani_Structure[5].stop();
            ani_Structure[5].start();
        }
    }

    // NPC_Info row: area, structure index, first frame, second frame
    private void NPC_Animation(int npcNo) {
        // The NPC is animated only in its own area.
        if (curAreaNo == DB.NPC_Info[npcNo][0]) {
            ani_Structure[DB.NPC_Info[npcNo][1]] = new AnimationDrawable();
            ani_Structure[DB.NPC_Info[npcNo][1]].addFrame(getResources().getDrawable(DB.NPC_Info[npcNo][2]), 500);
            ani_Structure[DB.NPC_Info[npcNo][1]].addFrame(getResources().getDrawable(DB.NPC_Info[npcNo][3]), 500);
            ani_Structure[DB.NPC_Info[npcNo][1]].setOneShot(false);
            structure_Imgv[DB.NPC_Info[npcNo][1]].setImageDrawable(ani_Structure[DB.NPC_Info[npcNo][1]]);
            ani_Structure[DB.NPC_Info[npcNo][1]].stop();
            ani_Structure[DB.NPC_Info[npcNo][1]].start();
        }
    }

    private void ObjRndAppear(int k, int j) {

        // Random spawns only appear on rows 7 and 3, past column DB.strucNum[3] * 3, before the
        // last column, and once the hero is beyond x 12.
        if(DB.areaSpawn[curAreaNo] == true && k > DB.strucNum[3] * 3 && k < allMapScale_X - 1 && j == 7 && OD__hero.x > 12 && RandomCom(1, 1000) > 985)ObjAppear(k, j, -RandomCom(3, 2));
        if(DB.areaSpawn[curAreaNo] == true && k > DB.strucNum[3] * 3 && k < allMapScale_X - 1 && j == 3 && OD__hero.x > 12 && RandomCom(1, 1000) > 995)ObjAppear(k, RandomCom(j, 3), -11);
        // Deep rows, from 13 up to allMapScale_Y - 4, spawn only when the pocket weight exactly
        // equals pocketMaxWeight. The air check is tried only if the ground check or its roll
        // fails.
        if(AllOreWeight() == pocketMaxWeight) {
            if(DB.areaSpawn[curAreaNo] == true && k > 0 && k < allMapScale_X - 1 && j >= 13 && j < allMapScale_Y - 3 && ObjGen(k, j) && RandomCom(1, 1000) > 985)ObjAppear(k, j, -RandomCom(5, 2));
            else if(DB.areaSpawn[curAreaNo] == true && k > 0 && k < allMapScale_X - 1 && j >= 13 && j < allMapScale_Y - 3 && AirObjGen(k, j) && RandomCom(1, 1000) > 995)ObjAppear(k, j, -12);
        }
    }

    private void TalkSkip() {

        // talk_Index must lie inside dialogue_Str here. The '^' character separates pages.
        if(dialogue_Str.charAt(talk_Index) == '^') {
            for (int i = 0; i < dialogue_Str.length(); i++) {
                if (dialogue_Str.charAt(i) == ':') {
                    // The ':' index is found in dialogue_Str but cuts talk_Str, so both must share
                    // the same text up to and including the ':' and the character after it.
                    // Cutting at i + 2 keeps that prefix and drops the page shown so far.
                    talk_Str = talk_Str.substring(0, i + 2);
                    talk_Index++;
                    break;
                }
            }
        }else{
            int idx = talk_Index;

            // This reveals the rest of the current page at once.
            while(dialogue_Str.length() > talk_Index && dialogue_Str.charAt(talk_Index) != '^' ){talk_Index++;}
            talk_Str += dialogue_Str.substring(idx, talk_Index);
            if (dialogue_Str.length() > talk_Index) {
                talk_Str += "\n[O]" + ID_Str(R.string.___) + "...";
            }
            talk_Txtv.setText(EmoticonString(talk_Str));
            // The dialogue ends only after the last page is fully shown.
            if (dialogue_Str.length() <= talk_Index) TalkFinish();
        }
    }


    private void StructureEffectAnimation(int index)
    {
        // Each animation is built once and cached. Later calls only replay it, so DB values read
        // here are fixed after the first call.
        if (ani_StructureEffect[index] == null) {
            ani_StructureEffect[index] = new AnimationDrawable();

            // For the portal (index 0), frames 7, 6, 5 open it and the mirrored 5, 6, 7 after the
            // loop close it, all using the first frame's duration.
            if (index == 0) {
                ani_StructureEffect[index].addFrame(getResources().getDrawable(R.drawable.s2a_portal7), DB.strucEff_ani_duration[index][0]);
                ani_StructureEffect[index].addFrame(getResources().getDrawable(R.drawable.s2a_portal6), DB.strucEff_ani_duration[index][0]);
                ani_StructureEffect[index].addFrame(getResources().getDrawable(R.drawable.s2a_portal5), DB.strucEff_ani_duration[index][0]);
            }

            for (int repeat = 0; repeat < DB.strucEff_ani_repeat[index]; repeat++)
                for (int a = 0; a < DB.strucEff_ani[index].length; a++)
                    ani_StructureEffect[index].addFrame(getResources().getDrawable(DB.strucEff_ani[index][a]), DB.strucEff_ani_duration[index][a]);


            if (index == 0) {
                ani_StructureEffect[index].addFrame(getResources().getDrawable(R.drawable.s2a_portal5), DB.strucEff_ani_duration[index][0]);
                ani_StructureEffect[index].addFrame(getResources().getDrawable(R.drawable.s2a_portal6), DB.strucEff_ani_duration[index][0]);
                ani_StructureEffect[index].addFrame(getResources().getDrawable(R.drawable.s2a_portal7), DB.strucEff_ani_duration[index][0]);
            }


            if (DB.strucEff_ani_OneShot[index]) ani_StructureEffect[index].addFrame(getResources().getDrawable(R.drawable.s2_empty), 0);
            ani_StructureEffect[index].setOneShot(DB.strucEff_ani_OneShot[index]);

            // Index 3 is never bound to a structure view. Each call shows it on the hero effect
            // view instead.
            if (index != 3) structureEffect_Imgv[index].setImageDrawable(ani_StructureEffect[index]);
        }

        if (index == 3) {
            hero_effect_Imgv.setImageDrawable(ani_StructureEffect[index]);
            heroEffectNo = 1;
        } else {
            if (index == 0) SoundPlay(sp_action, sn_portal, 0.5f);
            structureEffect_Imgv[index].setVisibility(View.VISIBLE);
        }

        // start() has no effect on an animation that is already running, so stop() first makes
        // every call replay from the first frame.
        ani_StructureEffect[index].stop();
        ani_StructureEffect[index].start();
    }


    private void BlockEffectAnimation(int fragType, float effectX, float effectY) {


        // The effect is drawn one tile left of the block at 32 units per tile before scaling. For
        // example, block (5, 3) gives (128, 96).
        SetV_XY(blockEffect_Imgv[blockEffectTurn], Ratio_X((effectX - 1) * 32.0f), Ratio_Y(effectY * 32.0f));

        ani_BlockEffect[blockEffectTurn] = new AnimationDrawable();

        for (int a = 0; a < DB.blockFrag_ani[fragType].length; a++)
            ani_BlockEffect[blockEffectTurn].addFrame(getResources().getDrawable(DB.blockFrag_ani[fragType][a]), 50);

        // A zero-length empty last frame makes the one-shot animation end on a blank image, so the
        // view never has to be hidden.
        ani_BlockEffect[blockEffectTurn].addFrame(getResources().getDrawable(R.drawable.s2_empty), 0);

        ani_BlockEffect[blockEffectTurn].setOneShot(true);
        blockEffect_Imgv[blockEffectTurn].setImageDrawable(ani_BlockEffect[blockEffectTurn]);


        ani_BlockEffect[blockEffectTurn].stop();
        ani_BlockEffect[blockEffectTurn].start();

        // Three image views are reused in turn (0, 1, 2, 0, ...), so up to three fragment effects
        // play at once and a fourth restarts the oldest view.
        blockEffectTurn = (blockEffectTurn + 1 < 3) ? blockEffectTurn + 1 : 0;
    }

    private void MenuEffectAnimation(int meeffNo) {

        // The menu animation is rebuilt only when a different effect number is requested.
        if (ani_MenuEffect == null || menuEffectNo != meeffNo) {
            ani_MenuEffect = new AnimationDrawable();

            for (int a = 0; a < DB.blockFrag_ani[meeffNo].length; a++)
                ani_MenuEffect.addFrame(getResources().getDrawable(DB.blockFrag_ani[meeffNo][a]), 50);

            ani_MenuEffect.addFrame(getResources().getDrawable(R.drawable.s2_empty), 0);

            ani_MenuEffect.setOneShot(true);
        }

        menuEffect_Imgv.setImageDrawable(ani_MenuEffect);
        menuEffectNo = meeffNo;
        menuEffect_Imgv.setVisibility(View.VISIBLE);

        ani_MenuEffect.stop();
        ani_MenuEffect.start();
    }




    private void Healing(long healQuantity) {

        OD__hero.invinTimer = 0;
        Hero_Life(healQuantity);
        StructureEffectAnimation(3);
        SoundPlay(sp_action, sn_healhero, 0.5f);
    }



    private float BouncePowerCom() {
        // base 0.1, raised by the passive upgrade and the skill level
        if (SkillsCom(1, 1) > 0) {
            float BouncePower_Point = DB.psvUpg[1] * 0.1f;
            // Example: psvUpg[1]=10 and skill 50 give 10*0.1*50/100 + 0.1 = 0.6.
            return BouncePower_Point * SkillsCom(1, 1) / 100.0f + 0.1f;
        }
        return 0.1f;
    }

    private float ClimbSpeedCom() {
        // base 0.05, raised by the passive upgrade and the skill level
        float ClimbSpeed_Point;
        if (SkillsCom(1, 2) > 0) {
            float upgrade = DB.psvUpg[2] * 0.05f;
            ClimbSpeed_Point = upgrade * SkillsCom(1, 2) / 100.0f + 0.05f;
        } else {
            ClimbSpeed_Point = 0.05f;
        }
        // The bonus applies only when the ore weight equals the maximum exactly, not when it is
        // over.
        if (SkillsCom(2, 1) > 0 && AllOreWeight() == pocketMaxWeight) ClimbSpeed_Point += 0.05f;  // full pocket: extra speed
        return ClimbSpeed_Point;
    }


    private int AutoBlock(int X, int Y) {
        // X counts along the facing direction (dir is ±1) and Y counts rows down from the hero's
        // row. There is no bounds check, so callers must keep both indices inside the map.
        return map[(int) OD__hero.y + Y][(int) OD__hero.x + OD__hero.dir * X];
    }

    private void DigFrontOrDownAuto() {  // auto mining

        // at the map edge: turn back unless the block below the front can be handled
        if ((int) OD__hero.x + OD__hero.dir == 0 || (int) OD__hero.x + OD__hero.dir == allMapScale_X - 1) {
            if (!(AutoBlock(0, 2) > 1 && AutoBlock(0, 2) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3)
                    && AutoBlock(0, 2) != 14 && AutoBlock(0, 2) != 15
                    && (autoOnOff != 2 || AutoBlock(0, 2) != 1)) {
                AutoMining_Walk(-1);
                return;
            }
        }

        if (AutoBlock(1, 0) == 14 || AutoBlock(1, 0) == 15
                || AutoBlock(1, 0) <= 0 && (AutoBlock(1, 1) == 14 || AutoBlock(1, 1) == 15)) {
            // Action 6 digs in front and 7 digs down, going by the cells tested before each call.
            AutoMining_FrontOrDown(6);
            return;
        }
        if (AutoBlock(0, 2) == 14 || AutoBlock(0, 2) == 15) {
            AutoMining_FrontOrDown(7);
            return;
        }

        // block in front is diggable
        if (AutoBlock(1, 0) > 0 && AutoBlock(1, 0) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3 && AutoBlock(1, 0) != 13
                || AutoBlock(1, 0) <= 0 && AutoBlock(1, 1) > 0 && AutoBlock(1, 1) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3 && AutoBlock(1, 1) != 13) {
            AutoMining_FrontOrDown(6);
            return;
        }

        // The checks that look two columns ahead are guarded by this flag so they cannot index
        // outside the map.
        boolean twoAheadInMap = (int) OD__hero.x + OD__hero.dir * 2 >= 0 && (int) OD__hero.x + OD__hero.dir * 2 <= allMapScale_X - 1;

        // The order of the checks sets the preference. Blocks harder than the equipment but below
        // hardness+3 are sought first (front, then below). Only after that come blocks from 2 up
        // to hardness. 13 is never chosen.
        if (twoAheadInMap && AutoBlock(1, 0) <= 0 && AutoBlock(1, 1) <= 0 && AutoBlock(1, 2) > 0
                && (AutoBlock(2, 0) > DB.equipHardness[curHandNo][heroSlots[curHandNo]] && AutoBlock(2, 0) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3 && AutoBlock(2, 0) != 13
                || AutoBlock(2, 0) == 14 || AutoBlock(2, 0) == 15)) {
            AutoMining_Walk(1);
            return;
        }
        if (twoAheadInMap && AutoBlock(2, 0) <= 1 && AutoBlock(1, 0) <= 0 && AutoBlock(1, 1) <= 0 && AutoBlock(1, 2) > 0
                && (AutoBlock(2, 1) > DB.equipHardness[curHandNo][heroSlots[curHandNo]] && AutoBlock(2, 1) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3 && AutoBlock(2, 1) != 13
                || AutoBlock(2, 1) == 14 || AutoBlock(2, 1) == 15)) {
            AutoMining_Walk(1);
            return;
        }

        if (AutoBlock(0, 2) > DB.equipHardness[curHandNo][heroSlots[curHandNo]] && AutoBlock(0, 2) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3 && AutoBlock(0, 2) != 13) {
            AutoMining_FrontOrDown(7);
            return;
        }

        if (twoAheadInMap && AutoBlock(1, 0) <= 0 && AutoBlock(1, 1) <= 0 && AutoBlock(1, 2) > 0
                && AutoBlock(2, 0) > 1 && AutoBlock(2, 0) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 1 && AutoBlock(2, 0) != 13) {
            AutoMining_Walk(1);
            return;
        }
        if (twoAheadInMap && AutoBlock(2, 0) <= 1 && AutoBlock(1, 0) <= 0 && AutoBlock(1, 1) <= 0 && AutoBlock(1, 2) > 0
                && AutoBlock(2, 1) > 1 && AutoBlock(2, 1) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 1 && AutoBlock(2, 1) != 13) {
            AutoMining_Walk(1);
            return;
        }

        if (AutoBlock(0, 2) > 1 && AutoBlock(0, 2) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 1 && AutoBlock(0, 2) != 13) {
            AutoMining_FrontOrDown(7);
            return;
        }
        if (autoOnOff == 2 && AutoBlock(0, 2) == 1) {
            AutoMining_FrontOrDown(7);
            return;
        }
        if (AutoBlock(1, 0) <= 0 && AutoBlock(1, 1) <= 0) {
            AutoMining_Walk(1);
            return;
        }
        if (AutoBlock(0, 2) == 1) {
            AutoMining_FrontOrDown(7);
            return;
        }

        // nothing to do ahead: try the way back
        if (AutoBlock(-1, 0) > 0 && AutoBlock(-1, 0) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3) {
            AutoMining_Walk(-1);
            return;
        }
        if (AutoBlock(-1, 0) <= 0 && AutoBlock(-1, 1) < DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3) {
            AutoMining_Walk(-1);
            return;
        }

        LogFadeOut(ID_Str(R.string.itisimpossible), 0);
        SoundPlay(sp_menu, sn_negative, 0.5f);
        AutoMining_Finish();
    }

    private void AutoMining_FrontOrDown(int actionNum) {
        digMode = 1;
        OD__hero.action = actionNum;
        OD__hero.actionTimer = DB.equipAtkTime[curHandNo][heroSlots[curHandNo]];
    }

    private void AutoMining_Walk(int direct) {

        // Each backward turn raises autoOnOff. At 2, a value-1 block below counts as diggable. A
        // turn that takes it past 2 ends auto mining.
        if (direct == -1) autoOnOff++;

        if (direct == -1 && autoOnOff > 2) {
            LogFadeOut(ID_Str(R.string.itisimpossible), 0);
            SoundPlay(sp_menu, sn_negative, 0.5f);
            AutoMining_Finish();
        } else {
            digMode = 0;
            runLeftTerm = 0;
            runRightTerm = 0;
            // direct -1 reverses the facing direction and 1 keeps it.
            directionKey = OD__hero.dir * direct;
        }
    }

    private void AutoMining_Finish() {
        // -1 means auto is off. The guard makes repeat calls do nothing.
        if (autoOnOff > -1) {
            autoOnOff = -1;
            directionKey = 0;
            digMode = 0;

            if (curAreaNo == 3 && curHandNo == 0) auto_Frame.setVisibility(View.VISIBLE);
        }
    }

    private boolean ContinuousWalkCom() {  // front is open and the ground below can't be dug: keep walking
        // 0.15625 is 5/32 of a tile. Near the left edge of its tile (x=4.1 < 4.15625) the hero's
        // own column 4 is checked; near the right edge (x=4.9 > 4.84375) column 5 is checked.
        // Between the two, this always returns false.
        if (OD__hero.x < (float) (int) OD__hero.x + 0.15625f) {
            if (map[(int) OD__hero.y][(int) OD__hero.x + OD__hero.dir] <= 0 && map[(int) OD__hero.y + 1][(int) OD__hero.x + OD__hero.dir] <= 0
                    && (map[(int) OD__hero.y + 2][(int) OD__hero.x] == 1 && autoOnOff != 2 || map[(int) OD__hero.y + 2][(int) OD__hero.x] == 16
                    || map[(int) OD__hero.y + 2][(int) OD__hero.x] <= 13 && map[(int) OD__hero.y + 2][(int) OD__hero.x] >= DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3)) {
                return true;
            }
        } else if (OD__hero.x > (float) (int) OD__hero.x + 1 - 0.15625f) {
            if (map[(int) OD__hero.y][(int) (OD__hero.x + 1.0f) + OD__hero.dir] <= 0 && map[(int) OD__hero.y + 1][(int) OD__hero.x + 1 + OD__hero.dir] <= 0
                    && (map[(int) OD__hero.y + 2][(int) OD__hero.x + 1] == 1 && autoOnOff != 2 || map[(int) OD__hero.y + 2][(int) OD__hero.x + 1] == 16
                    || map[(int) OD__hero.y + 2][(int) OD__hero.x + 1] <= 13 && map[(int) OD__hero.y + 2][(int) OD__hero.x + 1] >= DB.equipHardness[curHandNo][heroSlots[curHandNo]] + 3)) {
                return true;
            }
        }
        return false;
    }

    private void AutoAction() {
        // autoOnOff of -1 means manual control, and then nothing here changes the key or digMode.
        if (autoOnOff > -1) {
            if (NoActCom() == true) {
                if (Detect_Floor(OD__hero, 0.01F) == true) {   // 바닥 감지(0.01 오차 허용)
                    // A fractional x means the hero is between tiles, so it keeps walking. Both
                    // run counters are cleared so that this repeated key does not count as a
                    // second press and trigger a jump.
                    if (OD__hero.x != (int)OD__hero.x) {
                        runLeftTerm = 0;
                        runRightTerm = 0;
                        this.directionKey = OD__hero.dir;
                    }
                    else {
                        this.DigFrontOrDownAuto();
                    }
                }
                else if (Detect_Horizon(OD__hero) == true) {   // 캐릭터의 진행방향에 벽 감지
                    this.digMode = 2;
                }
            }
            else if (OD__hero.action == 1) {
                // Snapping only happens within 0.15625 of a whole tile. For example, x = 3.1 or
                // 3.9 stops the hero, but 3.5 keeps walking so the hero never halts between tiles.
                if ( (OD__hero.x < (int)OD__hero.x + 0.15625F || OD__hero.x > (int)OD__hero.x + 1 - 0.15625F)   // x좌표가 정수 위치 ±0.15625 이내일 때
                        && this.ContinuousWalkCom() == false && runLeftTerm + runRightTerm == 0) {    // 연속해서 이동하지 않아도 될 경우
                    this.directionKey = 0;  // 0: 멈추기
                    return;
                }
                this.directionKey = OD__hero.dir;
            }
            else if (OD__hero.action == 3 && this.autoOnOff > 0) {
                this.autoOnOff = 0;
            }
            else if (OD__hero.action == 8 && Detect_Horizon(OD__hero) == false) {
                this.digMode = 0;
            }
        }
    }

    private void HeroAction() {
        // Runs first so that a directionKey chosen by auto mode is acted on in this same update.
        this.AutoAction();

        if(this.directionKey == 0) {
            if (OD__hero.action == 1 || OD__hero.action == 2) {
                OD__hero.action = 0;

                if (this.WeightCom() > 0 && this.StructureRange(1) == true) {    // 소지중인 아이템이 있을 경우
                    this.PutItemInBox();
                    this.StructureEffectAnimation(1);
                }
                else if (this.OD__hero.life < this.heroMaxLife && this.StructureRange(3) == true) {
                    this.Healing(this.heroMaxLife);
                }

                if (this.StructureRange(-1) == true) {
                    HeroTxt_Set(0, 25);
                }

                if (this.curAreaNo == 3) {
                    // In area 3 a stopped hero within 0.15625 of a tile edge is snapped onto the
                    // tile.
                    if (this.OD__hero.x < (int) this.OD__hero.x + 0.15625F) { // x좌표가 정수 위치 ±0.15625 이내일 때 정수 위치로 맞춤
                        this.OD__hero.x = (int) this.OD__hero.x;
                    }
                    else if (this.OD__hero.x > (int) this.OD__hero.x + 1 - 0.15625F) {
                        this.OD__hero.x = (int) this.OD__hero.x + 1;
                    }
                }
            }
            else if (OD__hero.action == 4 || OD__hero.action == 5) {
                // Letting go of the key while climbing stops the vertical motion and freezes the
                // climb animation.
                this.OD__hero.spd_Y = 0;

                if (Animation_isRunning(this.ani_Hero) == true) {
                    Animation_Stop(this.ani_Hero);
                    Animation_Stop(this.ani_Hero_equipment);
                }
            }

            // Reset before the tutorial check so that the early return below also sets spd_X to 0.
            this.curMovingSpeed = 0;

            if (this.fullTutoOnOff == true) {
                if(this.NoTouchCom() == true && this.AllOreWeight() == this.pocketMaxWeight && this.OD__hero.life > 0) {  // 방향키 안 눌려있는 상태, 가방이 가득찬 상태, 생존인 상태
                    if (this.NoActCom() == false && this.OD__hero.action != 4 && this.OD__hero.action != 5) {   // 매달리기중 x
                        // While the hero is still in an action, movement is applied and the method
                        // returns early. fullTutoOnOff stays true, so the full-pocket check runs
                        // again next frame until the hero is idle.
                        this.OD__hero.spd_X = this.curMovingSpeed * this.directionKey;
                        OD__hero = this.BlockDetect_X(OD__hero);
                        OD__hero = BlockDetect_Y(OD__hero);
                        return;
                    }
                    // Cleared before the menu opens, so the full-pocket tutorial is shown only
                    // once.
                    this.fullTutoOnOff = false;
                    bookPage = 11;
                    this.KeyMenu(28);
                }
            }
        }
        else if(this.directionKey == 1) {
            if (OD__hero.spd_X == 0) {  // 수평 속도가 0일 때
                if (OD__hero.action == 4) {
                    // Climb direction depends on both the key and the action. Right gives +speed
                    // under action 4 and -speed under action 5, and the left key mirrors this.
                    OD__hero.spd_Y = this.ClimbSpeedCom();

                    if (Animation_isRunning(this.ani_Hero) == false) {
                        this.ani_Hero.start();
                        this.ani_Hero_equipment.start();
                    }
                }
                else if (OD__hero.action == 5) {
                    OD__hero.spd_Y = -this.ClimbSpeedCom();

                    if (Animation_isRunning(this.ani_Hero) == false) {
                        this.ani_Hero.start();
                        this.ani_Hero_equipment.start();
                    }
                }
                else {
                    if (this.OD__hero.actionTimer > 0) {    // 먼저 동작중일 때
                        if (Detect_Floor_Horizon(OD__hero, 0.01F) == false) { // 바닥 없으면 낙하
                            this.curMovingSpeed = 0.075F;
                            this.runLeftTerm = 0;
                            this.runRightTerm = 0;
                        }
                    }
                    else {
                        this.ObjDirection(OD__hero, this.directionKey);  // 진행방향보기

                        if (Detect_Floor_Horizon(OD__hero, 0.01F) == true) {    // 캐릭터의 하단부에 있는 바닥 감지
                            // A second right press while runRightTerm is still above zero turns
                            // the walk into a jump (action 2, faster speed). Both counters are
                            // cleared so that a third press walks again.
                            if (this.runRightTerm > 0) {    // 직전에 달려왔다면
                                this.SoundPlay(this.sp_action, this.sn_jump, 1.0F);
                                this.EffectAnimation(0);

                                OD__hero.action = 2;
                                this.curMovingSpeed = 0.1F;
                                this.runLeftTerm = 0;
                                this.runRightTerm = 0;
                            }
                            else {
                                OD__hero.action = 1;
                                this.curMovingSpeed = 0.075F;
                                this.runLeftTerm = 0;
                                // Only the counter for this direction is armed, and the other one
                                // is cleared, so pressing left then right never jumps. The jump
                                // window is 5 in auto mode and 15 in manual mode.
                                this.runRightTerm = this.autoOnOff > -1 ? 5 : 15; // 자동 모드일 때는 짧게, 수동일 때는 길게
                            }
                        }
                        else {
                            // In the air the hero moves at walking speed and no jump is armed, so
                            // a press before landing cannot trigger a jump.
                            this.curMovingSpeed = 0.075F;
                            this.runLeftTerm = 0;
                            this.runRightTerm = 0;
                        }
                    }
                }
            }
            else {
                // While moving, the hero only turns to face the key once no action timer is
                // running.
                if (this.OD__hero.actionTimer <= 0 && this.OD__hero.dir != this.directionKey) // 진행방향보기
                    this.ObjDirection(OD__hero, this.directionKey);
            }
        }
        else if(this.directionKey == -1) {
            if (OD__hero.spd_X == 0) {  // 수평 속도가 0일 때
                if (OD__hero.action == 4) {
                    OD__hero.spd_Y = -this.ClimbSpeedCom();

                    if (Animation_isRunning(this.ani_Hero) == false) {
                        this.ani_Hero.start();
                        this.ani_Hero_equipment.start();
                    }
                }
                else if (OD__hero.action == 5) {
                    OD__hero.spd_Y = this.ClimbSpeedCom();

                    if (Animation_isRunning(this.ani_Hero) == false) {
                        this.ani_Hero.start();
                        this.ani_Hero_equipment.start();
                    }
                }
                else {
                    if (this.OD__hero.actionTimer > 0) {    // 먼저 동작중일 때
                        if (Detect_Floor_Horizon(OD__hero, 0.01F) == false) { // 바닥 없으면 낙하
                            this.curMovingSpeed = 0.075F;
                            this.runLeftTerm = 0;
                            this.runRightTerm = 0;
                        }
                    }
                    else {
                        this.ObjDirection(OD__hero, this.directionKey);  // 진행방향보기

                        if (Detect_Floor_Horizon(OD__hero, 0.01F) == true) {    // 캐릭터의 하단부에 있는 바닥 감지
                            if (this.runLeftTerm > 0) {    // 직전에 달려왔다면
                                this.SoundPlay(this.sp_action, this.sn_jump, 1.0F);
                                this.EffectAnimation(0);

                                OD__hero.action = 2;
                                this.curMovingSpeed = 0.1F;
                                this.runLeftTerm = 0;
                                this.runRightTerm = 0;
                            }
                            else {
                                OD__hero.action = 1;
                                this.curMovingSpeed = 0.075F;
                                this.runLeftTerm = this.autoOnOff > -1 ? 5 : 15; // 자동 모드일 때는 짧게, 수동일 때는 길게
                                this.runRightTerm = 0;
                            }
                        }
                        else {
                            this.curMovingSpeed = 0.075F;
                            this.runLeftTerm = 0;
                            this.runRightTerm = 0;
                        }
                    }
                }
            }
            else {
                if (this.OD__hero.actionTimer <= 0 && this.OD__hero.dir != this.directionKey) // 진행방향보기
                    this.ObjDirection(OD__hero, this.directionKey);
            }
        }

        // Horizontal speed is the speed times the key. For example, 0.075 × -1 gives -0.075
        // leftward, and key 0 gives 0.
        this.OD__hero.spd_X = this.curMovingSpeed * this.directionKey;

        // X is resolved before Y, and each detector returns the object, which must be reassigned.
        OD__hero = this.BlockDetect_X(OD__hero);

        OD__hero = BlockDetect_Y(OD__hero);
    }

    /**
     * Null-safe, so callers may pass animations that have not been created yet.
     */
    private boolean Animation_isRunning(AnimationDrawable animation) {
        if (animation != null && animation.isRunning() == true)
            return true;
        return false;
    }

    private void Animation_Stop(AnimationDrawable animation) {
        if (animation != null)
            animation.stop();
    }

    private void HeroAnimation() {
        if (OD__hero.preact != OD__hero.action) {  // 행동이 바뀌었을 때

            HeroAnimationStart(OD__hero.action);
        }
    }

    private void HeroAnimationStart(int action) {
        HeroAnimation_Set(action);

        // AnimationDrawable.start() does nothing on an animation that is already running, so both
        // are stopped first to restart from the first frame.
        this.ani_Hero.stop();
        this.ani_Hero_equipment.stop();

        hero_Imgv.setImageDrawable(this.ani_Hero);
        this.hero_equipment_Imgv.setImageDrawable(this.ani_Hero_equipment);

        this.ani_Hero.start();
        this.ani_Hero_equipment.start();

        // The text is reset only when leaving action 0.
        if (this.OD__hero.preact == 0)
            this.HeroTxt_Set(-1, 1);

        // Recorded last, so HeroAnimation restarts the animation once per action change, not every
        // frame.
        this.OD__hero.preact = this.OD__hero.action;
    }

    private void HeroAnimation_Set(int actNo) {
        // Both drawables are new objects on every call, and this method attaches them to no view.
        // The equipment one stays empty on death, for acts 4, 5 and 10, for an empty hand, and for
        // act 9 with an equipment type other than 2, 3 or 4. An act number matched by no branch
        // leaves both drawables empty.
        ani_Hero = new AnimationDrawable();
        ani_Hero_equipment = new AnimationDrawable();
        // equipment slot used for most actions; slot 0 while hero text 4 is showing with the first hand
        int slot_no_GreatSword;
        // The slot 0 override only changes which equipment frames are drawn. Each equipment block
        // is still gated on heroSlots[curHandNo], so a hand with slot 0 gets no equipment frames
        // even while this text is showing. Act 9 ignores the override and always reads the real
        // slot.
        if (curHandNo == 0 && herotxtNo == 4 && herotxtTimer > 0) {
            slot_no_GreatSword = 0;
        } else {
            slot_no_GreatSword = heroSlots[curHandNo];
        }
        // Death overrides actNo. Whatever act is requested, the hero shows the single act10 pose
        // and ani_Hero_equipment keeps no frames. All hero body tables are indexed by
        // heroSlots[2], whatever hand is current.
        if (OD__hero.life <= 0) {
            ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act10_1[heroSlots[2]]), 0);
            ani_Hero.setOneShot(true);
        } else
            if (actNo == 0) {
                ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act00_1[heroSlots[2]]), 500);
                ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act00_2[heroSlots[2]]), 500);
                ani_Hero.setOneShot(false);
                if (heroSlots[curHandNo] != 0) {
                    ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act00_1[curHandNo][slot_no_GreatSword]), 500);
                    ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act00_2[curHandNo][slot_no_GreatSword]), 500);
                    ani_Hero_equipment.setOneShot(false);
                }
            } else
                if (actNo == 1) {
                    // The order 2, 1, 2, 3 passes through frame 2 between the outer frames, so one
                    // loop is 4 × 150 = 600 ms. The equipment also has four 150 ms frames,
                    // alternating act01_2 and act00_1, so both loops stay in step.
                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act01_2[heroSlots[2]]), 150);
                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act01_1[heroSlots[2]]), 150);
                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act01_2[heroSlots[2]]), 150);
                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act01_3[heroSlots[2]]), 150);
                    ani_Hero.setOneShot(false);
                    if (heroSlots[curHandNo] != 0) {
                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act01_2[curHandNo][slot_no_GreatSword]), 150);
                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act00_1[curHandNo][slot_no_GreatSword]), 150);
                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act01_2[curHandNo][slot_no_GreatSword]), 150);
                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act00_1[curHandNo][slot_no_GreatSword]), 150);
                        ani_Hero_equipment.setOneShot(false);
                    }
                } else
                    if (actNo == 2) {
                        // This uses the same timing as act 1 with act02 body frames. The equipment
                        // frames are identical to act 1's.
                        ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act02_2[heroSlots[2]]), 150);
                        ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act02_1[heroSlots[2]]), 150);
                        ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act02_2[heroSlots[2]]), 150);
                        ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act02_3[heroSlots[2]]), 150);
                        ani_Hero.setOneShot(false);
                        if (heroSlots[curHandNo] != 0) {
                            ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act01_2[curHandNo][slot_no_GreatSword]), 150);
                            ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act00_1[curHandNo][slot_no_GreatSword]), 150);
                            ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act01_2[curHandNo][slot_no_GreatSword]), 150);
                            ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act00_1[curHandNo][slot_no_GreatSword]), 150);
                            ani_Hero_equipment.setOneShot(false);
                        }
                    } else
                        if (actNo == 3) {
                            // A single one-shot frame acts as a held pose, so its duration of 0
                            // has no visible effect.
                            ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act03_1[heroSlots[2]]), 0);
                            ani_Hero.setOneShot(true);
                            if (heroSlots[curHandNo] != 0) {
                                ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act00_1[curHandNo][slot_no_GreatSword]), 0);
                                ani_Hero_equipment.setOneShot(true);
                            }
                        } else
                            if (actNo == 5 || actNo == 4) {
                                // Acts 4 and 5 share the act05 frames, a 600 ms loop. No equipment
                                // frames are added, so the equipment drawable is empty in these
                                // acts even with a filled hand.
                                ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act05_2[heroSlots[2]]), 150);
                                ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act05_3[heroSlots[2]]), 150);
                                ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act05_2[heroSlots[2]]), 150);
                                ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act05_1[heroSlots[2]]), 150);
                                ani_Hero.setOneShot(false);
                            } else
                                if (actNo == 6) {
                                    // One loop takes 50 + 25 + 100 + 25 + 200 = 400 ms. The
                                    // equipment repeats these exact durations, so changing one
                                    // list means changing the other or the two drift apart.
                                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act06_3[heroSlots[2]]), 50);
                                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act06_2[heroSlots[2]]), 25);
                                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act06_1[heroSlots[2]]), 100);
                                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act06_2[heroSlots[2]]), 25);
                                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act06_3[heroSlots[2]]), 200);
                                    ani_Hero.setOneShot(false);
                                    if (heroSlots[curHandNo] != 0) {
                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act06_3[curHandNo][slot_no_GreatSword]), 50);
                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act06_2[curHandNo][slot_no_GreatSword]), 25);
                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act06_1[curHandNo][slot_no_GreatSword]), 100);
                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act06_2[curHandNo][slot_no_GreatSword]), 25);
                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act06_3[curHandNo][slot_no_GreatSword]), 200);
                                        ani_Hero_equipment.setOneShot(false);
                                    }
                                } else
                                    if (actNo == 7) {
                                        // Two 50 ms frames give a 100 ms loop, the fastest cycle
                                        // here. The equipment uses the same two durations.
                                        ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act07_1[heroSlots[2]]), 50);
                                        ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act07_2[heroSlots[2]]), 50);
                                        ani_Hero.setOneShot(false);
                                        if (heroSlots[curHandNo] != 0) {
                                            ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act07_1[curHandNo][slot_no_GreatSword]), 50);
                                            ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act07_2[curHandNo][slot_no_GreatSword]), 50);
                                            ani_Hero_equipment.setOneShot(false);
                                        }
                                    } else
                                        if (actNo == 8) {
                                            // Act 8 holds the first act07 frame for both hero and
                                            // equipment, the still version of act 7.
                                            ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act08_1[heroSlots[2]]), 0);
                                            ani_Hero.setOneShot(true);
                                            if (heroSlots[curHandNo] != 0) {
                                                ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act07_1[curHandNo][slot_no_GreatSword]), 0);
                                                ani_Hero_equipment.setOneShot(true);
                                            }
                                        } else // pose depends on the type of equipment in the current hand
                                            if (actNo == 9) {
                                                // Types 2 and 4 play differently. The hero holds
                                                // act09_3 after 100 ms, while the equipment steps
                                                // 100 + 50 + 50 = 200 ms before holding act09_4.
                                                // Both are one-shot, so they stop on their last
                                                // frames rather than loop.
                                                if (DB.equipType[curHandNo][heroSlots[curHandNo]] == 2 || DB.equipType[curHandNo][heroSlots[curHandNo]] == 4) {
                                                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act06_1[heroSlots[2]]), 100);
                                                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act09_3[heroSlots[2]]), 0);
                                                    ani_Hero.setOneShot(true);
                                                    if (heroSlots[curHandNo] != 0) {
                                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act06_1[curHandNo][heroSlots[curHandNo]]), 100);
                                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act09_2[curHandNo][heroSlots[curHandNo]]), 50);
                                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act09_3[curHandNo][heroSlots[curHandNo]]), 50);
                                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act09_4[curHandNo][heroSlots[curHandNo]]), 0);
                                                        ani_Hero_equipment.setOneShot(true);
                                                    }
                                                } else if (DB.equipType[curHandNo][heroSlots[curHandNo]] == 3) {
                                                    // The hero pose here depends only on the result of
                                                    // Detect_Floor_Horizon. The equipment runs 25 + 25 +
                                                    // 25 = 75 ms and then holds act06_1 again, so it
                                                    // ends where it started.
                                                    if (Detect_Floor_Horizon(OD__hero, 0.01f)) {
                                                        ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act06_3[heroSlots[2]]), 0);
                                                    } else {
                                                        ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act09_4[heroSlots[2]]), 0);
                                                    }
                                                    ani_Hero.setOneShot(true);
                                                    if (heroSlots[curHandNo] != 0) {
                                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act06_1[curHandNo][heroSlots[curHandNo]]), 25);
                                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act09_2[curHandNo][heroSlots[curHandNo]]), 25);
                                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act09_3[curHandNo][heroSlots[curHandNo]]), 25);
                                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act06_1[curHandNo][heroSlots[curHandNo]]), 0);
                                                        ani_Hero_equipment.setOneShot(true);
                                                    }
                                                }
                                            } else
                                                if (actNo == 10) {
                                                    // This is the same pose as death but reached by
                                                    // request while alive, and it never adds equipment
                                                    // frames.
                                                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act10_1[heroSlots[2]]), 0);
                                                    ani_Hero.setOneShot(true);
                                                } else
                                                    if (actNo == 11) {
                                                        // Act 11 builds exactly the same frames as act 3.
                                                        ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act03_1[heroSlots[2]]), 0);
                                                        ani_Hero.setOneShot(true);
                                                        if (heroSlots[curHandNo] != 0) {
                                                            ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act00_1[curHandNo][slot_no_GreatSword]), 0);
                                                            ani_Hero_equipment.setOneShot(true);
                                                        }
                                                    }
    }

    private void GoToNextSector(int dir) {
        curScreen_Dir = dir;
        // The screen origin must be moved before Scene_GoToNextSector runs, and the view is fixed
        // at 27 by 14 cells.
        curScreen_X = blocks_X;
        curScreen_Y = blocks_Y;
        mapScale_X = 27;
        mapScale_Y = 14;

        Scene_GoToNextSector();
    }

    private int BlockDetect_X_Block(ObjectData OD, float targetX) {
        // Probes the column at x + targetX at three heights: 0.15625 below the top, mid-height and
        // just above the feet. The result is 0 when all three cells are empty.
        int top = map[(int) (OD.y + 0.15625f)][(int) (OD.x + targetX)];
        int mid = map[(int) (OD.y + OD.scale_Y / 2f)][(int) (OD.x + targetX)];
        int low = map[(int) (OD.y + OD.scale_Y - 0.01f)][(int) (OD.x + targetX)];

        // 1~16 counts as a plain block, higher numbers keep their own block type
        if (top >= 1) {
            // Any value from 1 to 16 collapses to 1 and returns at once, so a plain block outranks
            // every special type at the other heights.
            if (top <= 16) {
                top = 1;
            }
        } else {
            top = 0;
        }

        if (top == 1) {
            return 1;
        }

        if (mid >= 1) {
            if (mid <= 16) {
                mid = 1;
            }
        } else {
            mid = 0;
        }

        if (mid == 1) {
            return 1;
        }

        if (low >= 1) {
            if (low <= 16) {
                low = 1;
            }
        } else {
            low = 0;
        }

        if (low == 1) {
            return 1;
        }

        // No probe hit a plain block, so this returns the largest of the three values, for example
        // 0, 17, 0 gives 17.
        if (top > mid) {
            if (top > low) {
                return top;
            }
        } else if (mid > low) {
            return mid;
        }

        return low;
    }

    private void BlockDetect_X_Hero(int heroBlock) {
        curMovingSpeed = 0f;
        runLeftTerm = 0;
        runRightTerm = 0;

        // Block type 17 also costs the hero 20 on contact, on top of stopping.
        if (heroBlock == 17) {
            AttackToHero(20L);
        }

        if (digMode == 1) {
            KeyDig();
        }
    }

    private ObjectData BlockDetect_X(ObjectData OD) {
        // While the hero's action timer runs and Detect_Floor_Horizon holds, x is not advanced at
        // all.
        if (OD == OD__hero && OD.actionTimer > 0 && Detect_Floor_Horizon(OD, 0f))    {
            curMovingSpeed = 0f;
        } else {
            // Actions 4 and 5 are wall climbing (see Climbing), so x stays fixed while on a wall.
            if (OD.action != 4 && OD.action != 5) {
//플레이어 이동
                if (OD == OD__hero && OD.actionTimer > 0 && (OD.action == 10 || OD.action == 11)) {
                    if (OD.action == 10) {
                        // Action 10 pushes the hero against its facing at 0.05 per call.
                        OD.spd_X = -OD.dir * 0.05f;
                    } else {
                        OD.spd_X = stepSpd;
                    }
                } else if (ND.mon_ActMode[curMineNo][OD.objNo] == 2 && OD.invinTimer <= 0) {
                    // Walks toward the hero at full walk speed within 10 units and at a quarter of
                    // it farther away. For example 0.08 becomes 0.02.
                    OD.spd_X = OD__hero.x > OD.x ? (ND.mon_WalkSpd[curMineNo][OD.objNo]) / (Math.abs(OD.x - OD__hero.x) < 10f ? 1 : 4) : (-ND.mon_WalkSpd[curMineNo][OD.objNo]) / (Math.abs(OD.x - OD__hero.x) < 10f ? 1 : 4);
                }

                OD.x += OD.spd_X;
            }
        }

/// space of the map

        if (OD.x < 1f) {
            OD.x = 1f;
            if (OD != OD__hero)    {
                ChangeObjAction(OD, 3);
            }
        } else if (OD.x + OD.scale_X > (allMapScale_X - 1)) {
            OD.x = allMapScale_X - 1 - OD.scale_X;
            if (OD != OD__hero)    {
                ChangeObjAction(OD, 3);
            }
        } else {
/// area 3: other objects turn back before the structure near the left edge
            if (OD != OD__hero && curAreaNo == 3 && (int) OD.x < 13 && (int) OD.y < (DB.struc_Y[3][3] + 3 - 1)) {
                ChangeObjAction(OD, 3);
            } else {
/// area 6: boss appearance condition
                if (OD == OD__hero && curAreaNo == 6 && OD__hero.life > 0 && bossInfo[0] > 0 && OD.x > bossInfo[1] + 6 && OD.y > bossInfo[2] + 6 && OD.y < bossInfo[2] + 10) {
                    BossAppear(1);
                } else {
/// 게임 맵 이동처리
                    if (OD == OD__hero && OD.x > curScreen_X + mapScale_X - 2.0f && OD.spd_X > 0f) {
                        GoToNextSector(1);
                    } else if (OD == OD__hero && OD.x < curScreen_X + 1f && OD.spd_X < 0f)  {
                        GoToNextSector(2);
                    }
                }
            }
        }

///blocks
        if (OD.spd_X > 0f) {    // right move restriction
            int target = BlockDetect_X_Block(OD, OD.scale_X);

            if (target > 0) {
                // Snaps back to the left edge of the current cell, for example x = 5.7 becomes
                // 5.0, so the right side touches the block without overlapping it.
                OD.x -= OD.x - (int) OD.x;

                if (OD == OD__hero)    {
                    BlockDetect_X_Hero(target);
                } else {
                    ChangeObjAction(OD, 1);
                }
            } else {
                if (OD != OD__hero)    {
///// 벼랑 끝 체크
                    if (map[(int)(OD.y + OD.scale_Y)][(int)(OD.x + OD.scale_X)] < 1 &&
                            (map[(int)(OD.y + OD.scale_Y)][(int)OD.x] >= 1 &&
                                    !Detect_Horizon(OD))) {
                        ChangeObjAction(OD, 2);
                    } else if (map[(int)(OD.y + OD.scale_Y - 0.01f)][(int)(OD.x + OD.scale_X + 0.8f)] >= 1 &&
                            (map[(int)(OD.y + OD.scale_Y)][(int)OD.x] >= 1 || Detect_Horizon(OD))) {
                        ChangeObjAction(OD, 5);
                    }
                }
            }
        } else if (OD.spd_X < 0f) {     // left move restriction
            int target = BlockDetect_X_Block(OD, 0f);

            if (target > 0) {
                // Snaps forward to the next whole cell, for example x = 5.3 becomes 6.0, so the
                // object sits flush against the block on its left.
                OD.x += 1f - (OD.x - (int) OD.x);

                if (OD == OD__hero)    {
                    BlockDetect_X_Hero(target);
                } else {
                    ChangeObjAction(OD, 1);
                }
            } else {
                if (OD != OD__hero)    {
                    if (map[(int)(OD.y + OD.scale_Y)][(int)(OD.x + OD.scale_X)] >= 1 &&
                            (map[(int)(OD.y + OD.scale_Y)][(int)OD.x] < 1 &&
                                    !Detect_Horizon(OD))) {
                        ChangeObjAction(OD, 2);
                    } else if (map[(int)(OD.y + OD.scale_Y)][(int)(OD.x + OD.scale_X)] >= 1 ||
                            Detect_Horizon(OD)) {
                        if (map[(int)(OD.y + OD.scale_Y - 0.01f)][(int)(OD.x - 0.8f)] >= 1) {
                            ChangeObjAction(OD, 5);
                        }
                    }
                }
            }
        }

        if (OD == OD__hero) {
            ClimbDetect_X_Hero(OD);
        }

        return OD;
    }

    private void ClimbDetect_X_Hero(ObjectData OD) {
        if (OD.actionTimer <= 0) {
            if (directionKey == 1) {//moving right

                if (OD.action != 4 && ClimbCom(directionKey, 3)) {
                    if (OD.action != 5 && climbOnOff) {
                        Climbing(directionKey);
                    }
                } else if (OD.action != 5 && (OD.action == 4 || !ClimbCom(directionKey, 4) || !climbOnOff)) {
                    // let go of the left wall once there is nothing left to hold on to
                    if (OD.action == 4
                            && map[(int) OD.y][(int) (OD.x - 0.01f)] < 1
                            && map[(int) (OD.y + OD.scale_Y / 2f)][(int) (OD.x - 0.01f)] < 1
                            && map[(int) (OD.y + OD.scale_Y - 0.01f)][(int) (OD.x - 0.01f)] < 1) {
                        OD.action = 0;
                    }
                } else {
/// 벽등반시 위로 올라왔을 때 플레이어를 강제로 벽에서 뗌
                    OD.action = 0;
                    OD.x += 0.125f;
                    OD.spd_Y = 0f;
                }
            } else if (directionKey == -1) { //left move

                if (OD.action != 5 && ClimbCom(directionKey, 3)) {
                    if (OD.action != 4 && climbOnOff) {
                        Climbing(directionKey);
                    }
                } else if (OD.action != 4 && (OD.action == 5 || !ClimbCom(directionKey, 4) || !climbOnOff)) {
                    // let go of the right wall once there is nothing left to hold on to
                    if (OD.action == 5
                            && map[(int) OD.y][(int) (OD.x + OD.scale_X + 0.01f)] < 1
                            && map[(int) (OD.y + OD.scale_Y / 2f)][(int) (OD.x + OD.scale_X + 0.01f)] < 1
                            && map[(int) (OD.y + OD.scale_Y - 0.01f)][(int) (OD.x + OD.scale_X + 0.01f)] < 1) {
                        OD.action = 0;
                    }
                } else {
/// 벽등반시 위로 올라왔을 때 플레이어를 강제로 벽에서 뗌
                    OD.action = 0;
                    OD.x -= 0.125f;
                    OD.spd_Y = 0f;
                }
            }
        }

    }

    private void Climbing(int dir) {
        OD__hero.spd_X = 0f;
        OD__hero.action = (dir == 1) ? 5 : 4;
        // Climbing clears climbOnOff, so the next wall grab needs it set again.
        climbOnOff = false;
        jumpBonus = 0;
        digMode = 0;
        SoundPlay(sp_action, sn_jump, 1.0f);
    }

    /**
     * Probes the cell just past the facing side at 1/4, 1/2 and num/4 of the height. With num = 4
     * the last probe is the bottom edge, for example at 2.0 when scale_Y is 2.
     */
    private boolean ClimbCom(int dir, int num) {
        if (dir == 1) {
            if (map[(int)(OD__hero.y + OD__hero.scale_Y / 4f)][(int)(OD__hero.x + OD__hero.scale_X + 0.01f)] >= 1)  {
                return true;
            }
            if (map[(int)(OD__hero.y+OD__hero.scale_Y/2f)][(int)(OD__hero.x+OD__hero.scale_X + 0.01f)] >= 1)  {
                return true;
            }
            if (map[(int)(OD__hero.y + OD__hero.scale_Y / 4f * num)][(int)(OD__hero.x + OD__hero.scale_X + 0.01f)] >= 1)   {
                return true;
            }
        }

        if (dir == -1) {
            if (map[(int)(OD__hero.y + OD__hero.scale_Y / 4f)][(int)(OD__hero.x - 0.01f)] >= 1)  {
                return true;
            }
            if (map[(int)(OD__hero.y+OD__hero.scale_Y/2f)][(int)(OD__hero.x - 0.01f)] >= 1)  {
                return true;
            }
            if (map[(int)(OD__hero.y+OD__hero.scale_Y/4f * num)][(int)(OD__hero.x - 0.01f)] >= 1)  {
                return true;
            }
        }

        return false;
    }

    private ObjectData BlockDetect_Y(ObjectData _Obj) {
        // actions 4 and 5 keep their current vertical speed
        if (_Obj.action == 4 || _Obj.action == 5) {
            _Obj.y += _Obj.spd_Y;
        } else {
            if (_Obj == OD__hero) {
                _Obj.spd_Y += g;
            } else {
                if (ND.mon_ActMode[curMineNo][_Obj.objNo] == 1 && _Obj.action == 0) {
                    if (OD__hero.x + OD__hero.scale_X > _Obj.x - ND.mon_DetRan[curMineNo][_Obj.objNo] && OD__hero.x < _Obj.x + _Obj.scale_X + ND.mon_DetRan[curMineNo][_Obj.objNo]) {
                        ChangeObjAction(_Obj, 8);
                    }
                } else if (ND.mon_ActMode[curMineNo][_Obj.objNo] == 2) {
                    _Obj.spd_Y = (OD__hero.y > _Obj.y ? ND.mon_WalkSpd[curMineNo][_Obj.objNo] : -ND.mon_WalkSpd[curMineNo][_Obj.objNo])
                            / (Math.abs(_Obj.x - OD__hero.x) < 10 ? 1 : 4);
                } else {
                    _Obj.spd_Y += ND.mon_Gravity[curMineNo][_Obj.objNo];
                }
            }
            _Obj.y += _Obj.spd_Y;
        }
        // Only falling speed is capped, at 0.3 per call; upward speed is left as set.
        if (_Obj.spd_Y > 0.3f) {
            _Obj.spd_Y = 0.3f;
        }

        if (_Obj.y < 0) {
            _Obj.y = 0;
            _Obj.spd_Y = 0;
        } else if (_Obj.y > allMapScale_Y - 2.2f) {
            _Obj.y = allMapScale_Y - 2.2f;
            _Obj.spd_Y = 0;
        } else {
            // The sector changes only when the hero is inside the map bounds. Downward it happens
            // 2 rows before the screen bottom while falling; upward it happens only in action 4 or
            // 5.
            if (_Obj == OD__hero && _Obj.y > curScreen_Y + mapScale_Y - 2f && _Obj.spd_Y > 0) {
                GoToNextSector(3);
            } else if (_Obj == OD__hero && _Obj.y < curScreen_Y && _Obj.spd_Y < 0) {
                if (_Obj.action == 4 || _Obj.action == 5) {
                    GoToNextSector(4);
                }
            }
        }
        // Both bottom-corner cells empty means nothing underfoot. The hero falls (action 3, or 8
        // in digMode 2) unless it is in action 4 or 5 or its action timer still runs.
        if (_Obj == OD__hero && map[(int) (_Obj.y + _Obj.scale_Y)][(int) (_Obj.x)] < 1 && map[(int) (_Obj.y + _Obj.scale_Y)][(int) (_Obj.x + _Obj.scale_X - 0.01f)] < 1) {
            if (_Obj.action != 4 && _Obj.action != 5 && _Obj.actionTimer <= 0) {
                if (digMode == 2) {
                    _Obj.action = 8;
                } else {
                    _Obj.action = 3;
                }
            }
        }

        // block codes: 17 hurts, -10001 and -10002 are liquids
        verticalCheck:
        if (_Obj.spd_Y < 0) {
            int detect = BlockDetect_Y_Block(_Obj, 0);
            if (detect > 0) {
                // Moves y up to the next whole row so the top edge sits just under the block it
                // hit: y 5.3 becomes 6.0, and an exact 5.0 also becomes 6.0.
                _Obj.y += 1 - (_Obj.y - (int) (_Obj.y));
                _Obj.spd_Y = 0;

                if (_Obj == OD__hero) {
                    if (detect == 17) {
                        AttackToHero(20L);
                    }
                }
            } else if (_Obj == OD__hero && swimTerm > -1) {
                // swimTerm -1 means out of liquid. Resetting it here lets the entry splash below
                // play again on the next dive.
                if (BlockDetect_Y_Block(_Obj, _Obj.scale_Y) != -10001) {
                    EffectAnimation(2);
                    swimTerm = -1;
                    SoundPlay(sp_action, sn_wave, 1);
                }
            }
        } else if (_Obj.spd_Y > 0) {
            int detect = BlockDetect_Y_Block(_Obj, _Obj.scale_Y);
            if (detect > 0 || Detect_Horizon(_Obj)) {
                // Drops the fraction so the bottom edge rests on the row boundary: y 7.8 becomes
                // 7.0.
                _Obj.y -= _Obj.y - (int) (_Obj.y);
                // A digging landing faster than 0.045 bounces back up and digs. The labelled break
                // skips the landing code below, so digMode, action and jumpBonus keep their values
                // for this bounce.
                if (_Obj == OD__hero && digMode == 2 && _Obj.actionTimer <= 0) {
                    if (_Obj.spd_Y > 0.045f) {
                        _Obj.action = 8;
                        _Obj.spd_Y = -BouncePowerCom();
                        EffectAnimation(1);
                        DigDown();
                        break verticalCheck;
                    }
                }

                if (_Obj == OD__hero) {
                    if (digMode == 2) {
                        if (_Obj.action == 8) {
                            digMode = 0;
                        } else {
                            digMode = 1;
                        }
                    }

                    if (_Obj.actionTimer <= 0) {
                        if (_Obj.action == 4 || _Obj.action == 5) {
                            _Obj.action = 0;
                        } else if (curMovingSpeed == 0.075f) {
                            _Obj.action = 1;
                        } else if (curMovingSpeed == 0.1f) {
                            _Obj.action = 2;
                        } else if (curMovingSpeed == 0) {
                            _Obj.action = 0;
                        }
                    }
                    horizonOnOff = false;
                    climbOnOff = false;
                    jumpBonus = 1;

                    // Landing on code 17 hurts the hero, and spd_Y is left unchanged instead of
                    // zeroed.
                    if (detect == 17) {
                        AttackToHero(20L);
                    } else {
                        _Obj.spd_Y = 0;
                    }
                } else {
                    _Obj.spd_Y = 0;
                    if (ND.mon_ActMode[curMineNo][_Obj.objNo] == -1 && _Obj.action == 3) {
                        ChangeObjAction(_Obj, -4);
                    } else if (ND.mon_ActMode[curMineNo][_Obj.objNo] == -1 && _Obj.action == 8) {
                        ChangeObjAction(_Obj, -6);
                    } else {
                        ChangeObjAction(_Obj, 7);
                    }
                }
            } else {
                // Entering -10001 sets swimTerm to 100, so the splash plays once per entry and not
                // every frame.
                if (_Obj == OD__hero && detect == -10001 && swimTerm == -1) {
                    swimTerm = 100;
                    EffectAnimation(2);
                    SoundPlay(sp_action, sn_wave, 1);
                } else if (detect == -10002) {
                    if (_Obj == OD__hero) {
                        // invinTimer is cleared before AttackToHero(10002). The effect and sound
                        // play only while life is above 0.
                        _Obj.invinTimer = 0;
                        if (heroEffectNo == 2) {
                            SetBmp(hero_effect_Imgv, R.drawable.s2_empty);
                        }
                        if (OD__hero.life > 0L) {
                            EffectAnimation(2);
                            SoundPlay(sp_action, sn_wave, 1);
                        }
                        AttackToHero(10002);
                    } else if (ND.mon_frag[curMineNo][_Obj.objNo] == 2) {
                        ChangeObjAction(_Obj, 6);
                    } else {
                        _Obj.invinTimer = 0;
                        AttackToObject(_Obj.imgvNo, 2, -1);
                    }
                }
            }
        }
        if (_Obj == OD__hero) {
            // jumpupOnOff clears once upward speed has slowed past -0.11.
            if (_Obj.spd_Y > -0.11f && jumpupOnOff) {
                jumpupOnOff = false;
            }
        }
        return _Obj;
    }


    private boolean Detect_Floor_Horizon(ObjectData _Obj, float _y) {
        if (Detect_Floor(_Obj, _y)) {
            return true;
        } else {
            return Detect_Horizon(_Obj);
        }
    }

    private boolean Detect_Floor(ObjectData _Obj, float _y) {
        return map[(int) (_Obj.y + _Obj.scale_Y + _y)][(int) (_Obj.x)] >= 1 ||
                map[(int) (_Obj.y + _Obj.scale_Y + _y)][(int) (_Obj.x + _Obj.scale_X - 0.01f)] >= 1;
    }

    /**
     * Returns 1 when either column holds a solid code 1..16, left column first. Otherwise it
     * returns the larger raw code: a liquid only counts when it beats the other column, so -10001
     * next to 0 gives 0, and 17 next to 5 gives 1.
     */
    private int BlockDetect_Y_Block(ObjectData _Obj, float _y) {
        int a = map[(int) (_Obj.y + _y)][(int) (_Obj.x)];
        // Subtracting 0.01 keeps an edge lying exactly on a cell boundary in its own column: x 3
        // with scale_X 1 reads column 3, not 4.
        int b = map[(int) (_Obj.y + _y)][(int) (_Obj.x + _Obj.scale_X - 0.01f)];
        // codes 1..16 are solid blocks
        if (a >= 1 && a <= 16) {
            a = 1;
        }
        if (a == 1) {
            return 1;
        }
        if (b >= 1 && b <= 16) {
            b = 1;
        }
        if (b == 1) {
            return 1;
        }
        return Math.max(a, b);
    }

    private boolean Detect_Horizon(ObjectData _Obj) {
        boolean onHorizon = false;
        // The horizon is row 9: it applies when the bottom edge falls in that row. horizonOnOff
        // stays set until the next landing clears it, so a digging hero keeps passing through.
        if (DB.areaHorizon[curAreaNo] && (int) (_Obj.y + _Obj.scale_Y) == 9) {
            // digging hero breaks through the horizon
            if (_Obj == OD__hero && digMode == 2) {
                horizonOnOff = true;
            }
            if (_Obj != OD__hero || !horizonOnOff) {
                onHorizon = true;
            }
        }
        return onHorizon;
    }

    /**
     * Acts only when mon_ActMode is -1. more counts pending repeats: -1 means none, a table value
     * is loaded when a new action starts, and it returns to -1 on reaching 0.
     */
    private void OrderObjAction(ObjectData _Obj, int AI) {
        if (ND.mon_ActMode[curMineNo][_Obj.objNo] == -1) {
            if (OD__hero.x > _Obj.x) {
                _Obj.dir = 1;
            } else {
                _Obj.dir = -1;
            }
            if (_Obj.more > 0) {
                _Obj.more -= 1;
                // While repeats remain, the requested AI is replaced by the follow-up for the
                // current action.
                AI = ND.mon_MoreAct[_Obj.action];
            }

            // A jumping monster with no horizontal speed is switched to stop.
            if (_Obj.action == 3 && _Obj.spd_X == 0) {
                AI = 2;
            }

            // AI: 1 walk, 2 stop, 3 jump, 4 shot, 5 near attack, 6 short jump
            if (AI == 2) {
                _Obj.spd_X = 0;
                _Obj.action = 0;
                _Obj.actionTimer = ND.mon_CoolStop[curMineNo][_Obj.objNo];

                if (_Obj.more == -1) {
                    _Obj.more = ND.mon_MoreStop[curMineNo][_Obj.objNo];
                }
            } else if (AI == 1) {
                _Obj.spd_X = ND.mon_WalkSpd[curMineNo][_Obj.objNo] * _Obj.dir;
                _Obj.action = 1;
                _Obj.actionTimer = ND.mon_CoolWalk[curMineNo][_Obj.objNo];
                if (_Obj.more == -1) {
                    _Obj.more = ND.mon_MoreWalk[curMineNo][_Obj.objNo];
                }
            } else if (AI == 3) {
                // Jumps start only with ground under the bottom edge; otherwise nothing changes
                // except the animation.
                if (BlockDetect_Y_Block(_Obj, _Obj.scale_Y) > 0) {
                    _Obj.spd_X = ND.mon_JumpSpd[curMineNo][_Obj.objNo] * _Obj.dir;
                    _Obj.spd_Y = -ND.mon_JumpPow[curMineNo][_Obj.objNo];
                    _Obj.action = 3;
                    if (_Obj.more == -1) {
                        _Obj.more = ND.mon_MoreLongJump[curMineNo][_Obj.objNo];
                    }
                }
            } else if (AI == 4) {
                _Obj.spd_X = 0;
                _Obj.action = 6;
                _Obj.preact = 0;
                _Obj.actionTimer = ND.mon_CoolFarAtk[curMineNo][_Obj.objNo];

                ObjBulletAppear(_Obj);

                SoundPlay(sp_action, sn_gunfire, 1);

                if (_Obj.more == -1) {
                    _Obj.more = ND.mon_MoreFarAtk[curMineNo][_Obj.objNo];
                }
            } else if (AI == 5) {
                _Obj.spd_X = 0;
                _Obj.action = 9;
                _Obj.preact = 0;
                _Obj.actionTimer = ND.mon_CoolNearAtk[curMineNo][_Obj.objNo];
                if (_Obj.more == -1) {
                    _Obj.more = ND.mon_MoreNearAtk[curMineNo][_Obj.objNo];
                }
            } else if (AI == 6) {
                if (BlockDetect_Y_Block(_Obj, _Obj.scale_Y) > 0) {
                    _Obj.spd_X = ND.mon_RunSpd[curMineNo][_Obj.objNo] * _Obj.dir;
                    _Obj.spd_Y = -ND.mon_ShortJumpPow[curMineNo][_Obj.objNo];
                    _Obj.action = 8;
                    if (_Obj.more == -1) {
                        _Obj.more = ND.mon_MoreShortJump[curMineNo][_Obj.objNo];
                    }
                }
            }

            if (_Obj.more == 0) {
                _Obj.more = -1;
            }

            ObjAnimation(_Obj.imgvNo, _Obj.objNo, _Obj.dir, _Obj.action);
        }
    }

    private void ChangeObjAction(ObjectData targetObj, int Event) {
        // objNo 1: hero bullet, 2: enemy bullet, above 2: monsters
        if (targetObj.objNo == 1) {
            if (Event == 1 || Event == 3) {
                BulletDisappear(targetObj.imgvNo);
            }
        } else if (targetObj.objNo == 2) {
            if (Event == 1 || Event == 3) {
                ObjBulletDisappear(targetObj);
            }
        } else if (targetObj.objNo > 2) {
            // A positive Event reads mon_EventNextAct: a negative entry flips direction first, and
            // its magnitude picks the reaction. A negative Event passes mon_FromNextAct[-Event] to
            // OrderObjAction as the AI. Event 0 and out-of-range values do nothing.
            if (Event >= 1 && Event <= ND.mon_EventNextAct.length - 1) {
                if (ND.mon_EventNextAct[Event][curMineNo][targetObj.objNo] < 0) {
                    targetObj.dir *= -1;
                }
                if (Math.abs(ND.mon_EventNextAct[Event][curMineNo][targetObj.objNo]) == 1) {
                    targetObj.spd_X = Math.abs(targetObj.spd_X) * targetObj.dir;
                } else if (Math.abs(ND.mon_EventNextAct[Event][curMineNo][targetObj.objNo]) == 3) {
                    if (BlockDetect_Y_Block(targetObj, targetObj.scale_Y) > 0) {
                        targetObj.spd_Y = -ND.mon_JumpPow[curMineNo][targetObj.objNo];
                    }
                } else if (Math.abs(ND.mon_EventNextAct[Event][curMineNo][targetObj.objNo]) == 4) {
                    targetObj.spd_Y = -0.22f;
                } else if (Math.abs(ND.mon_EventNextAct[Event][curMineNo][targetObj.objNo]) == 5) {
                    AttackToObject(targetObj.imgvNo, 2, -1);
                } else if (Math.abs(ND.mon_EventNextAct[Event][curMineNo][targetObj.objNo]) == 6) {
                    targetObj.spd_X = ND.mon_WalkSpd[curMineNo][targetObj.objNo] * targetObj.dir;
                    targetObj.action = 1;
                }
                ObjAnimation(targetObj.imgvNo, targetObj.objNo, targetObj.dir, targetObj.action);
            } else if (Event <= -1 && Event >= -(ND.mon_FromNextAct.length - 1)) {
                OrderObjAction(targetObj, ND.mon_FromNextAct[-Event][curMineNo][targetObj.objNo]);
            }
        }

    }

    private void ObjDirection(ObjectData _Obj, int _dir) {
        if (_Obj == OD__hero) {
            hero_Imgv.setScaleX(_dir);
            hero_equipment_Imgv.setScaleX(_dir);
        } else {
            object_Imgv[_Obj.imgvNo].setScaleX(_dir);
        }
        _Obj.dir = _dir;
        _Obj.predir = _Obj.dir;
    }


    /**
     * Finds the first cave in state 1 among the 10 entries and marks it -1. It then opens the next
     * cave, unless this is index 9 or the next cave is already -1; in that case a random cave from
     * RandomCom(0, caveNum) is opened. If no cave is in state 1, nothing changes.
     */
    private void CaveClear() {
        drRhoOnOff = false;
        int clearNo = -1;
        for (int i = 0; i < 10; i++) {
            if (dungeonInfo[i][0] == 1) {
                clearNo = i;
                break;
            }
        }
        if (clearNo == -1) {
            return;
        }
        lv_Structure[5] = 0;
        dungeonInfo[clearNo][0] = -1;

        if (clearNo != 9 && dungeonInfo[clearNo + 1][0] != -1) {
            dungeonInfo[clearNo + 1][0] = 1;
        } else {
            dungeonInfo[RandomCom(0, caveNum)][0] = 1;
        }
    }

    /**
     * Mission states as used here: -1 locked, 0 open, 1 cleared, 2 finished. Only an open mission
     * can be cleared, so repeat calls are ignored.
     */
    private void MissionClear(int clearNo, boolean updateConsole) {
        if (lv_Missions[0][clearNo] == 0) {
            lv_Missions[0][clearNo] = 1;
            SoundPlay(sp_menu, sn_missionclear, 0.5f);
            // unlock the following mission
            if (DB.missionNext[clearNo] != -1 && lv_Missions[0][DB.missionNext[clearNo]] == -1) {
                // When the next mission is 9 and lv_Village[5] is at least 1, mission 9 is cleared
                // at once and the one after it is opened.
                if (DB.missionNext[clearNo] == 9 && lv_Village[5] >= 1) {
                    lv_Missions[0][DB.missionNext[clearNo]] = 1;
                    lv_Missions[0][DB.missionNext[DB.missionNext[clearNo]]] = 0;
                } else {
                    lv_Missions[0][DB.missionNext[clearNo]] = 0;
                }
            }
            if (updateConsole) {
                Console_Set();
            }
        }
    }

    /**
     * Type 0 moves only from 1 to 2. Type 1 steps -1 to 2, 2 to 3, 3 to 4. Any other value is left
     * unchanged.
     */
    private void MissionFinish(int type, int finishNo) {
        if (type == 0 && lv_Missions[type][finishNo] == 1) {
            lv_Missions[type][finishNo] = 2;
            SetTxt(console_Txtv, "");
            return;
        }
        if (type == 1) {
            if (lv_Missions[type][finishNo] == -1) {
                lv_Missions[type][finishNo] = 2;
            } else if (lv_Missions[type][finishNo] == 2) {
                lv_Missions[type][finishNo] = 3;
            } else if (lv_Missions[type][finishNo] == 3) {
                lv_Missions[type][finishNo] = 4;
            }
        }
    }

    /**
     * Returns -1 only for an open mission other than 1. Mission 1 clears by opening the website; a
     * cleared mission opens menu 33 for that mission.
     */
    private int MissionProcess(int missionNo) {
        int result = 1;
        if (lv_Missions[0][missionNo] == 0) {
            if (missionNo == 1) {
                WebSite(R.string.facebookaddress);
                MissionClear(1, true);
                Menu_Tab_Missions_ItemBox(0);
            } else {
                MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
                result = -1;
            }
        } else if (lv_Missions[0][missionNo] == 1) {
            this.missionNo = missionNo;
            Scene_Menu(33);
        }
        return result;
    }

    /**
     * Opens the system chooser so the user picks the app that receives the share text.
     */
    private void TextShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.textshare));
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
    }

    private void ScreenshotShare() {
        View v = findViewById(R.id.MainFrameLayout);
        String ExternalStorageState = Environment.getExternalStorageState();
        // If the folder cannot be created, nothing is captured or shared.
        File downloadFile = new File(Environment.getExternalStorageDirectory() + "/minerworld");
        if (!downloadFile.exists()) {
            if (!downloadFile.mkdir()) {
                return;
            }
        }
        // The drawing cache must be enabled and built before getDrawingCache returns the frame.
        // createBitmap copies it so the cache can be destroyed afterwards.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        Bitmap b = v.getDrawingCache();

        File imageFile = new File(downloadFile + "/minerworldscreenshot.png");
        Uri uri = Uri.fromFile(new File(imageFile.getAbsolutePath()));

        // Writing and sharing happen only on mounted external storage. An exception while writing
        // is only printed, and the chooser still opens.
        if (Environment.MEDIA_MOUNTED.equals(ExternalStorageState)) {
            try {
                if ((!imageFile.exists()) && (!imageFile.createNewFile())) {
                    return;
                }

                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    Bitmap temp_Bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight());
                    if (!temp_Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                        v.destroyDrawingCache();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            v.destroyDrawingCache();

            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("image/*");
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.textshare));
            i.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(i, getResources().getString(R.string.share)));
        }
    }

    /**
     * address is a string resource id whose text is parsed as the URI to open.
     */
    private void WebSite(int address) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(address))));
    }

    /**
     * Action 0 counts as idle, which the key handlers require before acting.
     */
    private boolean NoActCom() {
        if (OD__hero.action == 0) {
            return true;
        }
        return false;
    }

    private void KeyMusic() {
        musicOnOff = musicOnOff == 1 ? 0 : 1;

        if (musicOnOff == 1) {
            MusicPlay(musicNo);
        } else {
            // Rewinding after the pause makes the track start from the beginning when music is
            // switched back on.
            bgm[musicNo].pause();
            bgm[musicNo].seekTo(0);
        }
        SetBmp(menu_Imgv[1], musicOnOff == 1 ? R.drawable.s2btn_bgm : R.drawable.s2btn_bgmoff);
    }

    private void KeyQuit() {
        App_Finish();
    }

    private void HeroTxt_Set(int heroTxtNo, int heroTxtTimer) {
        // The new text replaces the old one only when the current text is not 4 or its timer has
        // run out, so calls made during fever are dropped rather than queued.
        if ((herotxtNo != 4) || (herotxtNo == 4 && herotxtTimer <= 0)) {    // fever time isn't interrupted
            herotxtNo = heroTxtNo;
            herotxtTimer = heroTxtTimer;
        }
    }

    /**
     * Exiting needs an idle hero, no hero text running and a non-negative bossInfo[0]. The first
     * exit while the home tutorial is on opens book page 9 instead of leaving.
     */
    private int KeyExit() {
        if (NoActCom() && herotxtTimer == 0 && bossInfo[0] >= 0) {
            if (homeTutoOnOff) {
                homeTutoOnOff = false;
                SetBmp(menu_exit_Imgv, R.drawable.s2btn_exit);
                bookPage = 9;
                Scene_Menu(28);
                return 1;
            }
            KeyMenu(4);
            PlayRestart(true,false,3);
            return 0;

        } else {
            MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
            return -1;
        }
    }

    private int KeyPortal() {
        // Portal and potion only check that materials[1][0] is positive; no item is deducted in
        // these methods.
        if (materials[1][0] > 0) {
            if (NoActCom() && herotxtTimer == 0 && bossInfo[0] >= 0 && lv_Missions[0][0] >= 1) {
                KeyMenu(4);
                HeroTxt_Set(1, 150);
                return 0;
            } else {
                MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
                return -1;
            }
        } else {
            Scene_Menu(5);
            MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
            return -1;
        }
    }

    private int KeyPotion() {
        if (materials[1][0] > 0) {
            if (NoActCom() && herotxtTimer == 0 && bossInfo[0] >= 0 && OD__hero.life < heroMaxLife) {
                KeyMenu(4);
                HeroTxt_Set(2, 150);
                return 0;
            } else {
                MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
                return -1;
            }
        } else {
            Scene_Menu(5);
            MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
            return -1;
        }
    }

    /**
     * Fever works only in area 3 and consumes one of materials[1][0]. Its 550-tick text outlasts
     * the 150 used by portal and potion.
     */
    private int KeyFever() {
        if (materials[1][0] > 0) {
            if (NoActCom() && herotxtTimer == 0 && bossInfo[0] >= 0 && curAreaNo == 3) {
                KeyMenu(4);
                GetItem(0,-1,1);
                HeroTxt_Set(4, 550);
                HeroAnimationStart(OD__hero.action);
                return 0;
            } else {
                MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
                return -1;
            }
        } else {
            Scene_Menu(5);
            MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
            return -1;
        }
    }

    /**
     * Choosing the current area is refused. Leaving area 5 clears mission 0 first. Data is saved
     * before the restart changes the area.
     */
    private int KeyAreaChange(int areaNo,int dungeonNo) {
        if (curAreaNo != areaNo) {
            if (curAreaNo == 5) {
                MissionClear(0, false);
                autosubmitAchievements(0);
            }
            DataSave();
            curDungeonNo = dungeonNo;
            PlayRestart(false,DB.areaPortal[areaNo],areaNo);
            return 1;
        }
        MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
        return -1;
    }

    private void Scene_Menu_Tab_Portal_Explain(int mineNo) {
        scene[0] = 2;
        scene[1] = 0;
        scene[2] = 27;
        changeMineNo = mineNo;
        Menu_Tab_Portal_Explain(mineNo);
        PopUpAnimation(menuWin_Frame);
    }

    /**
     * Only mines with a level above 0 can be explained.
     */
    private int KeyMineExplain(int index) {
        if (lv_Mines[index] > 0) {
            Scene_Menu_Tab_Portal_Explain(index);
            return 1;
        } else {
            MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
            return -1;
        }
    }

    /**
     * Refused while any ore from index 3 up to DB.timeToRef.length is still refining, and again
     * when the carried ore weighs more than 50.
     */
    private int KeyMineChange(int index) {
        for (int i = 3; i < DB.timeToRef.length; i++) {
            if (oresRefining[i] > 0) {
                MenuLogFadeOut(ID_Str(R.string.refiningores), 0);
                return -1;
            }
        }
        if (AllOreWeight() <= 50) {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    skillsSlots[i][j] = 0;
                }
            }
            // Skill levels reset per row: row 0 all 1, row 1 all 0, row 2 all -1 except column 1,
            // which gets 0.
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < DC.ArrMaxLen(DB.ic_Skill); j++) {
                    lv_Skills[i][j] = i == 0 ? 1 : (i == 1 || j == 1 ? 0 : -1);
                }
            }

            lv_Structure[2] = 0;
            lv_Structure[3] = 0;
            lv_Structure[5] = 0;

            // Mines 2 to 5 clear missions 3 to 6 and mines 6 to 11 clear missions 11 to 16.
            // Achievements always use index - 1, e.g. mine 7 clears mission 12 and submits
            // achievement 6.
            if (index > 1 && index < 6) {
                MissionClear(index + 1, false);
                autosubmitAchievements(index - 1);
            }
            else if (index > 5 && index < 12) {
                MissionClear(index + 5, false);
                autosubmitAchievements(index - 1);
            }

            // Zeroing the previous area and mine before PlayRestart makes the restart treat the
            // new mine as a fresh entry.
            preAreaNo = 0;
            preMineNo = 0;
            curMineNo = index;
            PlayRestart(false,true,3);

            return 1;
        } else {
            MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
            return -1;
        }
    }

    private int KeyStructureUpgrade(int indexnum) {

        // The cost is read at the current level before the max-level test, so
        // strucNeeds_Num[indexnum] must have an entry for every level up to the last image.
        if (materials[0][1] >= DB.strucNeeds_Num[indexnum][lv_Structure[indexnum]]) {
            // At the last image no upgrade happens and -1 is returned without a message.
            if (DB.strucImg[indexnum].length - 1 > lv_Structure[indexnum]) {
                // The cost is taken at the old level, then the level rises and the image for the
                // new level is shown.
                GetItem(1, -DB.strucNeeds_Num[indexnum][lv_Structure[indexnum]],0);
                ++lv_Structure[indexnum];

                SetBmp(structure_Imgv[indexnum], DB.strucImg[indexnum][lv_Structure[indexnum]]);

                Menu_Refresh(scene[2]);
                return 3;
            }
        } else {
            MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
            return -1;
        }
        return -1;
    }

    private int KeyBridge() {
        //Build a Bridge
        if (bookPage == 0) {
            if (lv_Bridges[curMineNo] == 1) {
                int result = 0;
                // bridgeNeeds_ref picks the materials row: 1 selects materials[1], anything else
                // materials[0]. The same value is passed to GetItem as the row to charge.
                if (DB.bridgeNeeds_num[curMineNo] <= (DB.bridgeNeeds_ref[curMineNo] == 1 ? materials[1][DB.bridgeNeeds_no[curMineNo]] : materials[0][DB.bridgeNeeds_no[curMineNo]]))
                {
                    KeyTalk(-3);
                    GetItem(DB.bridgeNeeds_no[curMineNo],-DB.bridgeNeeds_num[curMineNo],DB.bridgeNeeds_ref[curMineNo]);
                    // Level 1 means the bridge can be built and level 2 means it is built. The
                    // builder's reward talk on bookPage 1 only appears at level 2.
                    lv_Bridges[curMineNo] = 2;
                    preAreaNo = 0;
                    PlayRestart(false,false,curAreaNo);
                    result = 3;
                }
                else {
                    talk_Str = "";
                    dialogue_Str = ID_Str(R.string.vanad) + " : " + ID_Str(R.string.notenoughitems);
                    bookPage = -1;
                    result = -1;
                }
                return result;
            }
            if (lv_Bridges[curMineNo] == 2) {
                talk_Str = "";
                dialogue_Str = ID_Str(R.string.bridgebuilder) + " : " + ID_Str(R.string.bridgebuilder_talk_rew)
                        + "\n[<]" + ID_Str(R.string.___) + ID_Str(R.string.accept);
                bookPage = 1;
            }
        }

        else if (bookPage == 1) {
            // The bridge reward is the row 2 recipe one column past the mine. It is given only if
            // still unknown (-1) and the goal is positive, so it is granted once.
            if (lv_Equipment[2][curMineNo + 1] == -1
                    && DB.lib_EquipGoal[2][curMineNo + 1] > 0) {
                KeyTalk(-3);
                GetRecipe(2,curMineNo + 1);
                return 0;
            } else {
                talk_Str = "";
                dialogue_Str = ID_Str(R.string.vanad) + " : " + ID_Str(R.string.bridgebuilder_talk_alr);
                bookPage = -1;
                return -1;
            }
        }
        return 1;
    }

    private void GetRecipe(int equipmentNo, int mineNo) {
        // -1 marks an unknown recipe. Learning it sets level 0, but only when the equipment has a
        // positive goal.
        if (lv_Equipment[equipmentNo][mineNo] == -1) {
            if (DB.lib_EquipGoal[equipmentNo][mineNo] > 0) {
                lv_Equipment[equipmentNo][mineNo] = 0;
                String RecipeStr = "+ {" + ID_Str(R.string.recipe) + "}\n";
                RecipeStr = RecipeStr + ID_Str(DB.equipSlotName[equipmentNo]);
                LogFadeOut(RecipeStr, 0);
                SoundPlay(sp_action,sn_putitem,0.5F);
            }
        }
    }

    private int KeyDrRho(int action) {
        if (bookPage == 0) {
            //Get data
            if (action == 0) {
                if (drRhoOnOff) {
                    talk_Str = "";
                    dialogue_Str = ID_Str(R.string.drrho) + " : " + ID_Str(R.string.drrho_talkright_ans_be)
                            + " {" + ID_Str(DB.matName[0][0]) + "} " + ID_Str(R.string.drrho_talkright_ans_af);
                    bookPage = 2;
                } else {
                    // The first data request costs 8 of materials[0][0] and sets drRhoOnOff. After
                    // that, both actions only show the reference text.
                    if (materials[0][0] >= 8) {
                        GetItem(0, -8, 0);
                        drRhoOnOff = true;
                        talk_Str = "";
                        dialogue_Str = ID_Str(R.string.drrho) + " : " + ID_Str(R.string.drrho_talk_ans) + "\n... " + CaveCoordinates() + " ...";
                        bookPage = 1;
                        return 3;
                    } else {
                        talk_Str = "";
                        dialogue_Str = ID_Str(R.string.vanad) + " : " + ID_Str(R.string.notenoughitems);
                        bookPage = -1;
                        return -1;
                    }
                }

                // Reference
            } else if (action == 1) {
                if (!drRhoOnOff) {
                    talk_Str = "";
                    dialogue_Str = ID_Str(R.string.drrho) + " : " + ID_Str(R.string.drrho_talkright_ans_be)
                            + " {" + ID_Str(DB.matName[0][0]) + "} " + ID_Str(R.string.drrho_talkright_ans_af);
                    bookPage = 2;
                }
            }
        }
        return 1;
    }

    private String CaveCoordinates() {

        // Only the first of the 10 dungeons with a status of 1 is reported, shown 1-based. For
        // example, x 4 and y 0 print "( 5 , 1 )".
        for (int i = 0; i < 10; i++) {
            if (dungeonInfo[i][0] == 1) {
                return "( " + (dungeonInfo[i][1] + 1) + " , " + (dungeonInfo[i][2] + 1) + " )";
            }
        }
        return ID_Str(R.string.none);
    }

    private int KeyTechne(int action) {

        if (bookPage == 0) {
            if (action == 0) {
                talk_Str = "";

                if (income > 0) {
                    dialogue_Str = ID_Str(R.string.techne) + " : "
                            + ID_Str(R.string.techne_talkleft_ans) + "\n... + " + DC.ValueStr(income, 7) + " "
                            + ID_Str(DB.matName[1][13]) + " ...\n"
                            + "[<]" + ID_Str(R.string.___) + ID_Str(R.string.details);
                    // Withdrawing moves all income into materials[1][13], zeroes it and stamps
                    // withdrawnTime in milliseconds since the epoch.
                    GetItem(13,income,1);
                    income = 0;
                    withdrawnTime = System.currentTimeMillis();
                    bookPage = 1;
                    return 3;
                } else {
                    dialogue_Str = ID_Str(R.string.techne) + " : "
                            + ID_Str(R.string.techne_talkleft_ans_no);
                    bookPage = 1;
                    return -1;
                }
            } else if (action == 1) {
                talk_Str = "";
                dialogue_Str = ID_Str(R.string.techne) + " : "
                        + ID_Str(R.string.techne_talkright_ans) + "\n"
                        + "[<]" + ID_Str(R.string.___) + ID_Str(R.string.details) + "\n"
                        + "[>]" + ID_Str(R.string.___) + ID_Str(R.string.bridge) + "?";
                bookPage = 2;
            }
        } else if (bookPage == 1) {
            // <- go to event character's menu
            if (action == 0) {
                KeyMenu(38);
                return 0;
            }
        } else if (bookPage == 2) {
            if (action == 0) {
                KeyMenu(38);
                return 0;
            } else if (action == 1) {
                talk_Str = "";
                dialogue_Str = ID_Str(R.string.techne) + " : " + ID_Str(R.string.techne_talk_ans) + "\n"
                        + "[<]" + ID_Str(R.string.___) + ID_Str(R.string.dun_name00) + "?";
                bookPage = 3;
            }
        } else if (bookPage == 3) {
            if (action == 0) {
                talk_Str = "";
                dialogue_Str = ID_Str(R.string.techne) + " : " + ID_Str(R.string.techne_talk_ans2);
                bookPage = 4;
            }
        }
        return 1;
    }

    private int KeyPalla(int action) {
        // event target(Palla)
        int result = 1;
        if (bookPage == 0) {
            if (action == 0) {
                KeyMenu(37);
                result = 0;
            } else if (action == 1) {
                talk_Str = "";
                dialogue_Str = ID_Str(R.string.palla) + " : "
                        + ID_Str(R.string.palla_talk_vil);
                bookPage = 1;
            }
        }
        return result;
    }

    /**
     * While KeyMolyb upgrades only below level 10, the cost there stays at 500.
     */
    private long NeedTowerUpCom() {

        return 500 + 100 * (lv_Village[17] / 10);
        //ex, 500, 500, .., 600, .., 700, ...
    }

    private int KeyMolyb(int action) {
        // event target(Molyb)
        int result = -1;
        if (bookPage == 0) {
            if (action == 0) {
                if (lv_Village[17] < 10) {
                    // Each tower level uses a different material, materials[1][3 + level]. For
                    // example, level 4 costs 500 of materials[1][7].
                    if (materials[1][
                    lv_Village[17] % 10 + 3] >= NeedTowerUpCom()) {

                        KeyTalk(-3);
                        GetItem(lv_Village[17] % 10 + 3,-NeedTowerUpCom(),1);
                        lv_Village[17]++;
                        preAreaNo = 0;
                        PlayRestart(false,false,curAreaNo);
                        result = 3;
                    } else {
                        talk_Str = "";
                        dialogue_Str = ID_Str(R.string.vanad) + " : " + ID_Str(R.string.notenoughitems);
                        bookPage = -1;
                    }
                    return result;

                } else {
                    talk_Str = "";
                    dialogue_Str = ID_Str(R.string.molyb) + " : "
                            + ID_Str(R.string.molyb_talkright_ans_be) + " " + lv_Village[17]
                            + ID_Str(R.string.molyb_talkright_ans_af);
                    bookPage = 2;
                }
                // Talk Molybdenum
            } else if (action == 1) {
                if (lv_Village[17] < 10) {
                    talk_Str = "";
                    dialogue_Str = ID_Str(R.string.molyb) + " : "
                            + ID_Str(R.string.molyb_talkright_ans_be) + " "
                            + lv_Village[17] + ID_Str(R.string.molyb_talkright_ans_af);
                    bookPage = 2;
                }
            }
        }
        return 1;
    }

    private int KeyNio(int action) {
        // event target(Nio)
        if (lv_Village[14] > 0) {
            if (bookPage == 0) {
                if (action == 0) {
                    KeyMenu(36);
                    return 0;
                } else if (action == 1) {
                    talk_Str = "";
                    dialogue_Str = ID_Str(R.string.nio) + " : "
                            + ID_Str(R.string.nio_talk);
                    bookPage = 1;
                }
            }
        }
        return 1;
    }

    private void KeyRefine(int refingNo) {

        // autoTouchTerm of -1 blocks refining until something resets it. Any shortage sets it to
        // -1, which stops repeated touches. A success sets it to 2.
        if (autoTouchTerm > -1) {
            if (materials[0][refingNo] > 0) {
                if (materials[1][2] >= DB.coalNumToRef[refingNo]) {
                    // One raw ore from materials[0] plus DB.coalNumToRef[refingNo] coal from
                    // materials[1][2] queue one unit in oresRefining.
                    GetItem(refingNo,-1,0);
                    GetItem(2,-DB.coalNumToRef[refingNo],1);
                    oresRefining[refingNo]++;
                    // refingNo must be at least 1, since its label is menu_Txtv[refingNo - 1].
                    // menu_Txtv[0] shows the coal count in materials[1][2].
                    SetTxt(menu_Txtv[refingNo - 1] , DC.ValueStr(materials[0][refingNo], 2) + "\n"
                            + "#" + DC.ValueStr(oresRefining[refingNo], 2) + "\n"
                            + DC.ValueStr(materials[1][refingNo], 2));

                    SetTxt(menu_Txtv[0], DC.ValueStr(materials[1][2], 2));

                    StructureEffectAnimation(2);
                    autoTouchTerm = 2;
                    SoundPlay(sp_menu,sn_menuselect,0.5F);
                } else { // materials[1][2] < DB.coalNumToRef[refingNo]
                    autoTouchTerm = -1;
                    MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
                    SoundPlay(sp_menu,sn_negative,0.5F);
                }
            } else { // materials[0][refingNo] <= 0
                autoTouchTerm = -1;
                MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
                SoundPlay(sp_menu,sn_negative,0.5F);
            }
        }
    }

    private int KeyCraft(int craftNo, int craftSlot) {
        // Level 1 means owned. Only owned items below max durability can be repaired, and the
        // craft finishes later, when craftTimer runs out.
        if (lv_Equipment[craftSlot][craftNo] == 1 && equipmentCurDurability[craftSlot][craftNo] < DB.equipMaxDur[craftSlot][craftNo]) {//보유 장비 수리
            if (!CraftReady(craftNo, craftSlot)) {
                MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
                return -1;
            }
            craftTimer = 250;
            this.craftNo = craftNo;
            this.craftSlot = craftSlot;
            KeyTalk(-2);
            NickelAnimation();
        } else if (lv_Equipment[craftSlot][craftNo] == 0) {//미보유 장비 구매
            if (materials[1][13] >= DB.equip_Price[craftSlot][craftNo]) {
                GetItem(13, -DB.equip_Price[craftSlot][craftNo], 1);
                lv_Equipment[craftSlot][craftNo] = 1;
                equipmentCurDurability[craftSlot][craftNo] = 0;
                Menu_Refresh(scene[2]);
                return 3;
            }
            MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
            return -1;
        }
        // Other levels, such as -1 or an owned item at full durability, do nothing and return 1.
        // Success returns 3 and failure returns -1.
        return 1;
    }

    private boolean CraftReady(int no, int slot) {
        boolean result = false;
        // Both material costs are scaled by tempNum, which is 100 minus DurRate of max and current
        // durability.
        long tempNum = 100 - DC.DurRate(DB.equipMaxDur[slot][no], equipmentCurDurability[slot][no]);//장비의 내구가 떨어졌을 때 제작에 필요한 재료비
        // A ref value other than 0 or 1 leaves result false, so the craft is never ready.
        if (DB.equip_Needs_ref[slot][no] == 0) {
            //현재 소지중인 재료가 제작 필요양보다 많을 때
            if (materials[0][DB.equip_Needs_no[slot][no]] >= DC.LongRate(DB.equip_Needs_num[slot][no], tempNum)) result = true;
        } else if (DB.equip_Needs_ref[slot][no] == 1) {
            if (materials[1][DB.equip_Needs_no[slot][no]] >= DC.LongRate(DB.equip_Needs_num[slot][no], tempNum)) result = true;
        }
        // The sub material is checked only if the main one passed. A sub ref other than 0 or 1
        // keeps result true without any sub check.
        if (result && DB.equip_SubNeeds_ref[slot] == 0) {
            if (materials[0][DB.equip_SubNeeds_no[slot]] >= DC.LongRate(DB.equip_SubNeeds_num[slot][no], tempNum)) result = true;
            else result = false;
        } else if (result && DB.equip_SubNeeds_ref[slot] == 1) {
            if (materials[1][DB.equip_SubNeeds_no[slot]] >= DC.LongRate(DB.equip_SubNeeds_num[slot][no], tempNum)) result = true;
            else result = false;
        }
        return result;
    }

    private void CraftResult(int no, int slot) {
        // Materials are checked again here because they can change between starting the craft
        // timer and finishing it.
        if (CraftReady(no, slot)) {
            long tempNum = 100 - DC.DurRate(DB.equipMaxDur[slot][no], equipmentCurDurability[slot][no]);//장비의 내구가 떨어졌을 때 제작에 필요한 재료비
            GetItem(DB.equip_Needs_no[slot][no], -DC.LongRate(DB.equip_Needs_num[slot][no], tempNum), DB.equip_Needs_ref[slot][no]);//주재료 소모
            GetItem(DB.equip_SubNeeds_no[slot], -DC.LongRate(DB.equip_SubNeeds_num[slot][no], tempNum), DB.equip_SubNeeds_ref[slot]);//부재료 소모
            equipmentCurDurability[slot][no] = DB.equipMaxDur[slot][no];
            // AchLib receives the count from before this craft is added, so the achievement check
            // must stay ahead of the IntMaxLmtAdd update below.
            AchLib(lib_Equipment[slot][no], DB.lib_EquipGoal[slot][no], (int) tempNum);//제작 장비 달성률(적용 전에 체크)
            lib_Equipment[slot][no] = DC.IntMaxLmtAdd(lib_Equipment[slot][no], (int) tempNum);//제작 장비 달성치 적용
            SoundPlay(sp_action, sn_putitem, 0.5f);
            // Only slot 0 unlocks a next tier: a crafted item below index 11 turns the following
            // entry from -1 into 0, which makes it buyable in KeyCraft.
            if (no < 11 && lv_Equipment[slot][no + 1] == -1 && slot == 0) lv_Equipment[slot][no + 1] = 0;
            if (slot == curHandNo) {
                // The bar shows the item equipped in this slot through heroSlots, which may differ
                // from the one just crafted.
                switching_Bar.setProgress(ProgressBar_Cur(DB.equipMaxDur[slot][heroSlots[slot]], equipmentCurDurability[slot][heroSlots[slot]]));
            }
            if (talk_Frame.getVisibility() == View.VISIBLE) {
                talk_Str = "";
                // This message uses the craftNo and craftSlot fields stored by KeyCraft, not the
                // parameters, so those fields must still match this craft.
                dialogue_Str = ID_Str(DB.equipName[craftSlot][craftNo]) + "\n" + ID_Str(R.string.craftsuccess) + "\n" + ID_Str(R.string.checkitembox);
                talk_Index = 0;
            }
        }
    }

    private void CraftCancel() {
        // The NPC animation is reset only when a craft is pending, so calling this with no craft
        // running does nothing.
        if (craftTimer > 0) {
            NPC_Animation(0);
            craftTimer = 0;
        }
    }

    private void KeySellOre(int n) {
        // autoTouchTerm of -1 blocks further sells until it is reset. Every success sets it to 2
        // and every failure sets it to -1.
        if (autoTouchTerm > -1) {
            int i = 0;
            int j = 0;
            // Item 13 is read from row 1. Every other n is read from row 0 at the same index.
            if (n == 13) {
                i = 1;
                j = 1;
            } else j = n;
            if (materials[i][j] > 0) {
                GetItem(j, -1, i);
                GetItem(13, DB.ore_Price[n], 1);
                // For n == 1 the label is menu_Txtv[2]. Every other n uses menu_Txtv[n].
                if (n == 1) {
                    SetTxt(menu_Txtv[n + 1], DC.ValueStr(materials[0][n], 2) + "\n$" + DC.ValueStr(DB.ore_Price[n], 7));//재료 개수 및 가격화면 셋팅
                } else
                    SetTxt(menu_Txtv[n], DC.ValueStr(materials[i][j], 2) + "\n$" + DC.ValueStr(DB.ore_Price[n], 7));//재료 개수 및 가격화면 셋팅
                // Mission 10 clears whenever 1000 or more of item 13 is held after a sale.
                if (materials[1][13] >= 1000) MissionClear(10, true);
                autoTouchTerm = 2;
                SoundPlay(sp_action, sn_putitem, 0.5f);
            } else {
                autoTouchTerm = -1;
                MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
                SoundPlay(sp_menu, sn_negative, 0.5f);
            }
        }
    }

    private void KeySellMineral(int n) {
        if (autoTouchTerm > -1) {
            if (materials[1][n] > 0) {
                // The sale also needs nioDollar to cover the price, and the price moves from
                // nioDollar into materials[1][13].
                if (nioDollar >= DB.mineral_Price[n]) {
                    GetItem(n, -1, 1);
                    GetItem(13, DB.mineral_Price[n], 1);
                    // Labels start at index n - 3, so n must be at least 3.
                    SetTxt(menu_Txtv[n - 3], DC.ValueStr(materials[1][n], 2) + "\n$" + DC.ValueStr(DB.mineral_Price[n], 7));//재료 개수 및 가격화면 셋팅
                    nioDollar -= DB.mineral_Price[n];
                    SetTxt(menu_title_Txtv[0], _Str_(ID_Str(R.string.building_name09)) + "\n" + ID_Str(R.string.nio) + " : " + DC.ValueStr(nioDollar, 7) + " $");
                    autoTouchTerm = 2;
                    SoundPlay(sp_action, sn_putitem, 0.5f);
                } else {
                    autoTouchTerm = -1;
                    MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
                    SoundPlay(sp_menu, sn_negative, 0.5f);
                }
            } else {
                autoTouchTerm = -1;
                MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
                SoundPlay(sp_menu, sn_negative, 0.5f);
            }
        }
    }

    private int KeyPallaBuild(int n) {

        // n counts only buildings from index 4 up whose ic_VillageBuilding is above 0, so b is the
        // position among those shown buildings.
        for (int a = 4, b = 0; a < lv_Village.length; a++) {
            if (DB.ic_VillageBuilding[a] > 0) {
                if (n == b) {
                    // The building must have a price tier left for its current level and its
                    // required building must be at level 1 or more.
                    if (lv_Village[a] < DB.villageBuildingPrice[a].length && lv_Village[DB.villageBuildingNeedBuilding[a]] > 0) {
                        if (materials[1][13] >= DB.villageBuildingPrice[a][lv_Village[a]]) {
                            GetItem(13, -DB.villageBuildingPrice[a][lv_Village[a]], 1);
                            lv_Village[a]++;
                            if (a == 5) {
                                if (lv_Village[5] == 1) MissionClear(9, false);
                            } else if (a >= 9 && a <= 11 && lv_Village[a + 5] == 0) lv_Village[a + 5]++;
                            else if (a == 12 && lv_Village[13] == 0) lv_Village[13]++;
                            // preAreaNo is cleared before PlayRestart reloads the current area
                            // with the new levels.
                            preAreaNo = 0;
                            PlayRestart(false, false, curAreaNo);
                            return 3;
                        } else {
                            MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
                            return -1;
                        }
                    } else {
                        MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
                        return -1;
                    }
                }//가격, 필요건물 레벨 비교
                b++;
            }
        }
        // Returns 1 when n matches no shown building.
        return 1;
    }

    private void KeyStructure() {
        if (menu_Frame.getVisibility() == View.INVISIBLE) {
            if (curAreaNo == 1) {//현재 위치가 마을입니다.
                if (StructureRange(6)) {
                    ui_Frame.setVisibility(View.INVISIBLE);
                    int con = 0;
                    // When the building is not yet built, every village talk falls back to -3.
                    if (lv_Village[5] > 0) con = -5;
                    else con = -3;
                    Scene_Talk(con);
                    bookPage = 0;
                    return;
                } else if (StructureRange(7)) {
                    ui_Frame.setVisibility(View.INVISIBLE);
                    int con = 0;
                    if (lv_Village[5] > 0) con = -6;
                    else con = -3;
                    Scene_Talk(con);
                    bookPage = 0;
                    return;
                } else if (StructureRange(8)) {
                    ui_Frame.setVisibility(View.INVISIBLE);
                    Scene_Talk(-7);
                    bookPage = 0;
                    return;
                } else if (StructureRange(14)) {
                    ui_Frame.setVisibility(View.INVISIBLE);
                    int con = 0;
                    if (lv_Village[9] > 0) con = -8;
                    else con = -3;
                    Scene_Talk(con);
                    bookPage = 0;
                    return;
                } else if (StructureRange(17)) {
                    ui_Frame.setVisibility(View.INVISIBLE);
                    int con = 0;
                    if (lv_Village[12] > 0) con = -11;
                    else con = -3;
                    Scene_Talk(con);
                    bookPage = 0;
                    return;
                }
            } else if (curAreaNo == 3) {
                if (StructureRange(4)) {
                    if (lv_Structure[4] == 1) {
                        KeyAreaChange(6, 0);
                    } else {
                        SoundPlay(sp_menu, sn_negative, 0.5f);
                    }
                    return;
                } else if (StructureRange(5)) {
                    if (lv_Structure[5] == 1) {
                        // The move is refused once the total ore weight reaches pocketMaxWeight.
                        if (AllOreWeight() < pocketMaxWeight)
                            KeyAreaChange(6, 1);
                        else {//포켓 가득참
                            LogFadeOut(ID_Str(R.string.pocketfull), 0);
                            SoundPlay(sp_menu, sn_negative, 0.5f);
                        }
                    } else {
                        // A closed structure 5 opens only with enough key pieces, materials[0][0],
                        // and opening it consumes them.
                        if (materials[0][0] >= DB.mineNeedOpenKeyNum[curMineNo])//열쇠조각이 필요한 개수만큼 있어야만 열 수 있음
                        {
                            lv_Structure[5] = 1;
                            structureEffect_Imgv[5].setVisibility(View.INVISIBLE);
                            ViewFadeOut(structureEffect_Imgv[5], false);
                            GetItem(0, -DB.mineNeedOpenKeyNum[curMineNo], 0);
                            SoundPlay(sp_action, sn_putitem, 0.5f);
                        } else {
                            LogFadeOut(ID_Str(R.string.needs) + " : {" + ID_Str(DB.matName[0][0]) + "} " + DB.mineNeedOpenKeyNum[curMineNo], 0);
                            SoundPlay(sp_menu, sn_negative, 0.5f);
                        }
                    }
                    return;
                }
            } else if (curAreaNo == 4) {
                if (StructureRange(4) || StructureRange(5)) {
                    ui_Frame.setVisibility(View.INVISIBLE);
                    Scene_Talk(-1);
                    return;
                }
            } else if (curAreaNo == 5) {
                int n = 0;
                for (; n < DB.strucNum[5]; n++) {
                    if (n < 4 && curAreaNo == 5 && lv_Missions[0][0] == 0 && n == 1 && StructureRange(n)) {
                        SetTxt(console_Txtv, "# " + ID_Str(DB.TrainingAreaMsg[n]));
                    } else if (n >= 4 && StructureRange(n)) {
                        SoundPlay(sp_menu, sn_menuin, 0.5f);
                        ui_Frame.setVisibility(View.INVISIBLE);
                        menu_Frame.setVisibility(View.VISIBLE);
                        // Structures 4 and up map to book pages 1, 2 and so on.
                        bookPage = (n + 1) - 4;
                        Scene_Menu(28);
                        if (curAreaNo == 5 && lv_Missions[0][0] == 0 && DB.TrainingAreaMsg[n] != 0)
                            SetTxt(console_Txtv, "# " + ID_Str(n < 6 && heroSlots[0] != 0 ? R.string.console_tc03 : DB.TrainingAreaMsg[n]));
                        return;
                    }
                }
            } else if (curAreaNo == 6) {
                if (curDungeonNo == 0 && StructureRange(0)) {
                    KeyAreaChange(7, 0);
                    if (lv_Bridges[curMineNo] == 0) lv_Bridges[curMineNo] = 1;
                    MissionClear(2, false);
                    return;
                } else if (effectTimer > 0) {
                    LogFadeOut(ID_Str(R.string.itisimpossible), 0);
                    SoundPlay(sp_menu, sn_negative, 0.5f);
                    return;
                }
            } else if (curAreaNo == 7) {
                if (StructureRange(4)) {
                    ui_Frame.setVisibility(View.INVISIBLE);
                    Scene_Talk(curMineNo < 11 ? -4 : -12);
                    bookPage = 0;
                    return;
                } else if (StructureRange(5)) {
                    // The next mine opens only if a bridge exists beyond the current one, which
                    // keeps curMineNo + 1 in range.
                    if (DB.bridgeName.length - 1 > curMineNo) {
                        lv_Mines[curMineNo + 1] = 1;
                        Scene_Menu_Tab_Portal_Explain(curMineNo + 1);
                        SoundPlay(sp_menu, sn_menuin, 0.5f);
                        ui_Frame.setVisibility(View.INVISIBLE);
                        menu_Frame.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            }
            //공통 건물(0~3) 메뉴, 해당 없으면 아이템 박스
            int a = 0;
            for (; a < 4; a++) {
                if (StructureRange(a)) {
                    if (a == 0) Scene_Menu(15);
                    else if (a == 1) Scene_Menu(1);
                    else if (a == 2) Scene_Menu(16);
                    else Scene_Menu(17);
                    SoundPlay(sp_menu, sn_menuin, 0.5f);
                    ui_Frame.setVisibility(View.INVISIBLE);
                    menu_Frame.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // When no structure is in range, item box scene 4 is shown without changing frame
            // visibility or playing a sound.
            Scene_Menu(4);
        } else {
            SoundPlay(sp_menu, sn_menuout, 0.5f);
            ui_Frame.setVisibility(View.VISIBLE);
            menu_Frame.setVisibility(View.INVISIBLE);
            Scene_Playing();
        }
    }

    private void KeyMenu(int n) {
        if (menu_Frame.getVisibility() == View.INVISIBLE) {
            ui_Frame.setVisibility(View.INVISIBLE);
            menu_Frame.setVisibility(View.VISIBLE);
            talk_Frame.setVisibility(View.INVISIBLE);
            // Auto mining is stopped before any menu opens.
            AutoMining_Finish();
            SoundPlay(sp_menu, sn_menuin, 0.5f);
            Scene_Menu(n);
        } else {
            ui_Frame.setVisibility(View.VISIBLE);
            menu_Frame.setVisibility(View.INVISIBLE);
            talk_Frame.setVisibility(View.INVISIBLE);
            SoundPlay(sp_menu, sn_menuout, 0.5f);
            Scene_Playing();
        }
    }

    private void KeyTalk(int n) {
        if (talk_Frame.getVisibility() == View.INVISIBLE) {
            ui_Frame.setVisibility(View.INVISIBLE);
            menu_Frame.setVisibility(View.INVISIBLE);
            talk_Frame.setVisibility(View.VISIBLE);
            Scene_Talk(n);
        } else {
            ui_Frame.setVisibility(View.VISIBLE);
            menu_Frame.setVisibility(View.INVISIBLE);
            talk_Frame.setVisibility(View.INVISIBLE);
            // TalkFinish runs before play resumes whenever the talk frame closes.
            TalkFinish();
            Scene_Playing();
        }
    }

    private void BulletAppear() {
        // At most three bullets exist at once; the first free slot is used and the method returns
        // after one shot.
        for (int count = 0; count < 3; count++) {
            if (!OD__bullet[count].appear) {
                OD__bullet[count].appear = true;
                OD__bullet[count].imgvNo = count;

                OD__bullet[count].objNo = 1;
                // Sizes are stored in pixels of a 32-pixel unit; a width of 48 gives a scale of
                // 1.5 units.
                OD__bullet[count].scale_X = DB.bul_W[heroSlots[curHandNo]] / 32.0f;
                OD__bullet[count].scale_Y = DB.bul_H[heroSlots[curHandNo]] / 32.0f;

                OD__bullet[count].scaleImgv_X = DB.bul_W[heroSlots[curHandNo]] / 32.0f;
                OD__bullet[count].scaleImgv_Y = DB.bul_H[heroSlots[curHandNo]] / 32.0f;

                OD__bullet[count].dir = OD__hero.dir;
                OD__bullet[count].spd_X = DB.bul_Spd[heroSlots[curHandNo]] * OD__bullet[count].dir;
                OD__bullet[count].spd_Y = 0;

                // Facing right, the bullet starts half its width past the hero's right edge;
                // facing left, it starts 1.5 widths left of the hero's x, so its right edge sits
                // half a width clear.
                OD__bullet[count].x = OD__hero.x
                        + (OD__bullet[count].dir == 1
                        ? OD__hero.scale_X + OD__bullet[count].scale_X * 0.5f
                        : -OD__bullet[count].scale_X * 1.5f);
                OD__bullet[count].y = OD__hero.y + DB.bul_Y[heroSlots[curHandNo]];
                // A bullet's life holds its damage, fixed at fire time with the hardness penalty
                // applied; AttackToObject subtracts it for method 1.
                OD__bullet[count].life = ToObjectDmgCom(DB.equipPow[curHandNo][heroSlots[curHandNo]]);

                bullet_Imgv[count].setScaleX(OD__bullet[count].dir);
                SetV_WHXYV(bullet_Imgv[count],
                        Size_X(OD__bullet[count].scaleImgv_X * 32.0f),
                        Size_Y(OD__bullet[count].scaleImgv_Y * 32.0f),
                        Ratio_X(OD__bullet[count].x * 32.0f),
                        Ratio_Y(OD__bullet[count].y * 32.0f));
                // A single image is set as a still bitmap; more images loop at 50 ms per frame.
                if (DB.bulImg[heroSlots[curHandNo]].length == 1) {
                    SetBmp(bullet_Imgv[count], DB.bulImg[heroSlots[curHandNo]][0]);
                } else {
                        ani_Bullet[count] = new AnimationDrawable();
                    for (int img = 0; img < DB.bulImg[heroSlots[curHandNo]].length; img++) {
                        ani_Bullet[count].addFrame(getResources().getDrawable(DB.bulImg[heroSlots[curHandNo]][img]), 50);
                        }
                        ani_Bullet[count].setOneShot(false);
                        bullet_Imgv[count].setImageDrawable(ani_Bullet[count]);
                    ani_Bullet[count].start();
                }
                DurabilityConsumption(1);
                if (DB.equipType[curHandNo][heroSlots[curHandNo]] == 3) {
                    OD__hero.action = 9;
                    OD__hero.actionTimer = DB.equipAtkTime[curHandNo][heroSlots[curHandNo]];

                    HeroAnimationStart(OD__hero.action);
                }
                WpnSoundPlay(heroSlots[curHandNo]);
                return;
            }
        }
        // With all three slots busy, a type 4 weapon still plays sound 1 so the swing is heard.
        if (DB.equipType[curHandNo][heroSlots[curHandNo]] == 4) {
            WpnSoundPlay(1);
        }
    }

    private void BulletDisappear(int count) {
        OD__bullet[count].appear = false;
        bullet_Imgv[count].setVisibility(View.INVISIBLE);
    }


    private void Detect_Object() {
        for (int i = 0; i < 40; i++) {
            if (OD__object[i].appear) {
                float Near_Bonus_L = 0;
                float Near_Bonus_R = 0;

                if (OD__object[i].action == 9) {

                    // The widened reach applies only on the one tick when the cooldown minus the
                    // timer equals 5, so a melee swing or throw lands once per attack, not for its
                    // whole duration.
                    if (ND.mon_CoolNearAtk[curMineNo][OD__object[i].objNo] - OD__object[i].actionTimer == 5) {

                        if (OD__object[i].dir == -1) {
                            Near_Bonus_L = ND.mon_NearAtkRan[curMineNo][OD__object[i].objNo];
                        } else if (OD__object[i].dir == 1) {
                            Near_Bonus_R = ND.mon_NearAtkRan[curMineNo][OD__object[i].objNo];
                        }

                        if (ND.mon_Throw[curMineNo][OD__object[i].objNo] == 1) {
                            ObjBulletAppear(OD__object[i]);
                        }
                        WpnSoundPlay(curMineNo);
                    }
                }
                //히어로
                if (OD__hero.action != 10 &&
                        OD__hero.x + OD__hero.scale_X
                                > OD__object[i].x - Near_Bonus_L &&
                        OD__hero.x
                                < OD__object[i].x + OD__object[i].scale_X + Near_Bonus_R &&
                        OD__hero.y + OD__hero.scale_Y
                                > OD__object[i].y &&
                        OD__hero.y
                                < OD__object[i].y + OD__object[i].scale_Y) {

                    // objNo 2 is an object bullet: it hurts the hero with its own life value and
                    // vanishes, except in area 1, where it passes through.
                    if (OD__object[i].objNo == 2) {

                        if (curAreaNo != 1) {

                            AttackToHero(OD__object[i].life);
                            ObjBulletDisappear(OD__object[i]);
                        }
                    } else {
                        //몹 상단 히어로 찍기
                        if (OD__hero.y + OD__hero.scale_Y * 0.75f < OD__object[i].y
                                && digMode == 2
                                && OD__hero.actionTimer <= 0) {
                            if (OD__hero.spd_Y > 0.045f) {
                                DmgAnimation(ND.mon_InvinPick[curMineNo][OD__object[i].objNo] == 0
                                                ? OD__object[i].invinTimer
                                                : 1,
                                        OD__object[i].x + (ND.mon_scale_X[curMineNo][OD__object[i].objNo] / 2f - 0.5f),
                                        OD__object[i].y - 0.5f);
                                // Monsters with mon_InvinPick set still show the hit and bounce
                                // the hero, but lose no life.
                                if (ND.mon_InvinPick[curMineNo][OD__object[i].objNo] == 0) {
                                    AttackToObject(i, 0, -1);
                                }
                                DurabilityConsumption(0);
                                EffectAnimation(1);

                                OD__hero.spd_Y = -(longBounceOnOff ? 0.22f : 0.1f);
                            }
                        } else {
                            AttackToHero(ND.mon_Dmg[curMineNo][OD__object[i].objNo]);
                        }
                    }
                }
                for (int b = 0; b < 3; b++) {
                    if (OD__bullet[b].appear &&
                            OD__bullet[b].x + OD__bullet[b].scale_X > OD__object[i].x &&
                            OD__bullet[b].x < OD__object[i].x + OD__object[i].scale_X &&
                            OD__bullet[b].y + OD__bullet[b].scale_Y > OD__object[i].y &&
                            OD__bullet[b].y < OD__object[i].y + OD__object[i].scale_Y) {
                        DmgAnimation(OD__object[i].invinTimer,
                                OD__bullet[b].x - (1 - OD__bullet[b].scale_X) / 2f,
                                OD__bullet[b].y - (1 - OD__bullet[b].scale_Y) / 2f);
                        AttackToObject(i, 1, b);
                        // The bullet is removed even when AttackToObject ignored the hit because
                        // of invincibility or a bullet target.
                        BulletDisappear(b);
                    }
                }
            }
        }
    }

    private void NearRangeToObject() {
        nearRangeOnOff = false;
        // Every object within reach is hit in one swing, and each hit costs durability.
        for (int i = 0; i < 40; i++) {
            if (OD__object[i].appear) {
                if (OD__hero.dir == 1 &&
                        OD__hero.x + OD__hero.scale_X + DB.weaponReach[heroSlots[curHandNo]]
                                > OD__object[i].x &&
                        OD__hero.x + OD__hero.scale_X
                                < OD__object[i].x + OD__object[i].scale_X &&
                        OD__hero.y + OD__hero.scale_Y
                                > OD__object[i].y &&
                        OD__hero.y
                                < OD__object[i].y + OD__object[i].scale_Y) {
                    DmgAnimation(OD__object[i].invinTimer,
                            OD__object[i].x - 0.5f,
                            OD__object[i].y + (ND.mon_scale_Y[curMineNo][OD__object[i].objNo] / 2f - 0.5f));
                    AttackToObject(i, 0, -1);
                    KnockbackToObject(i, OD__hero.dir);
                    DurabilityConsumption(1);
                } else if (OD__hero.dir == -1 &&
                        OD__hero.x - DB.weaponReach[heroSlots[curHandNo]]
                                < OD__object[i].x + OD__object[i].scale_X &&
                        OD__hero.x
                                > OD__object[i].x &&
                        OD__hero.y + OD__hero.scale_Y
                                > OD__object[i].y &&
                        OD__hero.y
                                < OD__object[i].y + OD__object[i].scale_Y) {
                    DmgAnimation(OD__object[i].invinTimer,
                            OD__object[i].x + OD__object[i].scale_X - 0.5f,
                            OD__object[i].y + (ND.mon_scale_Y[curMineNo][OD__object[i].objNo] / 2f - 0.5f));
                    AttackToObject(i, 0, -1);
                    KnockbackToObject(i, OD__hero.dir);
                    DurabilityConsumption(1);
                }
            }
        }
        // Type 4 weapons also fire a bullet after the swing; BulletAppear plays its own sound, so
        // the sound here is skipped for them.
        if (DB.equipType[curHandNo][heroSlots[curHandNo]] == 4) {
            BulletAppear();
        } else {
            WpnSoundPlay(heroSlots[curHandNo]);
        }
    }

    private void KnockbackToObject(int num, int knokDir) {
        // Only monsters flagged 1 are pushed; their horizontal speed is replaced, not added to.
        if (ND.mon_Knockback[curMineNo][OD__object[num].objNo] == 1) {
            OD__object[num].spd_X = DB.weaponKnockback[heroSlots[curHandNo]] * knokDir;
        }
    }

    private void AttackToHero(long dmg) {
        // Hits are ignored while invincible or already fainted, so one faint is never handled
        // twice.
        if (OD__hero.invinTimer > 0 || OD__hero.life <= 0) return;
        HeroOriginalState();
        OD__hero.spd_Y = -0.1f;
        OD__hero.action = 10;
        // Hero_Life is passed a change, hence the negated damage.
        Hero_Life(ToHeroDmgCom(-dmg));
        DurabilityConsumption(2);
        AutoMining_Finish();
        perfectOnOff = false;

        if (OD__hero.life > 0) {
            BeatenAnimation(-1);

            OD__hero.actionTimer = 30;
            OD__hero.invinTimer = 100;
        } else {
            ButtonReset2_X_0();
            FaintAnimation();
            // this damage value restarts the play at once instead of offering a revive
            if (dmg == 10002) {

                OD__hero.actionTimer = 30;
                OD__hero.invinTimer = 100;
                PlayRestart(true, false, curAreaNo);

            } else if (materials[1][0] > 1) {

                SetBmpV(revivebtn_Imgv, R.drawable.s2ic_revive);
                SetProgV(reviving_Bar, ProgressBar_Cur(10, 10));
                OD__hero.actionTimer = 250;

            } else if (mRewardedVideoAd.isLoaded()) {
                SetBmpV(revivebtn_Imgv, R.drawable.s2ic_revivevidio);
                SetProgV(reviving_Bar, ProgressBar_Cur(10, 10));
                OD__hero.actionTimer = 250;
            } else {
                OD__hero.actionTimer = 100;
            }
        }
        SoundPlay(sp_action, sn_damagehero, 1f);
    }

    private long ToHeroDmgCom(long dmg) {
        int loss = DB.equipHardness[2][heroSlots[2]] - DB.mineHardness[curMineNo];

        // Hero damage is scaled by how far armour hardness (slot 2) falls short of the mine
        // hardness: equal or above keeps it, one short doubles it, two or more short quadruples
        // it. With armour 3 in a mine of 5, loss is -2 and 10 damage becomes 40.
        return (loss >= 0
                ? dmg
                : dmg * (loss == -1 ? 2 : 4));
    }

    private void BackStep() {
        int stepDir = directionKey;
        if (stepDir == 0) {
            // Without a direction key the step goes away from where the hero faces.
            stepDir = -OD__hero.dir;
        }
        HeroOriginalState();
        OD__hero.action = 11;
        stepSpd = stepDir * 0.125f;
        OD__hero.spd_Y = -0.1f;
        OD__hero.actionTimer = 25;
        // Invincibility lasts exactly as long as the step, so the hero cannot be hit mid-step.
        OD__hero.invinTimer = 25;
        // The shadow frames are mirrored when stepping backwards relative to the facing.
        ShadowAnimation(OD__hero.dir == stepDir ? 1 : -1);
    }

    private void AttackToObject(int num, int method, int bullet_No) {
        if (OD__object[num].life <= 0) return;
        if (OD__object[num].invinTimer > 0) return;
        if (OD__object[num].objNo == 2) return;
        // Invincibility is set before damage, so bullets and swings in the same tick hit only
        // once.
        OD__object[num].invinTimer = ND.mon_InvinTime[curMineNo][OD__object[num].objNo];

        if (method == 0) {
            OD__object[num].life -= ToObjectDmgCom(DB.equipPow[curHandNo][heroSlots[curHandNo]]);
        } else if (method == 1) {
            OD__object[num].life -= OD__bullet[bullet_No].life;
        } else if (method == 2) {
            OD__object[num].life = 0;
        }

        // bossInfo[3] holds the boss's objNo; its bar follows every hit, including the killing
        // one.
        if (OD__object[num].objNo == bossInfo[3]) {
            boss_Life_Bar.setProgress(ProgressBar_CurBoss(ND.mon_FulHp[curMineNo][OD__object[num].objNo], OD__object[num].life));
        }

        if (OD__object[num].life > 0) {
            BeatenAnimation(num);
            SoundPlay(sp_block, sn_damageobject, 1f);

            // After a bullet hit or a hit with hand 1, a monster facing away from the hero
            // switches to action 4, and one facing the hero switches to action 6.
            if (method == 1
                    || curHandNo == 1) {

                if ((OD__object[num].dir == 1 && OD__object[num].x > OD__hero.x)
                        || (OD__object[num].dir == -1 && OD__object[num].x < OD__hero.x)){
                    ChangeObjAction(OD__object[num], 4);
                    return;
                }
            }

            if (method == 1
                    || curHandNo == 1) {

                if ((OD__object[num].dir == 1 && OD__object[num].x < OD__hero.x)
                        || (OD__object[num].dir == -1 && OD__object[num].x > OD__hero.x)) {
                    ChangeObjAction(OD__object[num], 6);
                }
            }
        } else {
            //몹이 죽는 경우
            BlockEffectAnimation(ND.mon_frag[curMineNo][OD__object[num].objNo], OD__object[num].x, OD__object[num].y);
            SoundPlay(sp_block, sn_dieobject, 1f);
            // Life may have gone below zero; it is clamped so later checks see exactly 0.
            OD__object[num].life = 0;

            // AchLib receives the kill count before this kill is added.
            AchLib(lib_Monster[curMineNo][OD__object[num].objNo], ND.lib_MonGoal[curMineNo][OD__object[num].objNo], 1);
            lib_Monster[curMineNo][OD__object[num].objNo] = DC.IntMaxLmtAdd(lib_Monster[curMineNo][OD__object[num].objNo], 1);
            // The drop rate is compared with a roll from RandomCom(1, 1000), so it reads as a
            // chance out of 1000.
            if (ND.mon_Item_rate[curMineNo][OD__object[num].objNo] >= RandomCom(1, 1000)) {
                GetItem(
                        ND.mon_Item_no[curMineNo][OD__object[num].objNo],
                        ND.mon_Item_num[curMineNo][OD__object[num].objNo],
                        ND.mon_Item_ref[curMineNo][OD__object[num].objNo]);
                GetLogFadeOut(
                        ND.mon_Item_no[curMineNo][OD__object[num].objNo],
                        ND.mon_Item_num[curMineNo][OD__object[num].objNo],
                        ND.mon_Item_ref[curMineNo][OD__object[num].objNo]);
            }

            ObjDisappear(OD__object[num].gen_X, OD__object[num].gen_Y, num);

            //보스가 죽는 경우
            if (OD__object[num].objNo == bossInfo[3]) {
                // The boss position and facing are kept for the effect shown by BossAppear(-1).
                boss_X = OD__object[num].x;
                boss_Y = OD__object[num].y;
                boss_effect_Imgv.setScaleX(OD__object[num].dir);
                BossAppear(-1);
            }
        }

    }

    private long ToObjectDmgCom(long dmg) {
        int loss = DB.equipHardness[curHandNo][heroSlots[curHandNo]] - DB.mineHardness[curMineNo];

        // Integer division truncates, so a weak tool can deal nothing. With loss -2, 100 becomes
        // 12 and 7 becomes 0; with loss -1, 100 becomes 50.
        return (loss >= 0
                ? dmg
                : (loss == -1 ? dmg / 2 : dmg / 8));
    }

    private void FaintAnimation() {
        // Built once and reused; stop before start makes it restart from the first frame, since
        // start on a running animation does nothing.
        if (ani_Faint == null) {
            ani_Faint = new AnimationDrawable();
            ani_Faint.addFrame(getResources().getDrawable(R.drawable.s2a_faint1), 50);
            // Empty frames between the faint images make the effect blink.
            ani_Faint.addFrame(getResources().getDrawable(R.drawable.s2_empty), 50);
            ani_Faint.addFrame(getResources().getDrawable(R.drawable.s2a_faint2), 50);
            ani_Faint.addFrame(getResources().getDrawable(R.drawable.s2_empty), 50);
            ani_Faint.addFrame(getResources().getDrawable(R.drawable.s2a_faint3), 50);
            ani_Faint.addFrame(getResources().getDrawable(R.drawable.s2_empty), 50);
            ani_Faint.setOneShot(false);
        }
        hero_effect_Imgv.setImageDrawable(ani_Faint);
        heroEffectNo = 3;
        ani_Faint.stop();

        ani_Faint.start();
    }

    private void ShadowAnimation(int LR) {
        // Rebuilt on each call because the frames depend on the step direction.
        ani_Shadow = new AnimationDrawable();
        ani_Shadow.addFrame(getResources().getDrawable(LR == 1 ? R.drawable.s2a_avoid1 : R.drawable.s2a_avoidb1), 50);
        ani_Shadow.addFrame(getResources().getDrawable(LR == 1 ? R.drawable.s2a_avoid2 : R.drawable.s2a_avoidb2), 50);
        ani_Shadow.addFrame(getResources().getDrawable(LR == 1 ? R.drawable.s2a_avoid1 : R.drawable.s2a_avoidb1), 50);
        ani_Shadow.addFrame(getResources().getDrawable(R.drawable.s2_empty), 50);
        ani_Shadow.setOneShot(false);
        hero_effect_Imgv.setImageDrawable(ani_Shadow);
        hero_effect_Imgv.setScaleX(OD__hero.dir);
        heroEffectNo = 2;
        ani_Shadow.stop();
        ani_Shadow.start();
    }
	
	private int Select_Equipments(int EQ_StorageNo, int EQ_Slot) {
		
		// Only storages 14, 12 and 1 hold equipment; a slot is stored as index+1, and 0 means
		// nothing is equipped.
		int EQ_no = (EQ_StorageNo==14) ? 1 : (EQ_StorageNo==12) ? 2 : (EQ_StorageNo==1) ? 0 : -1;
		if(EQ_no < 0) {
			return -1;
		}
		
		// Selecting the equipped item again unequips it.
		if(heroSlots[EQ_no] == EQ_Slot+1) {
			heroSlots[EQ_no] = 0;
			menu_Bar[EQ_no+1].setVisibility(View.INVISIBLE);
			menuScroll_Txtv[24].setVisibility(View.INVISIBLE);
			if(EQ_no == curHandNo) { switching_Bar.setVisibility(View.INVISIBLE); menuEffect_Imgv.setVisibility(View.INVISIBLE); }
		} else {
			heroSlots[EQ_no] = EQ_Slot+1;
			SetProgV(menu_Bar[EQ_no+1], ProgressBar_Cur(DB.equipMaxDur[EQ_no][heroSlots[EQ_no]], equipmentCurDurability[EQ_no][heroSlots[EQ_no]]));
			EquipTxt_Set(EQ_no);
			if(EQ_no == curHandNo) {
				SetProgV(switching_Bar, ProgressBar_Cur(DB.equipMaxDur[EQ_no][heroSlots[EQ_no]], equipmentCurDurability[EQ_no][heroSlots[EQ_no]]));
				/// Effect Img
				SetBmpV(menuEffect_Imgv, DB.equip_ani_act00_1[curHandNo][heroSlots[curHandNo]]);
			}
		}
		SetBmp(menu_Imgv[EQ_no+1], DB.ic_EquipImg[EQ_no][heroSlots[EQ_no]]); /// Icon Img
		if(EQ_no == curHandNo) {
			SetBmp(switching_Imgv, DB.ic_EquipImg[EQ_no][heroSlots[EQ_no]]); /// Switching Img
		} else if (EQ_no == 2) {
			/// Hero Life, Hero Img Change
			Hero_MaxLife(0);
			// A nonzero heroSlots[3] overrides the skin taken from slot 2.
			if(heroSlots[3] == 0) {
				SetBmp(menu_Imgv[0], DB.equip_SkinImg[heroSlots[2]]);
			} else {
				SetBmp(menu_Imgv[0], DB.equip_SkinImg[heroSlots[3]]);
			}
		}
		HeroAnimationStart(OD__hero.action);
		return 2;
	}
	
	private int Select_Skills(int SS_StorageNo, int skill_No) {
		
		int ST_no = (SS_StorageNo==3) ? 0 : (SS_StorageNo==19) ? 1 : (SS_StorageNo==20) ? 2 : -1;
		
		if(ST_no < 0) {
			return -1;
		}
		// While passive skill 3 is slotted with a level above 0 and ore weight is over 50, this
		// skill cannot be toggled, and no message is shown.
		if(ST_no == 1 && skill_No == 3) {
			if(SkillsCom(1, 3) > 0 && AllOreWeight() > 50L) {
				return -1;
			}
		}
		int result = 2;
		if(skillsSlots[ST_no][0] == skill_No) {
			skillsSlots[ST_no][0] = 0;
			// Icon views start at index 2 with three per type, so type 1 slot 2 is menu_Imgv[7].
			SetBmp(menu_Imgv[2+ST_no*3], DB.ic_Skill[ST_no][skillsSlots[ST_no][0]]);
		} else if(skillsSlots[ST_no][1] == skill_No) {
			skillsSlots[ST_no][1] = 0;
			SetBmp(menu_Imgv[2+ST_no*3+1], DB.ic_Skill[ST_no][skillsSlots[ST_no][1]]);
		} else if(skillsSlots[ST_no][2] == skill_No) {
			skillsSlots[ST_no][2] = 0;
			SetBmp(menu_Imgv[2+ST_no*3+2], DB.ic_Skill[ST_no][skillsSlots[ST_no][2]]);
		} else {
			boolean slotted = false;
			// An unslotted skill takes the first empty slot, only if it has been learned; the
			// unlocked slot count comes from lv_Structure[3].
			for(int j = 0; j < lv_Structure[3]; j++) {
				if(skillsSlots[ST_no][j] == 0 && lv_Skills[ST_no][skill_No] > 0) {
					slotted = true;
					skillsSlots[ST_no][j] = skill_No;
					SetBmp(menu_Imgv[2+ST_no*3+j], DB.ic_Skill[ST_no][skillsSlots[ST_no][j]]);
					break;
				}
			}
			result = slotted?2:-1;
		}

		// Max weight is recomputed whether or not the toggle succeeded.
		if(ST_no == 1 && skill_No == 3) {
			Hero_MaxWeight();
		}

		if(ST_no == 2) {// skill 1 not learned yet: show its requirements
			if(lv_Skills[2][1] < 1) {
				BuffTxt_Set(ST_no, menuScroll_Txtv[1],
						ID_Str(R.string.level) + ". " + lv_Skills[ST_no][1] + " " + ID_Str(DB.skillName[ST_no][1]) + "\n" +
						": " + ID_Str(DB.skillCommand[ST_no][1])+ "\n" + ID_Str(R.string.needs) + " : " + ID_Str(DB.skillNeeds[ST_no][1]), Size_X(224));
			} else { SkillTxt_Set(ST_no); }
		} else { SkillTxt_Set(ST_no); }
		if(result==-1) MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
		return result;
	}
	
	private void EquipTxt_Set(int ET_no) {
		int vis_no = 0;
		for(int j = 0; j < 15; j++) {
			if(lv_Equipment[ET_no][j+1] > 0 && equipmentCurDurability[ET_no][j+1] > 0) {
				if(heroSlots[ET_no] == j+1) {
					// Only items with a level and durability count; five per row, so the 8th item
					// sits at (170, 130) before scaling.
					SetV_XYV(menuScroll_Txtv[24], Ratio_X(vis_no%5*75+20), Ratio_Y(vis_no/5*80+50)); return;
				}
				vis_no++;
			}
		}
		// equipped item not shown in the list
		menuScroll_Txtv[24].setVisibility(View.INVISIBLE);
	}
	
	private void SkillTxt_Set(int ST_no) {
		for(int j = 0; j < 3; j++) {
			if(skillsSlots[ST_no][j] > 0) {
				// Text views 23, 22 and 21 mark slots 0, 1 and 2.
				SetV_XYV(menuScroll_Txtv[23-j], Ratio_X(20), menuScroll_Imgv[skillsSlots[ST_no][j]].getY());
			} else {
				menuScroll_Txtv[23-j].setVisibility(View.INVISIBLE);
			}
		}
	}
	
	private void BuffTxt_Set(int ST_no, TextView BS_tv, String s, int width) {
		SetV_W(BS_tv, width);
		SetFont_FSCGT(BS_tv, 0, 27, Color.WHITE, Gravity.TOP, s);
		for(int j = 0; j < 3; j++) {
			final int slot = j;
			if(skillsSlots[ST_no][slot] > 0) {
				// position after layout, below the text lines
				BS_tv.post(new Runnable() {
					@Override
					public void run() {
						// Skill 3 in a slot gives Ratio_Y(90) plus the line height times (line
						// count + 1), which places the marker below the text.
						SetV_XYV(menuScroll_Txtv[23-slot], Ratio_X(20),
								Ratio_Y((skillsSlots[ST_no][slot]-2)*85+5) + BS_tv.getLineHeight()*(BS_tv.getLineCount()+1));
					}
				});
			} else {
				menuScroll_Txtv[23-slot].setVisibility(View.INVISIBLE);
			}
		}
	}
	
	private void PassiveSkillsText(int skillNo) {
		String str = ID_Str(R.string.level) + ". " + lv_Skills[1][skillNo] + " " + (ID_Str(DB.skillName[1][skillNo])) + "\n" +
				": " + ((DB.psvUpg[skillNo]>=0)? "+ ":"- ") + ((DB.psvUpg[skillNo]>=0)? 1:-1) * lv_Skills[1][skillNo] * DB.psvUpg[skillNo] + ((DB.psvPro[skillNo])? " %" : "");
		// A level equal to the needs length is the max level, and that skill's level-up icon and
		// text are hidden.
		if(lv_Skills[1][skillNo] < DB.psv_Needs_no[skillNo].length) {
			str = str + "\n" + ID_Str(R.string.needs) + " : {" + ID_Str(DB.matName[1][DB.psv_Needs_no[skillNo][lv_Skills[1][skillNo]]]) + "} " + DC.ValueStr(DC.LongMaxLmt(DB.psv_Needs_num[skillNo], materials[1][DB.psv_Needs_no[skillNo][lv_Skills[1][skillNo]]]), 7) + " / " + DC.ValueStr(DB.psv_Needs_num[skillNo], 7);
		} else {
			str = str + "\n" + ID_Str(R.string.maxlevel);
			menuScroll_Imgv[DB.ic_Skill[1].length+skillNo].setVisibility(View.INVISIBLE);
			menuScroll_Txtv[DB.ic_Skill[1].length+skillNo].setVisibility(View.INVISIBLE);
		}
		SetFont_FSCG(menuScroll_Txtv[skillNo], 0, 27, Color.WHITE, Gravity.TOP);
		menuScroll_Txtv[skillNo].setText(EmoticonString(str));
	}
	
	private int PassiveSkillsLevelUp(int skillNo) {
		int result = -1;
		// At the max level there is no need to look up; the level check below refuses it.
		if(lv_Skills[1][skillNo] >= DB.psv_Needs_no[skillNo].length || materials[1][DB.psv_Needs_no[skillNo][lv_Skills[1][skillNo]]] >= DB.psv_Needs_num[skillNo]) { // Needs Material and Max Skills Level check
			if(lv_Skills[1][skillNo] < DB.psv_Needs_no[skillNo].length) {
				GetItem(DB.psv_Needs_no[skillNo][lv_Skills[1][skillNo]], -DB.psv_Needs_num[skillNo], 1);
				result = 3;
				lv_Skills[1][skillNo]++;
				// Every passive text is refreshed because the spent material can be a need of
				// other skills.
				for(int j = 1; j < DB.ic_Skill[1].length; j++) {
					PassiveSkillsText(j);
				}

				if(skillNo == 3) {
					Hero_MaxWeight();
				}
			}
		} else {
			MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
		}
		return result;
	}
	
	private int BuffSkillsLevelUp(int skillNo) {
		// only skill 1, from level 0
		int result = -1;
		if(skillNo == 1) {
			if(lv_Skills[2][skillNo] == 0) {
				lv_Skills[2][skillNo]++;
				result = 1;
				Menu_Tab_Skills_ItemBox(2);
				TextShare();
			}
		}
		return result;
	}
	
	// level of the skill if it is in a slot, otherwise -1
	private int SkillsCom(int type, int skillNo) {
		for(int j = 0; j < 3; j++) {
			if(skillsSlots[type][j] == skillNo) {
				return lv_Skills[type][skillNo];
			}
		}
		return -1;
	}
	
	// -1: hero is hit, otherwise the hit object index
	private void BeatenAnimation(int objIndex) {
		if(objIndex == -1) {
			if(ani_Shock == null) {
				// Built once and reused; four 50 ms frames loop as a 200 ms cycle until stopped.
				ani_Shock = new AnimationDrawable();
				ani_Shock.addFrame(getResources().getDrawable(R.drawable.s2a_shock1), 50);
				ani_Shock.addFrame(getResources().getDrawable(R.drawable.s2_empty), 50);
				ani_Shock.addFrame(getResources().getDrawable(R.drawable.s2a_shock2), 50);
				ani_Shock.addFrame(getResources().getDrawable(R.drawable.s2_empty), 50);
				ani_Shock.setOneShot(false);
			}
			hero_effect_Imgv.setImageDrawable(ani_Shock);
			heroEffectNo = 2;
			// start() does nothing on a running AnimationDrawable, so stop() first restarts it
			// from frame one.
			ani_Shock.stop();
			ani_Shock.start();
		} else if(bossInfo[0] < 0 && bossInfo[3] == OD__object[objIndex].objNo) {
			if(ani_ObjShock == null) {
				ani_ObjShock = new AnimationDrawable();
				ani_ObjShock.addFrame(getResources().getDrawable(R.drawable.s2a_shock1), 50);
				ani_ObjShock.addFrame(getResources().getDrawable(R.drawable.s2_empty), 50);
				ani_ObjShock.addFrame(getResources().getDrawable(R.drawable.s2a_shock2), 50);
				ani_ObjShock.addFrame(getResources().getDrawable(R.drawable.s2_empty), 50);
				ani_ObjShock.setOneShot(false);
			}
			boss_effect_Imgv.setImageDrawable(ani_ObjShock);
			ani_ObjShock.stop();
			ani_ObjShock.start();
		}
	}
    
	private void Key_O() {// Attack / dig
		if(scene[0]==2 && scene[1]==0 && scene[2]==0 &&
				DB.areaAtk[curAreaNo] && !StructureRange(-1)) {
			// Hand 0 digs only with type 1; hand 1 attacks with type 2 or 4 (mode 0) or type 3
			// (mode 1); any other pairing does nothing.
			if(curHandNo == 0 && DB.equipType[curHandNo][heroSlots[curHandNo]] == 1) {
				KeyDig();
			} else if(curHandNo == 1 && (DB.equipType[curHandNo][heroSlots[curHandNo]] == 2 ||
					DB.equipType[curHandNo][heroSlots[curHandNo]] == 4)) {
				KeyAttack(0);
			} else if(curHandNo == 1 && DB.equipType[curHandNo][heroSlots[curHandNo]] == 3) {
				KeyAttack(1);
			}
		}
	}

    private void KeyDig() {
        // A pick worn down to 0 durability digs no more until it is repaired.
        if (equipmentCurDurability[0][heroSlots[0]] <= 0) {
            digMode = 0;
            SoundPlay(sp_menu, sn_negative, 0.5f);
            return;
        }
        digMode = 1;
        if (OD__hero.actionTimer <= 0) {
            // On the ground the block in front or below is dug; in the air or on the horizon the
            // hero bounce-digs on landing, as in auto mining.
            if (Detect_Floor(OD__hero, 0.01f)) DigFrontOrDownStart();
            else digMode = 2;
        }
    }

    private void KeyAttack(int mode) {// 0 melee, 1 gun
        // Another attack waits until the current one has ended.
        if (OD__hero.actionTimer > 0 || OD__hero.life <= 0) return;
        if (equipmentCurDurability[1][heroSlots[1]] <= 0) {
            SoundPlay(sp_menu, sn_negative, 0.5f);
            return;
        }
        if (mode == 0) {
            // The hit lands in TimerManager_HeroAction, 5 ticks into the swing.
            OD__hero.action = 9;
            OD__hero.actionTimer = DB.equipAtkTime[curHandNo][heroSlots[curHandNo]];
            nearRangeOnOff = true;
        } else {
            BulletAppear();
        }
    }

    private void DurabilityConsumption(int slot) {// 0 digging tool, 1 weapon, 2 armour
        if (heroSlots[slot] > 0 && equipmentCurDurability[slot][heroSlots[slot]] > 0) {
            equipmentCurDurability[slot][heroSlots[slot]]--;
            if (slot == curHandNo)
                switching_Bar.setProgress(ProgressBar_Cur(DB.equipMaxDur[slot][heroSlots[slot]],
                        equipmentCurDurability[slot][heroSlots[slot]]));
        }
    }

    private void Key_X() {// jump with the tool, step back with the weapon
        if (scene[0] == 2 && scene[1] == 0 && scene[2] == 0 && OD__hero.life > 0 &&
                OD__hero.action != 10 && OD__hero.action != 11 && OD__hero.actionTimer <= 0) {
            if (curHandNo == 1) {
                BackStep();
                return;
            }
            // Held X grabs a wall and, while bounce-digging, bounces higher; releasing X clears both.
            climbOnOff = true;
            if (digMode == 2) {
                longBounceOnOff = true;
            } else if (jumpBonus > 0 && Detect_Floor_Horizon(OD__hero, 0.01f)) {
                // One jump per landing; releasing X early cuts the rise.
                jumpBonus = 0;
                jumpupOnOff = true;
                OD__hero.spd_Y = -0.22f;
                SoundPlay(sp_action, sn_jump, 1.0f);
                EffectAnimation(0);
            }
        }
    }

    private void KeySwitching() {
        curHandNo = 1 - curHandNo;
        SetBmp(switching_Imgv, DB.ic_EquipImg[curHandNo][heroSlots[curHandNo]]);
        if (heroSlots[curHandNo] > 0)
            SetProgV(switching_Bar, ProgressBar_Cur(DB.equipMaxDur[curHandNo][heroSlots[curHandNo]],
                    equipmentCurDurability[curHandNo][heroSlots[curHandNo]]));
        else
            switching_Bar.setVisibility(View.INVISIBLE);
        auto_Frame.setVisibility(curAreaNo == 3 && curHandNo == 0 ? View.VISIBLE : View.INVISIBLE);
        HeroAnimationStart(OD__hero.action);
    }

    private void KeyAutoMining() {
        if (autoOnOff == -1 && curAreaNo == 3 && curHandNo == 0 && heroSlots[0] > 0) {
            autoOnOff = 0;
            auto_Frame.setVisibility(View.INVISIBLE);
        } else SoundPlay(sp_menu, sn_negative, 0.5f);
    }

    private void KeyReviving() {
        // Reviving costs 2 shards; with fewer, the rewarded video revives instead.
        if (materials[1][0] > 1) {
            GetItem(0, -2, 1);
            HeroRevive();
        } else {
            ShowRewardedVideo(2);
        }
    }

    private void HeroRevive() {
        Animation_Stop(ani_Faint);
        SetBmp(hero_effect_Imgv, R.drawable.s2_empty);
        Healing(heroMaxLife);
        OD__hero.action = 0;
        // Clearing the timer stops the countdown that would restart the area.
        OD__hero.actionTimer = 0;
        OD__hero.invinTimer = 100;
        revivebtn_Imgv.setVisibility(View.INVISIBLE);
        reviving_Bar.setVisibility(View.INVISIBLE);
        HeroAnimationStart(0);
    }

    private int KeyBuyShard(int n) {// 60 of materials[n][2] for 2 shards
        if (materials[1][0] >= 2) {
            GetItem(0, -2, 1);
            GetItem(2, 60, n);
            MenuLogFadeOut("+ 60 {" + ID_Str(DB.matName[n][2]) + "}", 1);
            return 3;
        }
        MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
        return -1;
    }

    private void KeyUnsealingMenu() {
        if (sealedores[0][0] != -1) KeyMenu(18);
    }

    private void KeyUnsealingOre(int mode) {// mode multiplies the content; 2 costs 2 shards
        if (sealedores[0][0] == -1 || menu_Imgv[2].getVisibility() != View.VISIBLE) return;
        if (mode == 2) {
            if (materials[1][0] < 2) {
                MenuLogFadeOut(ID_Str(R.string.notenoughitems), 0);
                SoundPlay(sp_menu, sn_negative, 0.5f);
                return;
            }
            GetItem(0, -2, 1);
        }
        int no = (int) sealedores[0][0];
        long num = sealedores[0][1] * mode;
        // Sources 2 and 3 hold a gem (mine * 10 + gem); 0 and 1 an ore of row 0.
        if (sealedores[0][2] >= 2) {
            GetGem(no / 10, no % 10, (int) num);
            UnsealedResult(DB.ic_Lib_GemsImg[no / 10][no % 10], "+ " + num + " " + ID_Str(DB.gemsName[no / 10][no % 10]));
        } else {
            GetItem(no, num, 0);
            UnsealedResult(DB.ic_MatImg[0][no], "+ " + num + " {" + ID_Str(DB.matName[0][no]) + "}");
        }
        for (int i = 0; i < 9; i++) sealedores[i] = sealedores[i + 1];
        sealedores[9] = new long[]{-1, 0, 0, 0};
        if (sealedores[0][0] == -1) {
            sealedores_Imgv.setVisibility(View.INVISIBLE);
            sealedores_Bar.setVisibility(View.INVISIBLE);
        } else {
            SetProgV(sealedores_Bar, ProgressBar_Cur(10, SealedOreNumCom()));
        }
        hero_Weight_Bar.setProgress(ProgressBar_Cur(pocketMaxWeight, AllOreWeight()));
    }

    private void KeyUnsealingBox() {
        // Only a reached mission (state 1) is finished and rewarded.
        if (lv_Missions[0][missionNo] != 1) return;
        MissionFinish(0, missionNo);
        GetItem(0, 2, 1);
        UnsealedResult(DB.ic_MatImg[1][0], "+ 2 {" + ID_Str(DB.matName[1][0]) + "}");
    }

    private void UnsealedResult(int icon, String text) {// the opened content, then share and next
        for (int i = 2; i <= 4; i++) {
            menu_Imgv[i].setVisibility(View.INVISIBLE);
            menu_Txtv[i].setVisibility(View.INVISIBLE);
        }
        SetImgv_WHXYRV(menu_Imgv[1], Size_X(100), Size_Y(100), Ratio_X(280), Ratio_Y(50), icon);
        SetImgv_WHXYRV(menu_Imgv[5], Size_X(60), Size_Y(60), Ratio_X(226), Ratio_Y(200), R.drawable.s2btn_share);
        SetImgv_WHXYRV(menu_Imgv[6], Size_X(60), Size_Y(60), Ratio_X(366), Ratio_Y(200), R.drawable.s2btn_60x60);
        SetV_WHXYV(menu_Txtv[6], Size_X(60), Size_Y(58), Ratio_X(366), Ratio_Y(205));
        SetFont_FSCGT(menu_Txtv[6], 1, 34, Color.WHITE, Gravity.CENTER, "[O]");
        MenuEffectAnimation(0);
        SoundPlay(sp_menu, sn_boxbreak, 0.5f);
        MenuLogFadeOut(text, 1);
    }
	
	
	
	private boolean StructureRange(int strIndex) {
		if(NoActCom()) {
			if(strIndex == -1) {// any structure in use
				for(int k = 0; k < DB.strucNum[curAreaNo]; k++) {
					// The x check excludes both edges, while y is truncated to int and includes
					// the top edge.
					if(DB.strucUsage[curAreaNo][k] && OD__hero.x > DB.struc_X[curAreaNo][k] && OD__hero.x < DB.struc_X[curAreaNo][k]+DB.scaleImgvStruc_X[curAreaNo][k]-1 &&
							(int)OD__hero.y >= DB.struc_Y[curAreaNo][k] && (int)OD__hero.y < DB.struc_Y[curAreaNo][k]+DB.scaleImgvStruc_Y[curAreaNo][k]-1) {
						return true;
					}
				}
			} else {// one structure
				if(strIndex < DB.strucNum[curAreaNo] && OD__hero.x > DB.struc_X[curAreaNo][strIndex] && OD__hero.x < DB.struc_X[curAreaNo][strIndex]+DB.scaleImgvStruc_X[curAreaNo][strIndex]-1 &&
						(int)OD__hero.y >= DB.struc_Y[curAreaNo][strIndex] && (int)OD__hero.y < DB.struc_Y[curAreaNo][strIndex]+DB.scaleImgvStruc_Y[curAreaNo][strIndex]-1) {
					// Inside an unused structure this is still false.
					return DB.strucUsage[curAreaNo][strIndex];
				}
			}
		}
		return false;
	}

    private void DigFrontOrDownStart() {
        if (OD__hero.dir == 1) { //가고자하는 좌표의 블럭이 닿으면서 멈춤.(충돌체크 통한 예외 작업)
            // The probe sits 1.5 hero widths right of x, or half a width left when facing left.
            // The 0.01 insets keep the top and bottom probes inside the hero's own rows when y is
            // a whole number.
            if (map[(int) (OD__hero.y + 0.01f)][(int) (OD__hero.x + (OD__hero.scale_X / 2.0f) * 3)] >= 1) {
                OD__hero.action = 6;
                OD__hero.actionTimer = DB.equipAtkTime[curHandNo][heroSlots[curHandNo]];
            } else if (map[(int) (OD__hero.y + OD__hero.scale_Y - 0.01f)][(int) (OD__hero.x + (OD__hero.scale_X / 2.0f) * 3)] >= 1) {
                OD__hero.action = 6;
                OD__hero.actionTimer = DB.equipAtkTime[curHandNo][heroSlots[curHandNo]];
            } else if (directionKey == 0) {
                OD__hero.action = 7;
                OD__hero.actionTimer = DB.equipAtkTime[curHandNo][heroSlots[curHandNo]];
            }
        } else if (OD__hero.dir == -1) {
            if (map[(int) (OD__hero.y + 0.01f)][(int) (OD__hero.x - OD__hero.scale_X / 2.0f)] >= 1) {
                OD__hero.action = 6;
                OD__hero.actionTimer = DB.equipAtkTime[curHandNo][heroSlots[curHandNo]];
            } else if (map[(int) (OD__hero.y + OD__hero.scale_Y - 0.01f)][(int) (OD__hero.x - OD__hero.scale_X / 2.0f)] >= 1) {
                OD__hero.action = 6;
                OD__hero.actionTimer = DB.equipAtkTime[curHandNo][heroSlots[curHandNo]];
            } else if (directionKey == 0) {
                OD__hero.action = 7;
                OD__hero.actionTimer = DB.equipAtkTime[curHandNo][heroSlots[curHandNo]];
            }
        }
    }

    /**
     * Uses the same probes as DigFrontOrDownStart, so the block mined matches the action that was
     * started.
     */
    private void DigFrontOrDown() {
        if (OD__hero.dir == 1) { //가고자하는 좌표의 블럭이 닿으면서 멈춤.(충돌체크 통한 예외 작업)
            if (map[(int) (OD__hero.y + 0.01f)][(int) (OD__hero.x + (OD__hero.scale_X / 2.0f) * 3)] >= 1) {
                BlockMine((int) (OD__hero.x + (OD__hero.scale_X / 2.0f) * 3), (int) (OD__hero.y + 0.01f));
            } else if (map[(int) (OD__hero.y + OD__hero.scale_Y - 0.01f)][(int) (OD__hero.x + (OD__hero.scale_X / 2.0f) * 3)] >= 1) {
                BlockMine((int) (OD__hero.x + (OD__hero.scale_X / 2.0f) * 3), (int) (OD__hero.y + OD__hero.scale_Y - 0.01f));
            } else {
                DigDown();
            }
        } else if (OD__hero.dir == -1) {
            if (map[(int) (OD__hero.y + 0.01f)][(int) (OD__hero.x - OD__hero.scale_X / 2.0f)] >= 1) {
                BlockMine((int) (OD__hero.x - OD__hero.scale_X / 2.0f), (int) (OD__hero.y + 0.01f));
            } else if (map[(int) (OD__hero.y + OD__hero.scale_Y - 0.01f)][(int) (OD__hero.x - OD__hero.scale_X / 2.0f)] >= 1) {
                BlockMine((int) (OD__hero.x - OD__hero.scale_X / 2.0f), (int) (OD__hero.y + OD__hero.scale_Y - 0.01f));
            } else {
                DigDown();
            }
        }
    }

    /**
     * Checks below the centre first, then the left edge, then the right edge, and mines at most
     * one block.
     */
    private void DigDown() {
        //히어로 기준 좌우 두 축과 히어로 중앙 아래축에서만 작동
        if (map[(int) (OD__hero.y + OD__hero.scale_Y + 0.01f)][(int) (OD__hero.x + OD__hero.scale_X / 2.0f)] >= 1) {
            BlockMine((int) (OD__hero.x + OD__hero.scale_X / 2.0f), (int) (OD__hero.y + OD__hero.scale_Y + 0.01f));
        } else if (map[(int) (OD__hero.y + OD__hero.scale_Y + 0.01f)][(int) OD__hero.x] >= 1) {
            BlockMine((int) OD__hero.x, (int) (OD__hero.y + OD__hero.scale_Y + 0.01f));
        } else if (map[(int) (OD__hero.y + OD__hero.scale_Y + 0.01f)][(int) (OD__hero.x + OD__hero.scale_X - 0.01f)] >= 1) {
            BlockMine((int) (OD__hero.x + OD__hero.scale_X - 0.01f), (int) (OD__hero.y + OD__hero.scale_Y + 0.01f));
        }
    }

    //블럭채굴
    private void BlockMine(int x, int y) {
        // Codes 16 and up are checked first, so they never break, even during the instant-break
        // state below. Code 13 is checked after that state, so it does break while the state is
        // active.
        if (map[y][x] >= 16) {
            SoundPlay(sp_block, sn_blockhardest, 1f);
        } else if (herotxtNo == 4 && herotxtTimer > 0) {
            SetV_XYV(crack_Imgv, Ratio_X(x * 32f), Ratio_Y(y * 32f));
            crack_X = x;
            crack_Y = y;
            // Zero health here plus the reset to 100 after the break means the next block always
            // starts at full health.
            block_Hp = 0;
            crack_Imgv.setVisibility(View.INVISIBLE);
            BlockBreak(x, y);
            block_Hp = 100;
        } else if (map[y][x] == 13) {
            SoundPlay(sp_block, sn_blockhardest, 1f);
        } else {
            // Only one block's damage is tracked at a time. Hitting a different cell drops the
            // progress on the previous one.
            if (crack_X == x && crack_Y == y) {
                block_Hp -= MineDmgCom(x, y);
                DurabilityConsumption(0);
            } else {
                SetV_XYV(crack_Imgv, Ratio_X(x * 32f), Ratio_Y(y * 32f));
                crack_X = x;
                crack_Y = y;
                block_Hp = 100 - MineDmgCom(x, y);
                DurabilityConsumption(0);
            }
            // The integer division runs before the multiply, so the scaled value moves in steps of
            // 3. With 40 damage a block goes 100 → 60 (45, crack02) → 20 (15, crack03) → -20
            // (break): three hits. With 30 damage it takes four hits.
            if (block_Hp / 4 * 3 > 75) {
                crack_Imgv.setVisibility(View.INVISIBLE);
            } else if (block_Hp / 4 * 3 > 50) {
                SetBmp(crack_Imgv, R.drawable.s2a_crack01);
            } else if (block_Hp / 4 * 3 > 25) {
                SetBmp(crack_Imgv, R.drawable.s2a_crack02);
            } else if (block_Hp / 4 * 3 > 0) {
                SetBmp(crack_Imgv, R.drawable.s2a_crack03);
            } else {
                crack_Imgv.setVisibility(View.INVISIBLE);
                BlockBreak(x, y);
                block_Hp = 100;
                return;
            }
            SoundPlay(sp_block, sn_blockmine, 1f); //채굴소리
        }
    }

    /**
     * Returns 40 when the equipment is at least as hard as the block, 30 when it is one lower, and
     * 5 otherwise. Code 1 compares against the mine's hardness; other codes compare against their
     * own ore hardness.
     */
    private long MineDmgCom(int x, int y) {
        int loss;
        if (map[y][x] == 1) { //단단흙일 시 광산 경도와 비교
            loss = DB.equipHardness[curHandNo][heroSlots[curHandNo]] - DB.mineHardness[curMineNo];
        } else {
            loss = DB.equipHardness[curHandNo][heroSlots[curHandNo]] - DB.oreHardness[map[y][x]];
        }

        if (loss >= 0) { //장비가 광물과 같거나 높을 시
            return 40;
        } else if (loss == -1) { //장비가 광물과 1차이로 낮을 시
            return 30;
        } else { //그 이상으로 낮을시
            return 5;
        }
    }

    //블럭파괴
    private void BlockBreak(int x, int y) {
        SoundPlay(sp_block, sn_blockbreak, 1f); //부서지는 소리
        //파괴하면서 획득하는 것들 가방에 넣음
        if (map[y][x] == 2) { //오래된 나무
            GetItem(map[y][x], 1, 1);
            GetLogFadeOut(map[y][x], 1, 1);
        } else if (map[y][x] == 14) {
            GetSealedOre(y);
        } else if (map[y][x] == 15) {
            GetLockedOre();
        } else if (map[y][x] < 13) { //광물 일반
            GetItem(map[y][x], 1, -1);
        }
        map[y][x] = 0; //빈땅
        Map_BlockBreak_Set(x, y, 0);
        // Cells on the map border skip the neighbour refresh, so y-1, y+1, x-1 and x+1 always stay
        // inside the array.
        if (!(x == 0 || y == 0 || x == allMapScale_X - 1 || y == allMapScale_Y - 1)) {
            if (map[y - 1][x] >= 1)
                Map_BlockBreak_Set(x, y - 1, map[y - 1][x]);
            if (map[y + 1][x] >= 1)
                Map_BlockBreak_Set(x, y + 1, map[y + 1][x]);
            if (map[y][x - 1] >= 1)
                Map_BlockBreak_Set(x - 1, y, map[y][x - 1]);
            if (map[y][x + 1] >= 1)
                Map_BlockBreak_Set(x + 1, y, map[y][x + 1]);
        }
        if (y < 13) {
            BlockEffectAnimation(0, x, y);
        } else {
            BlockEffectAnimation(1, x, y);
        }
        // A value of -1 keeps auto mining off. Any other value restarts at 0 after each break.
        if (autoOnOff > -1)
            autoOnOff = 0;
    }

    /**
     * Scans the 14x27 on-screen tile grid for the tile showing map cell (x, y). Non-zero codes are
     * redrawn only on hidden tiles, except 14 and 15, which are always redrawn.
     */
    private void Map_BlockBreak_Set(int x, int y, int code) {
        for (int i = 0; i < 14; i++) {
            for (int j = 0; j < 27; j++) {
                if (block_Site[i][j][0] == x && block_Site[i][j][1] == y) {
                    if (code == 0) {
                        Map_None_Set(j, i, x, y, code);
                    } else if (code >= 1 && block_Imgv[i][j].getVisibility() == View.INVISIBLE) {
                        Map_Block_Set(j, i, x, y, code);
                    } else if (code == 14) {
                        Map_Block_Set(j, i, x, y, code);
                    } else if (code == 15) {
                        Map_Block_Set(j, i, x, y, code);
                    }
                }
            }
        }
    }

    private void PocketReset() {
        // Only ore slots 1 to 13 are cleared. Slot 0 is left as it is.
        for (int i = 1; i < 14; i++) {
            oresPocket[i] = 0;
        }
        hero_Weight_Bar.setProgress(ProgressBar_Cur(pocketMaxWeight, AllOreWeight()));
    }

    private void PutItemInBox() {
        if (WeightCom() > 0) { //최소한 한개는 있을 시 작동
            if (pocketMaxWeight == AllOreWeight()) { //맥스채굴
                MissionClear(8, true);
                fullMiningNum = DC.IntMaxLmtAdd(fullMiningNum, 1);
                adReqNum = DC.IntMaxLmtAdd(adReqNum, 1);

                if (!reviewOnOff) {
                    // The counter cycles 1..7 then back to 0, so the review menu opens on every
                    // 8th full-pocket deposit while reviews are still off.
                    if (reviewReqNum > 6) {
                        reviewReqNum = 0;
                    } else {
                        ++reviewReqNum;
                    }
                    if (reviewReqNum == 0) {
                        KeyMenu(39);
                    }
                }
            }
            for (int i = 1; i < 14; i++) { //1부터
                GetItem(i, oresPocket[i], 0); //가방에 넣음
                oresPocket[i] = 0;
            }
            hero_Weight_Bar.setProgress(ProgressBar_Cur(pocketMaxWeight, AllOreWeight()));
            SoundPlay(sp_action, sn_putitem, 0.5f); //넣는 소리
        }
    }

    private void SetIncome() {
        if (lv_Village[5] > 0) {
            long in = AllIncomeCom();
            income = DC.LongMaxLmtAdd(income, in);
            // Stored income is capped at the per-tick income times MaxIncomeTimeCom().
            if (income > in * MaxIncomeTimeCom()) {
                income = in * MaxIncomeTimeCom();
            }
            // Interest is 10% of income, rounded down, but at least 1 when income is positive. For
            // example, an income of 5 gives 1 and an income of 250 gives 25.
            interest = (income * 10) / 100 > 0 ? (income * 10) / 100 : (income > 0 ? 1 : 0);
            nioDollar = DC.LongMaxLmtAdd(nioDollar, in);
            if (nioDollar > in * MaxIncomeTimeCom()) {
                nioDollar = in * MaxIncomeTimeCom();
            }
        }
    }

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

        // menu_Txtv is indexed from item_No - 1 and shards (item 0) have no row there, nor in the
        // scroll list, where type 1 material 1 sits at position 12.
        if (scene[2] == 16 && item_No > 0)
            SetTxt(menu_Txtv[item_No - 1], DC.ValueStr(materials[0][item_No], 2) + "\n#" + DC.ValueStr(oresRefining[item_No], 2) + "\n" + DC.ValueStr(materials[1][item_No], 2));
        else if (scene[2] == 2 && item_Type == 1 && item_No > 0)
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

    private int GemGradeCom(int maxRoll)
    {
        int gemGrade = RandomCom(1, maxRoll);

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
        input_Imgv.setImageBitmap(BitmapFactory.decodeResource(getResources(), input_id, options));
    }

    private void SetBmpV(ImageView input_Imgv, int input_id)
    {
        input_Imgv.setImageBitmap(BitmapFactory.decodeResource(getResources(), input_id, options));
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

    private void MenuLogFadeOut(String input_Txt, int type_Num) {
        SetFont_FS(menu_log_Txtv, type_Num, 30f);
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


    /**
     * Writes every tracked field in one editor batch. A key renamed here must be renamed in
     * DataLoad too, or the stored value is lost and the load default is used.
     */
    private void DataSave() {
        if (DB.saveMode) {
            //저장된 플레이시간보다 클 때만 저장
            if (playTime > pref.getLong(DB.saveCode + "playTime", 0L)) {
                // savedTime never moves backwards. If the device clock reads earlier than the last
                // save, the old timestamp and its text are kept.
                if (savedTime <= System.currentTimeMillis()) {
                    savedTime = System.currentTimeMillis();
                    prefEditor.putLong(DB.saveCode + "savedTime", savedTime);
                    SavedTimeText();
                }

                // Column 0 is never written or read; equipment indices start at 1.
                for (int iA = 0; iA < 4; iA++) {
                    for (int iB = 1; iB < 16; iB++) {
                        prefEditor.putInt(DB.saveCode + "lv_Equipment_" + iA + "_" + iB, lv_Equipment[iA][iB]);
                        prefEditor.putInt(DB.saveCode + "lib_Equipment_" + iA + "_" + iB, lib_Equipment[iA][iB]);
                    }
                }
                for (int iA = 0; iA < 3; iA++) {
                    for (int iB = 0; iB < 16; iB++) {
                        prefEditor.putLong(DB.saveCode + "equipmentCurDurability_" + iA + "_" + iB, equipmentCurDurability[iA][iB]);
                    }
                }
                for (int iA = 0; iA < 4; iA += 1) {
                    prefEditor.putInt(DB.saveCode + "heroSlots_" + iA, heroSlots[iA]);
                }

                prefEditor.putInt(DB.saveCode + "curHandNo", curHandNo);
                prefEditor.putInt(DB.saveCode + "curAreaNo", curAreaNo);

                prefEditor.putInt(DB.saveCode + "curMineNo", curMineNo);
                prefEditor.putInt(DB.saveCode + "preMineNo", preMineNo);
                prefEditor.putInt(DB.saveCode + "curDungeonNo", curDungeonNo);

                // Map cells are written only while curAreaNo is 3. The height comes from
                // map_Info[0][0][2] and the width from map_Info[0][0][1].
                if (curAreaNo == 3 && map != null) {
                    for (int j = 0; j < map_Info[0][0][2]; j++) {
                        for (int i = 0; i < map_Info[0][0][1]; i++) {
                            if (map[j][i] != mapCompare[j][i]) {
                                prefEditor.putInt(DB.saveCode + "map_" + j + "_" + i, map[j][i]);
                                // Updating the shadow copy here means the next save skips this
                                // cell unless it changes again.
                                mapCompare[j][i] = map[j][i];
                            }
                        }
                    }
                }

                // Row 0 is stored as "ores_" and row 1 as "minerals_". These key names differ from
                // the field name, so keep them as they are for existing saves to load.
                for (int iA = 0; iA < 14; iA++) {
                    prefEditor.putLong(DB.saveCode + "ores_" + iA, materials[0][iA]);
                    prefEditor.putLong(DB.saveCode + "minerals_" + iA, materials[1][iA]);
                    prefEditor.putLong(DB.saveCode + "oresRefining_" + iA, oresRefining[iA]);
                    prefEditor.putLong(DB.saveCode + "lib_Materials_0_" + iA, lib_Materials[0][iA]);
                    prefEditor.putLong(DB.saveCode + "lib_Materials_1_" + iA, lib_Materials[1][iA]);
                }

                for (int iA = 0; iA < DB.strucNum[3]; iA++) {
                    prefEditor.putInt(DB.saveCode + "lv_Structure_" + iA, lv_Structure[iA]);
                }

                for (int iA = 0; iA < 10; iA++) {
                    prefEditor.putLong(DB.saveCode + "sealedores_" + iA + "_0", sealedores[iA][0]);
                    prefEditor.putLong(DB.saveCode + "sealedores_" + iA + "_1", sealedores[iA][1]);
                    prefEditor.putLong(DB.saveCode + "sealedores_" + iA + "_2", sealedores[iA][2]);
                    prefEditor.putLong(DB.saveCode + "sealedores_" + iA + "_3", sealedores[iA][3]);
                }

                for (int iA = 0; iA < 3; iA++) {
                    for (int iB = 0; iB < 3; iB++) {
                        prefEditor.putInt(DB.saveCode + "skillsSlots_" + iA + "_" + iB, skillsSlots[iA][iB]);
                    }
                }
                for (int iA = 0; iA < 3; iA++) {
                    for (int iB = 0; iB < DC.ArrMaxLen(DB.ic_Skill); iB++) {
                        prefEditor.putInt(DB.saveCode + "lv_Skills_" + iA + "_" + iB, lv_Skills[iA][iB]);
                    }
                }

                // The next call compares against this stored value, so that call is skipped until
                // playTime increases.
                prefEditor.putLong(DB.saveCode + "playTime", playTime);

                for (int iA = 1; iA < ND.ic_MonImg.length; iA++) {
                    for (int iB = 3; iB < DC.ArrMaxLen(ND.ic_MonImg); iB++) {
                        prefEditor.putInt(DB.saveCode + "lib_Monster_" + iA + "_" + iB, lib_Monster[iA][iB]);
                    }
                }

                prefEditor.putInt(DB.saveCode + "musicOnOff", musicOnOff);
                prefEditor.putInt(DB.saveCode + "soundOnOff", soundOnOff);

                for (int iA = 0; iA < 2; iA++) {
                    for (int iB = 0; iB < DB.missionNum[iA]; iB++) {
                        prefEditor.putInt(DB.saveCode + "lv_Missions_" + iA + "_" + iB, lv_Missions[iA][iB]);
                    }
                }

                for (int iA = 0; iA < 10; iA++) {
                    for (int iB = 0; iB < 3; iB++) {
                        prefEditor.putInt(DB.saveCode + "dungeonInfo_" + iA + "_" + iB, dungeonInfo[iA][iB]);
                    }
                }

                prefEditor.putInt(DB.saveCode + "caveNum", caveNum);

                for (int iA = 1; iA < DB.ic_Mine.length; iA++) {
                    prefEditor.putInt(DB.saveCode + "lv_Mines_" + iA, lv_Mines[iA]);
                }
                for (int iA = 1; iA < DB.ic_Bridge.length; iA++) {
                    prefEditor.putInt(DB.saveCode + "lv_Bridges_" + iA, lv_Bridges[iA]);
                }
                prefEditor.putBoolean(DB.saveCode + "drRhoOnOff", drRhoOnOff);
                for (int iA = 1; iA < DB.ic_Lib_GemsImg.length; iA++) {
                    for (int iB = 0; iB < DC.ArrMaxLen(DB.ic_Lib_GemsImg); iB++) {
                        prefEditor.putInt(DB.saveCode + "gems_" + iA + "_" + iB, gems[iA][iB]);
                        prefEditor.putInt(DB.saveCode + "lib_Gems_" + iA + "_" + iB, lib_Gems[iA][iB]);
                        prefEditor.putInt(DB.saveCode + "gemsGrade_" + iA + "_" + iB, gemsGrade[iA][iB]);
                    }
                }
                prefEditor.putLong(DB.saveCode + "income", income);
                prefEditor.putInt(DB.saveCode + "lv_Income", lv_Income);
                for (int iA = 0; iA < DB.strucNum[1]; iA++) {
                    prefEditor.putInt(DB.saveCode + "lv_Village_" + iA, lv_Village[iA]);
                }
                prefEditor.putLong(DB.saveCode + "highestDollar", highestDollar);
                prefEditor.putLong(DB.saveCode + "nioDollar", nioDollar);
                prefEditor.putLong(DB.saveCode + "withdrawnTime", withdrawnTime);
                prefEditor.putInt(DB.saveCode + "fullMiningNum", fullMiningNum);
                prefEditor.putBoolean(DB.saveCode + "reviewOnOff", reviewOnOff);
                for (int iA = 0; iA < DB.lea_SubmitId.length; iA++) {
                    prefEditor.putLong(DB.saveCode + "lv_Lea_" + iA, lv_Lea[iA]);
                }
                for (int iA = 0; iA < DB.ach_SubmitId.length; iA++) {
                    prefEditor.putInt(DB.saveCode + "lv_Ach_" + iA, lv_Ach[iA]);
                }
                prefEditor.putString(DB.saveCode + "playerid_Str", playerid_Str);
                prefEditor.putInt(DB.saveCode + "reviewReqNum", reviewReqNum);
                prefEditor.putBoolean(DB.saveCode + "fullTutoOnOff", fullTutoOnOff);
                prefEditor.putBoolean(DB.saveCode + "homeTutoOnOff", homeTutoOnOff);


                // apply() commits the whole batch at once without blocking. If the method returns
                // before this line, none of the puts are stored.
                prefEditor.apply();
            }
        }
    }

    /**
     * All arrays must already be allocated with the sizes the loops use. Each default passed to
     * pref describes a fresh game's state for keys that were never saved.
     */
    private void DataLoad() {
        // With no saved value, the load time counts as the last save time.
        savedTime = pref.getLong(DB.saveCode + "savedTime", System.currentTimeMillis());

        for (int iA = 0; iA < 4; iA++) {
            for (int iB = 1; iB < 16; iB++) {
                lv_Equipment[iA][iB] = pref.getInt(DB.saveCode + "lv_Equipment_" + iA + "_" + iB, -1);
                lib_Equipment[iA][iB] = pref.getInt(DB.saveCode + "lib_Equipment_" + iA + "_" + iB, 0);
            }
        }
        for (int iA = 0; iA < 3; iA++) {
            for (int iB = 0; iB < 16; iB++) {
                // Missing durability starts at the maximum. A stored value above the current
                // maximum is cut down to it.
                equipmentCurDurability[iA][iB] = pref.getLong(DB.saveCode + "equipmentCurDurability_" + iA + "_" + iB, DB.equipMaxDur[iA][iB]);
                if (equipmentCurDurability[iA][iB] > DB.equipMaxDur[iA][iB]) {
                    equipmentCurDurability[iA][iB] = DB.equipMaxDur[iA][iB];
                }
            }
        }
        for (int iA = 0; iA < 4; iA += 1) {

            // With no saved value, slot 1 holds 1 and every other slot holds 0.
            heroSlots[iA] = pref.getInt(DB.saveCode + "heroSlots_" + iA, iA == 1 ? 1 : 0);
        }

        curHandNo = pref.getInt(DB.saveCode + "curHandNo", 0);
        curAreaNo = pref.getInt(DB.saveCode + "curAreaNo", 0);
        curMineNo = pref.getInt(DB.saveCode + "curMineNo", 0);
        preMineNo = pref.getInt(DB.saveCode + "preMineNo", 0);
        curDungeonNo = pref.getInt(DB.saveCode + "curDungeonNo", 0);



        for (int iA = 0; iA < 14; iA++) {
            materials[0][iA] = pref.getLong(DB.saveCode + "ores_" + iA, 0);
            materials[1][iA] = pref.getLong(DB.saveCode + "minerals_" + iA, 0);
            oresRefining[iA] = pref.getLong(DB.saveCode + "oresRefining_" + iA, 0);
            lib_Materials[0][iA] = pref.getLong(DB.saveCode + "lib_Materials_0_" + iA, 0);
            lib_Materials[1][iA] = pref.getLong(DB.saveCode + "lib_Materials_1_" + iA, 0);
        }

        for (int iA = 0; iA < DB.strucNum[3]; iA++) {
            lv_Structure[iA] = pref.getInt(DB.saveCode + "lv_Structure_" + iA, 0);
        }

        for (int iA = 0; iA < 10; iA++) {
            // Column 0 defaults to -1 and the other three columns to 0.
            sealedores[iA][0] = pref.getLong(DB.saveCode + "sealedores_" + iA + "_0", -1);
            sealedores[iA][1] = pref.getLong(DB.saveCode + "sealedores_" + iA + "_1", 0);
            sealedores[iA][2] = pref.getLong(DB.saveCode + "sealedores_" + iA + "_2", 0);
            sealedores[iA][3] = pref.getLong(DB.saveCode + "sealedores_" + iA + "_3", 0);
        }

        for (int iA = 0; iA < 3; iA++) {
            for (int iB = 0; iB < 3; iB++) {
                skillsSlots[iA][iB] = pref.getInt(DB.saveCode + "skillsSlots_" + iA + "_" + iB, 0);
            }
        }

        for (int iA = 0; iA < 3; iA++) {
            for (int iB = 0; iB < DC.ArrMaxLen(DB.ic_Skill); iB++) {
                // Row 0 defaults to 1 and row 1 to 0. In row 2, only index 1 defaults to 0 and the
                // rest to -1, e.g. lv_Skills[2][1] = 0 and lv_Skills[2][0] = -1.
                lv_Skills[iA][iB] = pref.getInt(DB.saveCode + "lv_Skills_" + iA + "_" + iB, iA == 0 ? 1 : iA == 1 || iB == 1 ? 0 : -1);
            }
        }



        playTime = pref.getLong(DB.saveCode + "playTime", 0);

        for (int iA = 1; iA < ND.ic_MonImg.length; iA++) {
            for (int iB = 3; iB < DC.ArrMaxLen(ND.ic_MonImg); iB++) {
                lib_Monster[iA][iB] = pref.getInt(DB.saveCode + "lib_Monster_" + iA + "_" + iB, 0);
            }
        }
        musicOnOff = pref.getInt(DB.saveCode + "musicOnOff", 1);
        soundOnOff = pref.getInt(DB.saveCode + "soundOnOff", 1);

        for (int iA = 0; iA < 2; iA++) {
            for (int iB = 0; iB < DB.missionNum[iA]; iB++) {
                // Missions never saved load as -1, not 0.
                lv_Missions[iA][iB] = pref.getInt(DB.saveCode + "lv_Missions_" + iA + "_" + iB, -1);
            }
        }
        for (int iA = 0; iA < 10; iA++) {
            for (int iB = 0; iB < 3; iB++) {
                dungeonInfo[iA][iB] = pref.getInt(DB.saveCode + "dungeonInfo_" + iA + "_" + iB, 0);
            }
        }

        caveNum = pref.getInt(DB.saveCode + "caveNum", 0);
        for (int iA = 1; iA < DB.ic_Mine.length; iA++) {
            lv_Mines[iA] = pref.getInt(DB.saveCode + "lv_Mines_" + iA, 0);
        }
        for (int iA = 1; iA < DB.ic_Bridge.length; iA++) {
            lv_Bridges[iA] = pref.getInt(DB.saveCode + "lv_Bridges_" + iA, 0);
        }
        drRhoOnOff = pref.getBoolean(DB.saveCode + "drRhoOnOff", false);
        for (int iA = 1; iA < DB.ic_Lib_GemsImg.length; iA++) {
            for (int iB = 0; iB < DC.ArrMaxLen(DB.ic_Lib_GemsImg); iB++) {
                gems[iA][iB] = pref.getInt(DB.saveCode + "gems_" + iA + "_" + iB, 0);
                lib_Gems[iA][iB] = pref.getInt(DB.saveCode + "lib_Gems_" + iA + "_" + iB, 0);
                gemsGrade[iA][iB] = pref.getInt(DB.saveCode + "gemsGrade_" + iA + "_" + iB, 0);
            }
        }
        income = pref.getLong(DB.saveCode + "income", 0);
        lv_Income = pref.getInt(DB.saveCode + "lv_Income", 0);
        for (int iA = 4; iA < DB.strucNum[1]; iA++) {
            lv_Village[iA] = pref.getInt(DB.saveCode + "lv_Village_" + iA, 0);
        }
        highestDollar = pref.getLong(DB.saveCode + "highestDollar", 0);
        nioDollar = pref.getLong(DB.saveCode + "nioDollar", 0);
        withdrawnTime = pref.getLong(DB.saveCode + "withdrawnTime", 0);
        fullMiningNum = pref.getInt(DB.saveCode + "fullMiningNum", 0);
        reviewOnOff = pref.getBoolean(DB.saveCode + "reviewOnOff", false);

        for (int iA = 0; iA < DB.lea_SubmitId.length; iA++) {
            lv_Lea[iA] = pref.getLong(DB.saveCode + "lv_Lea_" + iA, 0);
        }
        for (int iA = 0; iA < DB.ach_SubmitId.length; iA++) {
            lv_Ach[iA] = pref.getInt(DB.saveCode + "lv_Ach_" + iA, 0);
        }
        // A missing player id falls back to the string resource noid.
        playerid_Str = pref.getString(DB.saveCode + "playerid_Str", ID_Str(R.string.noid));
        reviewReqNum = pref.getInt(DB.saveCode + "reviewReqNum", 0);
        fullTutoOnOff = pref.getBoolean(DB.saveCode + "fullTutoOnOff", true);
        homeTutoOnOff = pref.getBoolean(DB.saveCode + "homeTutoOnOff", true);
    }

    /**
     * The analytics instance must exist before any FirebaseLogEvent call with adsMode on.
     * MobileAds is initialized before AdmobInit runs.
     */
    private void Google_Set() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        MobileAds.initialize(this, ID_Str(R.string.app_id));
        AdmobInit();
    }

    private void GooglePlayServicesLogin() {
        FirebaseLogEvent("login");
    }

    /**
     * Events are sent only when DB.adsMode is on, and always with an empty bundle.
     * mFirebaseAnalytics is set only in Google_Set, so call that first.
     */
    private void FirebaseLogEvent(String EventString) {
        if (DB.adsMode) {
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent(EventString, bundle);
        }
    }

    //광고 설정
    private void AdmobInit() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        // DB.adsMode picks the live unit IDs when true and the test IDs when false; the same rule
        // applies to all three ad types.
        adView.setAdUnitId(ID_Str(DB.adsMode?R.string.admob_banner_id:R.string.admob_banner_id_test));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        adView.setLayoutParams(params);
        // main_Frame must already be set before AdmobInit runs, or this call fails.
        main_Frame.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is requested now but stays hidden until something sets it visible.
        adView.setVisibility(View.INVISIBLE);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(ID_Str(DB.adsMode?R.string.admob_interstitial_id:R.string.admob_interstitial_id_test));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads after each close so that the next ShowTheAd can find a loaded
                // interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        this.loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(ID_Str(DB.adsMode?R.string.admob_reward_id:R.string.admob_reward_id_test), new AdRequest.Builder().build());
        // Every new load request resets videoOnOff to 0.
        videoOnOff = 0;
        //특별 상점 팝업이 열려 있으면 로딩 표시
        if(scene[0]==2&&scene[1]==0&&scene[2]==5)
            SetTxt(menu_title_Txtv[0],_Str_(ID_Str(R.string.specialshop))+"\n"+ID_Str(R.string.loading));
    }

    //전면 광고 보여주기
    private void ShowTheAd() {
        // Interstitials are only considered on scene {2,0,0}, meaning layer 0 with no popup open.
        if (scene[0]==2&&scene[1]==0&&scene[2]==0)
        {
            // Advances only while scene is {2,0,0} and cycles 1, 2, 3, 0, so the interstitial is
            // tried on every fourth call, and only when the current area allows it. Starting from
            // 0, the fourth call wraps back to 0 and tries to show.
            adReqNum = adReqNum<3?adReqNum+1:0;
            if (adReqNum == 0&&DB.areaShowTheAd[curAreaNo])
            {
                if (mInterstitialAd.isLoaded())
                    mInterstitialAd.show();
                else
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }
    }

    private void Data_Set_Before() {
        //기본 설정
        nesFont = Typeface.createFromAsset(getAssets(), "fonts/ATARISTOCRAT.ttf");
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fadein);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        viewFadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.viewfadeout);
        // Loads the same resource as viewFadeOutAnim, but as its own instance, so the two
        // animations can run on different views independently.
        achFadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.viewfadeout);
        popUpAnim = AnimationUtils.loadAnimation(this, R.anim.popup);
        popUpXYAnim = AnimationUtils.loadAnimation(this, R.anim.popupxy);
        pref = getSharedPreferences("minerworld", MODE_PRIVATE);
        prefEditor = pref.edit();
        // Applying an empty editor writes nothing; the editor is kept for later writes.
        prefEditor.apply();
        appHandler = new Handler();
        color_None = new ColorDrawable(0x00000000);
        color_Black = new ColorDrawable(0xFF000000);

        //히어로
        DB = new MainDataBase();
        DC = new MainDataCompute();
        PD = new MapData();
        ND = new MonData();
        OD__hero = new ObjectData();
        // Fixed pool sizes: 40 objects, 20 background objects and 3 bullets, each with a parallel
        // animation array of the same length.
        OD__object = new ObjectData[40];
        for (int o = 0; o < 40; o++)
            OD__object[o] = new ObjectData();
        ani_Object = new AnimationDrawable[40];
        OD__bgObject = new ObjectData[20];
        for (int o = 0; o < 20; o++)
            OD__bgObject[o] = new ObjectData();
        ani_BgObject = new AnimationDrawable[20];
        OD__bullet = new ObjectData[3];
        for (int b = 0; b < 3; b++)
            OD__bullet[b] = new ObjectData();
        ani_Bullet = new AnimationDrawable[3];
        ani_DmgEffect = new AnimationDrawable[3];
        ani_BlockEffect = new AnimationDrawable[3];

        //시스템
        touchLock = false;
        touchDownLock = false;
        timerOnOff = false;
        secondTimer = 50;
        autosaveTimer = 300;
        scene = new int[3]; //씬, 레이어, 팝업

        //맵
        block_Site = new int[14][27][2];

        //광석들
        materials = new long[2][14];
        lib_Materials = new long[2][14];

        //보석
        gems = new int[DB.ic_Lib_GemsImg.length][DC.ArrMaxLen(DB.ic_Lib_GemsImg)];
        lib_Gems = new int[DB.ic_Lib_GemsImg.length][DC.ArrMaxLen(DB.ic_Lib_GemsImg)];
        gemsGrade = new int[DB.ic_Lib_GemsImg.length][DC.ArrMaxLen(DB.ic_Lib_GemsImg)];

        //정련
        oresPocket = new long[14]; //광석 포켓
        oresRefining = new long[14]; //광석 정련
        refineTimer = new long[14]; //정련 타이머
        for (int i = 3; i < DB.timeToRef.length; i++)
            refineTimer[i] = 0;

        //봉인석
        sealedores = new long[10][4];

        //장비
        lv_Equipment = new int[4][16]; //장비 레벨
        lib_Equipment = new int[4][16]; //장비 라이브러리
        equipmentCurDurability = new long[3][16]; //장비 내구도
        lib_Monster = new int[ND.ic_MonImg.length][DC.ArrMaxLen(ND.ic_MonImg)]; //몬스터 라이브러리
        heroSlots = new int[4]; //히어로 장비 슬롯

        //스킬
        skillsSlots = new int[3][3];
        lv_Skills = new int[3][DC.ArrMaxLen(DB.ic_Skill)];

        //미션
        lv_Missions = new int[2][DC.ArrMaxNum(DB.missionNum)];

        //구조물
        lv_Structure = new int[DB.strucNum[3]];
        lv_Village = new int[DB.strucNum[1]];
        lv_Mines = new int[DB.ic_Mine.length];
        lv_Bridges = new int[DB.ic_Bridge.length];
        lv_Lea = new long[DB.lea_SubmitId.length];
        lv_Ach = new int[DB.ach_SubmitId.length];

        //던전
        dungeonInfo = new int[10][3];
        bossInfo = new int[4];
        ani_Structure = new AnimationDrawable[DC.ArrMaxNum(DB.strucNum)];
        ani_StructureEffect = new AnimationDrawable[DC.ArrMaxNum(DB.strucNum)];

        //이모티콘
        for (int i = 0; i < 14; i++) {
            emoticons.put("{" + ID_Str(DB.matName[0][i]) + "}", DB.ic_MatImg[0][i]);
            emoticons.put("{" + ID_Str(DB.matName[1][i]) + "}", DB.ic_MatImg[1][i]);
        }
        emoticons.put("{" + ID_Str(R.string.recipe) + "}", R.drawable.s2_recipe);
        emoticons.put("{" + ID_Str(R.string.sealedore) + "}", R.drawable.s2_sealedore);
        emoticons.put("{" + ID_Str(R.string.achievement) + "}", R.drawable.s2_ach);
    }

    /**
     * Fills defaults where the fields still hold their unset markers: -1 for equipment and
     * missions, 0 for structures, village, mines and area. Values that are already set are left
     * alone.
     */
    private void Data_Set_After() {

        //장비
        if (lv_Equipment[0][1] == -1) {
            lib_Equipment[0][1] = 1; //라이브러리에 장착
            lv_Equipment[0][1] = 1; //레벨에 장착
            lv_Equipment[0][2] = 0;
        }
        if (lv_Equipment[1][1] == -1) {
            lib_Equipment[1][1] = 1; //라이브러리에 장착
            lv_Equipment[1][1] = 1; //레벨에 장착
        }
        if (lv_Structure[4] == 0)
            lv_Structure[4] = 1;

        if (lv_Village[0] == 0)
            lv_Village[0] = 1;

        //미션
        if (lv_Missions[0][0] == -1) {
            lv_Missions[0][0] = 0;
            lv_Missions[0][1] = 0;
        }

        //광맥
        if (lv_Mines[1] == 0)
            lv_Mines[1] = 1;

        //이어하기
        if (curAreaNo == 0) {
            curAreaNo = 5;
            curDungeonNo = 1;
        } else if (curAreaNo == 6) {
            curAreaNo = 3;
            curDungeonNo = 1;
        }

        //광맥
        if (curMineNo == 0)
            curMineNo = 1;

        // preAreaNo is always reset, so no previous area carries over.
        preAreaNo = 0;
    }

    //사이즈 설정
    private void SetImgv_WHXYRV(ImageView _Imgv, int _S_width, int _S_height, float _S_x, float _S_y, int _Imgsrc) {
        SetImgv_WHXYR(_Imgv, _S_width, _S_height, _S_x, _S_y, _Imgsrc);
        _Imgv.setVisibility(View.VISIBLE);
    }

    private void SetImgv_WHXYR(ImageView _Imgv, int _S_width, int _S_height, float _S_x, float _S_y, int _Imgsrc) {
        SetV_WHXY(_Imgv, _S_width, _S_height, _S_x, _S_y);
        _Imgv.setImageBitmap(BitmapFactory.decodeResource(getResources(), _Imgsrc, options));
    }

    private void SetV_WHXYV(View _V, int _S_width, int _S_height, float _S_x, float _S_y) {
        SetV_WHXY(_V, _S_width, _S_height, _S_x, _S_y);
        _V.setVisibility(View.VISIBLE);
    }

    private void SetV_WHXY(View _V, int _S_width, int _S_height, float _S_x, float _S_y) {
        SetV_WH(_V, _S_width, _S_height);
        SetV_XY(_V, _S_x, _S_y);
    }

    private void SetV_WHV(View _V, int _S_width, int _S_height) {
        SetV_WH(_V, _S_width, _S_height);
        _V.setVisibility(View.VISIBLE);
    }

    private void SetV_WH(View _V, int _S_width, int _S_height) {
        ViewGroup.LayoutParams _V_params = _V.getLayoutParams();
        _V_params.width = _S_width;
        _V_params.height = _S_height;
        _V.setLayoutParams(_V_params);
    }

    private void SetV_W(View _V, int _S_width) {
        ViewGroup.LayoutParams _V_params = _V.getLayoutParams();
        _V_params.width = _S_width;
        // Keeps the current measured height, which is 0 for a view that has not been laid out yet.
        _V_params.height = _V.getHeight();
        _V.setLayoutParams(_V_params);
    }

    private void SetV_XYV(View _V, float _S_x, float _S_y) {
        SetV_XY(_V, _S_x, _S_y);
        _V.setVisibility(View.VISIBLE);
    }

    private void SetV_XY(View _V, float _S_x, float _S_y) {
        _V.setX(_S_x);
        _V.setY(_S_y);
    }

    //텍스트 설정
    private void SetTxtv_WHXYV_FSCGT(final TextView _Txtv, int _len_type, float _S_size, final String _Msg, final int _S_width, final float _S_x, final float _S_y) {
        // The width is set before the text so that wrapping, and the line count read later, use
        // the final width.
        SetV_W(_Txtv, _S_width);
        SetFont_FSCGT(_Txtv, _len_type, _S_size, 0xFFFFFFFF, Gravity.TOP, _Msg);
        _Txtv.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, because the line count is only known once the text has
                // wrapped at the new width. The height is one line more than the text needs: 3
                // lines of 20px give 80px.
                SetV_WHXYV(_Txtv, _S_width, _Txtv.getLineHeight() * (_Txtv.getLineCount() + 1), _S_x, _S_y);
            }
        });
    }

    private void SetBuffv_WHXYV_FSCGT(final ImageView _Buffv, final TextView _Buff_title, final TextView _Buff_body, final String _Msg, final int _S_width, final int _S_height, final float _S_x, final float _S_y) {
        SetV_W(_Buff_title, _S_width);
        SetFont_FSCGT(_Buff_title, 0, 27, 0xFFFFFFFF, Gravity.TOP, _Msg);
        _Buff_title.post(new Runnable() {
            @Override
            public void run() {
                // Uses the body's line metrics, not the title's, so the body must already hold its
                // text and be laid out. The image and the title are both placed just below it.
                _Buffv.setY(_S_y + _Buff_body.getLineHeight() * (_Buff_body.getLineCount() + 1));
                SetV_WHXYV(_Buff_title, _S_width, _S_height, _S_x, _S_y + _Buff_body.getLineHeight() * (_Buff_body.getLineCount() + 1));
            }
        });
    }

    private void SetFont_FSCGT(TextView _txtv, int _len_type, float _len, int _color, int _gravity, String _msg) {
        SetFont_FSCG(_txtv, _len_type, _len, _color, _gravity);
        SetTxt(_txtv, _msg);
    }

    private void SetFont_FSCG(TextView _txtv, int _len_type, float _len, int _color, int _gravity) {
        SetFont_FS(_txtv, _len_type, _len);
        _txtv.setTextColor(_color);
        _txtv.setGravity(_gravity);
    }

    //0: 언어에 따른 글꼴, 1: 항상 기본 글꼴
    private void SetFont_FS(TextView _txtv, int _len_type, float _len) {
        if (_len_type == 0) {
            if (getResources().getConfiguration().locale.getLanguage().equals("ko") || getResources().getConfiguration().locale.getLanguage().equals("ja")) {
                _txtv.setTypeface(null);
                // Korean and Japanese use the default typeface at 0.625 of the requested size: 32
                // becomes 20.
                _len *= 0.625f;
            } else
                _txtv.setTypeface(nesFont);
            SetFont_Size(_txtv, _len);
        } else if (_len_type == 1) {
            _txtv.setTypeface(nesFont);
            SetFont_Size(_txtv, _len);
        }
    }

    private void SetFont_Size(TextView _txtv, float _S_size) {
        // The smaller ratio is scaled by 2.2 and the larger by 1.2, then the larger is subtracted.
        // With equal ratios the factor equals the ratio (1.0, 1.0 gives 1.0). As the ratios move
        // apart the text shrinks: X=1.2, Y=1.0 gives 2.2-1.44=0.76.
        if (ratio_X >= ratio_Y)
            _txtv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, _S_size * (ratio_Y * 2.2f - ratio_X * 1.2f));
        else
            _txtv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, _S_size * (ratio_X * 2.2f - ratio_Y * 1.2f));
    }

    //이모티콘
    private SpannableStringBuilder EmoticonString(String _Msg) {
        SpannableStringBuilder _span = new SpannableStringBuilder(_Msg);
        for (int i = 0; i < _span.length(); i++) {
            if (Character.toString(_span.charAt(i)).equals("{")) {
                for (Map.Entry<String, Integer> entry : emoticons.entrySet()) {
                    // Checks the bounds before subSequence so a key near the end of the text
                    // cannot overrun it. If several keys match at the same position, HashMap
                    // iteration order decides which one is used.
                    if (i + entry.getKey().length() <= _span.length() && _span.subSequence(i, i + entry.getKey().length()).toString().equals(entry.getKey())) {
                        // Decodes and scales a new bitmap for every match; each icon is 32*ratio_D
                        // in both axes.
                        Bitmap _ic_Icon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), entry.getValue(), options), Size_X(ratio_D * 32.0f), Size_Y(ratio_D * 32.0f), true);
                        _span.setSpan(new ImageSpan(_ic_Icon), i, i + entry.getKey().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Skips past the matched token; the loop's i++ supplies the last step. A
                        // 5-char key at i=2 sets i to 6, and the next check is at 7.
                        i += entry.getKey().length() - 1;
                        break;
                    }
                }
            }
        }
        return _span;
    }

    //터치 효과
    private void TouchedCancel() {
        touchDownLock = false;
        autoTouchTerm = -1;
    }

    private void TouchedDown(View _V) {
        touch_V = _V;
        touchDownLock = true;
        // A press sets touchDownLock and autoTouchTerm to 60. Both TouchedUp and TouchedCancel set
        // autoTouchTerm back to -1.
        autoTouchTerm = 60;
    }

    private void TouchedUp(int _reaction_SN) {
        // 1, -1 and 2 play on sp_menu, 3 plays on sp_action, and any other code plays no sound.
        // The touch state is cleared in every case.
        if (_reaction_SN == 1)
            SoundPlay(sp_menu, sn_menuselect, 0.5f);
        else if (_reaction_SN == -1)
            SoundPlay(sp_menu, sn_negative, 0.5f);
        else if (_reaction_SN == 2)
            SoundPlay(sp_menu, sn_selectitem, 0.5f);
        else if (_reaction_SN == 3)
            SoundPlay(sp_action, sn_putitem, 0.5f);
        touchDownLock = false;
        autoTouchTerm = -1;
    }




    private void TouchedAuto(){
        if(scene[2] == 16){
            // 자동채굴기 내부


            for(int i = 0; i < 10; i++){

                // menu_Imgv[2..11] map to KeyRefine(3..12); the first match returns.
                if(touch_V == menu_Imgv[i + 2]){
                    KeyRefine(i + 3);
                    return;
                }
            }
        }
        else if(scene[2] == 25){

            for(int i = 0; i < 12; i++){

                if(touch_V == menu_Imgv[i + 2]){
                    // Slot 0 sells 1, the rest skip 2: i 1 gives 3, i 11 gives 13.
                    if(i == 0)  KeySellOre(i + 1);
                    else        KeySellOre(i + 2);
                    return;
                }
            }

        }
        else if(scene[2] == 36){
            // 광물재판매기 내부

            for(int i = 0; i < 10; i++){

                // This scene starts at menu_Imgv[0]: slots 0..9 map to KeySellMineral(3..12).
                if(touch_V == menu_Imgv[i]){
                    KeySellMineral(i + 3);
                    return;
                }
            }
        }

    }

    private void DirectionKey_Set(int _kdirection){

        // Repeated moves with the same direction return here, so speed and alpha are not touched.
        if(directionKey == _kdirection) return;

        if(_kdirection == 0 && directionKey == 1){
            // r=>none
            rightbtn_Imgv.setAlpha(1.0f);

        }else if(_kdirection == 0 && directionKey == -1){
            // l=>none
            leftbtn_Imgv.setAlpha(1.0f);

        }
        else if(_kdirection == 1 && directionKey == 0){
            // none=>r
            rightbtn_Imgv.setAlpha(0.5f);

        }else if(_kdirection == 1 && directionKey == -1){
            // l=>r
            leftbtn_Imgv.setAlpha(1.0f);
            rightbtn_Imgv.setAlpha(0.5f);
            // Reversing direction restarts from zero speed; changes to or from none keep it.
            curMovingSpeed = 0.0f;

        }else if(_kdirection == -1 && directionKey == 0){
            // none=>l
            leftbtn_Imgv.setAlpha(0.5f);

        }else if(_kdirection == -1 && directionKey == 1){
            // r=>l
            leftbtn_Imgv.setAlpha(0.5f);
            rightbtn_Imgv.setAlpha(1.0f);

            curMovingSpeed = 0.0f;
        }

        // Stored last because every branch compares against the previous direction.
        directionKey = _kdirection;
    }


    private void App_TouchMove(View v, MotionEvent event){

        // Moves are handled only in play state (scene[0] 2, scene[1] at most 1, scene[2] 0); menus
        // ignore drags.
        if (scene[0] != 2 || scene[1] > 1 || scene[2] != 0) return;

        // rect stays null until a key press at touch-down stores one, so earlier moves are
        // dropped.
        if(v == leftbtn_Imgv && rect != null){

            // Event coordinates are relative to the button, so adding its left/top gives parent
            // coordinates matching rect.
            if (rect.contains(v.getLeft() + (int)event.getX(), v.getTop() + (int)event.getY())) {
                DirectionKey_Set(-1);
            }
            else if (rect.contains(v.getLeft() + (int)event.getX() + Size_X(140), v.getTop() + (int)event.getY())) {
                // 좌=>우
                DirectionKey_Set(1);
            }
            else if ( !rect.contains(v.getLeft() + (int)event.getX(), v.getTop() + (int)event.getY())) {
                // Any other position outside the rect stops movement.
                DirectionKey_Set(0);
            }

        }
        else if(v == rightbtn_Imgv && rect != null){

            if (rect.contains(v.getLeft() + (int)event.getX(), v.getTop() + (int)event.getY())) {
                DirectionKey_Set(1);
            }
            else if (rect.contains(v.getLeft() + (int)event.getX() + Size_X(140), v.getTop() + (int)event.getY())) {
                DirectionKey_Set(-1);
            }
            else if ( !rect.contains(v.getLeft() + (int)event.getX(), v.getTop() + (int)event.getY())) {
                DirectionKey_Set(0);
            }

        }
    }

    private void App_TouchCancel(View v){

        if (scene[0] != 2 || scene[1] > 1 || scene[2] != 0){


            // 버튼 메뉴 선택을 취소할 때
            if (v == touch_V){

                // Alpha is restored only where touch-down dimmed it, when scene[0] is 2.
                if(scene[0] == 2) touch_V.setAlpha(1.0f);

                TouchedCancel();
            }

            return;
        }


        if(v == leftbtn_Imgv){
            DirectionKey_Set(0);

        }else if(v == rightbtn_Imgv){
            DirectionKey_Set(0);

        }else if(v == o_btn_Imgv){
            o_btn_Imgv.setAlpha(1.0f);

            // Also ends a bounce-dig (action 8), which would otherwise go on by itself.
            digMode = 0;                  // 채굴 모드 초기화

        }else if(v == x_btn_Imgv){
            x_btn_Imgv.setAlpha(1.0f);

            climbOnOff = false;

            // Releasing X during a jump zeroes vertical speed, so the rise ends with the key.
            if(jumpupOnOff) {
                OD__hero.spd_Y = 0;
                jumpupOnOff = false;
            }

        }else if(v == winbtn_Imgv){
            winbtn_Imgv.setAlpha(1.0f);

        }else if(v == autobtn_Imgv){
            autobtn_Imgv.setAlpha(1.0f);

        }else if(v == revivebtn_Imgv){
            revivebtn_Imgv.setAlpha(1.0f);

        }else if(v == switching_Imgv){
            switching_Imgv.setAlpha(1.0f);

        }else if(v == sealedores_Imgv){
            sealedores_Imgv.setAlpha(1.0f);

        }
    }


    private void App_TouchDown(View v){

        if (scene[0] != 2 || scene[1] > 1 || scene[2] != 0){

            // While touchDownLock is set, menu touches are ignored entirely.
            if(!touchDownLock){

                // 버튼 메뉴 터치 되었을 때
                if(scene[0] == 2) v.setAlpha(0.5f);

                TouchedDown(v);


            }
            return;
        }


        // Every play-state key press ends auto mining before the key acts.
        AutoMining_Finish();


        // 게임 작동 키
        if(v == leftbtn_Imgv){
            rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            DirectionKey_Set(-1);

        }else if(v == rightbtn_Imgv){
            rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            DirectionKey_Set(1);

        }else if(v == o_btn_Imgv){
            rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            o_btn_Imgv.setAlpha(0.5f);

            Key_O();

        }else if(v == x_btn_Imgv){
            rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            x_btn_Imgv.setAlpha(0.5f);

            Key_X();

        }else if(v == winbtn_Imgv){
            winbtn_Imgv.setAlpha(0.5f);

        }else if(v == autobtn_Imgv){
            autobtn_Imgv.setAlpha(0.5f);

        }else if(v == revivebtn_Imgv){
            revivebtn_Imgv.setAlpha(0.5f);

        }else if(v == switching_Imgv){
            switching_Imgv.setAlpha(0.5f);

        }else if(v == sealedores_Imgv){
            sealedores_Imgv.setAlpha(0.5f);

        }
    }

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
                // Releasing o ends digging, a bounce-dig (action 8) too: it would go on by itself.
                digMode = 0;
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





    /**
     * Maps a level of 1 or less to 0, exactly 2 to 1, and 3 or more to 2.
     */
    private int TrophyIdx(int lvach){
        int i=0;
        if(lvach<=1) i=0;
        else if(lvach==2) i=1;
        else  i=2;
        return i;
    }

    private void autosubmitAchievements(int idx){
        // 0 marks an achievement not yet earned. Setting 10000 makes the announcement fire only
        // once.
        if(lv_Ach[idx]==0)
        {
            lv_Ach[idx] =10000;
            AchFadeOut("+ {"+ID_Str(R.string.achievement)+"} "+ID_Str(DB.achTitleTxt[idx]));
        }
    }

    private void App_Finish(){
        if(timerOnOff) {
            m_Timer.cancel();
            timerOnOff = false;
        }
        finish();
    }


    /**
     * videoOnOff is 1 when an ad is loaded, 0 while loading and -1 after a failed load. Returns 1
     * whenever videoOnOff is 1, even if isLoaded() is false and no ad is shown. Otherwise returns
     * -1.
     */
    private int ShowRewardedVideo(int rNo){

        if(videoOnOff==1) {
            if (mRewardedVideoAd.isLoaded()) {
                rewardNo = rNo;
                mRewardedVideoAd.show();

            }
            return 1;
        }
        else if(!(rNo==1||rNo==3)) return -1;

        int textNo;
        if(videoOnOff==0){
            textNo=R.string.loading;
        }
        else{
            textNo=R.string.failedload;
        }

        MenuLogFadeOut(ID_Str(textNo),0);
        return -1;
    }



    @Override
    public void onRewardedVideoAdLoaded() {
        videoOnOff=1;
        // Only the special shop screen (scene 2,0,5) shows the ad state in its title.
        if(scene[0]==2&&scene[1]==0&&scene[2]==5)
            SetTxt(menu_title_Txtv[0],_Str_(ID_Str(R.string.specialshop)));
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

        // a negative rewardNo means the reward was earned (see onRewarded)
        if(rewardNo==-1){
            GetItem(0,2,1);
            MenuLogFadeOut("+ "+2+" {"+ID_Str(DB.matName[1][0])+"}",1);
            SoundPlay(sp_action,sn_putitem,0.5f);
            FirebaseLogEvent(ID_Str(R.string.rv_shard));
        }
        else if(rewardNo==-2){
            HeroRevive();
            FirebaseLogEvent(ID_Str(R.string.rv_revive));
        }
        else if(rewardNo==-3){
            GetItem(0,2,1);
            KeyUnsealingOre(2);
            FirebaseLogEvent(ID_Str(R.string.rv_unseal));
        }


        // Reset before reloading so a later close cannot grant this reward again.
        rewardNo=0;
        loadRewardedVideoAd();
    }
    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Closing the ad without a reward leaves rewardNo positive, so onRewardedVideoAdClosed
        // grants nothing and just resets it to 0.
        rewardNo=-rewardNo;
    }
    @Override
    public void onRewardedVideoAdLeftApplication() {
    }


    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        videoOnOff=-1;
        if(scene[0]==2&&scene[1]==0&&scene[2]==5)
            SetTxt(menu_title_Txtv[0],_Str_(ID_Str(R.string.specialshop))+"\n"+ID_Str(R.string.failedload));
    }
    @Override
    public void onRewardedVideoCompleted() {
    }



    /**
     * True only when all nine buttons are at full alpha (9 × 1.0).
     */
    private boolean NoTouchCom(){
        return leftbtn_Imgv.getAlpha()+rightbtn_Imgv.getAlpha()+winbtn_Imgv.getAlpha()+o_btn_Imgv.getAlpha()+x_btn_Imgv.getAlpha()+autobtn_Imgv.getAlpha()+revivebtn_Imgv.getAlpha()+switching_Imgv.getAlpha()+sealedores_Imgv.getAlpha()==9.f;
    }


    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event){
        if(scene[0]==1) {
            if (keyCode == KeyEvent.KEYCODE_BACK&&!touchLock) {
                App_Finish();
            }
        }
        else if(scene[0]==2&&NoTouchCom()) {
            if (keyCode == KeyEvent.KEYCODE_BACK&&!touchLock) {
                KeyMenu(8);
            }
            else if(keyCode == KeyEvent.KEYCODE_MENU&&!touchLock) {
                KeyMenu(4);
            }
        }
        // Returning false leaves the key event unconsumed.
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent){
        int action = motionEvent.getAction();
        view.performClick();
        if(!touchLock) {
            if (action == MotionEvent.ACTION_MOVE) {
                App_TouchMove(view, motionEvent);
            } else if (action == MotionEvent.ACTION_CANCEL) {
                App_TouchCancel(view);
            } else if (action == MotionEvent.ACTION_DOWN) {
                App_TouchDown(view);
            } else if (action == MotionEvent.ACTION_UP) {
                App_TouchUp(view);
            }
        }
        // Returning false leaves the touch unconsumed, and the touch is ignored while touchLock is
        // set.
        return false;
    }


    protected void onDestroy(){
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
        gameOnOff=false;
        if(timerOnOff) {
            m_Timer.cancel();
            timerOnOff=false;
        }
        SoundReleasing();
    }
    protected void onPause(){
        mRewardedVideoAd.pause(this);
        super.onPause();
        gameOnOff=false;
        MusicPause();
        // Progress is saved on every pause, not only when the activity is destroyed.
        DataSave();

    }
     protected void onResume(){
        mRewardedVideoAd.resume(this);
        super.onResume();
        gameOnOff=true;
        MusicPlay(musicNo);
    }
}
