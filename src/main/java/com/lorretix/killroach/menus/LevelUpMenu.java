/*
 * Shows the upgrade shop between levels, where the player spends score on ball radius, damage,
 * mass, homing, halo and freeze charges before going on. resetChanges reloads the user and copies
 * every stat into t-prefixed working fields and tempScore, so purchases only change these copies.
 * touchDown marks the button under the finger and touchUp acts on whichever button is marked,
 * charging the scaled cost and raising that upgrade's cost factor. Continue writes the copies back
 * to the user, saves, and starts the next level or returns to the main menu; Cancel and resume
 * reload the stored user, dropping pending purchases.
 */
package com.lorretix.killroach.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.lorretix.killroach.IActivityRequestHandler;
import com.lorretix.killroach.User;
import com.lorretix.killroach.assets.Assets;
import com.lorretix.killroach.game.KillTheRoach;
import com.lorretix.killroach.levels.Levels;

/**
 * A libGDX screen that is also its own input processor; show installs it and hide and dispose
 * remove it.
 */
public class LevelUpMenu implements Screen, InputProcessor {
	
		
	/**
	 * Set only by resetChanges, so every method that reads user stats depends on resetChanges
	 * having run first.
	 */
	private User currentUser;
	private float pad = 0.2f;
	
	private static final float btnX = 0.40f;
	private static final float btnY = 0.32f;
	private static final float btndX = 0.35f;
	private static final float btndY = 0.2f;
	
	private static final float ballImageScale = 4f;
	
	/**
	 * Reused for every touch so unprojecting screen coordinates allocates nothing per event.
	 */
	private Vector3 tmp_Vec3 = new Vector3();

	private static final int BUY_BTN_COUNT = 6;
	/**
	 * Index order must match KillTheRoach.COSTS, costFactors and the switch in touchUp: 0 radius,
	 * 1 damage, 2 mass, 3 homing, 4 halo, 5 freeze.
	 */
	private MenuButton[] buttons = new MenuButton[BUY_BTN_COUNT];
	/**
	 * Index order matches the touchUp switch: 0 cancel, 1 home, 2 continue, 3 buy credits.
	 */
	private MenuButton[] buttonsMenu = new MenuButton[4];
	
	
	private int tDamage;
	private double tRadius;
	private int tMass;
	private	int tHoming;
	private int	tFreez;
	private int tHalo;
	
	/**
	 * Holds stored scores plus the banked last-level score as of the latest resetChanges.
	 */
	private int totalScore;
	/**
	 * Spendable balance while shopping; each purchase lowers it, and Continue stores it as the
	 * user's new score.
	 */
	private int tempScore;
	
	private Rectangle ballBounds = new Rectangle();
	private Rectangle springBounds = new Rectangle();
	private Rectangle glassBounds = new Rectangle();
	
	
	private float arrowHeight;
	
	private final float legenDistance =2.5f;
	
