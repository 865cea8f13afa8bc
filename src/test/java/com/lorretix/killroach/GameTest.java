/*
 * Tests of the menus and of saved state, each on a fresh GameHarness whose preferences live in a
 * new temporary folder. A fresh harness therefore starts from empty preferences, and a second
 * harness on the same folder reads what the first one saved. Screens are reached through
 * KillTheRoach's static fields. Buttons are tapped where the last rendered frame drew them. Values
 * the player would see, such as the shop's tempScore or the level end's text lines, are read from
 * private fields by reflection.
 */
package com.lorretix.killroach;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.lorretix.killroach.assets.Assets;
import com.lorretix.killroach.game.KillTheRoach;
import com.lorretix.killroach.menus.InfoMenu;
import com.lorretix.killroach.menus.MenuButton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The menus and the saved state, through the real KillTheRoach. */
public class GameTest {
    /**
     * JUnit gives each test a new empty folder and removes it afterwards, so saved users and high
     * scores never carry over between tests.
     */
    @Rule
    public TemporaryFolder prefs = new TemporaryFolder();
    private GameHarness h;

    @Before
    public void start() {
        // The harness constructor renders until the main menu is showing, so every test starts
        // there.
        h = new GameHarness(prefs.getRoot());
    }

    /**
     * Indexes into the main menu's private "buttons" array; the tests use 0 as Play, 1 as
     * survival, 3 as About and 4 as settings.
     */
    private static MenuButton menu(int i) {
        return GameHarness.button(KillTheRoach.mainMenu, "buttons", i);
    }

    /**
     * The shop has two arrays: "buttons" holds the upgrades, and "buttonsMenu" holds 0 cancel, 1
     * home, 2 continue and 3 the credits shop.
     */
    private static MenuButton shop(String array, int i) {
        return GameHarness.button(KillTheRoach.levelUp, array, i);
    }

    /**
     * The level id that the game screen's private Level is running.
     */
    private int level() {
        return GameHarness.<Level>field(KillTheRoach.gameScreen, "level").getLevelID();
    }

    /**
     * With a fresh user, Play opens the shop. Once the user is marked as playing, Play goes
     * straight back into the game at the stored next level id itself; Continue in the shop instead
     * starts the level after it, as the last Continue test shows.
     */
    @Test
    public void playOpensTheShopOrGoesBackIntoARunningLevel() {
        assertSame(KillTheRoach.mainMenu, h.game.getScreen());
        h.tap(menu(0));
        assertSame(KillTheRoach.levelUp, h.game.getScreen());

        KillTheRoach.currentUser.setPlaying(true);
        KillTheRoach.currentUser.setNextLevelID(5);
        h.game.setScreen(KillTheRoach.mainMenu);
        h.tap(menu(0));
        assertSame(KillTheRoach.gameScreen, h.game.getScreen());
        assertEquals(5, level());
    }

    @Test
    public void theShopSellsAtRisingPricesCancelDropsAndContinueSavesAndPlays() {
        // Saved first, so the stored user holds 1000 as well as the one in memory.
        KillTheRoach.currentUser.setScores(1000);
        KillTheRoach.saveUser();
        h.game.setScreen(KillTheRoach.levelUp);
        h.tap(shop("buttons", 0));
        h.tap(shop("buttons", 0));
        // Each purchase of the same upgrade costs 1.3 times more: 250 and then 325, which leaves
        // 425 in tempScore.
        assertEquals(1000 - 250 - 325, (int) GameHarness.<Integer>field(KillTheRoach.levelUp, "tempScore"));
        h.tap(shop("buttonsMenu", 0));
        // Cancel drops both purchases and puts tempScore back to 1000.
        assertEquals(1000, (int) GameHarness.<Integer>field(KillTheRoach.levelUp, "tempScore"));

        h.tap(shop("buttons", 0));
        h.tap(shop("buttonsMenu", 2));
        assertSame(KillTheRoach.gameScreen, h.game.getScreen());
        assertEquals(1, level());
        // Continue must have saved, because a fresh load reads back 1000 - 250 = 750, a radius of
        // 1.1 and playing set. The radius cost factor rises to 1.3 while the damage factor stays
        // at 1.
        h.game.loadUser();
        User user = KillTheRoach.currentUser;
        assertEquals(750, user.getScores());
        assertEquals(1.1, user.getBallRadius(), 1e-6);
        assertTrue(user.isPlaying());
        assertEquals(1.3f, user.getRadiusCostFactor(), 1e-6);
        assertEquals(1f, user.getDamageCostFactor(), 1e-6);
    }

