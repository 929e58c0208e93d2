package com.privotix.minerworld;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity
        implements View.OnTouchListener, RewardedVideoAdListener {

    MainDataBase DB;
    MainDataCompute DC;

    SoundPool sp_action;
    int sn_swordattack, sn_heavyattack, sn_gunfire, sn_throwattack, sn_beamattack, sn_laserattack, sn_masicattack, sn_fireattack;

    MediaPlayer[] bgm;
    int musicNo, musicOnOff, soundOnOff;

    int[] scene;
    boolean gameOnOff;
    FrameLayout game_Frame;

    //게임 화면
    ImageView hero_Imgv, hero_equipment_Imgv, hero_effect_Imgv, backsky_Imgv;
    TextView hero_Txtv, money_Txtv;

    long[][] materials;

     //화면 포지션
    float screen_X, screen_Y;
    float curScreen_X, curScreen_Y;
    int curScreen_Dir, curScreen_Timer;
    int mini_X, mini_Y;
    int curAreaNo;

    //맵 배열 및 영역
    int[][] map;
    int[][][] map_Info;
    int mapScale_X, mapScale_Y, allMapScale_X, allMapScale_Y;
    int mapDirection; //map direction(0.stop 1.X 2.Y 3.Both)

    float standard_X, blocks_X, blocks_Y;
    int[][][] block_Site;
    FrameLayout[][] block_Frame;

    //게임 오브젝트

    ObjectData OD__hero;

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

}
