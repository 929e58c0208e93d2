package com.privotix.minerworld;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements
        View.OnTouchListener,
        RewardedVideoAdListener {

    MainDataBase DB;
    MainDataCompute DC;
    ObjectData OD__hero;
    int allMapScale_X;
    int allMapScale_Y;
    ImageView[] background_Imgv;        //배경화면 ImageView
    ImageView backsky_Imgv;             //배경하늘 ImageView
    ImageView[] blockEffect_Imgv;
    FrameLayout[][] block_Frame;
    ImageView[][] block_Imgv;           //광물,블록 이미지보기 ImageView
    int[][][] block_Site;               //화면 블록 슬롯별 맵 좌표 (0: x, 1: y)
    float blocks_X;
    float blocks_Y;
    ColorDrawable color_Black;
    ColorDrawable color_None;
    int curAreaNo;
    int curDungeonNo;
    int curMineNo;
    float curScreen_X;
    float curScreen_Y;
    FrameLayout game_Frame;             //게임화면 FrameLayout
    boolean homeTutoOnOff;
    int[][] lv_Missions;
    int[][] map;
    int mapScale_X;
    int mapScale_Y;
    long[][] materials;
    FrameLayout menuWin_Frame;
    FrameLayout menu_Frame;
    ScrollView menu_Scroll;
    ImageView menu_background_Imgv;     //메뉴화면 배경 ImageView
    ImageView menu_exit_Imgv;
    ImageView menu_fever_Imgv;
    ImageView menu_googleplay_Imgv;
    TextView menu_log_Txtv;
    ImageView menu_mainmenu_Imgv;
    TextView menu_mainmenu_Txtv;
    ImageView menu_portal_Imgv;
    ImageView menu_potion_Imgv;
    TextView menu_shard_Txtv;
    ImageView menu_shop_Imgv;
    ImageView menu_tabequipment_Imgv;
    ImageView menu_tabmaterials_Imgv;
    ImageView menu_tabskills_Imgv;
    float ratio_D;
    FrameLayout screen_Frame;           //게임화면 FrameLayout, 하부 FrameLayout을 포함한다.
    float screen_X;
    float screen_Y;
    float standard_X;
    float standard_Y;
    BitmapFactory.Options options = new BitmapFactory.Options();

    //히어로 위치에 따라 화면 X 위치를 정하고 맵 가장자리에서는 멈춘다.
    private void Screen_X_Set() {
        // The view is 27 blocks wide and keeps the hero in column 13 until a map edge is reached.
        // With mapScale_X 60 and curScreen_X 0, hero x 20 gives -7, and any x past 46 stays at
        // -33, so both branches meet at 46.
        if (OD__hero.x < curScreen_X + 13.0f)
            screen_X = -curScreen_X;
        else if (OD__hero.x > mapScale_X + curScreen_X - 14.0f)
            screen_X = -(mapScale_X + curScreen_X - 27.0f);
        else
            screen_X = 13.0f - OD__hero.x;
    }

    //히어로 위치에 따라 화면 Y 위치를 정하고 맵 가장자리에서는 멈춘다.
    private void Screen_Y_Set() {
        // The view is 14 blocks high with the hero in row 7. With mapScale_Y 30 and curScreen_Y 0,
        // the offset stops at -16 from hero y 23 on.
        if (OD__hero.y < curScreen_Y + 7.0f)
            screen_Y = -curScreen_Y;
        else if (OD__hero.y > mapScale_Y + curScreen_Y - 7.0f)
            screen_Y = -(mapScale_Y + curScreen_Y - 14.0f);
        else
            screen_Y = 7.0f - OD__hero.y;
    }

    private void Screen_Set() {
        SetV_WHV(screen_Frame, Size_X(800), Size_Y(380));
        // (allMapScale - 2) * 32 + 64 equals allMapScale * 32, the whole map at 32 units per
        // block. The frame sits one block further left and up than screen_X/screen_Y.
        SetV_WHXY(game_Frame, Size_X((allMapScale_X - 2) * 32 + 64), Size_Y((allMapScale_Y - 2) * 32 + 64),
                Ratio_X((screen_X - 1) * 32), Ratio_Y((screen_Y - 1) * 32));
        Background_Set();
        Blocks_Set();
        Hero_Set();
        Structure_Set();
        ObjectClear();
        Object_Set();
        Crack_Set();
    }

    private void Background_Set() {
        if (curAreaNo == 1) {
            Background_WHXYRV(background_Imgv[0], allMapScale_X, 2, 0, 0, R.drawable.s2_color_sky, 1, 1, 1);
            Background_WHXYRV(background_Imgv[1], allMapScale_X, 9, 0, 2, R.drawable.s2bg_village, 9, 9, 1);
            // Unused layers free their bitmap and are hidden, so a previous area's image doesn't
            // stay behind.
            BitmapRecycling(background_Imgv[2]);
            background_Imgv[2].setVisibility(View.INVISIBLE);
        } else if (curAreaNo == 4) {
            Background_WHXYRV(background_Imgv[0], 11, 5, 8, 5, R.drawable.s2bg_forge, 11, 5, 1);
            BitmapRecycling(background_Imgv[1]);
            background_Imgv[1].setVisibility(View.INVISIBLE);
            BitmapRecycling(background_Imgv[2]);
            background_Imgv[2].setVisibility(View.INVISIBLE);
        } else if (curAreaNo == 6 && curDungeonNo == 0) {
            BitmapRecycling(background_Imgv[0]);
            background_Imgv[0].setVisibility(View.INVISIBLE);
            BitmapRecycling(background_Imgv[1]);
            background_Imgv[1].setVisibility(View.INVISIBLE);
            Background_WHXYRV(background_Imgv[2], allMapScale_X, 13, 0, 12, DB.mineBG[curMineNo], 9, 9, 1);
        } else if (curAreaNo == 7) {
            Background_WHXYRV(background_Imgv[0], allMapScale_X, 13, 0, 0, DB.mineBG[curMineNo], 9, 9, 1);
            BitmapRecycling(background_Imgv[1]);
            background_Imgv[1].setVisibility(View.INVISIBLE);
            BitmapRecycling(background_Imgv[2]);
            background_Imgv[2].setVisibility(View.INVISIBLE);
        } else {
            // Layers stack from the top: sky rows 0-8, soil rows 9-12, then rock from row 13 to
            // the bottom. Rock is allMapScale_Y - 13 rows high.
            Background_WHXYRV(background_Imgv[0], allMapScale_X, 9, 0, 0, DB.mineBG[curMineNo], 9, 9, 1);
            Background_WHXYRV(background_Imgv[1], allMapScale_X, 4, 0, 9, DB.mineBG_Soil[curMineNo], 1, 4, 1);
            Background_WHXYRV(background_Imgv[2], allMapScale_X, allMapScale_Y - 13, 0, 13,
                    DB.mineBG_Rock[curMineNo], 1, 4, 2);
        }

        //배경하늘: -1이면 사용하지 않는다.
        if (DB.areaBackSky[curAreaNo] != -1) {
            if (curAreaNo == 6 && curDungeonNo == 1) {
                BitmapRecycling(backsky_Imgv);
                backsky_Imgv.setVisibility(View.INVISIBLE);
                return;
            }
            // Width grows by one block per four map columns, for example allMapScale_X 60 gives 36
            // blocks. Area 1 uses a fixed sky image rather than the mine's.
            Background_WHXYRV(backsky_Imgv, allMapScale_X / 4 + 21, 9, -1, DB.areaBackSky[curAreaNo] - 1,
                    curAreaNo == 1 ? R.drawable.s2bg_bsky01 : DB.mineBS[curMineNo], 9, 9, 1);
            return;
        }
        BitmapRecycling(backsky_Imgv);
        backsky_Imgv.setVisibility(View.INVISIBLE);
    }

    //repeat 1: X축 반복, 2: X,Y축 반복
    private void Background_WHXYRV(ImageView BG, int w, int h, float x, float y, int res, int r_w, int r_h, int repeat) {
        float rat_d;
        // ratio_D scales the tile bitmap only above API 24. Older versions use a factor of 1.
        if (Build.VERSION.SDK_INT > 24) rat_d = ratio_D;
        else rat_d = 1.0f;

        // Size is w by h blocks plus one unit, for example w 9 gives 32 * 9 + 1 = 289 before
        // Size_X.
        SetV_WHXY(BG, Size_X(32 * w + 1), Size_Y(32 * h + 1), Ratio_X(32 * x), Ratio_Y(32 * y));
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res, options);
        Bitmap bitmap_t = Bitmap.createScaledBitmap(bitmap, Size_X(32 * r_w * rat_d), Size_Y(32 * r_h  * rat_d), true);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap_t);
        if (repeat == 1)
            bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
        else if (repeat == 2)
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        BG.setBackgroundDrawable(bitmapDrawable);
        BG.setVisibility(View.VISIBLE);
    }

    private void Menu_Set() {
        // The menu is laid out hidden and starts invisible.
        menu_Frame.setVisibility(View.INVISIBLE);
        SetV_WHXY(menu_Frame, Size_X(800), Size_Y(380), 0, 0);
        SetV_WHXY(menu_background_Imgv, Size_X(800), Size_Y(380), 0, 0);
        menu_background_Imgv.setBackgroundColor(Color.BLACK);
        menu_background_Imgv.setAlpha(0.8f);
        SetImgv_WHXYR(menu_exit_Imgv, Size_X(60), Size_Y(60), Ratio_X(650), Ratio_Y(10),
                homeTutoOnOff ? R.drawable.s2btn_exittuto : R.drawable.s2btn_exit);
        ExitBtnVisibility();
        SetImgv_WHXYR(menu_googleplay_Imgv, Size_X(60), Size_Y(60), Ratio_X(730), Ratio_Y(20),
                R.drawable.s2_btn60x60_ach);
        SetImgv_WHXYR(menu_shop_Imgv, Size_X(60), Size_Y(60), Ratio_X(730), Ratio_Y(90),
                R.drawable.s2btn_shard);
        // The text sits 10 units below the shop icon's top so the shard count overlays the icon.
        SetV_WHXY(menu_shard_Txtv, Size_X(60), Size_Y(55), Ratio_X(730), Ratio_Y(100));
        SetFont_FSCGT(menu_shard_Txtv, 1, 30, Color.WHITE, Gravity.CENTER, DC.ValueStr(materials[1][0], 1));
        SetImgv_WHXYR(menu_portal_Imgv, Size_X(60), Size_Y(60), Ratio_X(730), Ratio_Y(160),
                R.drawable.s2btn_portal);
        SetImgv_WHXYR(menu_potion_Imgv, Size_X(60), Size_Y(60), Ratio_X(730), Ratio_Y(230),
                R.drawable.s2btn_potion);
        SetImgv_WHXYR(menu_fever_Imgv, Size_X(60), Size_Y(60), Ratio_X(730), Ratio_Y(300),
                R.drawable.s2btn_fever);
        SetImgv_WHXYR(menu_mainmenu_Imgv, Size_X(60), Size_Y(60), Ratio_X(10), Ratio_Y(90),
                R.drawable.s2btn_60x60);
        SetV_WHXY(menu_mainmenu_Txtv, Size_X(60), Size_Y(60), Ratio_X(10), Ratio_Y(90));
        SetFont_FSCGT(menu_mainmenu_Txtv, 0, 25, Color.WHITE, Gravity.CENTER, ID_Str(R.string.menu_cap));
        SetImgv_WHXYR(menu_tabequipment_Imgv, Size_X(60), Size_Y(60), Ratio_X(10), Ratio_Y(160),
                R.drawable.s2btn_equip);
        SetImgv_WHXYR(menu_tabmaterials_Imgv, Size_X(60), Size_Y(60), Ratio_X(10), Ratio_Y(230),
                R.drawable.s2btn_mineralbox);
        SetImgv_WHXYR(menu_tabskills_Imgv, Size_X(60), Size_Y(60), Ratio_X(10), Ratio_Y(300),
                R.drawable.s2btn_skills);
        SetV_WHXY(menuWin_Frame, Size_X(660), Size_Y(300), Ratio_X(70), Ratio_Y(80));
        menu_Scroll.setScrollbarFadingEnabled(false);
        menu_Scroll.setVerticalFadingEdgeEnabled(false);
        menu_Scroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        SetV_WHXY(menu_log_Txtv, Size_X(300), Size_Y(48), Ratio_X(250), Ratio_Y(80));
        SetFont_FSCG(menu_log_Txtv, 0, 30, Color.WHITE, Gravity.CENTER);
        menu_log_Txtv.setShadowLayer(1, Ratio_X(2), Ratio_Y(2), Color.parseColor("#808080"));
        menu_log_Txtv.setBackgroundResource(R.drawable.draw_rectwhiteblack);
        menu_log_Txtv.setVisibility(View.INVISIBLE);
    }

    private void ExitBtnVisibility() {
        // Exit appears only where the area allows it and once lv_Missions[0][0] has reached 1.
        if (DB.areaExit[curAreaNo] && lv_Missions[0][0] >= 1)
            menu_exit_Imgv.setVisibility(View.VISIBLE);
        else
            menu_exit_Imgv.setVisibility(View.INVISIBLE);
    }

    //화면 블록(14 x 27)을 맵 좌표에 맞춰 순환 배치한다.
    private void Blocks_Set() {
        for (int row = 0; row < 14; row++) {
            for (int col = 0; col < 27; col++) {
                // Slots are 33 units wide but placed 32 apart, so neighbours overlap by one unit.
                SetV_WH(block_Frame[row][col], Size_X(33), Size_Y(33));
                SetV_WH(block_Imgv[row][col], Size_X(33), Size_Y(33));
            }
        }
        // 42 and 81 are 3 * 14 and 3 * 27, which keeps the Java % operand non-negative for
        // standard values down to -42 and -81. For example, standard_Y -3 gives 39 % 14 = 11.
        int siteY = ((int) standard_Y + 42) % 14;
        // The slots form a ring, so map row blocks_Y always lands in slot siteY. The map needs at
        // least blocks_Y + 14 rows and blocks_X + 27 columns.
        for (int y = (int) blocks_Y; y < (int) blocks_Y + 14; y++) {
            int siteX = ((int) standard_X + 81) % 27;
            for (int x = (int) blocks_X; x < (int) blocks_X + 27; x++) {
                if (map[y][x] >= 1)
                    Map_Block_Set(siteX, siteY, x, y, map[y][x]);
                else
                    Map_None_Set(siteX, siteY, x, y, map[y][x]);
                // Record which map cell this slot now shows, so the slot can be found from map
                // coordinates.
                block_Site[siteY][siteX][0] = x;
                block_Site[siteY][siteX][1] = y;
                SetV_XY(block_Frame[siteY][siteX], Ratio_X(x * 32), Ratio_Y(y * 32));
                siteX = (siteX + 1) % 27;
            }
            siteY = (siteY + 1) % 14;
        }
        for (int i = 0; i < 3; i++)
            SetV_WH(blockEffect_Imgv[i], Size_X(96), Size_Y(64));
    }

    private void FrameColor(FrameLayout layout, ColorDrawable color) {
        if (layout.getBackground() != color)
            layout.setBackgroundColor(color.getColor());
    }

    //빈칸: 물(-10001), 용암(-10002)은 위칸에 따라 표면 이미지를 쓴다.
    private void Map_None_Set(int siteX, int siteY, int x, int y, int block) {
        // Cells on the outer row or column are always hidden. This also keeps the map[y - 1] read
        // in range.
        if (x != 0 && y != 0 && x != allMapScale_X - 1 && y != allMapScale_Y - 1) {
            // Water or lava shows its surface image only when the cell above is not the same
            // liquid.
            if (block == -10001) {
                SetBmpV(block_Imgv[siteY][siteX],
                        map[y - 1][x] == -10001 ? R.drawable.s2_waterblk : R.drawable.s2_watersurface);
                FrameColor(block_Frame[siteY][siteX], color_None);
            } else if (block == -10002) {
                SetBmpV(block_Imgv[siteY][siteX],
                        map[y - 1][x] == -10002 ? R.drawable.s2_lavablk : R.drawable.s2_lavasurface);
                FrameColor(block_Frame[siteY][siteX], color_None);
            } else {
                BitmapRecycling(block_Imgv[siteY][siteX]);
                block_Imgv[siteY][siteX].setVisibility(View.INVISIBLE);
                FrameColor(block_Frame[siteY][siteX], color_None);
            }
        } else {
            BitmapRecycling(block_Imgv[siteY][siteX]);
            block_Imgv[siteY][siteX].setVisibility(View.INVISIBLE);
            FrameColor(block_Frame[siteY][siteX], color_None);
        }
    }

    private void Map_Block_Set(int siteX, int siteY, int x, int y, int block) {
        if (x != 0 && y != 0 && x != allMapScale_X - 1 && y != allMapScale_Y - 1) {
            //사방이 막힌 블록은 검은색으로 가린다.
            if (map[y - 1][x] >= 1 && map[y + 1][x] >= 1 && map[y][x - 1] >= 1 && map[y][x + 1] >= 1) {
                FrameColor(block_Frame[siteY][siteX], color_Black);
                // Types 14 and 15 still draw s2_blk_light over the black frame, and every other
                // type is hidden.
                if (map[y][x] != 14 && map[y][x] != 15) {
                    BitmapRecycling(block_Imgv[siteY][siteX]);
                    block_Imgv[siteY][siteX].setVisibility(View.INVISIBLE);
                    return;
                }
                SetBmpV(block_Imgv[siteY][siteX], R.drawable.s2_blk_light);
                return;
            }
            // Row 9 is where the default background starts its soil band, so the top soil row uses
            // the mine's grass image.
            if (DB.areaSoil[curAreaNo] && block == 1 && y == 9) {
                SetBmpV(block_Imgv[siteY][siteX], DB.grassBlockImg[curMineNo]);
                FrameColor(block_Frame[siteY][siteX], color_None);
                return;
            }
            // Soil below row 9 and above 13 uses the soil image, and type 1 from row 13 on falls
            // through to oreImg.
            if (DB.areaSoil[curAreaNo] && block == 1 && y < 13) {
                SetBmpV(block_Imgv[siteY][siteX], R.drawable.s2_blksoil);
                FrameColor(block_Frame[siteY][siteX], color_None);
                return;
            }
            if (block == 17) {
                Needle_Set(siteX, siteY, x, y);
            } else if (block == 16) {
                HardestStone_Set(siteX, siteY, x, y);
            } else {
                SetBmpV(block_Imgv[siteY][siteX], DB.oreImg[block]);
                FrameColor(block_Frame[siteY][siteX], color_None);
            }
        } else {
            BitmapRecycling(block_Imgv[siteY][siteX]);
            block_Imgv[siteY][siteX].setVisibility(View.INVISIBLE);
            FrameColor(block_Frame[siteY][siteX], color_None);
        }
    }

    //가시 블록: 붙어 있는 블록(16)의 방향에 따라 이미지를 고른다.
    private void Needle_Set(int siteX, int siteY, int x, int y) {
        int mineNo;
        // Area 1 always uses mine 1's needle images.
        if (curAreaNo == 1) mineNo = 1;
        else mineNo = curMineNo;

        // Vertical attachment is checked before horizontal. A side counts as open only when its
        // value is 0 or below, and any other layout uses index 0.
        if (map[y - 1][x] == 16 && map[y + 1][x] <= 0)
            SetBmpV(block_Imgv[siteY][siteX], DB.needleImg[curDungeonNo][mineNo][12]);
        else if (map[y - 1][x] <= 0 && map[y + 1][x] == 16)
            SetBmpV(block_Imgv[siteY][siteX], DB.needleImg[curDungeonNo][mineNo][6]);
        else if (map[y][x - 1] == 16 && map[y][x + 1] <= 0)
            SetBmpV(block_Imgv[siteY][siteX], DB.needleImg[curDungeonNo][mineNo][9]);
        else if (map[y][x - 1] <= 0 && map[y][x + 1] == 16)
            SetBmpV(block_Imgv[siteY][siteX], DB.needleImg[curDungeonNo][mineNo][3]);
        else
            SetBmpV(block_Imgv[siteY][siteX], DB.needleImg[curDungeonNo][mineNo][0]);
        FrameColor(block_Frame[siteY][siteX], color_None);
    }
}
