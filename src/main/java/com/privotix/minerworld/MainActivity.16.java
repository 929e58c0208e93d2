package com.privotix.minerworld;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {
    /*-------------------------- 기본 필드 전용 객체 및 변수 --------------------------*/
    MainDataBase DB;
    MainDataCompute DC;

    /*-------------------------- 화면 배경 백그라운드 변수 --------------------------*/
    float blocks_X, blocks_Y;

    /*-------------------------- 현재 지역 관련 변수 --------------------------*/
    int curAreaNo;                              //현재 지역 고유번호
    int curMineNo;                              //현재 지형 번호
    int curDungeonNo;                           //현재 던전 번호

    /*-------------------------- 전체적인 이미지 변수 --------------------------*/
    FrameLayout[][] block_Frame;                //블럭 무늬색 출력용 프레임
    ImageView[][] block_Imgv;                   //블럭 이미지
    ColorDrawable color_None;                   //프레임 무늬색 없음

    /*-------------------------- 각 객체별 데이터 변수 --------------------------*/
    ObjectData OD__hero;
    ObjectData[] OD__object;

    /*-------------------------- 각 갱신된 수치 데이터 변수 --------------------------*/
    int[] lv_Structure;                 //시설 - 레벨 수치 데이터
    int[] lv_Village;                   //마을 시설 - 레벨 수치 데이터
    int[] bossInfo;                     //지역 던전 - 보스 몬스터 데이터

    /*-------------------------- 맵 및 데이터 변수 --------------------------*/
    int[][] map;                        //전체 맵 데이터 변수
    boolean horizonOnOff;               //가로보기 여부 결정 변수
    boolean longBounceOnOff;            //긴 점프 여부 결정 변수
    boolean climbOnOff;                 //등반 여부 결정 변수

    /*-------------------------- 각 객체별 이미지 변수 --------------------------*/
    ImageView hero_Imgv;                            //캐릭터 이미지
    ImageView hero_equipment_Imgv;                  //캐릭터 장비 이미지
    ImageView hero_effect_Imgv;                     //캐릭터 효과 이미지
    ImageView effect_Imgv;                          //주로 쓰이는 이펙트 이미지
    ImageView[] object_Imgv;                        //오브젝트 이미지
    ImageView[] structure_Imgv;                     //지상시설 이미지
    ImageView[] structureEffect_Imgv;               //시설효과 이미지
    ImageView specialStructure_Imgv;                //특화시설 이미지

    /*-------------------------- 각 객체별 텍스트뷰 및 프로그레스바 객체 --------------------------*/
    TextView hero_Txtv;
    ProgressBar hero_Life_Bar;

    /*-------------------------- 주인공 데이터 변수 --------------------------*/
    int digMode;
    float curMovingSpeed;
    long heroMaxLife;

    boolean nearRangeOnOff;     //근거리 여부 결정 변수(true: 근거리, false: 원거리)
    boolean jumpupOnOff;        //점프 여부 결정 변수

    int herotxtNo;              //주인공 텍스트 번호
    int herotxtTimer;           //주인공 텍스트 실행 타이머

    /*-------------------------- 주인공 조작 관련 변수 --------------------------*/
    int swimTerm;               //잠영 조작신호 지속시간
    int runLeftTerm;            //좌로 걷기 조작신호 지속시간
    int runRightTerm;           //우로 걷기 조작신호 지속시간





    /*-------------------------- 기본 보조 함수 --------------------------*/
    //블럭을 소재에 따라 스킨을 변경
    private void HardestStone_Set(int imgv_No1, int imgv_No2, int block_X, int block_Y) {
        int num;

        // Area 1 always uses image set 1, whatever the mine number.
        if (curAreaNo == 1) num = 1;
        else num = curMineNo;

        if (curAreaNo == 4) SetBmpV(block_Imgv[imgv_No2][imgv_No1], R.drawable.s2_blk16_hardeststone);
        else if (curAreaNo == 7 && block_X > 6) SetBmpV(block_Imgv[imgv_No2][imgv_No1], DB.hardeststoneImg[curDungeonNo][num][13]);
        else if (curAreaNo == 1 && block_Y < 11) {
            //지붕 모양: 좌우 블럭 연결 상태에 따라 결정
            if (map[block_Y][block_X - 1] != 16 && map[block_Y][block_X + 1] == 16) {
                if (block_X <= 25) SetBmpV(block_Imgv[imgv_No2][imgv_No1], R.drawable.s2_blk16roofleft);
                else if (block_X <= 43) SetBmpV(block_Imgv[imgv_No2][imgv_No1], R.drawable.s2_blk16roof2left);
                else if (block_Y > 6) SetBmpV(block_Imgv[imgv_No2][imgv_No1], R.drawable.s2_blk16roof3left);
                else SetBmpV(block_Imgv[imgv_No2][imgv_No1], R.drawable.s2_blk16roof4left);
            } else if (map[block_Y][block_X - 1] == 16 && map[block_Y][block_X + 1] != 16) {
                if (block_X <= 25) SetBmpV(block_Imgv[imgv_No2][imgv_No1], R.drawable.s2_blk16roofright);
                else if (block_X <= 43) SetBmpV(block_Imgv[imgv_No2][imgv_No1], R.drawable.s2_blk16roof2right);
                else if (block_Y > 6) SetBmpV(block_Imgv[imgv_No2][imgv_No1], R.drawable.s2_blk16roof3right);
                else SetBmpV(block_Imgv[imgv_No2][imgv_No1], R.drawable.s2_blk16roof4right);
            } else {
                if (block_X <= 25) SetBmpV(block_Imgv[imgv_No2][imgv_No1], R.drawable.s2_blk16roof);
                else if (block_X <= 43) SetBmpV(block_Imgv[imgv_No2][imgv_No1], R.drawable.s2_blk16roof2);
                else SetBmpV(block_Imgv[imgv_No2][imgv_No1], R.drawable.s2_blk16roof3);
            }
        } else if (!DB.areaHardest[curAreaNo]) SetBmpV(block_Imgv[imgv_No2][imgv_No1], DB.hardeststoneImg[curDungeonNo][num][13]);
        else if (map[block_Y][block_X - 1] == 16 && map[block_Y][block_X + 1] == 16 && map[block_Y - 1][block_X] == 16 && map[block_Y + 1][block_X] != 16)
            SetBmpV(block_Imgv[imgv_No2][imgv_No1], DB.hardeststoneImg[curDungeonNo][num][12]);
        else if (map[block_Y][block_X - 1] == 16 && map[block_Y][block_X + 1] == 16 && map[block_Y - 1][block_X] != 16 && map[block_Y + 1][block_X] == 16)
            SetBmpV(block_Imgv[imgv_No2][imgv_No1], DB.hardeststoneImg[curDungeonNo][num][6]);
        else if (map[block_Y][block_X - 1] == 16 && map[block_Y][block_X + 1] != 16 && map[block_Y - 1][block_X] == 16 && map[block_Y + 1][block_X] == 16)
            SetBmpV(block_Imgv[imgv_No2][imgv_No1], DB.hardeststoneImg[curDungeonNo][num][9]);
        else if (map[block_Y][block_X - 1] != 16 && map[block_Y][block_X + 1] == 16 && map[block_Y - 1][block_X] == 16 && map[block_Y + 1][block_X] == 16)
            SetBmpV(block_Imgv[imgv_No2][imgv_No1], DB.hardeststoneImg[curDungeonNo][num][3]);
        else if (map[block_Y][block_X - 1] == 16 && map[block_Y][block_X + 1] != 16 && map[block_Y - 1][block_X] == 16 && map[block_Y + 1][block_X] != 16)
            SetBmpV(block_Imgv[imgv_No2][imgv_No1], DB.hardeststoneImg[curDungeonNo][num][10]);
        else if (map[block_Y][block_X - 1] != 16 && map[block_Y][block_X + 1] == 16 && map[block_Y - 1][block_X] == 16 && map[block_Y + 1][block_X] != 16)
            SetBmpV(block_Imgv[imgv_No2][imgv_No1], DB.hardeststoneImg[curDungeonNo][num][2]);
        else if (map[block_Y][block_X - 1] != 16 && map[block_Y][block_X + 1] == 16 && map[block_Y - 1][block_X] != 16 && map[block_Y + 1][block_X] == 16)
            SetBmpV(block_Imgv[imgv_No2][imgv_No1], DB.hardeststoneImg[curDungeonNo][num][4]);
        else if (map[block_Y][block_X - 1] == 16 && map[block_Y][block_X + 1] != 16 && map[block_Y - 1][block_X] != 16 && map[block_Y + 1][block_X] == 16)
            SetBmpV(block_Imgv[imgv_No2][imgv_No1], DB.hardeststoneImg[curDungeonNo][num][8]);
        else SetBmpV(block_Imgv[imgv_No2][imgv_No1], DB.hardeststoneImg[curDungeonNo][num][0]);
        // The frame colour is always cleared, so a tint left from a block drawn earlier in this
        // view does not stay under the stone.
        FrameColor(block_Frame[imgv_No2][imgv_No1], color_None);
    }




    /*-------------------------- 주인공 함수 --------------------------*/

    //주인공 상태를 초기화
    private void HeroOriginalState() {
        nearRangeOnOff = false;
        jumpupOnOff = false;
        climbOnOff = false;
        horizonOnOff = false;
        longBounceOnOff = false;
        digMode = 0;
        curMovingSpeed = 0.0F;
    }


    //주인공 설정
    private void Hero_Set() {
        // Reset the movement and mode flags first, so nothing from a previous area carries into
        // the new setup.
        HeroOriginalState();
        // Text number -1 means no hero text is shown.
        herotxtNo = -1;                 //주인공 텍스트 번호
        herotxtTimer = 0;               //주인공 텍스트 실행 타이머
        swimTerm = -1;
        runLeftTerm = 0;
        runRightTerm = 0;

        OD__hero.actionTimer = 0;
        OD__hero.spd_X = 0;
        OD__hero.spd_Y = 0;
        OD__hero.action = 0;
        OD__hero.preact = -1;
        OD__hero.dir = 1;
        OD__hero.predir = 1;
        OD__hero.scale_X = 1;
        // The hitbox is 1 block wide and 2 high, and the image is 2x2 blocks. 2*32+1 = 65 px, and
        // the -16 px shift centres the 64 px image over the 32 px hitbox.
        OD__hero.scale_Y = 2;
        OD__hero.scaleImgv_X = 2;
        OD__hero.scaleImgv_Y = 2;

        Hero_MaxLife(1);            //주인공의 최대 생명력을 설정
        Hero_MaxWeight();           //주인공의 최대 가중치 설정

        OD__hero.invinTimer = 0;    //무적 타이머 설정 - 0으로 초기화


        // The direction has to be applied before the views are placed and the animation starts.
        ObjDirection(OD__hero, OD__hero.dir);
        SetV_WHXYV(hero_Imgv, Size_X(OD__hero.scaleImgv_X * 32.0F + 1.0F), Size_Y(OD__hero.scaleImgv_Y * 32.0F + 1.0F), Ratio_X(OD__hero.x * 32.0F - 16.0F), Ratio_Y(OD__hero.y * 32.0F));
        // The equipment and effect views are 3x3 blocks (97 = 3*32+1), shifted one block left and
        // up so they surround the hero.
        SetV_WHXYV(hero_equipment_Imgv, Size_X(97.0F), Size_Y(97.0F), Ratio_X(OD__hero.x * 32.0F - 32.0F), Ratio_Y(OD__hero.y * 32.0F - 32.0F));
        SetV_WHXYV(hero_effect_Imgv, Size_X(97.0F), Size_Y(97.0F), Ratio_X(OD__hero.x * 32.0F - 32.0F), Ratio_Y(OD__hero.y * 32.0F - 32.0F));
        SetV_WHV(effect_Imgv, Size_X(97.0F), Size_Y(97.0F));
        SetV_WHXY(hero_Txtv, Size_X(OD__hero.scaleImgv_X * 32.0F + 1.0F), Size_Y(25.0F), Ratio_X(OD__hero.x * 32.0F - 16.0F), Ratio_Y(OD__hero.y * 32.0F - 24.0F));
        SetFont_FSCG(hero_Txtv, Typeface.BOLD, 27.0F, Color.WHITE, Gravity.CENTER);
        hero_Txtv.setVisibility(View.INVISIBLE);
        HeroAnimationStart(0);
        SetBmp(hero_effect_Imgv, R.drawable.s2_empty);
    }

    //주인공 생명력 조절 함수
    private void Hero_Life(long hero_Life) {
        OD__hero.life = OD__hero.life + hero_Life;
        if (OD__hero.life > heroMaxLife) OD__hero.life = heroMaxLife;
        else if (OD__hero.life <= 0) OD__hero.life = 0;
        hero_Life_Bar.setProgress(ProgressBar_Cur(heroMaxLife, OD__hero.life));
    }




    /*-------------------------- 설정 함수 --------------------------*/
    //지상시설 설정
    private void Structure_Set() {

        // Every slot is hidden first. Only the first strucNum[curAreaNo] slots are then given
        // images and positions, so slots past that count stay hidden.
        for (int i = 0; i < DC.ArrMaxNum(DB.strucNum); i++) {
            structure_Imgv[i].setVisibility(View.INVISIBLE);
            structureEffect_Imgv[i].setVisibility(View.INVISIBLE);

            if (i < DB.strucNum[curAreaNo]) {
                if (curAreaNo == 6 && curDungeonNo == 0 && i == 0) SetBmp(structure_Imgv[i], DB.forestImg[curMineNo]);
                else if (i < 4) {
                    // lv_Structure[i] indexes the level images of strucImg[i], so a level must
                    // stay inside that row.
                    if (DB.strucUsage[curAreaNo][i]) SetBmp(structure_Imgv[i], DB.strucImg[i][lv_Structure[i]]);
                    else SetBmp(structure_Imgv[i], android.R.color.transparent);
                } else {
                    if (curAreaNo == 1) {
                        if (i == 4) SetBmp(structure_Imgv[i], DB.extraStrucImg[curAreaNo][i]);
                        else if (i == 6) {
                            // The NPCs in slots 6 and 7 only appear once lv_Village[5] is above 0,
                            // and slot 17 needs lv_Village[12]. Otherwise the slot is made
                            // transparent.
                            if (lv_Village[5] > 0) NPC_Animation(2);
                            else SetBmp(structure_Imgv[i], android.R.color.transparent);
                        } else if (i == 7) {
                            if (lv_Village[5] > 0) NPC_Animation(3);
                            else SetBmp(structure_Imgv[i], android.R.color.transparent);
                        } else if (i == 8) NPC_Animation(4);
                        else if (i == 14) SetBmp(structure_Imgv[i], lv_Village[14] > 0 ? R.drawable.s2_bldopen01 : android.R.color.transparent);
                        else if (i == 17) {
                            if (lv_Village[12] > 0) NPC_Animation(8);
                            else SetBmp(structure_Imgv[i], android.R.color.transparent);
                        } else if (DB.extraStrucImg[curAreaNo][i] != 0) SetBmp(structure_Imgv[i], lv_Village[i] > 0 ? DB.extraStrucImg[curAreaNo][i] : android.R.color.transparent);
                    } else if (curAreaNo == 3) SetBmp(structure_Imgv[i], i == 4 ? DB.forestImg[curMineNo] : DB.strucImg[i][lv_Structure[i]]);
                    else if (curAreaNo == 4) {
                        if (i == 5) NPC_Animation(0);
                        else if (i == 7) FurnaceAnimation();
                        else if (DB.extraStrucImg[curAreaNo][i] != 0) SetBmp(structure_Imgv[i], DB.extraStrucImg[curAreaNo][i]);
                    } else if (curAreaNo == 5) SetBmp(structure_Imgv[i], R.drawable.s2_questionmark);
                    else if (curAreaNo == 6) {
                        if (i == 4) SetBmp(structure_Imgv[i], curDungeonNo == 1 ? (bossInfo[0] != 0 ? DB.extraStrucImg[curAreaNo][i] : R.drawable.s2_coffinoff) : android.R.color.transparent);
                    } else if (curAreaNo == 7) {
                        if (i == 4) {
                            if (curMineNo < 11) NPC_Animation(1);
                            else SetBmp(structure_Imgv[i], android.R.color.transparent);
                        } else if (DB.extraStrucImg[curAreaNo][i] != 0) SetBmp(structure_Imgv[i], DB.extraStrucImg[curAreaNo][i]);
                    }
                }

                SetV_WHXYV(structure_Imgv[i], Size_X(DB.scaleImgvStruc_X[curAreaNo][i] * 32.0F + 1.0F), Size_Y(DB.scaleImgvStruc_Y[curAreaNo][i] * 32.0F + 1.0F), Ratio_X(DB.struc_X[curAreaNo][i] * 32.0F), Ratio_Y(DB.struc_Y[curAreaNo][i] * 32.0F));
                SetV_WHXY(structureEffect_Imgv[i], Size_X(DB.scaleImgvStruc_X[curAreaNo][i] * 32.0F + 1.0F), Size_Y(DB.scaleImgvStruc_Y[curAreaNo][i] * 32.0F + 1.0F), Ratio_X(DB.struc_X[curAreaNo][i] * 32.0F), Ratio_Y(DB.struc_Y[curAreaNo][i] * 32.0F));
            }
        }

        // The effect in slot 0 is always drawn half transparent.
        structureEffect_Imgv[0].setAlpha(0.5F);

        if (curAreaNo == 3) {
            if (RefiningNumCom() > 0) StructureEffectAnimation(2);
            // Before structure 5 is built (level 0), its effect slot shows the closed image.
            if (lv_Structure[5] == 0) SetBmpV(structureEffect_Imgv[5], R.drawable.s2_dunclosed);
        }
        if (curAreaNo == 4) {
            // The special structure uses the position and size of structure slot 6.
            SetImgv_WHXYRV(specialStructure_Imgv, Size_X(DB.scaleImgvStruc_X[curAreaNo][6] * 32.0F + 1.0F), Size_Y(DB.scaleImgvStruc_Y[curAreaNo][6] * 32.0F + 1.0F), Ratio_X(DB.struc_X[curAreaNo][6] * 32.0F), Ratio_Y(DB.struc_Y[curAreaNo][6] * 32.0F), R.drawable.s2_forgeentrance);
        } else specialStructure_Imgv.setVisibility(View.INVISIBLE);
    }





    //오브젝트 설정
    private void Object_Set() {
        int targetPosX;
        int targetPosY;

        // Scans the visible window of 27x14 cells from the truncated scroll position. The map must
        // reach at least blocks_Y+13 rows and blocks_X+26 columns.
        for (targetPosY = (int) blocks_Y; targetPosY < (int) blocks_Y + 14; targetPosY++) {
            for (targetPosX = (int) blocks_X; targetPosX < (int) blocks_X + 27; targetPosX++) {
                // Codes -2..-9996 are objects and -9997..-10000 are background objects. -1, 0 and
                // positive codes are skipped.
                if (map[targetPosY][targetPosX] < -1 && map[targetPosY][targetPosX] > -9997)
                    ObjAppear(targetPosX, targetPosY, map[targetPosY][targetPosX]);
                else if (map[targetPosY][targetPosX] <= -9997 && map[targetPosY][targetPosX] > -10001)
                    BgObjAppear(targetPosX, targetPosY, map[targetPosY][targetPosX]);
            }
        }
    }





    /*-------------------------- 출력 함수 --------------------------*/
    //오브젝트 출현
    private void ObjAppear(int gen_X, int gen_Y, int objNo) {
        // 40 means no free slot was found, and the object then does not appear.
        int num = 40;   //빈 슬롯이 없으면 40 유지 - 출현하지 않음


        // An object already shown from the same generation cell is not spawned again, so repeated
        // scans of the window do not duplicate it.
        for (int i = 0; i < 40; i++)
            if (OD__object[i].gen_X == gen_X && OD__object[i].gen_Y == gen_Y && OD__object[i].appear) return;

        for (int i = 0; i < 40; i++) {
            if (!OD__object[i].appear) {
                num = i;
                break;
            }
        }



        if (num < 40) {
            OD__object[num].appear = true;
            // The image index is the slot index, which ties the slot to object_Imgv[num].
            OD__object[num].imgvNo = num;
            // The map stores objects as negative codes, so the object number is the negation (map
            // -5 gives objNo 5).
            OD__object[num].objNo = -objNo;
            OD__object[num].gen_X = gen_X;
            OD__object[num].gen_Y = gen_Y;
            OD__object[num].x = gen_X;
            OD__object[num].y = gen_Y;


            // This must run before the animation and placement, which read dir, action and the
            // scales.
            ObjectInitialization(OD__object[num]);

            ObjAnimation(OD__object[num].imgvNo, OD__object[num].objNo, OD__object[num].dir, OD__object[num].action);
            // The image is centred over the hitbox by moving it half the size difference left and
            // up. For example, x 10, scaleImgv_X 3 and scale_X 1 give 9 blocks, which is 288 px
            // before Ratio_X.
            SetV_WHXYV(object_Imgv[num], Size_X(OD__object[num].scaleImgv_X * 32.0F + 1.0F), Size_Y(OD__object[num].scaleImgv_Y * 32.0F + 1.0F), Ratio_X((OD__object[num].x - (OD__object[num].scaleImgv_X - OD__object[num].scale_X) / 2.0F) * 32.0F), Ratio_Y((OD__object[num].y - (OD__object[num].scaleImgv_Y - OD__object[num].scale_Y) / 2.0F) * 32.0F));
        }
    }



}
