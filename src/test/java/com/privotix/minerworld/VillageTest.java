/*
 * Robolectric tests that drive the game activity through the shared harness. Each test enters an
 * area, places the hero at a structure with standAt, and opens it with O taps. It then taps panel
 * buttons and advances game ticks and wall time before checking state arrays, scene[2] and
 * on-screen text. Tests seed state by writing the activity's fields directly, before or after
 * enter. Taps made just after a panel opens go through waitThenTap so the pop-up's touch lock does
 * not swallow them.
 */
package com.privotix.minerworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 15: NPC talks, the forge, the stores, village buildings, income, tower, review request. */
@RunWith(RobolectricTestRunner.class)
public class VillageTest extends GameHarness {

    /** From launch into an area, tutorial closed. */
    private void enter(int area) throws Exception {
        toPlay();
        tap(game.x_btn_Imgv);
        // The area switch is called by name; the one-second wait and ten ticks let it take effect
        // before the caller places the hero.
        call("KeyAreaChange", area, 0);
        waitMs(1000);
        ticks(10);
    }

    /** Puts the idle hero inside structure s of the current area and lets him land. */
    private void standAt(int s) throws Exception {
        int a = game.curAreaNo;
        // Centres the hero on the structure, at its left x plus half its width; for example x 10
        // and width 4 give 12.
        game.OD__hero.x = game.DB.struc_X[a][s] + game.DB.scaleImgvStruc_X[a][s] / 2f;
        game.OD__hero.y = game.DB.struc_Y[a][s];
        // Clearing action leaves the hero idle, so a leftover move or dig does not carry him off
        // while the 40 ticks let him land at the structure's y.
        game.OD__hero.action = 0;
        ticks(40);
    }

    /** O at the NPC, one typed character, then O again to show the whole text. */
    private void talk() throws Exception {
        // The first O opens the talk and starts typing; 300 ms clears the pop-up lock, one tick
        // types a character, and the second O completes the text so the answer buttons then
        // respond.
        tap(game.o_btn_Imgv);
        waitMs(300);
        ticks(1);
        tap(game.o_btn_Imgv);
    }

    /** A tap once the 250 ms pop-up lock of the previous panel is over. */
    /** Waits out a pop-up's 250 ms touch lock, then taps. */
    private void waitThenTap(View v) {
        // 300 ms rather than 250 leaves a margin past the lock.
        waitMs(300);
        tap(v);
    }

    private String str(int id) {
        return game.getString(id);
    }

    private String shown(android.widget.TextView v) {
        return v.getText().toString();
    }

    @Test
    public void talkTypesOutSkipsAnswersAndCloses() throws Exception {
        enter(1);
        standAt(6); // Dr Rho's house, not built yet
        // With nothing built here, O opens a talk with scene[2] at -3 and hides the game UI behind
        // talk_Frame.
        tap(game.o_btn_Imgv);
        assertEquals(-3, game.scene[2]);
        assertEquals(View.VISIBLE, game.talk_Frame.getVisibility());
        assertEquals(View.INVISIBLE, game.ui_Frame.getVisibility());
        ticks(3);
        // Three ticks show three characters, so the text types one character per tick and begins
        // with the speaker's name.
        assertEquals(str(R.string.vanad).substring(0, 3), shown(game.talk_Txtv));
        tap(game.x_btn_Imgv); // mid-typing: ignored
        assertEquals(-3, game.scene[2]);
        tap(game.o_btn_Imgv);
        // The second O skips the typing and shows the name, " : " and the whole line at once.
        assertEquals(str(R.string.vanad) + " : " + str(R.string.theresnothing), shown(game.talk_Txtv));
        tap(game.x_btn_Imgv);
        assertEquals(0, game.scene[2]);
        assertEquals(View.INVISIBLE, game.talk_Frame.getVisibility());
        assertEquals(View.VISIBLE, game.ui_Frame.getVisibility());

        standAt(8); // Palla is always there
        tap(game.o_btn_Imgv);
        waitMs(300);
        ticks(2);
        tap(game.rightbtn_Imgv); // a choice while typing: ignored
        assertTrue(game.talk_Index > 0);
        // O completes the text, after which the right choice is accepted and its answer is typed
        // out over the 300 ticks.
        tap(game.o_btn_Imgv);
        tap(game.rightbtn_Imgv);
        ticks(300);
        assertEquals(str(R.string.palla) + " : " + str(R.string.palla_talk_vil), shown(game.talk_Txtv));
    }

