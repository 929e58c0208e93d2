package com.privotix.minerworld;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {
	
	// Public Class
	MainDataBase DB;
	MainDataCompute DC;
	
	// Menu
	ImageView menuEffect_Imgv;
	
	// * Upper
	ProgressBar[] menu_Bar;
	ImageView[] menu_Imgv;
	ImageView switching_Imgv;
	ProgressBar switching_Bar;

	        int[] heroSlots; long[][] materials;
	        int[] lv_Structure;
	        int[][] lv_Skills, skillsSlots;
	
	// * Upper Scroll
	ImageView[] menuScroll_Imgv;
	TextView[] menuScroll_Txtv;

	// * Lower
	int curHandNo;
	int[] bossInfo, scene;
	ImageView boss_effect_Imgv, hero_effect_Imgv;
	
	// Object Data
	int heroEffectNo;
	ObjectData OD__hero; ObjectData[] OD__object;
	long[][] equipmentCurDurability;
	int[][] lv_Equipment;
	int curAreaNo;
	
	// Animation Drawable
	AnimationDrawable ani_Shock, ani_ObjShock;
	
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
		int bool_select = 2;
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
			boolean ava = false;
			// An unslotted skill takes the first empty slot, only if it has been learned; the
			// unlocked slot count comes from lv_Structure[3].
			for(int j = 0; j < lv_Structure[3]; j++) {
				if(skillsSlots[ST_no][j] == 0 && lv_Skills[ST_no][skill_No] > 0) {
					ava = true;
					skillsSlots[ST_no][j] = skill_No;
					SetBmp(menu_Imgv[2+ST_no*3+j], DB.ic_Skill[ST_no][skillsSlots[ST_no][j]]);
					break;
				}
			}
			bool_select = (ava)?2:-1;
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
		if(bool_select==-1) MenuLogFadeOut(ID_Str(R.string.itisimpossible), 0);
		return bool_select;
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
		int bool_select = -1;
		if(materials[1][DB.psv_Needs_no[skillNo][lv_Skills[1][skillNo]]] >= DB.psv_Needs_num[skillNo]) { // Needs Material and Max Skills Level check
			if(lv_Skills[1][skillNo] < DB.psv_Needs_no[skillNo].length) {
				GetItem(DB.psv_Needs_no[skillNo][lv_Skills[1][skillNo]], -DB.psv_Needs_num[skillNo], 1);
				bool_select = 3;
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
		return bool_select;
	}
	
	private int BuffSkillsLevelUp(int skillNo) {
		// only skill 1, from level 0
		int bool_select = -1;
		if(skillNo == 1) {
			if(lv_Skills[2][skillNo] == 0) {
				lv_Skills[2][skillNo]++;
				bool_select = 1;
				Menu_Tab_Skills_ItemBox(2);
				TextShare();
			}
		}
		return bool_select;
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
}