    @Test
    public void theShopAsksForTheCreditsShopAndHomeLeaves() {
        h.game.setScreen(KillTheRoach.levelUp);
        h.tap(shop("buttonsMenu", 3));
        // The harness's handler records every request, so the credits shop button is seen as a
        // BUY_MONEY request.
        assertTrue(h.adRequests.contains(IActivityRequestHandler.BUY_MONEY));
        h.tap(shop("buttonsMenu", 1));
        assertSame(KillTheRoach.mainMenu, h.game.getScreen());
    }

    /**
     * Each setter's value goes out through saveUser() and comes back into a new User object from
     * loadUser().
     */
    @Test
    public void aSavedUserKeepsEveryValue() {
        User user = new User("saved");
        user.setScores(1234);
        user.setLastLevelScores(56);
        user.setNextLevelID(7);
        user.setPlaying(true);
        user.setBallRadius(1.5);
        user.setBallDamage(3);
        user.setBallUnstopableFactor(4);
        user.setSelfHomings(2);
        user.setHalo(5);
        user.setFreezes(6);
        KillTheRoach.currentUser = user;
        KillTheRoach.saveUser();
        h.game.loadUser();
        User loaded = KillTheRoach.currentUser;
        assertNotSame(user, loaded);
        assertEquals(1234, loaded.getScores());
        assertEquals(56, loaded.getLastLevelScores());
        assertEquals(7, loaded.getNextLevelID());
        assertTrue(loaded.isPlaying());
        assertEquals(1.5, loaded.getBallRadius(), 1e-9);
        assertEquals(3, loaded.getBallDamage());
        assertEquals(4, loaded.getBallUnstopableFactor());
        assertEquals(2, loaded.getSelfHomings());
        assertEquals(5, loaded.getHalo());
        assertEquals(6, loaded.getFreezes());
        // The radius cost factor is never set here but is derived on load: each 0.1 of radius
        // above 1 adds 0.3, so a radius of 1.5 gives 1 + 0.3 * 5 = 2.5.
        assertEquals(1 + 0.3f * 5, loaded.getRadiusCostFactor(), 1e-5);
    }

    /**
     * A next level id of 40 makes Continue start level 41.
     */
    @Test
    public void continueStartsEveryLevelUpToTheLastThenTheMainMenuAndBanksTheLevelScoreOnce() {
        KillTheRoach.currentUser.setNextLevelID(40);
        KillTheRoach.saveUser();
        h.game.setScreen(KillTheRoach.levelUp);
        h.tap(shop("buttonsMenu", 2));
        assertSame(KillTheRoach.gameScreen, h.game.getScreen());
        assertEquals(41, level());

        // the last level won with 300: Continue on the level end, then in the shop
        KillTheRoach.currentUser.setScores(100);
        KillTheRoach.currentUser.setLastLevelScores(300);
        // The level end's first button is Continue only while it is shown; a won level shows it.
        KillTheRoach.levelEnd.showContinueButton(true);
        h.game.setScreen(KillTheRoach.levelEnd);
        h.tap(GameHarness.button(KillTheRoach.levelEnd, "buttons", 0));
        assertSame(KillTheRoach.levelUp, h.game.getScreen());
        // The level score is added on the way into the shop: 100 + 300 = 400.
        assertEquals(400, (int) GameHarness.<Integer>field(KillTheRoach.levelUp, "tempScore"));
        // With the last level already running, Continue leaves for the main menu and clears
        // playing.
        h.tap(shop("buttonsMenu", 2));
        assertSame(KillTheRoach.mainMenu, h.game.getScreen());
        assertFalse(KillTheRoach.currentUser.isPlaying());

        h.tap(menu(0));
        assertSame(KillTheRoach.levelUp, h.game.getScreen());
        // Reopening the shop still shows 400, not 700, so the 300 is banked only once.
        assertEquals(400, (int) GameHarness.<Integer>field(KillTheRoach.levelUp, "tempScore"));
    }

