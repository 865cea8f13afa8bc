/*
 * Plays levels through the real game screen, mostly level 1 with its static LevelAtrs edited to
 * set the roach types, their lives and a spawn delay of zero. Tests move the ball with holdBall
 * before each frame, read the Level's static roachKilled, roachEscaped and scores counters, and
 * tap the in-game menu table's buttons for freeze, halo and homing. A few tests drive Roach
 * objects directly with nextStep and hurt, with no screen at all.
 */
package com.lorretix.killroach;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.lorretix.killroach.game.GameScreen;
import com.lorretix.killroach.game.KillTheRoach;
import com.lorretix.killroach.levels.LevelAtrs;
import com.lorretix.killroach.levels.Levels;
import com.lorretix.killroach.menus.MenuButton;
import com.lorretix.killroach.menus.Tablem;
import com.lorretix.killroach.roaches.JumpingRoach;
import com.lorretix.killroach.roaches.NormEmerRoach;
import com.lorretix.killroach.roaches.NormRoach;
import com.lorretix.killroach.roaches.Roach;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Plays levels through the game screen and the real Level. */
public class LevelTest {
    @Rule
    public TemporaryFolder prefs = new TemporaryFolder();
    private GameHarness h;
    /**
     * The current user after the harness has started, whose upgrades and next level id the tests
     * set before play().
     */
    private User user;

    @Before
    public void start() {
        h = new GameHarness(prefs.getRoot());
        user = KillTheRoach.currentUser;
    }

    /** Level 1 with the given roaches, spawning one a frame. */
    private Level play(int[] types, int[] lifes) {
        // Levels.L[1] is edited in place, so the level started next uses these arrays.
        LevelAtrs atrs = Levels.L[1];
        atrs.roachTypes = types;
        atrs.roachLifes = lifes;
        atrs.roachSpawnDelay = 0;
        return play(1);
    }

    /**
     * startLevel reads the level id from the user's next level id, then the game screen's private
     * level is returned.
     */
    private Level play(int levelID) {
        user.setNextLevelID(levelID);
        h.game.setScreen(KillTheRoach.gameScreen);
        KillTheRoach.gameScreen.startLevel(user, false);
        return GameHarness.field(KillTheRoach.gameScreen, "level");
    }

    private static Array<Roach> roaches(Level level) {
        return GameHarness.field(level, "roaches");
    }

    private static int[] times(int count, int value) {
        int[] a = new int[count];
        java.util.Arrays.fill(a, value);
        return a;
    }

    /**
     * The ball is stopped as well as moved, so physics cannot carry it away before the next frame
     * checks its contact.
     */
    private static void holdBall(Level level, float x, float y) {
        level.getBall().setTransform(x, y, 0);
        level.getBall().setLinearVelocity(0, 0);
    }

    @Test
    public void levelIsWonWhenEveryRoachHasSpawnedAndGone() {
        // Three roaches with one life each; the level ends once every one is either killed or
        // escaped, and a win shows Continue.
        play(new int[]{1, 2, 3}, new int[]{1, 1, 1});
        assertTrue(h.renderUntil(() -> h.game.getScreen() == KillTheRoach.levelEnd));
        assertEquals(3, Level.roachKilled + Level.roachEscaped);
        assertTrue(GameHarness.button(KillTheRoach.levelEnd, "buttons", 0).isVisible());
    }

    @Test
    public void levelIsLostWhenEscapesTakeAllLifeAndCanBeReplayed() {
        // Twelve roaches with 1000 lives each cannot be killed. The loss comes at 10 escapes,
        // before the last two roaches have gone, and Continue stays hidden.
        Level level = play(times(12, 1), times(12, 1000));
        assertTrue(h.renderUntil(() -> h.game.getScreen() == KillTheRoach.levelEnd));
        assertEquals(Level.STATE_LOOSE, level.getLevelState());
        assertEquals(10, Level.roachEscaped);
        assertFalse(GameHarness.button(KillTheRoach.levelEnd, "buttons", 0).isVisible());

        // The second level-end button replays: the same Level object runs again with its escape
        // count back at 0.
        h.tap(GameHarness.button(KillTheRoach.levelEnd, "buttons", 1));
        assertSame(KillTheRoach.gameScreen, h.game.getScreen());
        assertEquals(Level.STATE_RUN, level.getLevelState());
        assertEquals(0, Level.roachEscaped);
    }

