/*
 * Shows the About image over the menu background until the player touches the screen or presses
 * back, and either one returns to the main menu. The screen takes input only while shown: show()
 * installs it as the input processor and hide() removes it.
 */
package com.lorretix.killroach.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.lorretix.killroach.assets.Assets;
import com.lorretix.killroach.game.KillTheRoach;

/**
 * The About screen: the info image over the menu background. A touch or the back key returns to
 * the main menu.
 */
public class InfoMenu extends InputAdapter implements Screen {
    private KillTheRoach game;
    /**
     * Taken from the static world size, unlike the other menus, which receive it in their
     * constructor.
     */
    private Vector2 worldSize = KillTheRoach.WORLD_SIZE;
    private OrthographicCamera cam;
    private SpriteBatch spriteBatch = new SpriteBatch();

    public InfoMenu(KillTheRoach game) {
        this.game = game;
        cam = new OrthographicCamera(worldSize.x, worldSize.y);
        cam.position.set(worldSize.x / 2f, worldSize.y / 2f, 0);
        cam.update();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        spriteBatch.setProjectionMatrix(cam.combined);
        spriteBatch.begin();
        spriteBatch.draw(Assets.BACK_MENU, 0, 0, worldSize.x, worldSize.y);
        // The info image is 0.8 of the world width wide and 0.4 of it high, so it keeps a 2:1
        // shape whatever the height.
        spriteBatch.draw(Assets.INFO, worldSize.x * 0.1f, worldSize.y * 0.3f, worldSize.x * 0.8f, worldSize.x * 0.4f);
        spriteBatch.end();
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Keys.BACK)
            game.setScreen(KillTheRoach.mainMenu);
        // Every key is reported as handled, not only back.
        return true;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Any touch anywhere leaves the screen; no button is hit-tested.
        game.setScreen(KillTheRoach.mainMenu);
        return true;
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(this);
        // Catching the back key stops Android from closing the app, so keyDown can handle it.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void hide() {
        // Clearing the processor keeps this screen from reacting once another screen is shown.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        spriteBatch.dispose();
    }
}
