package com.privotix.minerworld;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {

    ObjectData OD__hero;
    MainDataBase DB;


    private Rect rect;


    float curMovingSpeed;
    int[] scene;
    int directionKey;
    boolean jumpupOnOff, touchDownLock, climbOnOff;
    int digMode;

    ImageView[] menu_Imgv;


    View touch_V;


    ImageView leftbtn_Imgv,
            rightbtn_Imgv,
            o_btn_Imgv, x_btn_Imgv,
            winbtn_Imgv, revivebtn_Imgv, switching_Imgv, autobtn_Imgv,
            sealedores_Imgv;



    // =======================================================
    // T O U C H   I T E M   S C E N E
    // =======================================================

    private void TouchedAuto(){
        if(scene[2] == 16){
            // 자동채굴기 내부


            for(int i = 0; i < 10; i++){

                // menu_Imgv[2..11] map to KeyRefine(3..12); the first match returns.
                if(touch_V == menu_Imgv[i + 2]){
                    KeyRefine(i + 3);
                    return;
                }
            }
        }
        else if(scene[2] == 25){

            for(int i = 0; i < 12; i++){

                if(touch_V == menu_Imgv[i + 2]){
                    // Slot 0 sells 1, the rest skip 2: i 1 gives 3, i 11 gives 13.
                    if(i == 0)  KeySellOre(i + 1);
                    else        KeySellOre(i + 2);
                    return;
                }
            }

        }
        else if(scene[2] == 36){
            // 광물재판매기 내부

            for(int i = 0; i < 10; i++){

                // This scene starts at menu_Imgv[0]: slots 0..9 map to KeySellMineral(3..12).
                if(touch_V == menu_Imgv[i]){
                    KeySellMineral(i + 3);
                    return;
                }
            }
        }

    }

    private void DirectionKey_Set(int _kdirection){

        // Repeated moves with the same direction return here, so speed and alpha are not touched.
        if(directionKey == _kdirection) return;

        if(_kdirection == 0 && directionKey == 1){
            // r=>none
            rightbtn_Imgv.setAlpha(1.0f);

        }else if(_kdirection == 0 && directionKey == -1){
            // l=>none
            leftbtn_Imgv.setAlpha(1.0f);

        }
        else if(_kdirection == 1 && directionKey == 0){
            // none=>r
            rightbtn_Imgv.setAlpha(0.5f);

        }else if(_kdirection == 1 && directionKey == -1){
            // l=>r
            leftbtn_Imgv.setAlpha(1.0f);
            rightbtn_Imgv.setAlpha(0.5f);
            // Reversing direction restarts from zero speed; changes to or from none keep it.
            curMovingSpeed = 0.0f;

        }else if(_kdirection == -1 && directionKey == 0){
            // none=>l
            leftbtn_Imgv.setAlpha(0.5f);

        }else if(_kdirection == -1 && directionKey == 1){
            // r=>l
            leftbtn_Imgv.setAlpha(0.5f);
            rightbtn_Imgv.setAlpha(1.0f);

            curMovingSpeed = 0.0f;
        }

        // Stored last because every branch compares against the previous direction.
        directionKey = _kdirection;
    }


    private void App_TouchMove(View v, MotionEvent event){

        // Moves are handled only in play state (scene[0] 2, scene[1] at most 1, scene[2] 0); menus
        // ignore drags.
        if (scene[0] != 2 || scene[1] > 1 || scene[2] != 0) return;

        // rect stays null until a key press at touch-down stores one, so earlier moves are
        // dropped.
        if(v == leftbtn_Imgv && rect != null){

            // Event coordinates are relative to the button, so adding its left/top gives parent
            // coordinates matching rect.
            if (rect.contains(v.getLeft() + (int)event.getX(), v.getTop() + (int)event.getY())) {
                DirectionKey_Set(-1);
            }
            else if (rect.contains(v.getLeft() + (int)event.getX() + Size_X(140), v.getTop() + (int)event.getY())) {
                // 좌=>우
                DirectionKey_Set(1);
            }
            else if ( !rect.contains(v.getLeft() + (int)event.getX(), v.getTop() + (int)event.getY())) {
                // Any other position outside the rect stops movement.
                DirectionKey_Set(0);
            }

        }
        else if(v == rightbtn_Imgv && rect != null){

            if (rect.contains(v.getLeft() + (int)event.getX(), v.getTop() + (int)event.getY())) {
                DirectionKey_Set(1);
            }
            else if (rect.contains(v.getLeft() + (int)event.getX() + Size_X(140), v.getTop() + (int)event.getY())) {
                DirectionKey_Set(-1);
            }
            else if ( !rect.contains(v.getLeft() + (int)event.getX(), v.getTop() + (int)event.getY())) {
                DirectionKey_Set(0);
            }

        }
    }

    private void App_TouchCancel(View v){

        if (scene[0] != 2 || scene[1] > 1 || scene[2] != 0){


            // 버튼 메뉴 선택을 취소할 때
            if (v == touch_V){

                // Alpha is restored only where touch-down dimmed it, when scene[0] is 2.
                if(scene[0] == 2) touch_V.setAlpha(1.0f);

                TouchedCancel();
            }

            return;
        }


        if(v == leftbtn_Imgv){
            DirectionKey_Set(0);

        }else if(v == rightbtn_Imgv){
            DirectionKey_Set(0);

        }else if(v == o_btn_Imgv){
            o_btn_Imgv.setAlpha(1.0f);

            // While hero action is 8, releasing O keeps the current digMode.
            if(OD__hero.action != 8){
                digMode = 0;                  // 채굴 모드 초기화
            }

        }else if(v == x_btn_Imgv){
            x_btn_Imgv.setAlpha(1.0f);

            climbOnOff = false;

            // Releasing X during a jump zeroes vertical speed, so the rise ends with the key.
            if(jumpupOnOff) {
                OD__hero.spd_Y = 0;
                jumpupOnOff = false;
            }

        }else if(v == winbtn_Imgv){
            winbtn_Imgv.setAlpha(1.0f);

        }else if(v == autobtn_Imgv){
            autobtn_Imgv.setAlpha(1.0f);

        }else if(v == revivebtn_Imgv){
            revivebtn_Imgv.setAlpha(1.0f);

        }else if(v == switching_Imgv){
            switching_Imgv.setAlpha(1.0f);

        }else if(v == sealedores_Imgv){
            sealedores_Imgv.setAlpha(1.0f);

        }
    }


    private void App_TouchDown(View v){

        if (scene[0] != 2 || scene[1] > 1 || scene[2] != 0){

            // While touchDownLock is set, menu touches are ignored entirely.
            if(!touchDownLock){

                // 버튼 메뉴 터치 되었을 때
                if(scene[0] == 2) v.setAlpha(0.5f);

                TouchedDown(v);


            }
            return;
        }


        // Every play-state key press ends auto mining before the key acts.
        AutoMining_Finish();


        // 게임 작동 키
        if(v == leftbtn_Imgv){
            rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            DirectionKey_Set(-1);

        }else if(v == rightbtn_Imgv){
            rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            DirectionKey_Set(1);

        }else if(v == o_btn_Imgv){
            rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            o_btn_Imgv.setAlpha(0.5f);

            Key_O();

        }else if(v == x_btn_Imgv){
            rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            x_btn_Imgv.setAlpha(0.5f);

            Key_X();

        }else if(v == winbtn_Imgv){
            winbtn_Imgv.setAlpha(0.5f);

        }else if(v == autobtn_Imgv){
            autobtn_Imgv.setAlpha(0.5f);

        }else if(v == revivebtn_Imgv){
            revivebtn_Imgv.setAlpha(0.5f);

        }else if(v == switching_Imgv){
            switching_Imgv.setAlpha(0.5f);

        }else if(v == sealedores_Imgv){
            sealedores_Imgv.setAlpha(0.5f);

        }
    }

}
