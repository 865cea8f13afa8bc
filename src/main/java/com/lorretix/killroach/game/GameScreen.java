/*
 * Runs one play session: it draws the level and a slide-out power-up table while playing, or home,
 * play and settings buttons while paused, and turns touches into power-up use, pausing and screen
 * changes. startLevel picks the level and user and hands the table's power-up buttons and bounds
 * to the Level. Touch input is split in two: touchDown only marks the button under the finger as
 * pressed, and touchUp acts on whichever button is pressed. pauseUnpause keeps isPlaying, the
 * level state, the button states and the centre ad in step. Each frame render checks the level
 * state and, on finish or loss, stores the user's last level score and switches to the level-end
 * screen.
 */
package com.lorretix.killroach.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.lorretix.killroach.IActivityRequestHandler;
import com.lorretix.killroach.Level;
import com.lorretix.killroach.PhWorld;
import com.lorretix.killroach.User;
import com.lorretix.killroach.assets.Assets;
import com.lorretix.killroach.levels.Levels;
import com.lorretix.killroach.menus.MenuButton;
import com.lorretix.killroach.menus.Tablem;

import java.util.Iterator;

public class GameScreen implements Screen, InputProcessor
{
	private static float TIMESTEP = 1f / 60f;

	private KillTheRoach game;

	Camera cam;

    /**
     * Scratch vector reused by both touch handlers so no vector is allocated per touch; after
     * unproject it holds the touch in world units.
     */
    private Vector3 tmp_Vec3 = new Vector3();

	SpriteBatch spriteBatch;

    private Level level;

	private Vector2 worldSize;
	private Vector2 fieldSize;
	
	private Tablem menuTable;
	/**
	 * Shared scratch reference reused by the constructor, startLevel and the touch handlers; it
	 * carries no meaning from one call to the next.
	 */
	private MenuButton tmpBtn;
	private MenuButton homeBtn;
	private MenuButton playBtn;
	private MenuButton settingsBtn;
	private Iterator<MenuButton> iterator;

    /**
     * Indexes into menuTable.buttons that only hold because the constructor adds the buttons in
     * this order; reordering the addButton calls would make touchUp, startLevel and pauseUnpause
     * act on the wrong button.
     */
    private static final int BTN_PAUSE = 0;
    private static final int BTN_HOMING = 1;
    private static final int BTN_HALO = 2;
    private static final int BTN_SAND_CLOCK = 3;
	private int btnInx;

	/**
	 * True while the level runs and the power-up table is shown; false switches drawing and touch
	 * handling to the pause buttons.
	 */
	private boolean isPlaying = true;

    private boolean survival;

	private PhWorld myWorld;
	
	public GameScreen(KillTheRoach game, Vector2 world_size, Vector2 field_size, boolean survival)
	{
        this.survival = survival;
        this.game = game;
        this.worldSize = world_size;
        this.fieldSize = field_size;

        // The viewport is measured in world units, and centring the camera at half the viewport
        // puts world (0,0) at the bottom-left corner; a 30×20 world gives a camera position of
        // (15,10).
        cam = new OrthographicCamera(world_size.x, world_size.y);
        cam.position.set(cam.viewportWidth / 2f, cam.viewportHeight / 2f, 0);

        spriteBatch = new SpriteBatch();

        // Create Physics world
        myWorld = new PhWorld(world_size,
                KillTheRoach.WALLS_WHIDE,
                KillTheRoach.RIGHT_WALL_WHIDE + KillTheRoach.RIGHT_WALL_WHIDE,
                Assets.WALLS_H,
                Assets.WALLS_V);

        // create level to render to
        level = new Level(myWorld, new Rectangle(0,0,field_size.x, field_size.y));

        //Create menu table
        menuTable = new Tablem(Assets.TABLE_BACK, field_size.x * 0.4f, 0, 10, 2);
        // The pause button is added first so that it sits at index BTN_PAUSE.
        tmpBtn = new MenuButton(Assets.BUTTON_PAUSE, new Vector2(0, 0), 2);
        menuTable.addButton(tmpBtn);

        // The three pause-screen buttons sit at 15% of the field height and at 20%, 80% and 50% of
        // the world width; they are not in the table and are hit-tested on their own in the touch
        // handlers.
        homeBtn = new MenuButton(Assets.BUTTON_HOME, new Vector2(worldSize.x * 0.2f, field_size.y * 0.15f), 4);
        playBtn = new MenuButton(Assets.BUTTON_PLAY, new Vector2(world_size.x * 0.8f, field_size.y * 0.15f), 4);
        settingsBtn = new MenuButton(Assets.BUTTON_SETTINGS, new Vector2(worldSize.x * 0.5f, field_size.y * 0.15f), 4);

        // The homing, halo and sand-clock buttons are added in that order so that they fill
        // indices 1 to 3, after the pause button.
        tmpBtn = new MenuButton(Assets.BUTTON_HOMING_A, Assets.BUTTON_HOMING_I, new Vector2(0, 0), 2);
        tmpBtn.setClickSound(Assets.SND_HOMING_ACTIVATED);
        menuTable.addButton(tmpBtn);
        tmpBtn = new MenuButton(Assets.BUTTON_HALO_A, Assets.BUTTON_HALO_I, new Vector2(0, 0), 2);
        tmpBtn.setClickSound(Assets.SND_HALO_ACTIVATED);
        menuTable.addButton(tmpBtn);
        tmpBtn = new MenuButton(Assets.BUTTON_SAND_A, Assets.BUTTON_SAND_I, new Vector2(0, 0), 2);
        tmpBtn.setClickSound(Assets.SND_POCK);
        menuTable.addButton(tmpBtn);
    }