	/**
	 * Per-upgrade multipliers on KillTheRoach.COSTS, loaded from the user and raised by
	 * COST_FACTOR after each purchase, so repeated buys get dearer.
	 */
	private float[] costFactors = new float[6];
	
	
	private KillTheRoach game;
	private Vector2 worldSize;
	private Camera cam;
	private SpriteBatch spriteBatch;
	
	
	/**
	 * Restarts the main music from the beginning, then lays the buy buttons out in two columns (x
	 * at 0.4 and 0.75 of world width) across three rows (y at 0.72, 0.52 and 0.32).
	 */
	public LevelUpMenu(final User _user,KillTheRoach _game, Vector2 _worldSize){
		Assets.Mus_main.stop();
		Assets.Mus_main.play();
		Assets.Mus_main.setLooping(true);
		Assets.Mus_main.setVolume(KillTheRoach.music_VOLUME);
		game = _game;
		worldSize = _worldSize;
		cam = new OrthographicCamera(worldSize.x, worldSize.y);
		cam.position.set(cam.viewportWidth / 2f, cam.viewportHeight / 2f, 0);
		spriteBatch= new SpriteBatch();
		float buySize;
		buySize = worldSize.x/14;
		buttons[0] = new MenuButton(Assets.BUTTON_BYE_RADIUS_A, Assets.BUTTON_BYE_RADIUS_I, 
				new Vector2(worldSize.x*(0.75f),worldSize.y*0.72f ), buySize);
		buttons[0].setClickSound(Assets.SND_CASH);
		
		buttons[1] = new MenuButton(Assets.BUTTON_BYE_DAMAGE_A, Assets.BUTTON_BYE_DAMAGE_I, 
				new Vector2(worldSize.x*(0.75f),worldSize.y*0.52f ), buySize);
		buttons[1].setClickSound(Assets.SND_CASH);
		
		buttons[2] = new MenuButton(Assets.BUTTON_BYE_MASS_A, Assets.BUTTON_BYE_MASS_I, 
				new Vector2(worldSize.x*(0.75f),worldSize.y*0.32f ), buySize);
		buttons[2].setClickSound(Assets.SND_CASH);
		
		buttons[3] = new MenuButton(Assets.BUTTON_BYE_HOMING_A, Assets.BUTTON_BYE_HOMING_I, 
				new Vector2(worldSize.x*(0.4f),worldSize.y*(0.52f) ), buySize);
		buttons[3].setClickSound(Assets.SND_CASH);
		
		buttons[4] = new MenuButton(Assets.BUTTON_BYE_HALO_A, Assets.BUTTON_BYE_HALO_I, 
				new Vector2(worldSize.x*(0.4f),worldSize.y*0.32f ), buySize);
		buttons[4].setClickSound(Assets.SND_CASH);
		
		buttons[5] = new MenuButton(Assets.BUTTON_FREEZ_A, Assets.BUTTON_FREEZ_I, 
				new Vector2(worldSize.x*(0.4f),worldSize.y*0.72f ), buySize);
		buttons[5].setClickSound(Assets.SND_CASH);
		//Menu Buttons
		buySize = worldSize.x/8;
		buttonsMenu[0] = new MenuButton(Assets.BUTTON_CANCEL_A,new Vector2(worldSize.x*0.25f,0.5f+buySize/4), buySize/2);
		buttonsMenu[1] = new MenuButton(Assets.BUTTON_HOME, new Vector2(worldSize.x*0.95f-3*buySize/4,worldSize.y*0.1f), buySize/2);
		buttonsMenu[2] = new MenuButton(Assets.BUTTON_CONTINUE, new Vector2(worldSize.x*0.95f,worldSize.y*0.1f),buySize/2);
		buttonsMenu[3] = new MenuButton(Assets.BUTTON_BUY_CREDITS,new Vector2(worldSize.x*0.1f,worldSize.y*0.52f), 1.2f*buySize);
		
		// Must stay after the buttons are built, because resetChanges enables or disables them and
		// needs currentUser for recalcBallBounds.
		resetChanges();
		
	}
	/**
	 * Sizes the ball preview relative to the stored radius: with a stored radius of 1.0 and
	 * tRadius 1.2 the ball is 4 × 1.2 / 1.0 = 4.8 units wide. Each mass level bought above the
	 * stored value lowers it by 0.2. The spring runs from the ball's top edge to the top of the
	 * world, and the glass band covers the ball's middle half.
	 */
	private void recalcBallBounds(){
		ballBounds.width = (float) ((ballImageScale*tRadius)/currentUser.getBallRadius());
		ballBounds.height = (float) ((ballImageScale*tRadius)/currentUser.getBallRadius());
		ballBounds.x = worldSize.x*btnX-ballBounds.width*0.5f;
		ballBounds.y = worldSize.y*0.5f-ballBounds.height*0.5f-(tMass-currentUser.getBallUnstopableFactor())*0.2f;
		arrowHeight = ((float)Assets.ARROW.getHeight()/Assets.ARROW.getWidth())*ballBounds.width;
		springBounds.width = 3.6f;
		springBounds.height =worldSize.y-ballBounds.y-ballBounds.height;
		springBounds.x = ballBounds.x+(ballBounds.width-springBounds.width)*0.5f;
		springBounds.y = ballBounds.y+ballBounds.height;
		
		glassBounds.x = ballBounds.x;
		glassBounds.y = ballBounds.y+ballBounds.height*0.4f;
		glassBounds.width = ballBounds.width;
		glassBounds.height = ballBounds.height*0.5f;
		
		
	}
	
