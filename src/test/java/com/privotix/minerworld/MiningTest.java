/*
 * Robolectric tests of mining in the first mine: digging with O, the item box, the tool and weapon
 * switch, and auto mining. Each test enters through inMine, which equips pickaxe 1 and takes the
 * portal. walkTo then places the hero on a chosen column before map cells, the pocket, durability
 * and sounds are read. Game ticks are counted in multiples of the pickaxe's attack time, so the
 * checks stay in step with its swing speed. Fields such as map cells, durability and pocket counts
 * are written directly to set up edge cases.
 */
package com.privotix.minerworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J7 mining, J8 the box, J10 the switch button, J15 auto mining: in the first mine. */
@RunWith(RobolectricTestRunner.class)
public class MiningTest extends GameHarness {

    /** Fresh game: pickaxe 1 equipped as the item box does, then the portal to mine 1. */
    private void inMine() throws Exception {
        toPlay();
        tap(game.x_btn_Imgv);
        // Selecting equipment 1 in slot 0 does what the item box would. Area change 3,1 leads to
        // mine 1, and the waits and ticks let the transition settle.
        call("Select_Equipments", 1, 0);
        call("KeyAreaChange", 3, 1);
        waitMs(1000);
        ticks(10);
        waitMs(600);
    }

    /** Walks right at least one step; the hero stops on column x. */
    private void walkTo(int x) throws Exception {
        touch(game.rightbtn_Imgv, MotionEvent.ACTION_DOWN);
        // The do-while always moves at least one tick. The 0.1 margin stops the hero on column x
        // despite float positions.
        do ticks(1); while (game.OD__hero.x < x - 0.1f);
        touch(game.rightbtn_Imgv, MotionEvent.ACTION_UP);
        ticks(1);
    }

    private boolean negativePlayed() {
        // The refusal sound plays on the menu SoundPool, so it is checked there.
        return shadowOf(game.sp_menu).wasResourcePlayed(R.raw.negative);
    }

    private boolean shows(ImageView v, int res) {
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        return b.sameAs(BitmapFactory.decodeResource(game.getResources(), res, game.options));
    }

    @Test
    public void oDigsTheSoilBelowIntoThePocketAndWearsThePick() throws Exception {
        inMine();
        walkTo(12);
        // After one swing the hero is in action 7, the crack shows, and one point of durability is
        // gone. The soil block at 9,12 survives until the third swing.
        int time = game.DB.equipAtkTime[0][1];
        touch(game.o_btn_Imgv, MotionEvent.ACTION_DOWN);
        ticks(time);
        assertEquals(7, game.OD__hero.action);
        assertEquals(View.VISIBLE, game.crack_Imgv.getVisibility());
        assertEquals(299, game.equipmentCurDurability[0][1]);
        assertEquals(16, game.switching_Bar.getProgress());
        assertEquals(1, game.map[9][12]);
        ticks(2 * time);
        assertEquals(0, game.map[9][12]);
        assertEquals(1, game.oresPocket[1]);
        assertTrue(game.hero_Weight_Bar.getProgress() > 0);
        assertTrue(game.blockEffect_Imgv[0].getDrawable() instanceof AnimationDrawable);
        // Held, O digs on: the hero drops into the hole and digs the next block down.
        ticks(4 * time);
        assertEquals(0, game.map[10][12]);
        assertEquals(2, game.oresPocket[1]);
        // Let go, the hero stops digging.
        touch(game.o_btn_Imgv, MotionEvent.ACTION_UP);
        ticks(4 * time);
        assertEquals(0, game.OD__hero.action);
        assertEquals(2, game.oresPocket[1]);

        // Down in the hole, facing the soil on the left: O digs in front.
        touch(game.leftbtn_Imgv, MotionEvent.ACTION_DOWN);
        ticks(1);
        touch(game.leftbtn_Imgv, MotionEvent.ACTION_UP);
        touch(game.o_btn_Imgv, MotionEvent.ACTION_DOWN);
        ticks(3 * time);
        touch(game.o_btn_Imgv, MotionEvent.ACTION_UP);
        assertEquals(0, game.map[9][11]);
        assertEquals(3, game.oresPocket[1]);
    }

    @Test
    public void rowsDugIntoViewAfterAWalkKeepTheirColumns() throws Exception {
        // Spawning is turned off before entering, so no monster can push the hero off his shaft.
        game.DB.areaSpawn[3] = false; // no monster knocks the hero off his hole
        inMine();
        // The walk scrolls the view seven columns; digging down then scrolls new rows in.
        walkTo(20);
        // Plain soil is forced into column 20 so that 12 swings dig a predictable shaft.
        for (int y = 9; y < 30; y++) game.map[y][20] = 1; // plain soil below, whatever the mine drew
        touch(game.o_btn_Imgv, MotionEvent.ACTION_DOWN);
        ticks(12 * game.DB.equipAtkTime[0][1]);
        touch(game.o_btn_Imgv, MotionEvent.ACTION_UP);
        // blocks_Y above 0 shows the view scrolled down. Each frame column must still show the
        // same map column in every row.
        assertTrue(game.blocks_Y > 0);
        // Each frame column shows one map column in every row.
        for (int c = 0; c < 27; c++)
            for (int r = 1; r < 14; r++)
                assertEquals(game.block_Site[0][c][0], game.block_Site[r][c][0]);
    }

