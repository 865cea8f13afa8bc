package com.lorretix.killroach;

import static org.junit.Assert.*;

import com.lorretix.killroach.game.KillTheRoach;
import com.lorretix.killroach.menus.LevelUpMenu;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GameTest {
    @Rule
    public TemporaryFolder prefs = new TemporaryFolder();
    private GameHarness h;

    @Before
    public void start() {
        h = new GameHarness(prefs.getRoot());
    }

    @Test
    public void loadShowsMainMenuAndPlayOpensTheShop() {
        assertSame(KillTheRoach.mainMenu, h.game.getScreen());
        h.tap(GameHarness.button(KillTheRoach.mainMenu, "buttons", 0));
        assertTrue(h.game.getScreen() instanceof LevelUpMenu);
    }
}