	@Override
	public boolean keyDown(int keycode) {return false;}
	@Override
	public boolean keyUp(int keycode) {return false;}
	@Override
	public boolean keyTyped(char character) {return false;}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Screen coordinates are unprojected into world units so they can be compared with button
		// bounds.
		tmp_Vec3.x = x;
		tmp_Vec3.y = y;
		tmp_Vec3.z = 0;
		cam.unproject(tmp_Vec3);
		// Buy buttons
		for (int i = 0; i < buttons.length; i++) {
			// Only the first buy button containing the touch is handled, and an unaffordable one
			// is disabled instead of pressed.
			if (buttons[i].bounds.contains(tmp_Vec3.x, tmp_Vec3.y)) {
				if (tempScore >= KillTheRoach.COSTS[i]*costFactors[i]) {
					buttons[i].onDown();
				} else {
					buttons[i].setEnabled(false);
				}
				break;
			}
		}
		// Menu buttons
		for (int i = 0; i < buttonsMenu.length; i++) {
			if (buttonsMenu[i].bounds.contains(tmp_Vec3.x, tmp_Vec3.y)) {
				buttonsMenu[i].onDown();
				break;
			}
		}
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		tmp_Vec3.x = x;
		tmp_Vec3.y = y;
		tmp_Vec3.z = 0;
		cam.unproject(tmp_Vec3);
		// Fire buy buttons
		for (int i = 0; i < buttons.length; i++) {
			// Acts on the pressed button wherever the finger is released, since isPressed is
			// checked rather than the release point.
			if (buttons[i].isPressed) {
				buttons[i].onUp();
				// Affordability is checked again before charging; the compound subtraction narrows
				// the float result back to int, so 100 minus a cost of 30 × 1.5 leaves 55.
				if (tempScore >= KillTheRoach.COSTS[i]*costFactors[i]) {
					tempScore -= KillTheRoach.COSTS[i]*costFactors[i];
					switch (i) {
					case 0:
						// Round the radius to one decimal before stepping it
						tRadius*=10;
						// For example, 1.2999 becomes 12.999, rounds to 13 and returns as 1.3, so
						// the comparisons with 2 below see whole tenths.
						tRadius = MathUtils.round((float) tRadius);
						tRadius/=10;
						// Radius is capped at 2: the step that reaches 2 disables the button, and
						// a press at or above 2 only disables it, though the score has already
						// been deducted.
						if(tRadius<2){
							tRadius+=0.1;
							costFactors[0]+=KillTheRoach.COST_FACTOR;
							recalcBallBounds();
							if(tRadius>=2)buttons[0].setEnabled(false);
						}else{
							buttons[0].setEnabled(false);
						}
						break;
					case 1:
						tDamage++;
						
						costFactors[1]+=KillTheRoach.COST_FACTOR;
						break;
					case 2:
						tMass+=1;
						costFactors[2]+=KillTheRoach.COST_FACTOR;
						recalcBallBounds();
						break;
					case 3:
						tHoming++;
						costFactors[3]+=KillTheRoach.COST_FACTOR;
						break;
					case 4:
						tHalo++;
						costFactors[4]+=KillTheRoach.COST_FACTOR;
						break;
					case 5:
						tFreez++;
						costFactors[5]+=KillTheRoach.COST_FACTOR;
						break;
					default:
						break;
					}
				}
				break;
			}
		}
		// Fire menu buttons
		for (int i = 0; i < buttonsMenu.length; i++) {
			if (buttonsMenu[i].isPressed) {
				buttonsMenu[i].onUp();
				switch (i) {
				case 0:
					// Reloads the saved user, discarding every pending purchase and restoring the
					// score.
					resetChanges();
					break;
				case 1:
					game.setScreen(KillTheRoach.mainMenu);
					break;
				case 2:
					
					// Commits every pending change. tempScore already includes the last level's
					// score, so it replaces the stored total and the banked level score is cleared.
					// The user is saved before any screen switch.
					// Past the last level the user is no longer playing, so Play asks for no level.
					currentUser.setPlaying(currentUser.getNextLevelID()+1<Levels.L.length);
					currentUser.setBallRadius(tRadius);
					currentUser.setBallDamage(tDamage);
					currentUser.setBallUnstopableFactor(tMass);
					currentUser.setSelfHomings(tHoming);
					currentUser.setHalo(tHalo);
					currentUser.setScores(tempScore);
					currentUser.setLastLevelScores(0);
					currentUser.setNextLevelID(currentUser.getNextLevelID()+1);
					currentUser.setFreezes(tFreez);
					KillTheRoach.currentUser = currentUser;
					// The user is saved before isPlaying is read to choose the next screen.
					KillTheRoach.saveUser();
					if(currentUser.isPlaying()){
						game.setScreen(KillTheRoach.gameScreen);
						// The screen is switched first and the level is then started with the
						// freshly saved static user.
						KillTheRoach.gameScreen.startLevel(KillTheRoach.currentUser,false);
					}else{
						game.setScreen(KillTheRoach.mainMenu);
					}
					break;
				case 3:
					KillTheRoach.myRequestHandler.showAds(IActivityRequestHandler.BUY_MONEY);
					break;
				default:
					break;
				}
				break;
			}
		}
		return true;
	}
	/**
	 * Calls game.loadUser, so this reads from storage rather than the in-memory user, and the
	 * radius button starts disabled once the stored radius is at least 2.
	 */
	public void resetChanges(){
		game.loadUser();
		currentUser = KillTheRoach.currentUser;
		totalScore = currentUser.getScores()+currentUser.getLastLevelScores();
		if(currentUser.getBallRadius()>=2){
			buttons[0].setEnabled(false);
		}else{
			buttons[0].setEnabled(true);
		}
		for(int i =1;i<buttons.length;i++)
			buttons[i].setEnabled(true);
		tRadius =  currentUser.getBallRadius();
		tDamage = currentUser.getBallDamage();
		tMass = currentUser.getBallUnstopableFactor();
		tHoming = currentUser.getSelfHomings();
		tHalo = currentUser.getHalo();
		tFreez = currentUser.getFreezes();
		tempScore = currentUser.getLastLevelScores()+currentUser.getScores();
		recalcBallBounds();
		updateCostFactors();
	}
	private void updateCostFactors(){
		costFactors[0] = currentUser.getRadiusCostFactor();
		costFactors[1] =  currentUser.getDamageCostFactor();
		costFactors[2] = currentUser.getUnstopCostFactor();
		costFactors[3] = currentUser.getHomingCostFactor();
		costFactors[4] =  currentUser.getHaloCostFactor();
		costFactors[5] = currentUser.getFreezCostFactor();
	}
	
	@Override
	public boolean touchDragged(int x, int y, int pointer) {return false;}
	@Override
	public boolean mouseMoved(int x, int y) {return false;}
	@Override
	public boolean scrolled(float amountX, float amountY) {return false;}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1.0f, 0, 1.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		cam.update();
		spriteBatch.setProjectionMatrix(cam.combined);
		
		spriteBatch.begin();
			spriteBatch.draw(Assets.BACK_WOOD, 0, 0, worldSize.x, worldSize.y);
			//buy buttons
			for (int i = 0; i < buttons.length; i++) {
				buttons[i].draw(spriteBatch);
				// Each button's price is shown as the product of base cost and current factor,
				// truncated to int, matching the value checked when buying.
				Assets.drawScoreNums(spriteBatch, (int)(KillTheRoach.COSTS[i]*costFactors[i]),
						buttons[i].position.x-buttons[i].bounds.width*0.6f,
						buttons[i].position.y-buttons[i].bounds.height*(1),
						.6f,1);
			}
			//menu buttons
			for (int i = 0; i < buttonsMenu.length; i++) {
				buttonsMenu[i].draw(spriteBatch);
			}
			Assets.drawFloatNum(spriteBatch, (float) tRadius, 
					buttons[0].position.x-0.6f*buttons[0].bounds.width-2.5f,
					buttons[0].position.y-buttons[1].bounds.height*(0.4f),
					.8f,1);
			Assets.drawNums(spriteBatch,tMass+9, 
					buttons[2].position.x-buttons[2].bounds.width*0.5f-2.5f,
					buttons[2].position.y-buttons[2].bounds.height*0.4f,
					1,1);
			Assets.drawNums(spriteBatch,tDamage, 
					buttons[1].position.x-buttons[1].bounds.width*0.5f-2.5f,
					buttons[1].position.y-buttons[1].bounds.height*0.4f,
					1,1);
			Assets.drawNums(spriteBatch,tHoming , 
					buttons[3].position.x-0.3f*buttons[3].bounds.width-2.5f,
					buttons[3].position.y-buttons[3].bounds.height*0.4f,
					1,1);
			Assets.drawNums(spriteBatch,tHalo , 
					buttons[4].position.x-0.3f*buttons[4].bounds.width-2.5f,
					buttons[4].position.y-buttons[4].bounds.height*0.4f,
					1,1);
			Assets.drawNums(spriteBatch,tFreez , 
					buttons[5].position.x-0.3f*buttons[5].bounds.width-2.5f,
					buttons[5].position.y-buttons[5].bounds.height*0.4f,
					1,1);
			// The remaining balance is drawn at the bottom-left corner.
			Assets.drawScoreNums(spriteBatch,tempScore, 0.5f, 0.5f, 1, 1);
			
		spriteBatch.end();
	}

	@Override
	public void resize(int width, int height) {	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		// Every time the screen is shown, pending changes are rebuilt from the saved user.
		resetChanges();
		// Phone mode shows the top ad and other modes show the rectangle ad; hide closes the same
		// one.
		if(KillTheRoach.acelType==KillTheRoach.ACEL_TYPE_PHONE)
			KillTheRoach.myRequestHandler.showAds(IActivityRequestHandler.SHOW_TOP);
		else
			KillTheRoach.myRequestHandler.showAds(IActivityRequestHandler.SHOW_RECT);
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
		if(KillTheRoach.acelType==KillTheRoach.ACEL_TYPE_PHONE)
			KillTheRoach.myRequestHandler.showAds(IActivityRequestHandler.HIDE_TOP);
		else
			KillTheRoach.myRequestHandler.showAds(IActivityRequestHandler.HIDE_RECT);
	}

	@Override	public void pause() {
		}

	@Override	public void resume() {resetChanges();}

	@Override
	public void dispose() {
		// Saves the global user before releasing the batch.
		KillTheRoach.saveUser();
		spriteBatch.dispose();
		Gdx.input.setInputProcessor(null);
	}
}