    @Test
    public void forgeBuysCraftsAndRepairs() throws Exception {
        enter(4);
        standAt(5);
        talk();
        assertEquals(-1, game.scene[2]);
        // The left answer opens the crafting menu, scene 21, in menu_Frame.
        tap(game.leftbtn_Imgv);
        assertEquals(21, game.scene[2]);
        assertEquals(View.VISIBLE, game.menu_Frame.getVisibility());
        assertTrue(shown(game.menuScroll_Txtv[0]).startsWith(str(R.string.createnewequip0)));
        waitThenTap(game.menuScroll_Imgv[0]); // pickaxe 2 recipe, no dollars
        assertEquals(str(R.string.notenoughitems), shown(game.menu_log_Txtv));
        assertEquals(0, game.lv_Equipment[0][2]);

        // Exactly the price, so the dollar slot materials[1][13] ends at 0; a bought recipe starts
        // at durability 0 and its row then lists its needs.
        game.materials[1][13] = game.DB.equip_Price[0][2];
        waitThenTap(game.menuScroll_Imgv[0]);
        assertEquals(1, game.lv_Equipment[0][2]);
        assertEquals(0, game.materials[1][13]);
        assertEquals(0, game.equipmentCurDurability[0][2]);
        assertTrue(shown(game.menuScroll_Txtv[0]).contains(str(R.string.needs)));

        // With 30 and 15 used, 40 and 20 leave the 10 and 5 asserted once crafting ends.
        game.materials[0][4] = 40; // main: 30 of ore 4
        game.materials[0][1] = 20; // sub: 15 stone
        waitThenTap(game.menuScroll_Imgv[0]);
        assertEquals(-2, game.scene[2]);
        assertEquals(View.VISIBLE, game.talk_Frame.getVisibility());
        // Crafting takes 250 ticks: at 249 nothing is granted and the talk shows the time left,
        // and the 250th tick sets maximum durability and takes the materials.
        ticks(249);
        assertEquals(0, game.equipmentCurDurability[0][2]);
        assertTrue(shown(game.talk_Txtv).startsWith(str(R.string.equip_name0_02) + "\n" + str(R.string.timeleft)));
        ticks(1);
        assertEquals(game.DB.equipMaxDur[0][2], game.equipmentCurDurability[0][2]);
        assertEquals(10, game.materials[0][4]);
        assertEquals(5, game.materials[0][1]);
        // Crafting this pickaxe does not unlock the next recipe.
        assertEquals(0, game.lv_Equipment[0][3]); // the next pickaxe recipe
        ticks(100);
        assertTrue(shown(game.talk_Txtv).contains(str(R.string.craftsuccess)));
        tap(game.x_btn_Imgv);
        assertEquals(0, game.scene[2]);
    }

    @Test
    public void forgeListsARecipeLearnedAfterAGap() throws Exception {
        game.lv_Equipment[1][3] = 0; // mine 3's cave boss beaten, mine 2's cave skipped
        enter(4);
        standAt(5);
        talk();
        tap(game.leftbtn_Imgv);
        waitThenTap(game.menu_Imgv[3]); // weapons
        assertEquals(24, game.scene[2]);
        View row = game.menuScroll_Imgv[1]; // weapon 3's recipe, the only one listed
        assertEquals(View.VISIBLE, row.getVisibility());
        // The row's bottom edge must lie within the height of menuScroll_Imgv[24], the bound this
        // test uses for the scroll content.
        assertTrue(row.getY() + row.getLayoutParams().height <= game.menuScroll_Imgv[24].getLayoutParams().height);
    }

    @Test
    public void forgeBuysOresAndHoldingRepeats() throws Exception {
        enter(4);
        game.materials[0][3] = 10;
        standAt(4);
        talk();
        tap(game.rightbtn_Imgv);
        // The right answer here opens the ore sale, scene 25.
        assertEquals(25, game.scene[2]);
        waitThenTap(game.menu_Imgv[3]); // ore 3
        assertEquals(9, game.materials[0][3]);
        assertEquals(game.DB.ore_Price[3], game.materials[1][13]);
        // The button shows the remaining count, a line break, then the unit price.
        assertEquals("9\n$" + game.DB.ore_Price[3], shown(game.menu_Txtv[3]));
        ticks(1);
        // money_Txtv is only refreshed on the next tick, not at the tap.
        assertTrue(shown(game.money_Txtv).startsWith(" " + game.DB.ore_Price[3] + " "));

        // Holding repeats the sale: after 80 ticks more than 5 of the 10 are sold, and 40 more
        // empty the stock, so the repeat that finds none logs notenoughitems.
        touch(game.menu_Imgv[3], MotionEvent.ACTION_DOWN);
        ticks(80);
        assertTrue(game.materials[0][3] < 5);
        ticks(40);
        touch(game.menu_Imgv[3], MotionEvent.ACTION_UP);
        assertEquals(0, game.materials[0][3]);
        assertEquals(10 * game.DB.ore_Price[3], game.materials[1][13]);
        assertEquals(str(R.string.notenoughitems), shown(game.menu_log_Txtv));
    }

