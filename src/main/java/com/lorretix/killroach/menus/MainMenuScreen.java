/*
 * Shows the title screen and routes to the campaign, survival, about and settings screens or exits
 * the app. The constructor loads the levels, then builds the shared game screen and info screen
 * stored in KillTheRoach's static fields, which touchUp later switches to. Input follows the
 * press-then-release pattern: touchDown marks the first button under the touch and touchUp fires
 * whichever button is marked. While isInfo is set, render draws the info panel instead of the
 * buttons, and the next touch only clears it.
 */
package com.lorretix.killroach.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.lorretix.killroach.User;
import com.lorretix.killroach.assets.Assets;
import com.lorretix.killroach.game.GameScreen;
import com.lorretix.killroach.game.KillTheRoach;
import com.lorretix.killroach.levels.Levels;

public class MainMenuScreen implements Screen, InputProcessor {

	private User currentUser;
	private float pad = 0.2f;

	private Vector3 tmp_Vec3 = new Vector3();

	/**
	 * Index order matches the touchUp switch: 0 play, 1 survival, 2 exit, 3 about, 4 settings.
	 */
	private MenuButton[] buttons = new MenuButton[5];

	private KillTheRoach game;
	private Vector2 worldSize;
	private Camera cam;
	private SpriteBatch spriteBatch;

	private Rectangle backRect;
	private boolean isInfo = false;

	public MainMenuScreen(KillTheRoach _game, Vector2 _worldSize) {
		Levels.loadLevels();
		Assets.Mus_main.setVolume(KillTheRoach.music_VOLUME);
		Assets.Mus_main.setLooping(true);
		KillTheRoach.gameScreen = new GameScreen(_game, _worldSize,
				KillTheRoach.WORLD_SIZE_NEEDED, false);
		KillTheRoach.infoScreen = new InfoMenu(_game);
		game = _game;
		worldSize = _worldSize;
		cam = new OrthographicCamera(worldSize.x, worldSize.y);
		cam.position.set(cam.viewportWidth / 2f, cam.viewportHeight / 2f, 0);
		spriteBatch = new SpriteBatch();
		float buttonSize = worldSize.x / 12;
		buttons[0] = new MenuButton(Assets.BUTTON_PLAY, new Vector2(
				worldSize.x * 0.5f, worldSize.y * 0.5f - 0.75f * buttonSize),
				1.5f * buttonSize);
		buttons[1] = new MenuButton(Assets.BUTTON_SURVIVAL, new Vector2(
				worldSize.x * 0.1f, worldSize.y * 0.1f), buttonSize);
		buttons[2] = new MenuButton(Assets.BUTTON_EXIT, new Vector2(
				worldSize.x * 0.95f, worldSize.y * 0.9f), buttonSize);
		buttons[3] = new MenuButton(Assets.BUTTON_ABOUT, new Vector2(
				worldSize.x * 0.2f, worldSize.y * 0.1f), buttonSize);
		buttons[4] = new MenuButton(Assets.BUTTON_SETTINGS, new Vector2(
				worldSize.x * 0.3f, worldSize.y * 0.1f), buttonSize);
		backRect = calcBacksRect(Assets.BACK_MENU, worldSize);
	}
	
	// Scales the background to cover the whole world, keeping its aspect and centring the overflow
	public static Rectangle calcBacksRect(Texture backTexture, Vector2 worldSize){
		float w = worldSize.x;
		float h = worldSize.y;
		float k = w/h;
		float h_b = backTexture.getHeight();
		float w_b = backTexture.getWidth();
		float k_b = w_b/h_b;
		Rectangle rect = new Rectangle();
		float d = k/k_b;
		if(d>1){
			w_b = w;
			h_b = w_b/k_b;
			rect.y = -(h_b-h)/2;
			rect.height = h_b;
			rect.x = 0;
			rect.width = w_b;
		}else{
			h_b = h;
			w_b = k_b*h_b;
			rect.y = 0;
			rect.height = h_b;
			rect.x = (w-w_b)/2;
			rect.width = w_b;
		}
		return rect;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1.0f, 0, 1.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		cam.update();
		spriteBatch.setProjectionMatrix(cam.combined);

		spriteBatch.begin();
		spriteBatch.draw(Assets.BACK_MENU, backRect.x, backRect.y, backRect.width, backRect.height);
		if(isInfo){
			spriteBatch.draw(Assets.INFO, worldSize.x*0.1f, worldSize.y*0.3f, worldSize.x*0.8f, worldSize.x*0.4f);
		}else{
			for (int i = 0; i < buttons.length; i++)
				buttons[i].draw(spriteBatch);
		}
		spriteBatch.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		Assets.Mus_main.play();
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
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
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// A touch while the info panel is up is ignored apart from closing the panel.
		if (!isInfo) {
			tmp_Vec3.x = x;
			tmp_Vec3.y = y;
			tmp_Vec3.z = 0;
			cam.unproject(tmp_Vec3);
			for (int i = 0; i < buttons.length; i++) {
				if (buttons[i].bounds.contains(tmp_Vec3.x, tmp_Vec3.y)) {
					buttons[i].onDown();
					return true;
				}
			}
		} else {
			isInfo = false;
		}
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		tmp_Vec3.x = x;
		tmp_Vec3.y = y;
		tmp_Vec3.z = 0;
		cam.unproject(tmp_Vec3);
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].isPressed) {
				buttons[i].onUp();
				switch (i) {
				case 0:
					// A user who is still playing resumes at their level; otherwise Play opens the
					// level-up shop.
					if (KillTheRoach.currentUser.isPlaying()) {
						game.setScreen(KillTheRoach.gameScreen);
						KillTheRoach.gameScreen.startLevel(KillTheRoach.currentUser,false);
					} else {
						game.setScreen(KillTheRoach.levelUp);
					}
					break;
				case 1:
					// Survival starts on a fresh user named "survival", so the saved user is left
					// untouched; the level is started before the screen is switched.
					KillTheRoach.gameScreen.startLevel(new User("survival"), true);
					game.setScreen(KillTheRoach.gameScreen);
					break;
				case 2:
					// Music is stopped and input released before both libGDX's exit and a hard JVM
					// exit.
					Assets.Mus_main.stop();
					this.hide();
					Gdx.app.exit();
					System.exit(0);
					break;
				case 3:
					game.setScreen(KillTheRoach.infoScreen);
					break;
				case 4:
					game.setScreen(KillTheRoach.settingsScreen);
					break;
				default:
					break;
				}
				break;
			}
		}
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
