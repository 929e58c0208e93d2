package com.privotix.minerworld;
import android.media.SoundPool;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {
    MainDataBase DB;
    MonData ND;
    ObjectData OD__hero;
    int[][] map;

    int curMineNo, curAreaNo, mapScale_X, mapScale_Y, allMapScale_X, sn_jump, directionKey, digMode, runLeftTerm, runRightTerm, jumpBonus, curScreen_Dir;

    int[] bossInfo;
    float curScreen_X, curScreen_Y, blocks_X, blocks_Y, curMovingSpeed, stepSpd;
    boolean climbOnOff;
    SoundPool sp_action;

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

//////////////////////////////////////////////////////////////////////////////////////////////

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

}