    @Test
    public void aboutOpensAndATouchCloses() {
        h.tap(menu(3));
        assertTrue(h.game.getScreen() instanceof InfoMenu);
        // Any touch closes the About screen; (10, 10) is just some point in the world.
        h.tap(10, 10);
        assertSame(KillTheRoach.mainMenu, h.game.getScreen());
    }

    @Test
    public void buttonsBuiltOnARectangleDrawInIt() {
        // One button is built from two textures and one from a sprite; drawing either must leave
        // its rectangle unchanged as bounds.
        MenuButton textured = new MenuButton(Assets.BUTTON_OK_A, Assets.BUTTON_OK_A, new Rectangle(1, 2, 4, 2));
        MenuButton sprite = new MenuButton(new Sprite(Assets.BUTTON_OK_A), new Rectangle(3, 4, 2, 1));
        SpriteBatch batch = new SpriteBatch();
        batch.begin();
        textured.draw(batch);
        sprite.draw(batch);
        batch.end();
        assertEquals(new Rectangle(1, 2, 4, 2), textured.bounds);
        assertEquals(new Rectangle(3, 4, 2, 1), sprite.bounds);
    }

    /**
     * Scene2d screens take input on their own Stage, so this sends touches to the stage directly
     * instead of through Gdx.input. A frame is rendered first so the actor's layout is current,
     * then the actor's centre is mapped from local to stage to screen coordinates.
     */
    private void click(Stage stage, Actor actor) {
        h.game.render();
        Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(
                new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        stage.touchDown((int) p.x, (int) p.y, 0, 0);
        stage.touchUp((int) p.x, (int) p.y, 0, 0);
    }

    @Test
    public void settingsChangeTheVolumeKillTheBallAndBackReturnsAndSaves() {
        KillTheRoach.currentUser.setScores(900);
        KillTheRoach.saveUser();
        h.tap(menu(4));
        assertSame(KillTheRoach.settingsScreen, h.game.getScreen());
        Stage stage = GameHarness.field(KillTheRoach.settingsScreen, "stage");
        GameHarness.<Slider>field(KillTheRoach.settingsScreen, "sfx_slider").setValue(3);
        // Slider values are tenths of the volume: 3 gives 0.3.
        assertEquals(0.3f, KillTheRoach.sfx_VOLUME, 1e-6);
        click(stage, GameHarness.field(KillTheRoach.settingsScreen, "chBtnTabletDef"));
        click(stage, GameHarness.field(KillTheRoach.settingsScreen, "ib_killBall"));
        // Killing the ball zeroes the scores and saves at once, because a fresh load also reads 0.
        assertEquals(0, KillTheRoach.currentUser.getScores());
        h.game.loadUser();
        assertEquals(0, KillTheRoach.currentUser.getScores());
        click(stage, GameHarness.field(KillTheRoach.settingsScreen, "ib_Back"));
        assertSame(KillTheRoach.mainMenu, h.game.getScreen());
        // Back stores the slider value itself, 3, not 0.3.
        assertEquals(3, KillTheRoach.pref.getInteger(KillTheRoach.PREF_SFX_VOLUME));
        assertEquals(KillTheRoach.ACEL_TYPE_TABLET_DEF, KillTheRoach.acelType);
    }

    /**
     * Two level ends for level 2, scoring 700 and then 300; the best stays 700 and is the sixth
     * text line. After dispose(), a new harness on the same folder must read 700 back from
     * preferences.
     */
    @Test
    public void theBestScoreOfALevelStaysAcrossARestart() {
        KillTheRoach.currentUser.setNextLevelID(2);
        KillTheRoach.currentUser.setLastLevelScores(700);
        h.game.setScreen(KillTheRoach.levelEnd);
        KillTheRoach.currentUser.setLastLevelScores(300);
        h.game.setScreen(KillTheRoach.levelEnd);
        assertEquals("Best: 700", GameHarness.<String[]>field(KillTheRoach.levelEnd, "lines")[5]);
        h.game.dispose();

        h = new GameHarness(prefs.getRoot());
        assertEquals(700, KillTheRoach.getHighScore(2));
    }
}
