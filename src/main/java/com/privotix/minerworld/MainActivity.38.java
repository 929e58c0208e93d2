package com.privotix.minerworld;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import java.util.Timer;

public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener,View.OnTouchListener {

    MainDataBase DB;
    SoundPool sp_action;
    private RewardedVideoAd mRewardedVideoAd;
    int videoOnOff,rewardNo;

    private Timer m_Timer;
    boolean timerOnOff;
    boolean gameOnOff;
    boolean touchLock;

    int[] scene;
    int[] lv_Ach;


    int musicNo,sn_putitem;

    TextView[] menu_title_Txtv;

    ImageView leftbtn_Imgv, rightbtn_Imgv,winbtn_Imgv, o_btn_Imgv, x_btn_Imgv,autobtn_Imgv,revivebtn_Imgv,switching_Imgv,sealedores_Imgv;





    /**
     * Maps a level of 1 or less to 0, exactly 2 to 1, and 3 or more to 2.
     */
    private int TrophyIdx(int lvach){
        int i=0;
        if(lvach<=1) i=0;
        else if(lvach==2) i=1;
        else  i=2;
        return i;
    }

    private void autosubmitAchievements(int idx){
        // 0 marks an achievement not yet earned. Setting 10000 makes the announcement fire only
        // once.
        if(lv_Ach[idx]==0)
        {
            lv_Ach[idx] =10000;
            AchFadeOut("+ {"+ID_Str(R.string.achievement)+"} "+ID_Str(DB.achTitleTxt[idx]));
        }
    }

    private void App_Finish(){
        if(timerOnOff) {
            m_Timer.cancel();
            timerOnOff = false;
        }
        finish();
    }


    /**
     * videoOnOff is 1 when an ad is loaded, 0 while loading and -1 after a failed load. Returns 1
     * whenever videoOnOff is 1, even if isLoaded() is false and no ad is shown. Otherwise returns
     * -1.
     */
    private int ShowRewardedVideo(int rNo){

        if(videoOnOff==1) {
            if (mRewardedVideoAd.isLoaded()) {
                rewardNo = rNo;
                mRewardedVideoAd.show();

            }
            return 1;
        }
        else if(!(rNo==1||rNo==3)) return -1;

        int textNo;
        if(videoOnOff==0){
            textNo=R.string.loading;
        }
        else{
            textNo=R.string.failedload;
        }

        MenuLogFadeOut(ID_Str(textNo),0);
        return -1;
    }



    @Override
    public void onRewardedVideoAdLoaded() {
        videoOnOff=1;
        // Only the special shop screen (scene 2,0,5) shows the ad state in its title.
        if(scene[0]==2&&scene[1]==0&&scene[2]==5)
            SetTxt(menu_title_Txtv[0],_Str_(ID_Str(R.string.specialshop)));
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

        // a negative rewardNo means the reward was earned (see onRewarded)
        if(rewardNo==-1){
            GetItem(0,2,1);
            MenuLogFadeOut("+ "+2+" {"+ID_Str(DB.matName[1][0])+"}",1);
            SoundPlay(sp_action,sn_putitem,0.5f);
            FirebaseLogEvent(ID_Str(R.string.rv_shard));
        }
        else if(rewardNo==-2){
            HeroRevive();
            FirebaseLogEvent(ID_Str(R.string.rv_revive));
        }
        else if(rewardNo==-3){
            GetItem(0,2,1);
            KeyUnsealingOre(2);
            FirebaseLogEvent(ID_Str(R.string.rv_unseal));
        }


        // Reset before reloading so a later close cannot grant this reward again.
        rewardNo=0;
        loadRewardedVideoAd();
    }
    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Closing the ad without a reward leaves rewardNo positive, so onRewardedVideoAdClosed
        // grants nothing and just resets it to 0.
        rewardNo=-rewardNo;
    }
    @Override
    public void onRewardedVideoAdLeftApplication() {
    }


    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        videoOnOff=-1;
        if(scene[0]==2&&scene[1]==0&&scene[2]==5)
            SetTxt(menu_title_Txtv[0],_Str_(ID_Str(R.string.specialshop))+"\n"+ID_Str(R.string.failedload));
    }
    @Override
    public void onRewardedVideoCompleted() {
    }



    /**
     * True only when all nine buttons are at full alpha (9 × 1.0).
     */
    private boolean NoTouchCom(){
        return leftbtn_Imgv.getAlpha()+rightbtn_Imgv.getAlpha()+winbtn_Imgv.getAlpha()+o_btn_Imgv.getAlpha()+x_btn_Imgv.getAlpha()+autobtn_Imgv.getAlpha()+revivebtn_Imgv.getAlpha()+switching_Imgv.getAlpha()+sealedores_Imgv.getAlpha()==9.f;
    }


    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event){
        if(scene[0]==1) {
            if (keyCode == KeyEvent.KEYCODE_BACK&&!touchLock) {
                App_Finish();
            }
        }
        else if(scene[0]==2&&NoTouchCom()) {
            if (keyCode == KeyEvent.KEYCODE_BACK&&!touchLock) {
                KeyMenu(8);
            }
            else if(keyCode == KeyEvent.KEYCODE_MENU&&!touchLock) {
                KeyMenu(4);
            }
        }
        // Returning false leaves the key event unconsumed.
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent){
        int action = motionEvent.getAction();
        view.performClick();
        if(!touchLock) {
            if (action == MotionEvent.ACTION_MOVE) {
                App_TouchMove(view, motionEvent);
            } else if (action == MotionEvent.ACTION_CANCEL) {
                App_TouchCancel(view);
            } else if (action == MotionEvent.ACTION_DOWN) {
                App_TouchDown(view);
            } else if (action == MotionEvent.ACTION_UP) {
                App_TouchUp(view);
            }
        }
        // Returning false leaves the touch unconsumed, and the touch is ignored while touchLock is
        // set.
        return false;
    }


    protected void onDestroy(){
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
        gameOnOff=false;
        if(timerOnOff) {
            m_Timer.cancel();
            timerOnOff=false;
        }
        SoundReleasing();
    }
    protected void onPause(){
        mRewardedVideoAd.pause(this);
        super.onPause();
        gameOnOff=false;
        MusicPause();
        // Progress is saved on every pause, not only when the activity is destroyed.
        DataSave();

    }
     protected void onResume(){
        mRewardedVideoAd.resume(this);
        super.onResume();
        gameOnOff=true;
        MusicPlay(musicNo);
    }

}
