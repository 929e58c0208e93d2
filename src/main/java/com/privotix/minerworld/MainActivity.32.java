package com.privotix.minerworld;

import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {

    //---클래스 연결
    MainDataBase DB; //데이터 베이스
    MainDataCompute DC; //데이터 베이스 계산 클래스

    //---변수 선언
    ObjectData OD__hero; //히어로 객체

    int allMapScale_X, allMapScale_Y, fullMiningNum;
    boolean reviewOnOff;
    int reviewReqNum, adReqNum;

    int curHandNo, curMineNo;

    int autoOnOff; //오토 마이닝

    int directionKey; //히어로 방향 컨트롤

    long pocketMaxWeight; //주머니 최대 무게
    long[] oresPocket; //광석주머니
    long nioDollar;
    ProgressBar hero_Weight_Bar;

    //히어로 슬롯
    int[] heroSlots;

    //맵데이터
    int[][][] block_Site;
    ImageView[][] block_Imgv;
    int[][] map;
    long block_Hp;
    ImageView crack_Imgv;
    int crack_X, crack_Y;

    int[] lv_Village; //빌리지 레벨
    int herotxtNo, herotxtTimer;

    long income, interest;

    //---사운드
    SoundPool sp_block;
    int sn_blockhardest;
    int sn_blockmine, sn_blockbreak;
    SoundPool sp_action;
    int sn_putitem;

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
        int tt;
        if (map[y][x] == 1) { //단단흙일 시 광산 경도와 비교
            tt = DB.equipHardness[curHandNo][heroSlots[curHandNo]] - DB.mineHardness[curMineNo];
        } else {
            tt = DB.equipHardness[curHandNo][heroSlots[curHandNo]] - DB.oreHardness[map[y][x]];
        }

        if (tt >= 0) { //장비가 광물과 같거나 높을 시
            return 40;
        } else if (tt == -1) { //장비가 광물과 1차이로 낮을 시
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
}