    @Test
    public void hardestStoneWornPickAndFullPocket() throws Exception {
        inMine();
        walkTo(12);
        int time = game.DB.equipAtkTime[0][1];
        // Block 16 is never broken: the pick loses no durability and the hardest-block sound
        // plays.
        game.map[9][12] = 16;
        touch(game.o_btn_Imgv, MotionEvent.ACTION_DOWN);
        ticks(4 * time);
        touch(game.o_btn_Imgv, MotionEvent.ACTION_UP);
        assertEquals(16, game.map[9][12]);
        assertEquals(300, game.equipmentCurDurability[0][1]);
        assertTrue(shadowOf(game.sp_block).wasResourcePlayed(R.raw.blockhardest));

        game.map[9][12] = 1;
        // With zero durability, O is refused. The hero stays idle and the refusal sound plays.
        game.equipmentCurDurability[0][1] = 0;
        touch(game.o_btn_Imgv, MotionEvent.ACTION_DOWN);
        ticks(time);
        touch(game.o_btn_Imgv, MotionEvent.ACTION_UP);
        assertEquals(0, game.OD__hero.action);
        assertTrue(negativePlayed());

        game.equipmentCurDurability[0][1] = 300;
        // With a full pocket the block is still removed, but nothing is added and the log reports
        // a full pocket.
        game.oresPocket[1] = game.pocketMaxWeight;
        touch(game.o_btn_Imgv, MotionEvent.ACTION_DOWN);
        ticks(3 * time);
        touch(game.o_btn_Imgv, MotionEvent.ACTION_UP);
        assertEquals(0, game.map[9][12]);
        assertEquals(game.pocketMaxWeight, game.oresPocket[1]);
        assertEquals(game.getString(R.string.pocketfull), game.log_Txtv.getText().toString());
    }

    @Test
    public void stoppingOnTheBoxStoresThePocket() throws Exception {
        inMine();
        // With an empty pocket the box stores nothing.
        walkTo(5);
        ticks(1);
        assertEquals(View.INVISIBLE, game.structureEffect_Imgv[1].getVisibility());
        assertEquals("[O]", game.hero_Txtv.getText().toString());

        // With ores in the pocket, stopping on the box moves each pocket count into the matching
        // materials[0] entry and empties the pocket.
        game.oresPocket[1] = 3;
        game.oresPocket[3] = 2;
        long stone = game.materials[0][1], ore = game.materials[0][3];
        walkTo(6);
        assertEquals(stone + 3, game.materials[0][1]);
        assertEquals(ore + 2, game.materials[0][3]);
        assertEquals(0, game.oresPocket[1] + game.oresPocket[3]);
        assertEquals(0, game.hero_Weight_Bar.getProgress());
        assertEquals(View.VISIBLE, game.structureEffect_Imgv[1].getVisibility());
    }

    @Test
    public void switchButtonSwapsToolAndWeapon() throws Exception {
        inMine();
        // Refused while walking.
        touch(game.rightbtn_Imgv, MotionEvent.ACTION_DOWN);
        ticks(1);
        tap(game.switching_Imgv);
        assertEquals(0, game.curHandNo);
        assertTrue(negativePlayed());
        touch(game.rightbtn_Imgv, MotionEvent.ACTION_UP);
        ticks(2);

        // Hand 1 shows the weapon icon and bar and hides the auto frame. The hero's held frame is
        // the weapon animation's first frame.
        tap(game.switching_Imgv);
        assertEquals(1, game.curHandNo);
        assertTrue(shows(game.switching_Imgv, game.DB.ic_EquipImg[1][1]));
        assertEquals(18, game.switching_Bar.getProgress());
        assertEquals(View.INVISIBLE, game.auto_Frame.getVisibility());
        Bitmap held = ((BitmapDrawable) ((AnimationDrawable) game.hero_equipment_Imgv.getDrawable()).getFrame(0)).getBitmap();
        assertTrue(held.sameAs(((BitmapDrawable) game.getResources().getDrawable(game.DB.equip_ani_act00_1[1][1])).getBitmap()));

        tap(game.switching_Imgv);
        assertEquals(0, game.curHandNo);
        assertTrue(shows(game.switching_Imgv, game.DB.ic_EquipImg[0][1]));
        assertEquals(View.VISIBLE, game.auto_Frame.getVisibility());
    }

    @Test
    public void autoMiningDigsByItselfUntilAPadKey() throws Exception {
        inMine();
        walkTo(12);
        // Finds are random, so the test only checks that coal or any pocket count grew after 250
        // ticks.
        tap(game.autobtn_Imgv);
        assertEquals(View.INVISIBLE, game.auto_Frame.getVisibility());
        // What it finds below the surface is random: soil, old wood or ore.
        long coal = game.materials[1][2];
        ticks(250);
        long got = game.materials[1][2] - coal;
        for (long n : game.oresPocket) got += n;
        assertTrue(got > 0);
        assertTrue(game.autoOnOff >= 0);
        // Any pad key stops auto mining and shows its button again.
        tap(game.leftbtn_Imgv);
        assertEquals(-1, game.autoOnOff);
        assertEquals(View.VISIBLE, game.auto_Frame.getVisibility());

        // In the weapon hand the auto button is refused.
        ticks(30);
        tap(game.switching_Imgv);
        // Sounds recorded earlier are cleared, so only the refusal of the auto button counts.
        shadowOf(game.sp_menu).clearPlayed();
        tap(game.autobtn_Imgv);
        assertEquals(-1, game.autoOnOff);
        assertTrue(negativePlayed());
    }
}