    /**
     * Survival mode always starts Levels.L[0] with the shared survivalUser; otherwise it starts
     * the level at the user's next level ID, so that ID must be a valid index into Levels.L.
     */
    public void startLevel(User user, boolean survival)
    {
        this.survival = survival;
        if(survival)
            level.startNewLevel(Levels.L[0], KillTheRoach.survivalUser, true);
        else
            level.startNewLevel(Levels.L[user.getNextLevelID()], user, false);

        // homing button
        tmpBtn = menuTable.buttons.get(BTN_HOMING);
        // Each power-up button is enabled only when the level's user owns at least one of that
        // item; for example, zero halos leaves the halo button disabled.
        if(level.getUser().getSelfHomings() < 1)
            tmpBtn.setEnabled(false);
        else
            tmpBtn.setEnabled(true);

        level.setTableRect(menuTable.bounds);
        level.setHomingBtn(tmpBtn);

        // halo button
        tmpBtn = menuTable.buttons.get(BTN_HALO);
        if(level.getUser().getHalo() < 1)
            tmpBtn.setEnabled(false);
        else
            tmpBtn.setEnabled(true);
        level.setHaloBtn(tmpBtn);

        // freeze button
        tmpBtn = menuTable.buttons.get(BTN_SAND_CLOCK);
        if(level.getUser().getFreezes() < 1)
            tmpBtn.setEnabled(false);
        else
            tmpBtn.setEnabled(true);
        level.setFreezBtn(tmpBtn);
    }

	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(1, 0, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		cam.update();
		spriteBatch.setProjectionMatrix(cam.combined);

		spriteBatch.begin();

            // The background is drawn across the whole world in both modes; while paused the level
            // itself is not rendered, only the three pause buttons.
            spriteBatch.draw(level.backGround, 0, 0, worldSize.x, worldSize.y);

            if (isPlaying)
            {
                level.render(spriteBatch, cam, delta);
                menuTable.draw(spriteBatch);
            }
            else
            {
                homeBtn.draw(spriteBatch);
                playBtn.draw(spriteBatch);
                settingsBtn.draw(spriteBatch);
            }

		spriteBatch.end();

        // check level end event /////////////////////////////////////////////////////////////////////////////////////////
        if(level.getLevelState() == Level.STATE_FINISHED)
        {
            // A finished level adds GOLD_BONUS only when no roach escaped. The penalty is escaped ×
            // SCORES_PENNY × currentUser's next level ID, and that holds in survival too. Example:
            // 1200 scores, none escaped, gives 1700. Three escaped at ID 4 gives 1200 − 3×10×4 =
            // 1080.
            int bonus = 0;
            switch (Level.roachEscaped)
            {
                case 0:
                    bonus = KillTheRoach.GOLD_BONUS;
                    break;
                default:
                    break;
            }
            KillTheRoach.currentUser.setLastLevelScores
                    (Level.scores + bonus -
                            (Level.roachEscaped * KillTheRoach.SCORES_PENNY * KillTheRoach.currentUser.getNextLevelID()));
            // Negative totals are clamped; 100 scores with three roaches escaped at ID 4 gives 100
            // − 120 = −20, which is stored as 0.
            if(KillTheRoach.currentUser.getLastLevelScores() < 0)
                KillTheRoach.currentUser.setLastLevelScores(0);

            KillTheRoach.levelEnd.showContinueButton(true);
            KillTheRoach.levelEnd.showRePlayButton(true);
            KillTheRoach.levelEnd.playMusic(true);
            game.setScreen(KillTheRoach.levelEnd);
        }
        else if(level.getLevelState() == Level.STATE_LOOSE)
        {
            // A lost level gets no bonus, hides Continue, and offers replay only outside survival.
            KillTheRoach.currentUser.setLastLevelScores
                    (Level.scores - (Level.roachEscaped * KillTheRoach.SCORES_PENNY * KillTheRoach.currentUser.getNextLevelID()));
            if(KillTheRoach.currentUser.getLastLevelScores() < 0)
                KillTheRoach.currentUser.setLastLevelScores(0);

            KillTheRoach.levelEnd.showContinueButton(false);
            // This uses the survival flag last set by startLevel or setSurvival.
            KillTheRoach.levelEnd.showRePlayButton(!survival);
            KillTheRoach.levelEnd.playMusic(false);
            game.setScreen(KillTheRoach.levelEnd);
        }
	}