    @Test
    public void aKillCountsOnceWhileTheBallLiesOnTheRoach() {
        Level level = play(new int[]{1}, new int[]{1});
        // the roach runs from the middle home along y = 10; the ball waits on its way
        assertTrue(h.renderUntil(() -> {
            holdBall(level, 12, 10);
            return h.game.getScreen() == KillTheRoach.levelEnd;
        }));
        assertEquals(1, Level.roachKilled);
        assertEquals(0, Level.roachEscaped);
        assertEquals(10, Level.scores);
    }

    @Test
    public void aDeadFemaleLeavesHerChildren() {
        // A type 4 roach with one life, killed by the ball waiting at (4, 10).
        Level level = play(new int[]{4}, new int[]{1});
        assertTrue(h.renderUntil(() -> {
            holdBall(level, 4, 10);
            return roaches(level).size > 1;
        }));
        // Once the list grows it holds three roaches and every one is type 5, so the female
        // herself is no longer in the list.
        assertEquals(3, roaches(level).size);
        for (Roach child : roaches(level))
            assertEquals(5, child.getRoachType());
    }

    @Test
    public void emergingRoachesSpeedUpAndJumpingRoachesHopAsideFromTheBall() {
        // Roaches are stepped by hand here. The ball at (-10, -10) lies outside the 30 x 20 field,
        // so the emerging roach has nothing to react to.
        Rectangle field = new Rectangle(0, 0, 30, 20);
        Vector2 ball = new Vector2(-10, -10);
        Roach emerging = new NormEmerRoach(field);
        emerging.setCurrentPosition(1, 10);
        emerging.setPointToRun(29, 10);
        emerging.nextStep(0.1f, ball, Vector2.Zero);
        float first = emerging.getCurrentPosition().x - 1;
        for (int i = 0; i < 20; i++)
            emerging.nextStep(0.1f, ball, Vector2.Zero);
        float x = emerging.getCurrentPosition().x;
        emerging.nextStep(0.1f, ball, Vector2.Zero);
        // After 21 steps of 0.1 s, one step covers more than five times the first step's distance.
        assertTrue(emerging.getCurrentPosition().x - x > 5 * first);

        Roach jumping = new JumpingRoach(field);
        jumping.setCurrentPosition(10, 10);
        jumping.setPointToRun(29, 10);
        // The ball sits just ahead of the jumping roach and half a unit above its path. Within
        // five steps of 0.05 s the roach must have moved more than a unit down, away from the
        // ball.
        ball.set(12, 10.5f);
        for (int i = 0; i < 5; i++)
            jumping.nextStep(0.05f, ball, Vector2.Zero);
        assertTrue(jumping.getCurrentPosition().y < 9);
    }

    @Test
    public void aRoachIsHurtOncePerSpellAndDiesOnce() {
        Roach roach = new NormRoach(new Rectangle(0, 0, 30, 20));
        roach.setLife(2);
        // Times are in nanoseconds: the hurt 1 ms later is ignored, but one 400 ms later counts,
        // so the second counted hurt takes the last of the 2 lives.
        long t = 1000000000L;
        roach.hurt(1, t);
        roach.hurt(1, t + 1000000L);
        assertEquals(Roach.STATE_RUN, roach.getCurrent_state());
        roach.hurt(1, t + 400000000L);
        assertEquals(Roach.STATE_DEAD, roach.getCurrent_state());
        // Death alone leaves alpha at 1; only the next nextStep starts the fade.
        assertEquals(1f, roach.getAlphamodulation(), 0f);
        roach.nextStep(0, Vector2.Zero, Vector2.Zero);
        assertTrue(roach.getAlphamodulation() < 1f);
    }

