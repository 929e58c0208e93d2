package com.privotix.minerworld;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity
implements View.OnTouchListener, RewardedVideoAdListener {

  MainDataBase DB;
  MainDataCompute DC;

  int[][] map;
  int allMapScale_X;
  int allMapScale_Y;

  MapData PD;
  int curAreaNo;
  int curMineNo;
  int curDungeonNo;
  int[][][] map_Info;
  int mapDirection;
  int mapScale_X;
  int mapScale_Y;
  float curScreen_X;
  float curScreen_Y;

  int mini_X;
  int mini_Y;

  Handler appHandler;
  ObjectData OD__hero;
  int bookPage;
  MonData ND;
  int[][] gemsGrade; // 젬 레벨 [젬번호]
  int[][] lib_Monster;
  int[][] lib_Gems;
  long[][] lib_Materials;
  int[][] lib_Equipment;
  int[][] lv_Missions;

  FrameLayout menu_Frame;
  FrameLayout ui_Frame;
  ImageView o_btn_Imgv;
  ImageView x_btn_Imgv;
  ImageView winbtn_Imgv;
  ImageView autobtn_Imgv;
  ImageView switching_Imgv;
  ImageView sealedores_Imgv;
  ImageView revivebtn_Imgv;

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

  private int SealedOreNumRndCom(long run, int values4) {
    int value = 0;

    if (curMineNo == 1) {
      if (run == 2L) { value = 5; }
    }
    // Result spans values4+bonus to values4+bonus+10. Values4 = 3 gives 3-13, or 8-18 with the
    // mine 1 bonus.
    value = RandomCom(values4 + value, 11);
    return value;
  }

  /**
   * The second argument is a count, not a maximum: the result runs from min to min+max-1, so
   * RandomCom(3, 4) gives 3 to 6. A count of 0 always returns min.
   */
  private int RandomCom(int min, int max) { return (int) (Math.random() * max) + min; }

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

  private void AchLib(long values, int values2, long run) {
    // Fires only on the step that crosses the goal: below it before, at or above it after the
    // capped add.
    if (values < (long) values2 && DC.LongMaxLmtAdd(values, run) >=
    (long) values2) {
      if (LibProCom() == 100) { autosubmitAchievements(11); }
    }
  }

  private void AchLib(int oNo, int goal, int run) {
    if (oNo < goal && DC.IntMaxLmtAdd(oNo, run) >=
    goal) {
      if (LibProCom() == 100) { autosubmitAchievements(11); }
    }
  }

  private void AchTrophy(long values, int values2, long run) {
    if (values < (long) values2 && DC.LongMaxLmtAdd(values, run) >=
    (long) values2) {
      if (MissionCom(1, 4) >= 10) {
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

  private void OreLumpCross(int x, int pNo, int rin) {
    int point_No;

    point_No = x - rin;
    if (point_No > 0) {
      if (map[pNo][point_No] == 0) { map[pNo][point_No] = map[pNo][x]; }
      else if (map[pNo][point_No] == 1) { map[pNo][point_No] = map[pNo][x]; }
    }
    point_No = x + rin;
    // Neighbours must be strictly inside the side columns and the bottom row, and at row 13 or
    // lower, so those rows and edges are never overwritten. Only cells holding 0 or 1 take the
    // centre's value.
    if (point_No < allMapScale_X - 1) {
      if (map[pNo][point_No] == 0) { map[pNo][point_No] = map[pNo][x]; }
      else if (map[pNo][point_No] == 1) { map[pNo][point_No] = map[pNo][x]; }
    }
    point_No = pNo - rin;
    if (point_No >= 13) {
      if (map[point_No][x] == 0) { map[point_No][x] = map[pNo][x]; }
      else if (map[point_No][x] == 1) { map[point_No][x] = map[pNo][x]; }
    }
    point_No = pNo + rin;
    if (point_No < allMapScale_Y - 1) {
      if (map[point_No][x] == 0) { map[point_No][x] = map[pNo][x]; }
      else if (map[point_No][x] == 1) { map[point_No][x] = map[pNo][x]; }
    }
  }

  private void OreLumpX(int x, int pNo, int rin) {
    int point_No;
    int point_No2;

    point_No = pNo - rin;
    if (point_No >= 13) {
      point_No2 = x - rin;
      if (point_No2 > 0) {
        if (map[point_No][point_No2] == 0) { map[point_No][point_No2] = map[pNo][x]; }
        else if (map[point_No][point_No2] == 1) { map[point_No][point_No2] = map[pNo][x]; }
      }
    }
    if (point_No >= 13) {
      point_No2 = x + rin;
      if (point_No2 < allMapScale_X - 1) {
        if (map[point_No][point_No2] == 0) { map[point_No][point_No2] = map[pNo][x]; }
        else if (map[point_No][point_No2] == 1) { map[point_No][point_No2] = map[pNo][x]; }
      }
    }
    point_No = pNo + rin;
    if (point_No < allMapScale_Y - 1) {
      point_No2 = x - rin;
      if (point_No2 > 0) {
        if (map[point_No][point_No2] == 0) { map[point_No][point_No2] = map[pNo][x]; }
        else if (map[point_No][point_No2] == 1) { map[point_No][point_No2] = map[pNo][x]; }
      }
    }
    if (point_No < allMapScale_Y - 1) {
      point_No2 = x + rin;
      if (point_No2 < allMapScale_X - 1) {
        if (map[point_No][point_No2] == 0) { map[point_No][point_No2] = map[pNo][x]; }
        else if (map[point_No][point_No2] == 1) { map[point_No][point_No2] = map[pNo][x]; }
      }
    }
  }

  // 왼쪽 칸이 -9998이 아니고 위쪽 세 칸이 모두 1 이상 17 미만이면 true
  private boolean CeilingObjGen(int oNo, int pNo) {
    boolean result = false;

    // Reads one column to each side and one row above, so callers must keep oNo within 1 to
    // width-2 and pNo at 1 or more.
    if (map[pNo][oNo - 1] != -9998) {
      if (map[pNo - 1][oNo] >= 1) {
        if (map[pNo - 1][oNo - 1] >= 1) {
          if (map[pNo - 1][oNo + 1] >= 1) {
            if (map[pNo - 1][oNo] < 17) {
              if (map[pNo - 1][oNo - 1] < 17) {
                if (map[pNo - 1][oNo + 1] < 17) {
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
      curScreen_X = curScreen_X + (float) (map_Info[0][count][1] - 2);
    }
    curScreen_Y = 0;
    for (int count=0; count<mini_Y; count=count+1) {
      curScreen_Y = curScreen_Y + (float) (map_Info[count][0][2] - 2);
    }
  }
}
