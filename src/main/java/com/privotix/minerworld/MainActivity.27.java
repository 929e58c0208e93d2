package com.privotix.minerworld;

import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {

    ImageView[] object_Imgv;
    ImageView hero_effect_Imgv;
    ImageView hero_equipment_Imgv;
    ImageView hero_Imgv;
    ObjectData OD__hero;

    float g;
    int digMode;
    float curMovingSpeed;
    int jumpBonus;
    boolean jumpupOnOff;
    boolean climbOnOff;
    boolean horizonOnOff;
    boolean drRhoOnOff;

    SoundPool sp_action, sp_menu;
    int sn_gunfire, sn_wave, sn_missionclear;

    int[][] map;
    float curScreen_Y;
    int allMapScale_Y;
    int mapScale_Y;
    MonData ND;
    int caveNum;
    int curMineNo;
    int[][] dungeonInfo;

    TextView console_Txtv;
    int missionNo;

    int heroEffectNo;

    int swimTerm;

    int curAreaNo;
    int[] lv_Structure;
    int[] lv_Village;
    int[][] lv_Missions;

    MainDataBase DB;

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
}
