/*
 * Acts as the game's entry point and a global holder: static fields keep the screens, preferences,
 * the current and survival users, the screen size and the game constants, and other classes read
 * them directly. create sets up the survival user's fixed stats, loads the saved user and
 * settings, works out the world width from the screen's aspect ratio and then opens the load
 * screen. The user is saved as JSON under one preference key, while bought credits build up under
 * a separate key until loadUser adds them to the user's scores. High scores are stored per level
 * ID, and setScreen records the screen being left.
 */
package com.lorretix.killroach.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.lorretix.killroach.IActivityRequestHandler;
import com.lorretix.killroach.User;
import com.lorretix.killroach.assets.LoadScreen;
import com.lorretix.killroach.menus.InfoMenu;
import com.lorretix.killroach.menus.LevelEndMenuScreen;
import com.lorretix.killroach.menus.LevelUpMenu;
import com.lorretix.killroach.menus.MainMenuScreen;
import com.lorretix.killroach.menus.SettingsMenuScreen;

public class KillTheRoach extends Game
{
    public static final String PREF_NAME = "preference";
    public static final String PREF_USER = "user";
    public static final String PREF_IS_FIRST_RUN = "first run";
    public static final String PREF_HIGHSCORE = "highscore";
    public static final String PREF_SFX_VOLUME = "sfx volume";
    public static final String PREF_MUSIC_VOLUME = "music volume";
    public static final String PREF_ACELEROMETER = "aceler";
    public static final String PREF_CREDITS = "add credits";

    /**
     * Accelerometer type codes, stored under PREF_ACELEROMETER and passed to the level when the
     * game screen is shown.
     */
    public static final int ACEL_TYPE_PHONE = 0;
    public static final int ACEL_TYPE_TABLET_SPEC = 1;
    public static final int ACEL_TYPE_TABLET_DEF = 2;

    // upgrades:
    public static final int COST_RADIUS = 250;
    public static final int COST_DAMAGE = 400;
    public static final int COST_MASS = 200;
    public static final int COST_HOMING = 500;
    public static final int COST_HALO = 800;
    public static final int COST_FREEZ = 1000;

    public static final float COST_FACTOR = 0.3f;

    /**
     * GameScreen adds GOLD_BONUS for a level with no escaped roach and charges SCORES_PENNY for
     * each escape, multiplied by the next level ID.
     */
    public static final int GOLD_BONUS = 500;
    public static final int SCORES_PENNY = 10;

    public static final double INCR_RADIUS = 0.1;
    public static final int INCR_DAMAGE = 1;
    public static final double INCR_MASS = 1.f;
    public static final int INCR_HOMING = 1;
    public static final int INCR_HALO = 1;
    public static final int INCR_FREEZ = 1;

    /**
     * COSTS and INCREMENTS are parallel arrays in the order radius, damage, mass, homing, halo,
     * freeze, so index i of one matches index i of the other.
     */
    public static final int[] COSTS = {COST_RADIUS, COST_DAMAGE, COST_MASS,
            COST_HOMING, COST_HALO, COST_FREEZ};
    public static final double[] INCREMENTS = {INCR_RADIUS, INCR_DAMAGE, INCR_MASS,
            INCR_HOMING, INCR_HALO, INCR_FREEZ};

    public static float aspectRatio;
    public static float screenW;
    public static float screenH;

	public static IActivityRequestHandler myRequestHandler;

    //screens:
    public static GameScreen gameScreen;
    public static InfoMenu infoScreen;
    public static MainMenuScreen mainMenu;
    public static LevelEndMenuScreen levelEnd;
    public static LevelUpMenu levelUp;
    public static SettingsMenuScreen settingsScreen;
    public static AssetManager manager;
    public static Screen oldScreen;
    public static Preferences pref;

    public static float sfx_VOLUME = 0.5f;
    public static float music_VOLUME = 0.5f;
    public static int acelType = ACEL_TYPE_PHONE;

    ////////////////////////////////////////////////////////////////////
    // CONSTANTS
    public static Vector2 WORLD_SIZE = new Vector2(10, 20); // meterz
    public static Vector2 WORLD_SIZE_NEEDED = new Vector2(30, 20); // meterz
    public static float GIRL_RADIUS = 1.f;
    public static float WALLS_WHIDE = 0.5f;
    public static float RIGHT_WALL_WHIDE = 0.3f;
    public static float ROACH_HOMES_SIZE = 0.6f;

	//USER:
	public static User currentUser = new User("1");
    public static User survivalUser = new User("survival");
    private static Json json = new Json();

    /**
     * The handler is stored statically so that screens can show and hide ads through it.
     */
    public KillTheRoach(final IActivityRequestHandler myRequestHandler)
	{
		KillTheRoach.myRequestHandler = myRequestHandler;
	}