    @Test
    public void nioBuysMinerals() throws Exception {
        enter(1);
        game.lv_Village[9] = 1; // Nio's store and its stand
        game.lv_Village[14] = 1;
        // The second sale is expected to fail for lack of store cash, which holds only if the
        // mineral price is above 10, half of the 20 given here.
        game.nioDollar = 20;
        game.materials[1][3] = 5;
        standAt(14);
        talk();
        assertEquals(-8, game.scene[2]);
        tap(game.leftbtn_Imgv);
        assertEquals(36, game.scene[2]);
        long price = game.DB.mineral_Price[3];
        waitThenTap(game.menu_Imgv[0]);
        assertEquals(4, game.materials[1][3]);
        assertEquals(price, game.materials[1][13]);
        assertEquals(20 - price, game.nioDollar);
        assertTrue(shown(game.menu_title_Txtv[0]).endsWith(str(R.string.nio) + " : " + (20 - price) + " $"));
        waitThenTap(game.menu_Imgv[0]); // the store is short of cash
        assertEquals(4, game.materials[1][3]);
        assertEquals(str(R.string.itisimpossible), shown(game.menu_log_Txtv));
    }

    @Test
    public void pallaBuildsWithCostAndNeeds() throws Exception {
        enter(1);
        long house = game.DB.villageBuildingPrice[4][0];
        long lab = game.DB.villageBuildingPrice[5][0];
        // Dollars for exactly the house and the laboratory, so the two builds leave 0.
        game.materials[1][13] = house + lab;
        standAt(8);
        talk();
        tap(game.leftbtn_Imgv);
        assertEquals(37, game.scene[2]);
        waitThenTap(game.menuScroll_Imgv[3]); // inn: Nio's store not built
        assertEquals(str(R.string.itisimpossible), shown(game.menu_log_Txtv));
        waitThenTap(game.menuScroll_Imgv[0]); // house
        assertEquals(1, game.lv_Village[4]);
        assertEquals(lab, game.materials[1][13]);
        // The wait and ticks let the build finish and the map redraw before talking again.
        waitMs(1000);
        ticks(5);

        talk();
        tap(game.leftbtn_Imgv);
        waitThenTap(game.menuScroll_Imgv[1]); // laboratory, needs the house
        assertEquals(1, game.lv_Village[5]);
        assertEquals(0, game.materials[1][13]);
        waitMs(1000);
        ticks(5);
        // Tile code 16 at row 6, column 15 shows the laboratory was written into the map.
        assertEquals(16, game.map[6][15]); // the new roof
        standAt(7); // Techne now stands by the laboratory
        talk();
        assertEquals(-6, game.scene[2]);
    }

    @Test
    public void techneWithdrawsIncomeAndShowsDetails() throws Exception {
        enter(1);
        game.lv_Village[5] = 1;
        standAt(7);
        talk();
        tap(game.leftbtn_Imgv); // nothing to withdraw yet
        ticks(200);
        assertEquals(str(R.string.techne) + " : " + str(R.string.techne_talkleft_ans_no), shown(game.talk_Txtv));
        tap(game.x_btn_Imgv);

        // With income 10, withdrawing moves it into the dollar slot, zeroes income and stamps
        // withdrawnTime.
        game.income = 10;
        talk();
        tap(game.leftbtn_Imgv);
        ticks(200);
        assertEquals(10, game.materials[1][13]);
        assertEquals(0, game.income);
        assertTrue(game.withdrawnTime > 0);
        assertTrue(shown(game.talk_Txtv).contains("... + 10 " + str(R.string.material_name13)));
        // A second left choice opens the income details, scene 38, with the per-5-minute total,
        // each building's share and section headers.
        tap(game.leftbtn_Imgv);
        assertEquals(38, game.scene[2]);
        String details = shown(game.menuScroll_Txtv[0]);
        assertTrue(details.contains(str(R.string.incomeper5min) + " : 10 $"));
        assertTrue(details.contains(str(R.string.building_name05) + " : 10 $"));
        assertTrue(details.contains(str(R.string.molyb_tower) + " : 0 $"));
        assertTrue(details.contains("\n# " + str(R.string.bridge) + "\n"));
        assertTrue(details.contains("\n# " + str(R.string.gems)));
    }

