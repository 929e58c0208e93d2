package com.privotix.minerworld;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener
{
	MainDataBase DB;
	MainDataCompute DC;
	int bookPage;
	TextView console_Txtv;
	int curAreaNo;
	int[][] gems;
	int[][] gemsGrade;
	int[] heroSlots;
	long income;
	int[] lv_Bridges;
	int lv_Income;
	int[] lv_Mines;
	int[][] lv_Missions;
	int[] lv_Structure;
	int[] lv_Village;
	long[][] materials;
	ImageView menuEffect_Imgv;
	ProgressBar[] menuScroll_Bar;
	ImageView[] menuScroll_Imgv;
	TextView[] menuScroll_Txtv;
	ProgressBar[] menu_Bar;
	ImageView[] menu_Imgv;
	ScrollView menu_Scroll;
	TextView[] menu_Txtv;
	TextView menu_log_Txtv;
	TextView[] menu_title_Txtv;
	long withdrawnTime;

	// Village buildings that produce income, in the order they are listed
	private static final int[] INCOME_VILLAGE_NO = {4, 5, 9, 10, 11, 12};

	private void Menu_Tab_Techne_Details()
	{
		// All menu views are hidden first so nothing from the previous tab is left on screen.
		Menu_InitVisibility();
		MenuTitle(0, 530.0F, 290.0F, 65.0F, _Str_(ID_Str(R.string.details)));
		MenuScroll(530.0F, 238.0F, 65.0F);
		SimpleDateFormat format = new SimpleDateFormat(ID_Str(R.string.datepattern), Locale.getDefault());
		TextView view = menuScroll_Txtv[0];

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

		SetTxtv_WHXYV_FSCGT(view, 0, 34.0F, builder.toString(), Size_X(480.0F), Ratio_X(25.0F), 0.0F);
	}

	private void Menu_Tab_ReviewRequest()
	{
		Menu_InitVisibility();
		MenuTitle(0, 350.0F, 290.0F, 155.0F, _Str_(ID_Str(R.string.review)));
		SetV_WHXYV(menu_Txtv[0], Size_X(300.0F), Size_Y(175.0F), Ratio_X(180.0F), Ratio_Y(25.0F));
		SetFont_FSCGT(menu_Txtv[0], 0, 34.0F, -1, 17, ID_Str(R.string.reviewrequest));
		SetImgv_WHXYRV(menu_Imgv[1], Size_X(120.0F), Size_Y(60.0F), Ratio_X(196.0F), Ratio_Y(200.0F), R.drawable.s2btn_120x60);
		SetV_WHXYV(menu_Txtv[1], Size_X(120.0F), Size_Y(56.0F), Ratio_X(196.0F), Ratio_Y(200.0F));
		SetFont_FSCGT(menu_Txtv[1], 0, 30.0F, -1, 17, "[O] " + ID_Str(R.string.review));
		SetImgv_WHXYRV(menu_Imgv[2], Size_X(120.0F), Size_Y(60.0F), Ratio_X(346.0F), Ratio_Y(200.0F), R.drawable.s2btn_120x60);
		SetV_WHXYV(menu_Txtv[2], Size_X(120.0F), Size_Y(56.0F), Ratio_X(346.0F), Ratio_Y(200.0F));
		SetFont_FSCGT(menu_Txtv[2], 0, 30.0F, -1, 17, "[X] " + ID_Str(R.string.later));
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
		SetFont_FSCGT(menu_Txtv[1], 1, 34.0F, -1, 17, "[O] + " + ID_Str(R.string.level));
		SetV_WHXYV(menu_Txtv[2], Size_X(300.0F), Size_Y(50.0F), Ratio_X(180.0F), Ratio_Y(150.0F));
		SetFont_FSCG(menu_Txtv[2], 0, 34.0F, -1, 17);

		// Owned amount is capped at the needed amount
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
}
