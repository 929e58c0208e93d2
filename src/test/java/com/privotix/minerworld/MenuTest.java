/*
 * Drives the game activity through the in-game menu the way a player would, using GameHarness
 * helpers to touch views, advance game ticks and wait out real time. The third entry of game.scene
 * names the open panel: 4 for the menu grid, 0 for play with nothing open. Tests read that code
 * after each press. State such as pocket counts, levels and save times is written straight into
 * game fields before the press that reads it. The covered panels are the grid and its tabs,
 * equipment at the item box, materials, totem skills, stats, collection books, achievements,
 * settings, quit, tutorials and credits. The back and menu keys are checked too.
 */
package com.privotix.minerworld;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J16-J27 and J55: the menu, its side tabs and grid panels, opened and closed as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends GameHarness {

    /** A tap, then the 250 ms pop-up touch lock passes. */
    /** Play with the first tutorial closed, then the menu button. */
    private void openMenu() throws Exception {
        // The x button closes the first tutorial, and winbtn then opens the menu grid.
        toPlay();
        press(game.x_btn_Imgv);
        press(game.winbtn_Imgv);
    }

    private String text(TextView t) {
        return t.getText().toString();
    }

    private String str(int id) {
        return game.getString(id);
    }

    private boolean shows(ImageView v, int drawable) {
        // The expected image is decoded with the game's own options, so scaling matches and sameAs
        // compares equal pixels. The cast assumes the view holds a BitmapDrawable.
        return ((BitmapDrawable) v.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(game.getResources(), drawable, game.options));
    }

    /** Walks right, holding the pad, until the hero stands inside a structure from x on. */
    private void walkRightTo(float x) throws Exception {
        touch(game.rightbtn_Imgv, MotionEvent.ACTION_DOWN);
        // The 400-tick cap ends the walk even if the hero never reaches x.
        for (int n = 0; n < 400 && game.OD__hero.x < x; n++) ticks(1);
        touch(game.rightbtn_Imgv, MotionEvent.ACTION_UP);
        // Twenty ticks let the hero come to rest before O uses the structure. The 300 ms wait then
        // clears the pop-up touch lock.
        ticks(20);
        touch(game.o_btn_Imgv, MotionEvent.ACTION_DOWN);
        touch(game.o_btn_Imgv, MotionEvent.ACTION_UP);
        waitMs(300);
    }

    @Test
    public void menuOpensWithGridAndSideTabsAndCloses() throws Exception {
        toPlay();
        press(game.x_btn_Imgv);
        tap(game.winbtn_Imgv);
        // Panel code 4 is the menu grid, and the play frame is hidden behind it.
        assertArrayEquals(new int[] {2, 0, 4}, game.scene);
        assertEquals(View.INVISIBLE, game.ui_Frame.getVisibility());
        assertEquals(View.VISIBLE, game.menu_Frame.getVisibility());
        for (int j = 0; j < 12; j++) {
            assertTrue(game.menu_Imgv[j].isShown());
            assertEquals(str(game.DB.menuName[j]), text(game.menu_Txtv[j]));
        }
        assertEquals(game._Str_(str(R.string.menu)), text(game.menu_title_Txtv[0]));
        // Within the pop-up's 250 ms a touch is ignored.
        tap(game.menu_tabequipment_Imgv);
        assertEquals(4, game.scene[2]);
        waitMs(300);
        View[] tabs = {game.menu_tabequipment_Imgv, game.menu_tabmaterials_Imgv, game.menu_tabskills_Imgv,
                game.menu_googleplay_Imgv, game.menu_shop_Imgv, game.menu_mainmenu_Imgv};
        // These are the panel codes each side tab opens, in the order the tabs are listed.
        int[] codes = {1, 2, 3, 6, 5, 4};
        for (int i = 0; i < tabs.length; i++) {
            press(tabs[i]);
            assertEquals(codes[i], game.scene[2]);
            assertTrue(game.menu_title_Txtv[0].isShown());
        }
        press(game.x_btn_Imgv);
        assertArrayEquals(new int[] {2, 0, 0}, game.scene);
        assertEquals(View.VISIBLE, game.ui_Frame.getVisibility());
        // The first press opens the menu and the second closes it, ending back in play.
        press(game.winbtn_Imgv);
        press(game.winbtn_Imgv);
        assertArrayEquals(new int[] {2, 0, 0}, game.scene);
        assertEquals(View.INVISIBLE, game.menu_Frame.getVisibility());
    }

    @Test
    public void equipmentIsChangedOnlyAtTheItemBox() throws Exception {
        openMenu();
        press(game.menu_tabequipment_Imgv);
        assertEquals(1, game.scene[2]);
        // The equipment panel opened from the menu has no item-box grid; it appears only beside
        // the box.
        assertFalse(game.menuScroll_Imgv[0].isShown()); // away from the box: no item box
        press(game.x_btn_Imgv);
        // Standing at the training area's item box and pressing O opens the equipment panel with
        // the box title.
        walkRightTo(7.6f); // the item box of the training area
        assertEquals(1, game.scene[2]);
        assertEquals(View.VISIBLE, game.menu_Frame.getVisibility());
        assertTrue(text(game.menu_title_Txtv[1]).startsWith(game._Str_(str(R.string.itembox))));
        assertTrue(game.menuScroll_Imgv[0].isShown() && game.menuScroll_Bar[0].isShown());
        // The first box entry equips pickaxe 1 into slot 0, and a second press takes it off again.
        press(game.menuScroll_Imgv[0]);
        assertEquals(1, game.heroSlots[0]);
        assertTrue(game.menuScroll_Txtv[24].isShown());
        assertTrue(shows(game.switching_Imgv, game.DB.ic_EquipImg[0][1]));
        press(game.menuScroll_Imgv[0]);
        assertEquals(0, game.heroSlots[0]);
        // In the equipment panel, the right button moves through panel codes 14 and then 12.
        press(game.rightbtn_Imgv);
        assertEquals(14, game.scene[2]);
        press(game.rightbtn_Imgv);
        assertEquals(12, game.scene[2]);
        press(game.x_btn_Imgv);
        assertArrayEquals(new int[] {2, 0, 0}, game.scene);
    }

    @Test
    public void materialsShowThePocketAndTheStock() throws Exception {
        toPlay();
        // These values are set before the panel opens, because it reads them when it is drawn.
        game.oresPocket[3] = 5;
        game.materials[0][4] = 7;
        press(game.x_btn_Imgv);
        press(game.winbtn_Imgv);
        press(game.menu_tabmaterials_Imgv);
        // The pocket title shows the count over the capacity, which is 50 in a new game.
        assertEquals(game._Str_(str(R.string.pocket)) + "\n5 / 50", text(game.menu_title_Txtv[0]));
        assertTrue(game.menu_Imgv[2].isShown() && game.menuScroll_Imgv[3].isShown());
        press(game.menu_Imgv[2]);
        assertEquals(str(game.DB.matName[0][3]) + "\n5", text(game.menu_log_Txtv));
        press(game.menuScroll_Imgv[3]);
        assertEquals(str(game.DB.matName[0][4]) + "\n7", text(game.menu_log_Txtv));
    }

    @Test
    public void skillsAreSlottedAndLevelledAtTheTotem() throws Exception {
        toPlay();
        press(game.x_btn_Imgv);
        // Marking the totem as built and changing area puts one in the mine. The 1000 ms and 100
        // ticks let the area change finish before walking.
        game.lv_Structure[3] = 1; // a totem already built in the mine
        call("KeyAreaChange", 3, 0);
        waitMs(1000);
        ticks(100);
        walkRightTo(10.6f);
        assertEquals(3, game.scene[2]);
        assertTrue(game.menu_title_Txtv[1].isShown());
        // The first scroll entry puts skill 1 into active slot 0.
        press(game.menuScroll_Imgv[1]);
        assertEquals(1, game.skillsSlots[0][0]);
        press(game.menu_Imgv[5]); // passive
        assertEquals(19, game.scene[2]);
        // The level-up entry is taken as one past the number of passive icons.
        int plus = game.DB.ic_Skill[1].length + 1;
        press(game.menuScroll_Imgv[plus]);
        // With no stock the level-up is refused. Once 30 of materials[1][3] are given, it succeeds
        // and uses all 30.
        assertEquals(str(R.string.notenoughitems), text(game.menu_log_Txtv));
        assertEquals(0, game.lv_Skills[1][1]);
        game.materials[1][3] = 30;
        press(game.menuScroll_Imgv[plus]);
        assertEquals(1, game.lv_Skills[1][1]);
        assertEquals(0, game.materials[1][3]);
        press(game.menu_Imgv[8]); // buff
        // The buff level-up succeeds without any material set here.
        press(game.menuScroll_Imgv[game.DB.ic_Skill[2].length + 1]);
        assertEquals(1, game.lv_Skills[2][1]);
        press(game.x_btn_Imgv);
        assertArrayEquals(new int[] {2, 0, 0}, game.scene);
    }

    @Test
    public void statsShowTheLiveFigures() throws Exception {
        openMenu();
        // The value is set after the menu opens, because the stats panel reads it when it is
        // shown.
        game.highestDollar = 1234;
        press(game.menu_Imgv[0]);
        assertEquals(9, game.scene[2]);
        String stats = text(game.menuScroll_Txtv[0]);
        assertTrue(stats.contains(str(R.string.highestdollar) + " : " + game.DC.ValueStr(1234, 7) + "\n"));
        assertTrue(stats.contains(str(R.string.life) + " : 100\n"));
        assertTrue(stats.endsWith(str(R.string.playtime) + " : " + game.DC.TimeStr(game.playTime, 3)));
        press(game.x_btn_Imgv);
        assertArrayEquals(new int[] {2, 0, 0}, game.scene);
    }

    @Test
    public void collectionBooksTurnTheirPages() throws Exception {
        openMenu();
        press(game.menu_Imgv[1]);
        assertEquals(10, game.scene[2]);
        // On page 1, back points to #3 and forward to #2, so the equipment book has three pages
        // that wrap.
        assertEquals("[<] #3", text(game.menu_Txtv[13]));
        assertEquals("[>] #2", text(game.menu_Txtv[14]));
        assertEquals(str(game.DB.equipName[0][1]), text(game.menuScroll_Txtv[1]).split("\n")[0]);
        press(game.menu_Imgv[13]); // back from the first page wraps to the last
        assertTrue(text(game.menu_title_Txtv[1]).contains("\n#3 "));
        press(game.menu_Imgv[2]); // monsters
        assertEquals(30, game.scene[2]);
        // The monster book opens as panel 30, and its first page is titled with mine 1's name.
        assertTrue(text(game.menu_title_Txtv[1]).contains("\n#1 " + str(game.DB.mineName[1])));
        press(game.x_btn_Imgv);
        assertArrayEquals(new int[] {2, 0, 0}, game.scene);
    }

    @Test
    public void achievementsShowOnlyTheEarnedOnes() throws Exception {
        toPlay();
        call("autosubmitAchievements", 0);
        assertEquals("+ {" + str(R.string.achievement) + "} " + str(game.DB.achTitleTxt[0]), text(game.achAlarm_Txtv));
        game.achAlarm_Txtv.setText("");
        // A second call for the same achievement does not announce it again.
        call("autosubmitAchievements", 0); // announced only once
        assertEquals("", text(game.achAlarm_Txtv));
        press(game.x_btn_Imgv);
        press(game.winbtn_Imgv);
        press(game.menu_googleplay_Imgv);
        // The earned slot 0 shows its icon and text. Unearned slot 1 shows the placeholder icon
        // and no text.
        assertTrue(shows(game.menuScroll_Imgv[0], game.DB.ic_Ach[0]));
        assertEquals("# " + str(game.DB.achTitleTxt[0]) + "\n" + str(game.DB.achTxt[0]), text(game.menuScroll_Txtv[0]));
        assertTrue(shows(game.menuScroll_Imgv[1], R.drawable.s2ic_achiconno));
        assertEquals("", text(game.menuScroll_Txtv[1]));
    }

    @Test
    public void collectorAndChampionComeWithTheLastStep() throws Exception {
        toPlay();
        // Every collection is filled to its goal and then one ore is taken away. Nine trophies are
        // set to tier 4 and trophy 4 is left one item short of its third goal.
        for (int p = 0; p < 3; p++) game.lib_Equipment[p] = game.DB.lib_EquipGoal[p].clone();
        for (int p = 0; p < 2; p++)
            for (int i = 0; i < 14; i++) game.lib_Materials[p][i] = game.DB.lib_MatGoal[p][i];
        for (int p = 0; p < game.ND.lib_MonGoal.length; p++) game.lib_Monster[p] = game.ND.lib_MonGoal[p].clone();
        for (int p = 0; p < game.DB.lib_GemsGoal.length; p++) game.lib_Gems[p] = game.DB.lib_GemsGoal[p].clone();
        game.lib_Materials[0][2]--; // the collections lack one ore
        for (int t = 5; t < 14; t++) game.lv_Missions[1][t] = 4; // nine gold trophies
        game.lv_Missions[1][4] = 3;
        game.lib_Materials[1][3] = game.DB.trophyGoal_num[4][2] - 1;
        // This item brings trophy 4 to its goal, the tenth gold, which sets lv_Ach[12] to 10000.
        call("GetItem", 3, 1L, 1); // the tenth gold
        assertEquals(10000, game.lv_Ach[12]);
        // Supplying the missing entry completes the collections and sets lv_Ach[11] to 10000.
        call("GetItem", 2, 1L, 0); // the last entry of the collections
        assertEquals(10000, game.lv_Ach[11]);
    }

    @Test
    public void settingsSaveAndSwitchMusicAndSound() throws Exception {
        openMenu();
        // A save time of 0 makes the last save look old, so the save button is not held back.
        game.savedTime = 0; // the last save was long ago
        press(game.menu_Imgv[4]);
        assertEquals(7, game.scene[2]);
        String before = text(game.menu_title_Txtv[0]);
        // Sixty ticks move playTime forward, so after saving the title text differs and the stored
        // playTime matches.
        ticks(60);
        press(game.menu_Imgv[0]);
        assertFalse(before.equals(text(game.menu_title_Txtv[0])));
        assertEquals(game.playTime, game.pref.getLong(game.DB.saveCode + "playTime", -1));
        // These two buttons switch music and sound off. The next save stores both as 0.
        press(game.menu_Imgv[1]);
        press(game.menu_Imgv[2]);
        assertTrue(shows(game.menu_Imgv[1], R.drawable.s2btn_bgmoff));
        assertTrue(shows(game.menu_Imgv[2], R.drawable.s2btn_soundoff));
        ticks(60);
        press(game.menu_Imgv[0]);
        assertEquals(0, game.pref.getInt(game.DB.saveCode + "musicOnOff", -1));
        assertEquals(0, game.pref.getInt(game.DB.saveCode + "soundOnOff", -1));
    }

    @Test
    public void quitAsksSavesAndEndsOnYes() throws Exception {
        openMenu();
        ticks(60);
        // Opening the quit prompt saves first, so playTime is stored even if the answer is no.
        press(game.menu_Imgv[5]);
        assertEquals(str(R.string.reallyquit), text(game.menu_Txtv[0]));
        assertEquals(game.playTime, game.pref.getLong(game.DB.saveCode + "playTime", -1));
        press(game.menu_Imgv[2]); // no
        assertArrayEquals(new int[] {2, 0, 0}, game.scene);
        assertFalse(game.isFinishing());
        press(game.winbtn_Imgv);
        press(game.menu_Imgv[5]);
        press(game.o_btn_Imgv); // yes
        assertTrue(game.isFinishing());
    }

    @Test
    public void tutorialPagesTurnAndOpenOnAFullPocket() throws Exception {
        openMenu();
        press(game.menu_Imgv[6]);
        assertEquals(game._Str_(str(R.string.tutorials)) + "\n#1", text(game.menu_title_Txtv[0]));
        assertEquals(str(game.DB.tutorialTxt[0]), text(game.menuScroll_Txtv[0]));
        press(game.rightbtn_Imgv);
        assertEquals(str(game.DB.tutorialTxt[1]), text(game.menuScroll_Txtv[0]));
        // The flag is cleared before the wrap; turning back to the last page sets it to 1 again.
        game.lv_Missions[0][7] = 0; // open
        press(game.leftbtn_Imgv);
        press(game.menu_Imgv[13]); // back from the first page wraps to the last
        int last = game.DB.tutorialImg.length;
        assertEquals(game._Str_(str(R.string.tutorials)) + "\n#" + last, text(game.menu_title_Txtv[0]));
        assertEquals(1, game.lv_Missions[0][7]);
        press(game.x_btn_Imgv);
        assertArrayEquals(new int[] {2, 0, 0}, game.scene);
        // Reaching the capacity of 50 makes tutorial panel 28 open by itself on page 11 within two
        // ticks.
        game.oresPocket[3] = 50; // the pocket fills up: its tutorial page opens by itself
        ticks(2);
        waitMs(300);
        assertEquals(28, game.scene[2]);
        assertEquals(str(game.DB.tutorialTxt[11]), text(game.menuScroll_Txtv[0]));
    }

    @Test
    public void creditsOpenAndClose() throws Exception {
        openMenu();
        press(game.menu_Imgv[8]);
        assertEquals(game._Str_(str(R.string.credits)), text(game.menu_title_Txtv[0]));
        assertEquals(str(R.string.credits_text), text(game.menuScroll_Txtv[0]));
        press(game.x_btn_Imgv);
        assertArrayEquals(new int[] {2, 0, 0}, game.scene);
    }

    @Test
    public void backAndMenuKeysInPlay() throws Exception {
        toPlay();
        press(game.x_btn_Imgv);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent menu = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
        // While a pad button is held, the back key is ignored and play stays open.
        touch(game.leftbtn_Imgv, MotionEvent.ACTION_DOWN); // a held pad button: keys are ignored
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        touch(game.leftbtn_Imgv, MotionEvent.ACTION_UP);
        assertEquals(0, game.scene[2]);
        // Menu opens the grid and back closes it. Back pressed again in play opens panel 8.
        game.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
        waitMs(300);
        assertEquals(4, game.scene[2]);
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back); // closes the open menu
        waitMs(300);
        assertArrayEquals(new int[] {2, 0, 0}, game.scene);
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        waitMs(300);
        assertEquals(8, game.scene[2]);
    }

    @Test
    public void backOnTheTitleEndsTheGame() throws Exception {
        toTitle();
        // On the title screen, back ends the activity.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
    }
}