	@Override
	public void resize(int width, int height)
	{
	}

	@Override
	public void show()
	{
		// show takes the input and hide releases it; catching the back key routes Android's Back
		// to keyDown instead of letting the system handle it.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		level.setAcelType(KillTheRoach.acelType);
        isPlaying = true;
        // Entering the screen always resumes play and sets the level running.
        pauseUnpause();
	}

	@Override
	public void hide()
	{
        Gdx.input.setInputProcessor(null);
	}

	@Override
	public void pause()
	{
        // A pause from the application lifecycle opens the pause screen and shows the centre ad,
        // just as the pause button does.
        isPlaying = false;
        pauseUnpause();
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void dispose()
	{
        level.dispose();
        spriteBatch.dispose();
        Gdx.input.setInputProcessor(null);
	}

    public boolean isSurvival() {
        return survival;
    }

    public void setSurvival(boolean survival) {
        this.survival = survival;
    }

    @Override
	public boolean keyDown(int keycode)
	{
		// Back opens the pause screen; returning false leaves the event marked as unhandled.
		if (keycode == Keys.BACK)
		{
            isPlaying = false;
            pauseUnpause();
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode)
	{
		return false;
	}

	@Override
	public boolean keyTyped(char character)
	{
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		tmp_Vec3.x = x;
		tmp_Vec3.y = y;
        tmp_Vec3.z = 0;
		// unproject turns screen pixels, whose y grows downward, into the camera's world
		// coordinates so that they can be compared with the button bounds.
		cam.unproject(tmp_Vec3);
		if(isPlaying)
        {
            // A touch inside subBounds toggles the table between hidden and shown; the buttons are
            // still hit-tested afterwards in the same call.
            if (menuTable.subBounds.contains(tmp_Vec3.x, tmp_Vec3.y))
            {
                if (menuTable.isHidden())
                    menuTable.showTable();
                else
                    menuTable.hideTable();
            }

            // Every table button under the touch gets onDown, and the loop does not stop at the
            // first hit.
            iterator = menuTable.buttons.iterator();
            while (iterator.hasNext())
            {
                tmpBtn = iterator.next();
                if (tmpBtn.bounds.contains(tmp_Vec3.x, tmp_Vec3.y))
                    tmpBtn.onDown();
            }
        }
        else
        {
            // While paused, only the first of home, play and settings whose bounds contain the
            // point is pressed.
            if(homeBtn.bounds.contains(tmp_Vec3.x, tmp_Vec3.y))
                homeBtn.onDown();
            else if(playBtn.bounds.contains(tmp_Vec3.x, tmp_Vec3.y))
                playBtn.onDown();
            else if(settingsBtn.bounds.contains(tmp_Vec3.x, tmp_Vec3.y))
                settingsBtn.onDown();
        }
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		tmp_Vec3.x = x;
		tmp_Vec3.y = y;
        tmp_Vec3.z = 0;
		cam.unproject(tmp_Vec3);

		// touchUp acts on the first pressed table button in list order; btnInx counts the position
		// so the switch can pick that button's action.
		iterator = menuTable.buttons.iterator();
        btnInx = 0;
		while (iterator.hasNext())
		{
            tmpBtn = iterator.next();
			if (tmpBtn.isPressed)
			{
                tmpBtn.onUp();
                switch (btnInx)
				{
                    case BTN_PAUSE:
                        isPlaying = false;
                        pauseUnpause();
                        break;
                    // A power-up is spent only when at least one remains: the count drops, the
                    // effect is activated and the button is disabled; with two homings the count
                    // goes to 1, and pauseUnpause later re-enables the button because 1 ≥ 1.
                    case BTN_HOMING:
                        if(level.userHomingsLeft >= 1)
                        {
                            level.userHomingsLeft --;
                            level.setHomingActivated(true);
                            tmpBtn.setEnabled(false);
                        }
                        break;
                    case BTN_HALO:
                        if(level.userHaloLeft >= 1)
                        {
                            level.userHaloLeft --;
                            level.setHaloActivated(true);
                            tmpBtn.setEnabled(false);
                        }
                        break;
                    case BTN_SAND_CLOCK:
                        if(level.userFreezLeft >= 1)
                        {
                            level.userFreezLeft --;
                            level.setFreezActivated(true);
                            tmpBtn.setEnabled(false);
                        }
                        break;
				}
				// Leaves the loop after the first pressed button, so at most one table action runs
				// per release.
				break;
			}
            btnInx ++;
		}

		// Leaving for home or settings hides the centre ad before the screen switch.
		if(homeBtn.isPressed)
        {
            homeBtn.onUp();
            KillTheRoach.myRequestHandler.showAds(IActivityRequestHandler.HIDE_RECT_CENTER);
            game.setScreen(KillTheRoach.mainMenu);
        }
        else if(playBtn.isPressed)
        {
            playBtn.onUp();
            isPlaying = true;
            pauseUnpause();
        }
        else if(settingsBtn.isPressed)
        {
            settingsBtn.onUp();
            KillTheRoach.myRequestHandler.showAds(IActivityRequestHandler.HIDE_RECT_CENTER);
            game.setScreen(KillTheRoach.settingsScreen);
        }

		// Releases are always reported as handled, whether or not a button was hit.
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y)
	{
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		return false;
	}

    /**
     * call pause when isPlaying changed
     */
    private void pauseUnpause()
    {
        // The power-up buttons are re-enabled from the remaining counts, so a button disabled
        // after use comes back on the next pause or resume if any stock is left.
        menuTable.setVisible(isPlaying);
        menuTable.buttons.get(BTN_HOMING).setEnabled(level.userHomingsLeft >= 1);
        menuTable.buttons.get(BTN_HALO).setEnabled(level.userHaloLeft >= 1);
        menuTable.buttons.get(BTN_SAND_CLOCK).setEnabled(level.userFreezLeft >= 1);

        // The home and play buttons are shown and enabled only while paused, so their hit tests in
        // touchDown cannot fire during play.
        homeBtn.setVisible(!isPlaying);
        homeBtn.setEnabled(!isPlaying);
        playBtn.setVisible(!isPlaying);
        playBtn.setEnabled(!isPlaying);

        // The centre ad hides on resume and shows on pause.
        if(isPlaying)
        {
            // The level state follows isPlaying: STATE_RUN while playing and STATE_PAUSE
            // otherwise.
            level.setLevelState(Level.STATE_RUN);
            KillTheRoach.myRequestHandler.showAds(IActivityRequestHandler.HIDE_RECT_CENTER);
        }
        else
        {
            level.setLevelState(Level.STATE_PAUSE);
            KillTheRoach.myRequestHandler.showAds(IActivityRequestHandler.SHOW_RECT_CENTER);
        }
    }
}