    @Test
    public void freezeStopsTheRoachesForAWhile() {
        // One freeze in stock, so the button is disabled after a single use. One frame is let
        // through before the position is taken, then 30 more frames must not move the roach at
        // all.
        user.setFreezes(1);
        Level level = play(new int[]{1}, new int[]{1000});
        Tablem table = GameHarness.field(KillTheRoach.gameScreen, "menuTable");
        MenuButton freeze = table.buttons.get(3);
        h.tap(freeze);
        assertFalse(freeze.isEnabled());
        h.game.render();
        Vector2 before = roaches(level).first().getCurrentPosition().cpy();
        for (int i = 0; i < 30; i++)
            h.game.render();
        assertEquals(before, roaches(level).first().getCurrentPosition());
    }

    @Test
    public void haloBulletsKillARoachAwayFromTheBall() {
        // One halo in stock and one roach with a single life. The ball is held at (15, 5), below
        // the roach's path.
        user.setHalo(1);
        Level level = play(new int[]{1}, new int[]{1});
        Tablem table = GameHarness.field(KillTheRoach.gameScreen, "menuTable");
        // the roach runs along y = 10; the bullet going up from the ball meets it at x = 15
        assertTrue(h.renderUntil(() -> {
            holdBall(level, 15, 5);
            return roaches(level).first().getCurrentPosition().x > 14.9f;
        }));
        // Button 2 of the menu table is halo. Tapping it only arms the halo; the next touch fires
        // the bullets.
        h.tap(table.buttons.get(2));
        assertTrue(level.isHaloActivated());
        holdBall(level, 15, 5);
        // The harness's input reports touching while touch is set, so the game sees a touch during
        // exactly one frame.
        h.touch = new Vector2(25, 15);
        h.game.render();
        h.touch = null;
        // The ball is held below the path the whole time, so the kill can only come from a bullet.
        assertTrue(h.renderUntil(() -> {
            holdBall(level, 15, 5);
            return Level.roachKilled == 1;
        }));
    }

    @Test
    public void haloBulletsCountAKillOnceThoughSeveralHitIt() {
        user.setHalo(1);
        Level level = play(new int[]{1}, new int[]{1});
        Tablem table = GameHarness.field(KillTheRoach.gameScreen, "menuTable");
        h.tap(table.buttons.get(2));
        holdBall(level, 15, 5);
        h.touch = new Vector2(25, 15);
        h.game.render();
        h.touch = null;
        // a still roach just above the ball, where the up and both up-diagonal bullets are now
        Vector2[] bullets = GameHarness.field(level, "haloPos");
        Roach roach = roaches(level).first();
        // A max velocity of 0 keeps the roach where it is placed, so every bullet that reaches it
        // does so on the same frame.
        roach.setMaxVelocity(0);
        roach.setCurrentPosition(bullets[2].x, bullets[2].y + 0.55f);
        holdBall(level, bullets[2].x, bullets[2].y - 0.633f);
        h.game.render();
        assertEquals(1, Level.roachKilled);
        assertEquals(10, Level.scores);
    }

    /** The table takes a step at most every 10 ms of real time: frames as a device draws them. */
    private void slide(Tablem table, boolean hidden) throws InterruptedException {
        // A tap just inside the corner of subBounds toggles the table. Each render is then
        // preceded by an 11 ms sleep, more than the 10 ms a step needs, so every frame moves the
        // table. This goes on for at most 100 frames, about 1.1 s, until the table reaches the
        // wanted state.
        h.tap(table.subBounds.x + 0.1f, table.subBounds.y + 0.1f);
        for (int i = 0; i < 100 && table.isHidden() != hidden; i++) {
            Thread.sleep(11);
            h.game.render();
        }
        assertEquals(hidden, table.isHidden());
    }

    @Test
    public void theMenuTableSlidesAwayAndBack() throws InterruptedException {
        play(new int[]{1}, new int[]{1});
        Tablem table = GameHarness.field(KillTheRoach.gameScreen, "menuTable");
        float y = table.bounds.y;
        slide(table, true);
        // Hiding moves the table down; showing it again must bring it back to the same y within
        // 1e-4.
        assertTrue(table.bounds.y < y);
        slide(table, false);
        assertEquals(y, table.bounds.y, 1e-4f);
    }

