package com.privotix.minerworld;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {
	MainDataBase DB;
	MainDataCompute DC;

	TextView money_Txtv,area_Txtv,console_Txtv,auto_Txtv,pad_Life_Txtv,pad_Weight_Txtv,pad_Key_Txtv,achAlarm_Txtv;
	TextView talk_Txtv,log_Txtv;
	ImageView x_btn_Imgv,o_btn_Imgv,leftbtn_Imgv,rightbtn_Imgv,winbtn_Imgv;
	ImageView autobtn_Imgv,revivebtn_Imgv,switching_Imgv,sealedores_Imgv;
	ImageView talk_Imgv;
	ProgressBar hero_Life_Bar,hero_Weight_Bar,boss_Life_Bar,reviving_Bar,switching_Bar,sealedores_Bar;
	FrameLayout auto_Frame,pad_Frame,ui_Frame,talk_Frame;

	float ratio_X,ratio_Y,ratio_D;

	long heroMaxLife;
	long pocketMaxWeight;
	long[] oresPocket;
	long[] oresRefining;
	long[][] materials;
	int[] heroSlots;
	long[][] equipmentCurDurability;
	long[][] sealedores;

	int[][] lv_Skills;

	int curHandNo;

	private void UI_Set() {
		ui_Frame.setVisibility(View.VISIBLE);
		SetFont_FSCG(money_Txtv,1,40,Color.WHITE,48);
		money_Txtv.setShadowLayer(1,Ratio_X(2),Ratio_Y(2),Color.parseColor("#808080"));
		SetV_WHXY(boss_Life_Bar,Size_X(390),Size_Y(14),Ratio_X(205),Ratio_Y(356));
		boss_Life_Bar.setVisibility(View.INVISIBLE);
		SetV_WHXY(auto_Frame,Size_X(60),Size_Y(30),Ratio_X(10),Ratio_Y(70));
		SetImgv_WHXYR(autobtn_Imgv,Size_X(60),Size_Y(30),0,0,R.drawable.s2btn_60x30auto);
		SetV_WHXY(auto_Txtv,Size_X(60),Size_Y(30),0,Ratio_Y(-2));
		SetFont_FSCGT(auto_Txtv,0,29,Color.WHITE,17,ID_Str(R.string.auto));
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
		SetFont_FSCG(talk_Txtv,0,29,Color.WHITE,16);
		SetV_WHXY(log_Txtv,Size_X(300),Size_Y(102),Ratio_X(490),Ratio_Y(92));
		// 8388613 is Gravity.END; the other numbers here are Gravity values such as TOP, CENTER
		// and BOTTOM.
		SetFont_FSCG(log_Txtv,0,34,Color.WHITE,8388613);
		log_Txtv.setShadowLayer(1,Ratio_X(2),Ratio_Y(2),Color.parseColor("#808080"));
		log_Txtv.setVisibility(View.INVISIBLE);

		SetV_WHXY(console_Txtv,Size_X(790),Size_Y(80),Ratio_X(5),Ratio_Y(295));
		SetFont_FSCG(console_Txtv,0,30,Color.WHITE,80);
		console_Txtv.setShadowLayer(1,Ratio_X(2),Ratio_Y(2),Color.parseColor("#808080"));

		SetV_WHXY(area_Txtv,Size_X(600),Size_Y(50),Ratio_X(100),Ratio_Y(155));
		SetFont_FSCG(area_Txtv,0,40,Color.WHITE,17);
		area_Txtv.setShadowLayer(1,Ratio_X(2),Ratio_Y(2),Color.parseColor("#808080"));

		SetV_WHXY(achAlarm_Txtv,Size_X(360),Size_Y(60),Ratio_X(220),Ratio_Y(310));
		SetFont_FSCG(achAlarm_Txtv,0,30,Color.WHITE,17);
		achAlarm_Txtv.setBackgroundResource(R.drawable.draw_rectwhiteblack);
	}

	private void Pad_Set() {
		pad_Frame.setBackgroundColor(Color.BLACK);
		SetV_WHXYV(pad_Frame,Size_X(800),Size_Y(100),0,Ratio_Y(380));
		SetV_WHXY(hero_Life_Bar,Size_X(70),Size_Y(14),Ratio_X(290),Ratio_Y(32.5f));
		SetV_WHXY(hero_Weight_Bar,Size_X(70),Size_Y(14),Ratio_X(440),Ratio_Y(32.5f));
		SetV_XY(pad_Life_Txtv, Ratio_X(290), Ratio_Y(7.5f));
		SetFont_FSCGT(pad_Life_Txtv,0,27,Color.WHITE,48,ID_Str(R.string.life_cap));
		SetV_XY(pad_Weight_Txtv, Ratio_X(440), Ratio_Y(7.5f));
		SetFont_FSCGT(pad_Weight_Txtv,0,27,Color.WHITE,48,ID_Str(R.string.pocket_cap));
		SetV_XY(pad_Key_Txtv, Ratio_X(440), Ratio_Y(52.5f));
		SetFont_FSCG(pad_Key_Txtv,0,27,Color.WHITE,48);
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

	private void Hero_MaxLife(int skill) {
		heroMaxLife=100L;
		// A skill of 0 starts the hero at zero life; any other value refills to the 100 maximum.
		if (skill==0)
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

	String _Str_(String String) {
		return ID_Str(R.string.bar)+" "+ String+" "+ID_Str(R.string.bar);
	}

}
