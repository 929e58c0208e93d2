package com.privotix.minerworld;

import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener,
		RewardedVideoAdListener {

	// Data
	MainDataBase DB;
	MainDataCompute DC;
	MonData ND;

	int[][][] block_Site;
	int[] scene, heroSlots;
	long[] oresRefining;
	long heroMaxLife, playTime;

	int autoOnOff;
	boolean nearRangeOnOff;

	int[][] lv_Missions;
	int[] lv_Structure, lv_Village;

	int digMode;
	boolean touchLock;
	int heroEffectNo;
	int curHandNo, curMineNo, talk_Index, allMapScale_X, adReqNum;
	ObjectData OD__hero;
	ObjectData[] OD__object;
	int[] bossInfo;

	// refining
	long[] refineTimer;

	long income, interest;

	int curAreaNo;

	// map block value [y][x]
	int[][] map;

	float blocks_X, blocks_Y, screen_Y, standard_Y, boss_X, boss_Y;

	// Timer
	int secondTimer, effectTimer, runLeftTerm, runRightTerm, craftTimer,
			starttxtTimer, extraminerTimer, autoTouchTerm, swimTerm,
			herotxtTimer, autosaveTimer;
	int craftNo, craftSlot, herotxtNo;

	FrameLayout screen_Frame;
	FrameLayout[][] block_Frame;
	ImageView hero_effect_Imgv;
	ImageView boss_effect_Imgv;
	ImageView[] structureEffect_Imgv;
	AnimationDrawable[] ani_StructureEffect;
	ProgressBar reviving_Bar;
	ProgressBar[] menu_Bar;
	SoundPool sp_block, sp_menu;
	int sn_dieobject, sn_talk;

	private void MoveBlock_Y() {
		// refill the block row that scrolls into view
		if (OD__hero.spd_Y > 0 && blocks_Y < -screen_Y) {
			// The 14 frame rows are reused in a ring. Scrolling down moves the row at (standard_Y
			// + 42) % 14 to map row blocks_Y + 14. The + 14 * 3 keeps the left side non-negative
			// for standard_Y down to -42.
			for (int c = 0; c < 27; c++)
				for (int r = 0; r < 14; r++)
					if (r == (standard_Y + 14 * 3) % 14) {
						// This reduces to c + (int) blocks_X, because the added multiple of 27
						// drops out under % 27. For example, blocks_X 5.7, c 3 and allMapScale_X
						// 60 give 5 + 3 + 54 - 5 = 57, then 57 % 27 = 3, then 3 + 5 = 8.
						int map_X = (int) blocks_X + c + allMapScale_X / 27
								* 27 - (int) blocks_X;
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
						int map_X = (int) blocks_X + c + allMapScale_X / 27
								* 27 - (int) blocks_X;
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
				if (herotxtNo == 1) {
					GetItem(0, -1, 1);
					adReqNum = 0;
					PlayRestart(false, true, 3);
				} else if (herotxtNo == 2) {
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

	String talk_Str = "";
	String dialogue_Str = "";
	TextView console_Txtv, hero_Txtv, area_Txtv;
	TextView talk_Txtv;
}