    @Test
    public void homingSendsTheBallFromItsCentreToTheTouch() {
        user.setSelfHomings(1);
        Level level = play(new int[]{1}, new int[]{1});
        Tablem table = GameHarness.field(KillTheRoach.gameScreen, "menuTable");
        // Button 1 of the menu table is homing, and the touch uses it up.
        h.tap(table.buttons.get(1));
        assertTrue(level.isHomingActivated());

        holdBall(level, 20, 5);
        h.touch = new Vector2(25, 10);
        h.game.render();
        h.touch = null;
        assertFalse(level.isHomingActivated());
        Body ball = level.getBall();
        // The velocity is three times the distance from the ball's centre to the touch: from (20,
        // 5) to (25, 10) that is about (15, 15), within 0.3 on each axis.
        Vector2 aim = new Vector2(25, 10).sub(ball.getPosition()).scl(3);
        assertEquals(aim.x, ball.getLinearVelocity().x, 0.3f);
        assertEquals(aim.y, ball.getLinearVelocity().y, 0.3f);
    }

    @Test
    public void pauseShowsThePauseViewAndPlayResumes() {
        Level level = play(new int[]{1}, new int[]{1});
        GameScreen screen = KillTheRoach.gameScreen;
        // The BACK key and pause() both pause the level, as going to the background would; the
        // pause view's play button resumes it.
        screen.keyDown(com.badlogic.gdx.Input.Keys.BACK);
        assertEquals(Level.STATE_PAUSE, level.getLevelState());
        MenuButton play = GameHarness.field(screen, "playBtn");
        assertTrue(play.isVisible());
        h.tap(play);
        assertEquals(Level.STATE_RUN, level.getLevelState());
        screen.pause();
        assertEquals(Level.STATE_PAUSE, level.getLevelState());
    }

    @Test
    public void crimpStandsInTheFieldAndTheBallBouncesOffIt() {
        // Level 3 has exactly one extra body, the crimp, and its lower left corner is at (9,
        // 10.5).
        Level level = play(3);
        assertEquals(1, level.myWorld.otherBodies.size);
        myObject crimp = (myObject) level.myWorld.otherBodies.first().getUserData();
        assertEquals(9f, crimp.getXleft(), 0.01f);
        assertEquals(10.5f, crimp.getYbottom(), 0.01f);

        // The ball is fired right at 20 from (5, 12) at the crimp's height, and the test waits for
        // it to move left again.
        holdBall(level, 5, 12);
        level.getBall().setLinearVelocity(20, 0);
        assertTrue(h.renderUntil(() -> level.getBall().getLinearVelocity().x < 0));
        // back from the crimp's left side, far before the right wall
        assertTrue(level.getBall().getPosition().x < 15.6f);
    }

    @Test
    public void survivalGrantsAnUpgradeAfterEachCycleOfFifty() {
        // Survival is started from the main menu's second button and plays Levels.L[0] with the
        // survivalUser, with its spawn delay set to zero.
        User s = KillTheRoach.survivalUser;
        Levels.L[0].roachSpawnDelay = 0;
        h.tap(GameHarness.button(KillTheRoach.mainMenu, "buttons", 1));
        Level level = GameHarness.field(KillTheRoach.gameScreen, "level");
        assertTrue(level.isSurvival());
        // Each upgrade counts as one, with the radius counted in tenths, so a radius of 1.0 counts
        // 10.
        int upgrades = (int) Math.round(s.getBallRadius() * 10) + s.getBallDamage() + s.getBallUnstopableFactor()
                + s.getSelfHomings() + s.getHalo() + s.getFreezes();
        // After fifty frames with no spawn delay, the total must be exactly one higher and the
        // level must still be running.
        for (int i = 0; i < 50; i++)
            h.game.render();
        assertEquals(upgrades + 1, (int) Math.round(s.getBallRadius() * 10) + s.getBallDamage()
                + s.getBallUnstopableFactor() + s.getSelfHomings() + s.getHalo() + s.getFreezes());
        assertEquals(Level.STATE_RUN, level.getLevelState());
    }
}