	@Override
	public void create()
	{
		Gdx.app.setLogLevel(Application.LOG_DEBUG);

        survivalUser.setBallDamage(1);
        survivalUser.setBallRadius(1.2f);
        survivalUser.setBallUnstopableFactor(3);
        survivalUser.setSelfHomings(1);
        survivalUser.setFreezes(1);
        survivalUser.setHalo(1);
        survivalUser.setNextLevelID(0);

		pref = Gdx.app.getPreferences(PREF_NAME);

        // Both loaders read pref, so they must run after it is set on the line above.
        loadUser();
		loadPrefs();

		manager = new AssetManager();

		Gdx.graphics.setVSync(true);
		screenW = Gdx.graphics.getWidth();
		screenH = Gdx.graphics.getHeight();
		aspectRatio = screenW / screenH;
		// On a 1920×1080 screen the aspect ratio is about 1.778, giving a world width of 35.56 and
		// a right wall of 5.56; in portrait, at 1080×1920, the width is 11.25, the difference
		// would be negative and the wall becomes 0.1.
		WORLD_SIZE.x = aspectRatio * WORLD_SIZE.y;
        RIGHT_WALL_WHIDE = WORLD_SIZE.x - WORLD_SIZE_NEEDED.x;
        if(RIGHT_WALL_WHIDE < 0f)
            RIGHT_WALL_WHIDE = 0.1f;

        this.setScreen(new LoadScreen(this, WORLD_SIZE));
	}

	public static void killBall()
	{
		// If a saved user exists, it is removed and replaced by a fresh User that is saved at
		// once, so the preference ends up holding the new user; without a saved user nothing
		// changes.
		if (pref.contains(PREF_USER))
		{
			pref.remove(PREF_USER);
			pref.flush();
            currentUser = new User("killed");
            saveUser();
		}
	}

	public static void loadPrefs()
	{
		if(pref.contains(PREF_ACELEROMETER))
			acelType = pref.getInteger(PREF_ACELEROMETER);
		if(pref.contains(PREF_SFX_VOLUME))
			sfx_VOLUME = pref.getInteger(PREF_SFX_VOLUME, 5) * 0.1f;
		if(pref.contains(PREF_MUSIC_VOLUME))
			music_VOLUME = pref.getInteger(PREF_MUSIC_VOLUME, 5) * 0.1f;
	}

	public void loadUser()
	{
		if(pref.contains(PREF_USER))
		{
			currentUser = json.fromJson(User.class, pref.getString(PREF_USER));
		}
        else
            currentUser = new User("new user");

        // Pending credits are added to the scores once and reset to 0; for example, 1000 scores
        // plus 300 credits gives 1300, and the user is saved only when the credit was nonzero.
        if(pref.contains(PREF_CREDITS))
		{
			int cred = pref.getInteger(PREF_CREDITS);
			currentUser.setScores(currentUser.getScores() + cred);
			pref.putInteger(PREF_CREDITS, 0);
			pref.flush();
            if(cred != 0)
                saveUser();
		}
	}

	/**
	 * Credits add onto any still pending, so 200 stored plus 150 becomes 350, which the next
	 * loadUser adds to the user's scores.
	 */
	public static void saveAddedCredits(int credits)
	{
		int cred = 0;
		if(pref.contains(PREF_CREDITS))
			cred = pref.getInteger(PREF_CREDITS);

		cred += credits;
		pref.putInteger(PREF_CREDITS, cred);
		pref.flush();
	}

    /**
     * Stores the current user (scores, upgrades, progress) in preferences.
     */
    public static void saveUser()
    {
        pref.putString(PREF_USER, json.toJson(currentUser));
        pref.flush();
    }

    public static void saveHighScore(int v, int ID)
    {
        // The key is the level ID appended to PREF_HIGHSCORE, giving one entry per level.
        pref.putInteger(PREF_HIGHSCORE.concat( String.valueOf(ID)), v);
        pref.flush();
    }
    public static int getHighScore(int ID)
    {
        // A level with no stored entry reports 0.
        return pref.contains(PREF_HIGHSCORE.concat( String.valueOf(ID))) ?
                pref.getInteger(PREF_HIGHSCORE.concat( String.valueOf(ID))) : 0;
    }

	@Override
	public void dispose()
	{
        // The user and settings are saved before anything is disposed; each screen field used here
        // has to be assigned by then, or the call fails.
        saveUser();
        settingsScreen.savePrefs();
        settingsScreen.dispose();
        levelEnd.dispose();
        levelUp.dispose();
        gameScreen.dispose();
        mainMenu.dispose();
		manager.dispose();
		super.dispose();
	}

	@Override
	public void setScreen(Screen screen)
	{
        // The current screen is recorded in oldScreen before the switch, and other classes can
        // read it through the static field.
        oldScreen = getScreen();
		super.setScreen(screen);
	}
}
