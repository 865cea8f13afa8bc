/*
 * Loads all game assets while drawing a progress bar, then hands control to the menus. The
 * constructor queues every asset through a first Assets.fill(). Each render() advances the
 * AssetManager and draws the bar filled by its progress. When loading is finished, a second fill()
 * stores the loaded objects, the four shared screens are built into KillTheRoach's static fields,
 * and the main menu is shown.
 */
package com.lorretix.killroach.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.lorretix.killroach.game.KillTheRoach;
import com.lorretix.killroach.menus.LevelEndMenuScreen;
import com.lorretix.killroach.menus.LevelUpMenu;
import com.lorretix.killroach.menus.MainMenuScreen;
import com.lorretix.killroach.menus.SettingsMenuScreen;

/**
 * Queues every asset on KillTheRoach.manager and shows a progress bar while it loads. Then it fills
 * Assets, builds the screens that KillTheRoach keeps (the main menu first: it loads the levels,
 * which read the backgrounds) and shows the main menu.
 */
public class LoadScreen extends ScreenAdapter {
    private KillTheRoach game;
    private Vector2 worldSize;
    private OrthographicCamera cam;
    private ShapeRenderer shapes = new ShapeRenderer();

    public LoadScreen(KillTheRoach game, Vector2 worldSize) {
        this.game = game;
        this.worldSize = worldSize;
        // The camera is centred so world (0, 0) is the bottom-left corner and the bar's fractions
        // of worldSize map straight to screen positions.
        cam = new OrthographicCamera(worldSize.x, worldSize.y);
        cam.position.set(worldSize.x / 2f, worldSize.y / 2f, 0);
        cam.update();
        // This first pass only queues files, since nothing is loaded yet.
        Assets.fill(KillTheRoach.manager);
    }

    @Override
    public void render(float delta) {
        // update() loads a piece each frame and returns true once the queue is empty. The second
        // fill must come before building the screens, because their constructors read Assets
        // fields such as the button textures.
        if (KillTheRoach.manager.update()) {
            Assets.fill(KillTheRoach.manager);
            KillTheRoach.mainMenu = new MainMenuScreen(game, worldSize);
            // The level-up menu gets whichever user is current at this moment.
            KillTheRoach.levelUp = new LevelUpMenu(KillTheRoach.currentUser, game, worldSize);
            KillTheRoach.levelEnd = new LevelEndMenuScreen(game, worldSize);
            KillTheRoach.settingsScreen = new SettingsMenuScreen(game, worldSize);
            game.setScreen(KillTheRoach.mainMenu);
            return;
        }
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        shapes.setProjectionMatrix(cam.combined);
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        shapes.setColor(Color.DARK_GRAY);
        shapes.rect(worldSize.x * 0.1f, worldSize.y * 0.45f, worldSize.x * 0.8f, worldSize.y * 0.1f);
        shapes.setColor(Color.GREEN);
        // getProgress() runs from 0 to 1, so the green part grows from nothing to the full grey
        // bar.
        shapes.rect(worldSize.x * 0.1f, worldSize.y * 0.45f, worldSize.x * 0.8f * KillTheRoach.manager.getProgress(),
                worldSize.y * 0.1f);
        shapes.end();
    }

    @Override
    public void hide() {
        // The renderer is released on hide, so this screen cannot be drawn again after it has been
        // left.
        shapes.dispose();
    }
}
