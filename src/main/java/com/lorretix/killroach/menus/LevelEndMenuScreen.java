/*
 * Shows the result of a finished level and routes the player onward. playMusic() records whether
 * the level was won and plays the matching sound. show() then saves a new best score if one was
 * reached and builds the text lines once. render() draws those lines and the three buttons. A
 * touch presses the button under it, and the release acts on the pressed button: it opens the
 * level-up shop, restarts the same mode, or returns to the main menu.
 */
package com.lorretix.killroach.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.lorretix.killroach.Level;
import com.lorretix.killroach.User;
import com.lorretix.killroach.assets.Assets;
import com.lorretix.killroach.game.KillTheRoach;

/**
 * Shown when a level ends: the result, the level's figures and its best score, which is kept per
 * level (survival is level 0). Continue (after a win only) leads to the level-up shop, Replay
 * starts the level again, Home returns to the main menu.
 */
public class LevelEndMenuScreen extends InputAdapter implements Screen {
    /**
     * Indices into buttons, also used as the cases in touchUp.
     */
    private static final int BTN_CONTINUE = 0;
    private static final int BTN_REPLAY = 1;
    private static final int BTN_HOME = 2;
    private MenuButton[] buttons = new MenuButton[3];

    private KillTheRoach game;
    private Vector2 worldSize;
    private OrthographicCamera cam;
    private SpriteBatch spriteBatch = new SpriteBatch();
    private BitmapFont font = new BitmapFont(Gdx.files.internal("fonts/test.fnt"),
            Gdx.files.internal("fonts/test.png"), false);
    private Vector3 tmp_Vec3 = new Vector3();

    /**
     * Set only by playMusic, so it must be called before the screen shows or the title repeats the
     * previous result.
     */
    private boolean won;
    /** What the screen says, made when it shows. */
    private String[] lines;

    public LevelEndMenuScreen(KillTheRoach game, Vector2 worldSize) {
        this.game = game;
        this.worldSize = worldSize;
        cam = new OrthographicCamera(worldSize.x, worldSize.y);
        cam.position.set(worldSize.x / 2f, worldSize.y / 2f, 0);
        cam.update();
        // Buttons are an eighth of the world width and sit along a row at 0.2, 0.5 and 0.8 of the
        // width.
        float buttonSize = worldSize.x / 8;
        buttons[BTN_CONTINUE] = new MenuButton(Assets.BUTTON_CONTINUE,
                new Vector2(worldSize.x * 0.8f, worldSize.y * 0.15f), buttonSize);
        buttons[BTN_REPLAY] = new MenuButton(Assets.BUTTON_REPLAY,
                new Vector2(worldSize.x * 0.5f, worldSize.y * 0.15f), buttonSize);
        buttons[BTN_HOME] = new MenuButton(Assets.BUTTON_HOME,
                new Vector2(worldSize.x * 0.2f, worldSize.y * 0.15f), buttonSize);
        // world units: a line of text 1.2 high
        font.setUseIntegerPositions(false);
        font.getData().setScale(1.2f / font.getLineHeight());
    }

    /**
     * Visibility and the enabled state are set together.
     */
    public void showContinueButton(boolean show) {
        buttons[BTN_CONTINUE].setVisible(show);
        buttons[BTN_CONTINUE].setEnabled(show);
    }

    public void showRePlayButton(boolean show) {
        buttons[BTN_REPLAY].setVisible(show);
        buttons[BTN_REPLAY].setEnabled(show);
    }

    public void playMusic(boolean won) {
        this.won = won;
        (won ? Assets.SND_WIN : Assets.SND_LOOSE).play(KillTheRoach.sfx_VOLUME);
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
        User user = KillTheRoach.currentUser;
        // Survival is stored as level 0; any other level is read from the user's next-level id.
        int levelID = KillTheRoach.gameScreen.isSurvival() ? 0 : user.getNextLevelID();
        // Only a strictly higher score is saved, so a tie leaves the stored best unchanged. Best
        // is read after the save, so it shows the new value.
        if (user.getLastLevelScores() > KillTheRoach.getHighScore(levelID))
            KillTheRoach.saveHighScore(user.getLastLevelScores(), levelID);
        // The text is built once per show from the static Level counters, not on every frame.
        lines = new String[]{
                (levelID == 0 ? "Survival" : "Level " + levelID) + (won ? " won" : " lost"),
                "Scores: " + Level.scores,
                "Killed: " + Level.roachKilled,
                "Escaped: " + Level.roachEscaped,
                "Level score: " + user.getLastLevelScores(),
                "Best: " + KillTheRoach.getHighScore(levelID)};
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        spriteBatch.setProjectionMatrix(cam.combined);
        spriteBatch.begin();
        spriteBatch.draw(Assets.BACK_MENU, 0, 0, worldSize.x, worldSize.y);
        float x = worldSize.x * 0.3f;
        float y = worldSize.y * 0.85f;
        // Six lines run down from 0.85 of the height, each 1.6 below the one before.
        for (int i = 0; i < lines.length; i++)
            font.draw(spriteBatch, lines[i], x, y - i * 1.6f);
        for (int i = 0; i < buttons.length; i++)
            buttons[i].draw(spriteBatch);
        spriteBatch.end();
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Keys.BACK)
            game.setScreen(KillTheRoach.mainMenu);
        return true;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Touch coordinates are in screen pixels with y downward. Unprojecting turns them into
        // world units so they can be tested against the button bounds.
        tmp_Vec3.set(x, y, 0);
        cam.unproject(tmp_Vec3);
        // Only the first button containing the point is pressed.
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].bounds.contains(tmp_Vec3.x, tmp_Vec3.y)) {
                buttons[i].onDown();
                break;
            }
        }
        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // The first pressed button acts, wherever the finger is lifted.
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].isPressed) {
                buttons[i].onUp();
                switch (i) {
                case BTN_CONTINUE:
                    // Progress is marked as not playing and saved before the level-up shop opens.
                    KillTheRoach.currentUser.setPlaying(false);
                    KillTheRoach.saveUser();
                    game.setScreen(KillTheRoach.levelUp);
                    break;
                case BTN_REPLAY:
                    // The game screen is shown first, then the level restarts in whichever mode,
                    // survival or not, it was already in.
                    game.setScreen(KillTheRoach.gameScreen);
                    KillTheRoach.gameScreen.startLevel(KillTheRoach.currentUser,
                            KillTheRoach.gameScreen.isSurvival());
                    break;
                case BTN_HOME:
                    game.setScreen(KillTheRoach.mainMenu);
                    break;
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void hide() {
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
        font.dispose();
    }
}
