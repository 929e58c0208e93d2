package com.privotix.minerworld;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {

    BitmapFactory.Options options = new BitmapFactory.Options();
    HashMap<String, Integer> emoticons = new HashMap<String, Integer>();

    //광고
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    int adReqNum;

    //설정
    int videoOnOff;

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

    //기본 설정
    SharedPreferences pref;
    SharedPreferences.Editor prefEditor;
    FrameLayout main_Frame;
    View touch_V;
    Handler appHandler;
    ColorDrawable color_None, color_Black;
    Animation fadeInAnim, fadeOutAnim, viewFadeOutAnim, achFadeOutAnim, popUpAnim, popUpXYAnim; //텍스트 애니메이션
    Typeface nesFont;
    TextView menu_title_Txtv[];

    //시스템
    boolean touchLock, touchDownLock, timerOnOff;
    SoundPool sp_menu, sp_action;
    int sn_menuselect, sn_negative, sn_selectitem, sn_putitem;
    float ratio_D, ratio_X, ratio_Y;
    int secondTimer, autoTouchTerm, autosaveTimer;
    int scene[];

    //맵
    int curAreaNo, curMineNo, preAreaNo, curDungeonNo;
    int block_Site[][][];
    long materials[][], lib_Materials[][];

    //보석
    int gems[][], lib_Gems[][], gemsGrade[][];

    //재련
    long oresPocket[], oresRefining[], refineTimer[], sealedores[][];

    //장비
    int lv_Equipment[][], lib_Equipment[][], heroSlots[];
    long equipmentCurDurability[][];

    //스킬
    int skillsSlots[][], lv_Skills[][];

    //미션
    int lv_Missions[][];

    //구조물
    int lv_Structure[], lv_Village[], lv_Mines[], lv_Bridges[], lv_Ach[];
    long lv_Lea[];

    //던전
    int dungeonInfo[][], bossInfo[];

    //히어로
    MainDataBase DB;
    MainDataCompute DC;
    MapData PD;
    MonData ND;
    ObjectData OD__hero, OD__object[], OD__bullet[], OD__bgObject[];
    AnimationDrawable ani_Object[], ani_Bullet[], ani_DmgEffect[], ani_BlockEffect[], ani_BgObject[], ani_Structure[], ani_StructureEffect[];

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
        // Index 0 is the scene, 1 the layer and 2 the popup; all start at 0.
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

}