    @Test
    public void molybRaisesTheTower() throws Exception {
        enter(1);
        game.lv_Village[12] = 1; // the castle brings Molyb
        // 499 is one short; 500 builds level 1 of the tower and spends all of it.
        game.materials[1][3] = 499;
        standAt(17);
        talk();
        assertEquals(-11, game.scene[2]);
        tap(game.leftbtn_Imgv);
        ticks(200);
        assertEquals(str(R.string.vanad) + " : " + str(R.string.notenoughitems), shown(game.talk_Txtv));
        assertEquals(0, game.lv_Village[17]);
        tap(game.x_btn_Imgv);

        game.materials[1][3] = 500;
        talk();
        tap(game.leftbtn_Imgv);
        // A successful build closes the talk at once, with scene[2] back at 0.
        assertEquals(0, game.scene[2]);
        assertEquals(1, game.lv_Village[17]);
        assertEquals(0, game.materials[1][3]);
        waitMs(1000);
        ticks(5);
        assertEquals(16, game.map[6][45]); // one row of tower
    }

    @Test
    public void incomeAndInterestGrowWithTime() throws Exception {
        enter(1);
        // Both timers at 1 make the next tick run the autosave, which also books income; with no
        // buildings nothing is earned.
        game.autosaveTimer = 1;
        game.secondTimer = 1;
        ticks(1);
        assertEquals(str(R.string.autosave), shown(game.log_Txtv));
        assertEquals(0, game.income);

        game.lv_Village[4] = 1;
        game.lv_Village[5] = 1;
        // Income per period is each built building's first price divided by 100, summed; prices
        // 1000 and 2500 would give 10 + 25 = 35.
        long per5min = game.DB.villageBuildingPrice[4][0] / 100 + game.DB.villageBuildingPrice[5][0] / 100;
        game.autosaveTimer = 1;
        game.secondTimer = 1;
        ticks(1);
        assertEquals(per5min, game.income);
        assertEquals(per5min, game.nioDollar);
        // Interest to the dollar slot is a tenth of the period income, at least 1: 35 gives 3, and
        // 5 gives 1.
        long interest = Math.max(1, per5min / 10);
        assertEquals(interest, game.materials[1][13]);
        assertEquals(str(R.string.autosave) + "\n+ " + interest + " {" + str(R.string.material_name13) + "}",
                shown(game.log_Txtv));
        game.autosaveTimer = 1;
        game.secondTimer = 1;
        ticks(1);
        assertEquals(per5min, game.income); // capped at one period

        // The win button, then menu_Imgv[0], opens scene 9, which also shows income per 5 minutes.
        tap(game.winbtn_Imgv);
        waitThenTap(game.menu_Imgv[0]);
        assertEquals(9, game.scene[2]);
        assertTrue(shown(game.menuScroll_Txtv[0]).contains(str(R.string.incomeper5min) + " : " + per5min + " $"));
    }

    @Test
    public void reviewRequestAfterEighthFullDeposit() throws Exception {
        enter(1);
        game.fullTutoOnOff = false;
        // deposit seeds reviewReqNum 7, so this is the eighth full deposit and it opens the review
        // request.
        deposit();
        assertEquals(39, game.scene[2]);
        assertEquals(str(R.string.reviewrequest), shown(game.menu_Txtv[0]));
        waitThenTap(game.menu_Imgv[2]); // later
        assertEquals(0, game.scene[2]);
        // Later closes the panel without setting reviewOnOff, so the next full deposit asks again.
        assertFalse(game.reviewOnOff);

        deposit();
        assertEquals(39, game.scene[2]);
        waitThenTap(game.menu_Imgv[1]); // review
        // Robolectric records the started activity: the review opens a view intent at the
        // reviewaddress string and sets reviewOnOff.
        Intent web = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(str(R.string.reviewaddress), web.getDataString());
        assertTrue(game.reviewOnOff);
        assertEquals(View.INVISIBLE, game.menu_Frame.getVisibility());

        // With reviewOnOff set, an eighth full deposit no longer opens the request.
        deposit();
        assertEquals(0, game.scene[2]);
    }

    /** Fills the pocket, seeds seven earlier full deposits, and walks a step into the box. */
    private void deposit() throws Exception {
        // Reseeding 7 on each call makes every call the eighth; filling the pocket to
        // pocketMaxWeight makes the deposit a full one.
        game.reviewReqNum = 7;
        game.oresPocket[3] = game.pocketMaxWeight;
        standAt(1);
        // A one-tick press of right steps the hero from structure 1 into the deposit, which
        // empties the pocket.
        touch(game.rightbtn_Imgv, MotionEvent.ACTION_DOWN);
        ticks(1);
        touch(game.rightbtn_Imgv, MotionEvent.ACTION_UP);
        ticks(1);
        assertEquals(0, game.oresPocket[3]);
    }
}
