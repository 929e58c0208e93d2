package com.privotix.minerworld;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {

    MainDataBase DB;

    int[] heroSlots;

    int curHandNo, herotxtNo, herotxtTimer;

    ObjectData OD__hero;

    AnimationDrawable ani_Hero, ani_Hero_equipment;

    private void HeroAnimation_Set(int actNo) {
        // Both drawables are new objects on every call, and this method attaches them to no view.
        // The equipment one stays empty on death, for acts 4, 5 and 10, for an empty hand, and for
        // act 9 with an equipment type other than 2, 3 or 4. An act number matched by no branch
        // leaves both drawables empty.
        ani_Hero = new AnimationDrawable();
        ani_Hero_equipment = new AnimationDrawable();
        // equipment slot used for most actions; slot 0 while hero text 4 is showing with the first hand
        int slot_no_GreatSword;
        // The slot 0 override only changes which equipment frames are drawn. Each equipment block
        // is still gated on heroSlots[curHandNo], so a hand with slot 0 gets no equipment frames
        // even while this text is showing. Act 9 ignores the override and always reads the real
        // slot.
        if (curHandNo == 0 && herotxtNo == 4 && herotxtTimer > 0) {
            slot_no_GreatSword = 0;
        } else {
            slot_no_GreatSword = heroSlots[curHandNo];
        }
        // Death overrides actNo. Whatever act is requested, the hero shows the single act10 pose
        // and ani_Hero_equipment keeps no frames. All hero body tables are indexed by
        // heroSlots[2], whatever hand is current.
        if (OD__hero.life <= 0) {
            ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act10_1[heroSlots[2]]), 0);
            ani_Hero.setOneShot(true);
        } else
            if (actNo == 0) {
                ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act00_1[heroSlots[2]]), 500);
                ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act00_2[heroSlots[2]]), 500);
                ani_Hero.setOneShot(false);
                if (heroSlots[curHandNo] != 0) {
                    ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act00_1[curHandNo][slot_no_GreatSword]), 500);
                    ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act00_2[curHandNo][slot_no_GreatSword]), 500);
                    ani_Hero_equipment.setOneShot(false);
                }
            } else
                if (actNo == 1) {
                    // The order 2, 1, 2, 3 passes through frame 2 between the outer frames, so one
                    // loop is 4 × 150 = 600 ms. The equipment also has four 150 ms frames,
                    // alternating act01_2 and act00_1, so both loops stay in step.
                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act01_2[heroSlots[2]]), 150);
                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act01_1[heroSlots[2]]), 150);
                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act01_2[heroSlots[2]]), 150);
                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act01_3[heroSlots[2]]), 150);
                    ani_Hero.setOneShot(false);
                    if (heroSlots[curHandNo] != 0) {
                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act01_2[curHandNo][slot_no_GreatSword]), 150);
                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act00_1[curHandNo][slot_no_GreatSword]), 150);
                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act01_2[curHandNo][slot_no_GreatSword]), 150);
                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act00_1[curHandNo][slot_no_GreatSword]), 150);
                        ani_Hero_equipment.setOneShot(false);
                    }
                } else
                    if (actNo == 2) {
                        // This uses the same timing as act 1 with act02 body frames. The equipment
                        // frames are identical to act 1's.
                        ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act02_2[heroSlots[2]]), 150);
                        ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act02_1[heroSlots[2]]), 150);
                        ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act02_2[heroSlots[2]]), 150);
                        ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act02_3[heroSlots[2]]), 150);
                        ani_Hero.setOneShot(false);
                        if (heroSlots[curHandNo] != 0) {
                            ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act01_2[curHandNo][slot_no_GreatSword]), 150);
                            ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act00_1[curHandNo][slot_no_GreatSword]), 150);
                            ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act01_2[curHandNo][slot_no_GreatSword]), 150);
                            ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act00_1[curHandNo][slot_no_GreatSword]), 150);
                            ani_Hero_equipment.setOneShot(false);
                        }
                    } else
                        if (actNo == 3) {
                            // A single one-shot frame acts as a held pose, so its duration of 0
                            // has no visible effect.
                            ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act03_1[heroSlots[2]]), 0);
                            ani_Hero.setOneShot(true);
                            if (heroSlots[curHandNo] != 0) {
                                ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act00_1[curHandNo][slot_no_GreatSword]), 0);
                                ani_Hero_equipment.setOneShot(true);
                            }
                        } else
                            if (actNo == 5 || actNo == 4) {
                                // Acts 4 and 5 share the act05 frames, a 600 ms loop. No equipment
                                // frames are added, so the equipment drawable is empty in these
                                // acts even with a filled hand.
                                ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act05_2[heroSlots[2]]), 150);
                                ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act05_3[heroSlots[2]]), 150);
                                ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act05_2[heroSlots[2]]), 150);
                                ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act05_1[heroSlots[2]]), 150);
                                ani_Hero.setOneShot(false);
                            } else
                                if (actNo == 6) {
                                    // One loop takes 50 + 25 + 100 + 25 + 200 = 400 ms. The
                                    // equipment repeats these exact durations, so changing one
                                    // list means changing the other or the two drift apart.
                                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act06_3[heroSlots[2]]), 50);
                                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act06_2[heroSlots[2]]), 25);
                                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act06_1[heroSlots[2]]), 100);
                                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act06_2[heroSlots[2]]), 25);
                                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act06_3[heroSlots[2]]), 200);
                                    ani_Hero.setOneShot(false);
                                    if (heroSlots[curHandNo] != 0) {
                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act06_3[curHandNo][slot_no_GreatSword]), 50);
                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act06_2[curHandNo][slot_no_GreatSword]), 25);
                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act06_1[curHandNo][slot_no_GreatSword]), 100);
                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act06_2[curHandNo][slot_no_GreatSword]), 25);
                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act06_3[curHandNo][slot_no_GreatSword]), 200);
                                        ani_Hero_equipment.setOneShot(false);
                                    }
                                } else
                                    if (actNo == 7) {
                                        // Two 50 ms frames give a 100 ms loop, the fastest cycle
                                        // here. The equipment uses the same two durations.
                                        ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act07_1[heroSlots[2]]), 50);
                                        ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act07_2[heroSlots[2]]), 50);
                                        ani_Hero.setOneShot(false);
                                        if (heroSlots[curHandNo] != 0) {
                                            ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act07_1[curHandNo][slot_no_GreatSword]), 50);
                                            ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act07_2[curHandNo][slot_no_GreatSword]), 50);
                                            ani_Hero_equipment.setOneShot(false);
                                        }
                                    } else
                                        if (actNo == 8) {
                                            // Act 8 holds the first act07 frame for both hero and
                                            // equipment, the still version of act 7.
                                            ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act08_1[heroSlots[2]]), 0);
                                            ani_Hero.setOneShot(true);
                                            if (heroSlots[curHandNo] != 0) {
                                                ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act07_1[curHandNo][slot_no_GreatSword]), 0);
                                                ani_Hero_equipment.setOneShot(true);
                                            }
                                        } else // pose depends on the type of equipment in the current hand
                                            if (actNo == 9) {
                                                // Types 2 and 4 play differently. The hero holds
                                                // act09_3 after 100 ms, while the equipment steps
                                                // 100 + 50 + 50 = 200 ms before holding act09_4.
                                                // Both are one-shot, so they stop on their last
                                                // frames rather than loop.
                                                if (DB.equipType[curHandNo][heroSlots[curHandNo]] == 2 || DB.equipType[curHandNo][heroSlots[curHandNo]] == 4) {
                                                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act06_1[heroSlots[2]]), 100);
                                                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act09_3[heroSlots[2]]), 0);
                                                    ani_Hero.setOneShot(true);
                                                    if (heroSlots[curHandNo] != 0) {
                                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act06_1[curHandNo][heroSlots[curHandNo]]), 100);
                                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act09_2[curHandNo][heroSlots[curHandNo]]), 50);
                                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act09_3[curHandNo][heroSlots[curHandNo]]), 50);
                                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act09_4[curHandNo][heroSlots[curHandNo]]), 0);
                                                        ani_Hero_equipment.setOneShot(true);
                                                    }
                                                } else if (DB.equipType[curHandNo][heroSlots[curHandNo]] == 3) {
                                                    // The hero pose here depends only on the result of
                                                    // Detect_Floor_Horizon. The equipment runs 25 + 25 +
                                                    // 25 = 75 ms and then holds act06_1 again, so it
                                                    // ends where it started.
                                                    if (Detect_Floor_Horizon(OD__hero, 0.01f)) {
                                                        ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act06_3[heroSlots[2]]), 0);
                                                    } else {
                                                        ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act09_4[heroSlots[2]]), 0);
                                                    }
                                                    ani_Hero.setOneShot(true);
                                                    if (heroSlots[curHandNo] != 0) {
                                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act06_1[curHandNo][heroSlots[curHandNo]]), 25);
                                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act09_2[curHandNo][heroSlots[curHandNo]]), 25);
                                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act09_3[curHandNo][heroSlots[curHandNo]]), 25);
                                                        ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act06_1[curHandNo][heroSlots[curHandNo]]), 0);
                                                        ani_Hero_equipment.setOneShot(true);
                                                    }
                                                }
                                            } else
                                                if (actNo == 10) {
                                                    // This is the same pose as death but reached by
                                                    // request while alive, and it never adds equipment
                                                    // frames.
                                                    ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act10_1[heroSlots[2]]), 0);
                                                    ani_Hero.setOneShot(true);
                                                } else
                                                    if (actNo == 11) {
                                                        // Act 11 builds exactly the same frames as act 3.
                                                        ani_Hero.addFrame(getResources().getDrawable(DB.hero_ani_act03_1[heroSlots[2]]), 0);
                                                        ani_Hero.setOneShot(true);
                                                        if (heroSlots[curHandNo] != 0) {
                                                            ani_Hero_equipment.addFrame(getResources().getDrawable(DB.equip_ani_act00_1[curHandNo][slot_no_GreatSword]), 0);
                                                            ani_Hero_equipment.setOneShot(true);
                                                        }
                                                    }
    }
}
