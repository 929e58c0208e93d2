package com.privotix.minerworld;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {
    // 외부 클래스
    MainDataBase DB;
    MonData ND;

    ObjectData[] OD__bgObject;
    ObjectData[] OD__bullet;
    ObjectData OD__hero;
    ObjectData[] OD__object;

    // 애니메이션
    AnimationDrawable[] ani_Object;

    ImageView[] bgObject_Imgv;

    long block_Hp;
    ImageView[][] block_Imgv;
    /**
     * For each visible cell [row][column], index 0 holds the map column and index 1 the map row.
     */
    int[][][] block_Site;

    int[] bossInfo;
    ProgressBar boss_Life_Bar;
    ImageView boss_effect_Imgv;

    ImageView[] bullet_Imgv;

    ImageView crack_Imgv;
    int crack_X;
    int crack_Y;

    int curAreaNo;
    int curDungeonNo;
    int curMineNo;

    ImageView[] dmgEffect_Imgv;

    int effectTimer;
    int extraminerTimer;

    /**
     * Indexed [row][column]; negative values mark objects, such as -1 for the moved structure and
     * the negated boss number.
     */
    int[][] map;

    int mini_X;

    ImageView[] object_Imgv;

    boolean perfectOnOff;

    ImageView[] structure_Imgv;

    private void BgObjAppear(int gen_X, int gen_Y, int type) {
        int imgv_No = 0;
        int obj_No = type + 10000;

        for(int i=0; i<20; i++)
        {
            // An active background object already spawned at this cell is not duplicated.
            if(OD__bgObject[i].gen_X == gen_X && OD__bgObject[i].gen_Y == gen_Y
                    && OD__bgObject[i].appear) { return; }
        }

        for(int i=0; i<20; i++)
        {
            if(OD__bgObject[imgv_No].appear == false) { break; }
            imgv_No++;
        }

        // When all 20 slots are busy, the object is dropped.
        if(imgv_No < 20)
        {
            OD__bgObject[imgv_No].appear = true;

            OD__bgObject[imgv_No].imgvNo = imgv_No;
            OD__bgObject[imgv_No].objNo = obj_No;

            OD__bgObject[imgv_No].gen_X = gen_X; OD__bgObject[imgv_No].gen_Y = gen_Y;
            OD__bgObject[imgv_No].x = gen_X; OD__bgObject[imgv_No].y = gen_Y;

            OD__bgObject[imgv_No].scale_X = DB.bgObj_scale_X[curMineNo][obj_No];
            OD__bgObject[imgv_No].scale_Y = DB.bgObj_scale_Y[curMineNo][obj_No];

            OD__bgObject[imgv_No].scaleImgv_X = DB.bgObj_scaleImgv_X[curMineNo][obj_No];
            OD__bgObject[imgv_No].scaleImgv_Y = DB.bgObj_scaleImgv_Y[curMineNo][obj_No];

            BgObjAnimation(imgv_No, obj_No);

            // The image is one pixel larger than its tiles and centred on the hitbox: with x 5,
            // scaleImgv_X 3 and scale_X 1, the left edge is (5 - 1) * 32 = 128 before Ratio_X.
            SetV_WHXYV(bgObject_Imgv[imgv_No],
                    Size_X(((OD__bgObject[imgv_No].scaleImgv_X)*32)+1), Size_Y(((OD__bgObject[imgv_No].scaleImgv_Y)*32)+1),
                    Ratio_X(((OD__bgObject[imgv_No].x)-((OD__bgObject[imgv_No].scaleImgv_X)-(OD__bgObject[imgv_No].scale_X))/2)*32), Ratio_Y(((OD__bgObject[imgv_No].y)-((OD__bgObject[imgv_No].scaleImgv_Y)-(OD__bgObject[imgv_No].scale_Y))/2)*32));
        }
    }

    private void ObjBulletAppear(ObjectData od) {
        int imgv_No = 0;

        // OD__object is shared by monsters, monster bullets and extra miners, and each takes the
        // first free slot of 40. A full pool drops the spawn.
        for(int i=0; i<40; i++) {
            if(OD__object[imgv_No].appear == false) { break; } imgv_No++;
        }

        if(imgv_No < 40) {
            OD__object[imgv_No].appear = true;

            OD__object[imgv_No].imgvNo = imgv_No;
            OD__object[imgv_No].objNo = 2;

            // Converts the bullet's pixel size to tiles: a 16 px wide bullet gives scale 0.5.
            OD__object[imgv_No].scale_X = DB.bul_W[ND.mon_Bullet[curMineNo][od.objNo]]/32.0f;
            OD__object[imgv_No].scale_Y = DB.bul_H[ND.mon_Bullet[curMineNo][od.objNo]]/32.0f;

            OD__object[imgv_No].scaleImgv_X = DB.bul_W[ND.mon_Bullet[curMineNo][od.objNo]]/32.0f;
            OD__object[imgv_No].scaleImgv_Y = DB.bul_H[ND.mon_Bullet[curMineNo][od.objNo]]/32.0f;

            OD__object[imgv_No].dir = od.dir; OD__object[imgv_No].predir = 0;

            OD__object[imgv_No].spd_X = DB.bul_Spd[ND.mon_Bullet[curMineNo][od.objNo]] * OD__object[imgv_No].dir;
            OD__object[imgv_No].spd_Y = 0;

            // Facing right, the bullet starts half its width past the shooter's width, which needs
            // od.imgvNo to index od in OD__object. Facing left, it starts one and a half widths
            // left of od.x.
            OD__object[imgv_No].x = od.x + ((OD__object[imgv_No].dir==1) ? (OD__object[imgv_No].scale_X*0.5f + OD__object[od.imgvNo].scale_X)
                    : (-OD__object[imgv_No].scale_X*1.5f)); OD__object[imgv_No].y = od.y + DB.bul_Y[ND.mon_Bullet[curMineNo][od.objNo]];

            // A bullet's life field carries the shooter's damage.
            OD__object[imgv_No].life = ND.mon_Dmg[curMineNo][od.objNo];

            OD__object[imgv_No].actionTimer = 0; OD__object[imgv_No].invinTimer = 0;
            OD__object[imgv_No].action = 0;
            OD__object[imgv_No].preact = OD__object[imgv_No].action;
            OD__object[imgv_No].more = -1;

            // A scale of -1 mirrors the image for leftward movement.
            object_Imgv[imgv_No].setScaleX(OD__object[imgv_No].dir);

            SetV_WHXYV(object_Imgv[imgv_No], Size_X(((OD__object[imgv_No].scaleImgv_X)*32)), Size_Y(((OD__object[imgv_No].scaleImgv_Y)*32)),
                    Ratio_X((OD__object[imgv_No].x)*32), Ratio_Y((OD__object[imgv_No].y)*32));

            // 몬스터 불렛 이미지 저장
            if(DB.monbulImg[ND.mon_Bullet[curMineNo][od.objNo]].length==1) {
                SetBmp(object_Imgv[imgv_No], DB.monbulImg[ND.mon_Bullet[curMineNo][od.objNo]][0]);
            } else {
                ani_Object[imgv_No] = new AnimationDrawable();

                for(int i=0; i<DB.monbulImg[ND.mon_Bullet[curMineNo][od.objNo]].length; i++) {
                    ani_Object[imgv_No].addFrame(getResources().getDrawable(DB.monbulImg[ND.mon_Bullet[curMineNo][od.objNo]][i]), 50); }

                ani_Object[imgv_No].setOneShot(false);
                object_Imgv[imgv_No].setImageDrawable(ani_Object[imgv_No]);
                ani_Object[imgv_No].start();
            }
        }
    }

    private void ObjBulletDisappear(ObjectData od) {
        od.appear = false;

        object_Imgv[od.imgvNo].setVisibility(View.INVISIBLE);
    }

    private void ExtraMinerAppear() {
        int imgv_No = 0;

        for(int i=0; i<40; i++) {
            if(OD__object[imgv_No].appear == false) { break; } imgv_No++;
        }

        if(imgv_No < 40) {
            int extra_Miner_No = RandomCom(0, 3);
            int random_ = RandomCom(0, 2);

            OD__object[imgv_No].appear = true;

            OD__object[imgv_No].imgvNo = imgv_No;
            OD__object[imgv_No].objNo = 2;

            OD__object[imgv_No].scale_X = 1; OD__object[imgv_No].scale_Y = 2;

            OD__object[imgv_No].scaleImgv_X = 2; OD__object[imgv_No].scaleImgv_Y = 2;

            OD__object[imgv_No].dir = (random_ == 0) ? 1 : -1;
            OD__object[imgv_No].predir = 0;

            OD__object[imgv_No].spd_X = OD__object[imgv_No].dir * 0.075f;
            OD__object[imgv_No].spd_Y = 0;

            // Facing right, the miner starts at column 1 of the current 25-column section,
            // otherwise at column 25. It walks 0.075 tiles per update.
            OD__object[imgv_No].x = ((random_ == 0) ? 1 : 25) + (mini_X * 25);
            OD__object[imgv_No].y = 9;

            OD__object[imgv_No].life = 0;

            OD__object[imgv_No].actionTimer = 0; OD__object[imgv_No].invinTimer = 0;
            OD__object[imgv_No].action = 0;
            OD__object[imgv_No].preact = OD__object[imgv_No].action;
            OD__object[imgv_No].more = -1;

            object_Imgv[imgv_No].setScaleX(OD__object[imgv_No].dir);

            SetV_WHXYV(object_Imgv[imgv_No], Size_X(((OD__object[imgv_No].scaleImgv_X)*32)), Size_Y(((OD__object[imgv_No].scaleImgv_Y)*32)),
                    Ratio_X((OD__object[imgv_No].x)*32), Ratio_Y((OD__object[imgv_No].y)*32));

            // Frames 2, 1, 2, 3 at 150 ms each loop every 600 ms.
            ani_Object[imgv_No] = new AnimationDrawable();
            ani_Object[imgv_No].addFrame(getResources().getDrawable(DB.extra_ani_act01_2[extra_Miner_No]), 150);
            ani_Object[imgv_No].addFrame(getResources().getDrawable(DB.extra_ani_act01_1[extra_Miner_No]), 150);
            ani_Object[imgv_No].addFrame(getResources().getDrawable(DB.extra_ani_act01_2[extra_Miner_No]), 150);
            ani_Object[imgv_No].addFrame(getResources().getDrawable(DB.extra_ani_act01_3[extra_Miner_No]), 150);
            ani_Object[imgv_No].setOneShot(false);

            object_Imgv[imgv_No].setImageDrawable(ani_Object[imgv_No]);
            ani_Object[imgv_No].start();

            // 엑스트라 광부 등장 타이머
            extraminerTimer = (curAreaNo==1) ? RandomCom(50, 500) : -1;
        }
    }

    private void BossAppear(int appear) {
        // 보스 등장(1), 퇴장(0), 처치(-1)
        if(curAreaNo==6 && curDungeonNo==1) {
            BossBlockAppear(appear); MusicRewind();

            if(appear == 1) {
                // The boss cell is 18 columns right of and 2 rows below the origin in bossInfo[1],
                // bossInfo[2]. It holds the negated monster number, and ObjAppear reads that cell,
                // so this write must come first.
                map[bossInfo[2]+2][bossInfo[1]+18] = -bossInfo[3];

                ObjAppear(bossInfo[1]+18, bossInfo[2]+2, map[bossInfo[2]+2][bossInfo[1]+18]);

                SetProgV(boss_Life_Bar, ProgressBar_CurBoss(ND.mon_FulHp[curMineNo][bossInfo[3]], ND.mon_FulHp[curMineNo][bossInfo[3]]));
                // Negating bossInfo[0] marks the boss as active. Appear 0 restores it with
                // Math.abs and a kill sets it to 0, so calling this with 1 twice would flip it
                // back to positive.
                bossInfo[0] *= (-1);

                MusicPlay(3);

                // The structure at struc[6][3] moves to 17 columns left of and 2 rows below
                // struc[6][0]. Its old map cell is cleared before the new one is marked.
                map[DB.struc_Y[6][3]][DB.struc_X[6][3]] = 0;

                DB.struc_X[6][3] = DB.struc_X[6][0]-17;
                DB.struc_Y[6][3] = DB.struc_Y[6][0]+2;

                map[DB.struc_Y[6][3]][DB.struc_X[6][3]] = -1;

                // Set at each boss start; on a clear, the achievement at curMineNo + 12 is granted
                // only if this is still true.
                perfectOnOff = true;
            } else {
                map[bossInfo[2]+2][bossInfo[1]+18] = 0;

                boss_Life_Bar.setVisibility(View.INVISIBLE);

                if(appear == -1) // 보스 클리어
                {
                    effectTimer = 150; bossInfo[0] = 0;

                    SetBmp(boss_effect_Imgv, R.drawable.s2_bossexp); SetBmp(structure_Imgv[4], R.drawable.s2_coffinoff);
                    CaveClear();

                    if(perfectOnOff) { autosubmitAchievements(curMineNo+12); }
                } else if(appear == 0) { bossInfo[0] = Math.abs(bossInfo[0]); SetBmp(boss_effect_Imgv, R.drawable.s2_empty); }
            }
        } else if(curAreaNo==6 && curDungeonNo==0 && appear==-1) {
            // In dungeon 0 the boss cell is bossInfo[1], bossInfo[2] itself, without the offsets
            // used in dungeon 1.
            map[bossInfo[2]][bossInfo[1]] = 0; bossInfo[0] = 0;
        }
    }

    private void BossBlockAppear(int appear) // 블럭 등장
    {
        // Appear 1 closes the arena with block 16; any other value removes those blocks.
        int blockNo; if(appear == 1) { blockNo = 16; } else { blockNo = 0; }
        if(Math.abs(bossInfo[0]) == 3)
        {
            map[bossInfo[2]+1][bossInfo[1]+3] = blockNo; Map_BossBlock_Set(bossInfo[1]+3, bossInfo[2]+1, blockNo);
            map[bossInfo[2]+1][bossInfo[1]+4] = blockNo; Map_BossBlock_Set(bossInfo[1]+4, bossInfo[2]+1, blockNo);
        } else if(Math.abs(bossInfo[0]) == 4)
        {
            map[bossInfo[2]+10][bossInfo[1]+3] = blockNo; Map_BossBlock_Set(bossInfo[1]+3, bossInfo[2]+10, blockNo);
            map[bossInfo[2]+10][bossInfo[1]+4] = blockNo; Map_BossBlock_Set(bossInfo[1]+4, bossInfo[2]+10, blockNo);
        } else if(Math.abs(bossInfo[0]) == 1)
        {
            for(int i=0; i<6; i++)
            {
                map[bossInfo[2]+3+i][bossInfo[1]+2] = blockNo;
                Map_BossBlock_Set(bossInfo[1]+2, bossInfo[2]+3+i, blockNo);
            }
        }

        // The right wall, column +22, rows +3 to +8, is set for every boss type; the entrance
        // depends on Math.abs(bossInfo[0]) being 3, 4 or 1.
        for(int i=0; i<6; i++)
        {
            map[bossInfo[2]+3+i][bossInfo[1]+22] = blockNo;
            Map_BossBlock_Set(bossInfo[1]+22, bossInfo[2]+3+i, blockNo);
        }
    }

    private void Map_BossBlock_Set(int site_X, int site_Y, int block_No)
    {
        for(int i=0; i<14; i++)
        {
            for(int j=0; j<27; j++)
            {
                if(block_Site[i][j][0] == site_X && block_Site[i][j][1] == site_Y)
                {
                    // A nonzero block is drawn only into an invisible cell, except 14 and 15,
                    // which also replace a visible one. Cells outside the 14 by 27 visible grid
                    // are not redrawn here.
                    if(block_No == 0) { Map_None_Set(j, i, site_X, site_Y, block_No); } // 지우기
                    else if(block_No >= 1 && block_Imgv[i][j].getVisibility()==View.INVISIBLE) // 블럭 등장
                    {
                        Map_Block_Set(j, i, site_X, site_Y, block_No); ViewPopUpXY(block_Imgv[i][j]);
                    } else if(block_No==14)
                    {
                        Map_Block_Set(j, i, site_X, site_Y, block_No); ViewPopUpXY(block_Imgv[i][j]);
                    } else if(block_No==15)
                    {
                        Map_Block_Set(j, i, site_X, site_Y, block_No); ViewPopUpXY(block_Imgv[i][j]);
                    }
                }
            }
        }
    }

    private void ObjectInitialization(ObjectData od)
    {
        od.scale_X = ND.mon_scale_X[curMineNo][od.objNo];
        od.scale_Y = ND.mon_scale_Y[curMineNo][od.objNo];

        od.scaleImgv_X = ND.mon_scaleImgv_X[curMineNo][od.objNo];
        od.scaleImgv_Y = ND.mon_scaleImgv_Y[curMineNo][od.objNo];

        od.life = ND.mon_FulHp[curMineNo][od.objNo];

        od.actionTimer = ND.mon_CoolStop[curMineNo][od.objNo]; od.invinTimer = 0;
        od.preact = -1;

        od.action = ND.mon_1stAct[curMineNo][od.objNo];

        // Faces the hero; on equal x it faces left.
        if(OD__hero.x > od.x) { od.predir = 0; od.dir = 1; }
        else if(OD__hero.x <= od.x) { od.predir = 0; od.dir = -1; }

        // Only a first action of 1 starts moving, at the walk speed.
        od.spd_X = ((ND.mon_1stAct[curMineNo][od.objNo] == 1) ? ND.mon_WalkSpd[curMineNo][od.objNo] : 0.0f)*od.dir;
        od.spd_Y = 0;

        od.more = -1;
    }

    private void ObjDisappear(int site_X, int site_Y, int obj_No)
    {
        for(int i=0; i<40; i++)
        {
            // Only slot obj_No is checked, and only if its spawn cell matches.
            if(OD__object[i].gen_X==site_X && OD__object[i].gen_Y==site_Y && i==obj_No)
            {
                OD__object[i].appear = false;
                // Resetting the gen coordinates keeps a freed slot from matching a later cell
                // check.
                OD__object[i].gen_X = 0; OD__object[i].gen_Y = 0;

                BitmapRecycling(object_Imgv[i]); object_Imgv[i].setVisibility(View.INVISIBLE);

                break;
            }
        }
    }

    private void BgObjDisappear(int site_X, int site_Y, int imgv_No)
    {
        for(int i=0; i<20; i++)
        {
            if(OD__bgObject[i].gen_X==site_X && OD__bgObject[i].gen_Y==site_Y && i==imgv_No)
            {
                OD__bgObject[i].appear = false;
                OD__bgObject[i].gen_X = 0; OD__bgObject[i].gen_Y = 0;

                BitmapRecycling(bgObject_Imgv[i]); bgObject_Imgv[i].setVisibility(View.INVISIBLE);

                break;
            }
        }
    }

    /**
     * Frees every pool: 40 objects, 20 background objects and 3 bullets.
     */
    private void ObjectClear()
    {
        for(int i=0; i<40; i++) // 몬스터 삭제
        {
            OD__object[i].appear = false;

            OD__object[i].gen_X = 0; OD__object[i].gen_Y = 0;

            BitmapRecycling(object_Imgv[i]); object_Imgv[i].setVisibility(View.INVISIBLE);
        }

        for(int i=0; i<20; i++) // 배경 오브젝트 삭제
        {
            OD__bgObject[i].appear = false;

            OD__bgObject[i].gen_X = 0; OD__bgObject[i].gen_Y = 0;

            BitmapRecycling(bgObject_Imgv[i]); bgObject_Imgv[i].setVisibility(View.INVISIBLE);
        }

        for(int i=0; i<3; i++) // 총알 삭제
        {
            OD__bullet[i].appear = false;

            OD__bullet[i].gen_X = 0; OD__bullet[i].gen_Y = 0;

            BitmapRecycling(bullet_Imgv[i]); bullet_Imgv[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Crack -1 means no block is cracked yet. 33 px is one 32 px tile plus one, as 97 is three
     * tiles plus one.
     */
    private void Crack_Set() // 균열 이미지
    {
        // 블럭 체력 설정
        block_Hp = 100;

        // 균열 위치 설정
        crack_X = -1; crack_Y = -1;

        // 균열 이미지 크기 조정
        SetV_WH(crack_Imgv, Size_X(33), Size_Y(33)); SetBmp(crack_Imgv, R.drawable.s2a_crack03); crack_Imgv.setVisibility(View.INVISIBLE);

        // 채굴 효과 이미지 크기 조정
        for(int i=0; i<3; i++) { SetV_WHV(dmgEffect_Imgv[i], Size_X(33), Size_Y(33)); }

        // 보스 효과 이미지 크기 조정
        SetV_WHV(boss_effect_Imgv, Size_X(97), Size_Y(97));
    }
}
