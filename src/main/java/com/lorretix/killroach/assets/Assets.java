/*
 * Keeps every game image, sound and the music in static fields so any screen can draw or play them
 * without a reference to the loader. fill() maps each asset name to a fixed path and asks the
 * shared AssetManager for it. It returns the loaded object if ready, and otherwise queues the file
 * and stores null. That is why LoadScreen calls fill() once before loading and again after the
 * manager reports it is finished. The drawing helpers render numbers from the NUMBERS strip, one
 * cell per character.
 */
package com.lorretix.killroach.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Locale;

/**
 * Every image, sound and the music of the game, filled from KillTheRoach.manager. fill() is called
 * twice: first it queues each file that the manager has not loaded, then, once the manager is
 * done, it takes them all. Images are pngs/NAME.png, sounds sounds/NAME.wav.
 */
public class Assets {
    /**
     * Every field is null after the first fill() and holds the loaded object after the second.
     * Code that reads them must run only after loading has finished.
     */
    public static Texture ARROW, BACK_MENU, BACK_OILCLOTH, BACK_TILE, BACK_WOOD, BALL, GIRL_BALL,
            HALO_BULLET, HLEB, HOMING_AIM, INFO, LIFEBAR_GREEN, LIFEBAR_RED, LIFEBAR_YELL, MUSIC_ICO,
            SFX_ICO, ROACHES_HOME, SLIDER, TABLE_BACK, WALLS_H, WALLS_V, NUMBERS;
    public static Texture BUTTON_ABOUT, BUTTON_BUY_CREDITS, BUTTON_B_UP, BUTTON_CANCEL_A,
            BUTTON_CANCEL_A2, BUTTON_CHECK_A, BUTTON_CHECK_I, BUTTON_CONTINUE, BUTTON_EXIT,
            BUTTON_HOME, BUTTON_KILLBALL_A, BUTTON_OK_A, BUTTON_PAUSE, BUTTON_PLAY, BUTTON_REPLAY,
            BUTTON_RESTART, BUTTON_SETTINGS, BUTTON_SURVIVAL;
    public static Texture BUTTON_BYE_DAMAGE_A, BUTTON_BYE_DAMAGE_I, BUTTON_BYE_HALO_A,
            BUTTON_BYE_HALO_I, BUTTON_BYE_HOMING_A, BUTTON_BYE_HOMING_I, BUTTON_BYE_MASS_A,
            BUTTON_BYE_MASS_I, BUTTON_BYE_RADIUS_A, BUTTON_BYE_RADIUS_I, BUTTON_FREEZ_A,
            BUTTON_FREEZ_I, BUTTON_HALO_A, BUTTON_HALO_I, BUTTON_HOMING_A, BUTTON_HOMING_I,
            BUTTON_SAND_A, BUTTON_SAND_I;
    /** The roaches, drawn heading right; SP_R_NORMAL is also the settings sliders' knob. */
    public static Texture SP_R_NORMAL, SP_R_EMER, SP_R_JUMP, SP_R_FEMALE, SP_R_SLOWER;

    public static Sound SND_CASH, SND_CLOCK, SND_HALO_ACTIVATED, SND_HALO_STARTED,
            SND_HOMING_ACTIVATED, SND_KILL, SND_POCK, SND_WIN, SND_LOOSE;
    public static Music Mus_main;

    /**
     * The tint that drawScoreNums lays over the digit cells.
     */
    private static final Color SCORE_COLOR = new Color(1f, 0.85f, 0.2f, 1f);
    /** NUMBERS holds 0 to 9 and a point, in eleven cells side by side. */
    private static TextureRegion[] digits;
    /**
     * Kept so get() can ask whether a path is loaded and queue it if it is not.
     */
    private static AssetManager manager;

    /**
     * Each call reassigns every field, so a call made before loading has finished sets unloaded
     * assets back to null.
     */
    public static void fill(AssetManager assetManager) {
        manager = assetManager;
        ARROW = tex("arrow");
        BACK_MENU = tex("back_menu");
        BACK_OILCLOTH = tex("back_oilcloth");
        BACK_TILE = tex("back_tile");
        BACK_WOOD = tex("back_wood");
        BALL = tex("ball");
        GIRL_BALL = tex("girl_ball");
        HALO_BULLET = tex("halo_bullet");
        HLEB = tex("hleb");
        HOMING_AIM = tex("homing_aim");
        INFO = tex("info");
        LIFEBAR_GREEN = tex("lifebar_green");
        LIFEBAR_RED = tex("lifebar_red");
        LIFEBAR_YELL = tex("lifebar_yell");
        MUSIC_ICO = tex("music");
        SFX_ICO = tex("sfx");
        ROACHES_HOME = tex("roaches_home");
        SLIDER = tex("slider");
        TABLE_BACK = tex("table_back");
        WALLS_H = tex("walls_h");
        WALLS_V = tex("walls_v");
        NUMBERS = tex("numbers");
        BUTTON_ABOUT = tex("button_about");
        BUTTON_BUY_CREDITS = tex("button_buy_credits");
        BUTTON_B_UP = tex("button_b_up");
        BUTTON_CANCEL_A = tex("button_cancel_a");
        BUTTON_CANCEL_A2 = tex("button_cancel_a2");
        BUTTON_CHECK_A = tex("button_check_a");
        BUTTON_CHECK_I = tex("button_check_i");
        BUTTON_CONTINUE = tex("button_continue");
        BUTTON_EXIT = tex("button_exit");
        BUTTON_HOME = tex("button_home");
        BUTTON_KILLBALL_A = tex("button_killball_a");
        BUTTON_OK_A = tex("button_ok_a");
        BUTTON_PAUSE = tex("button_pause");
        BUTTON_PLAY = tex("button_play");
        BUTTON_REPLAY = tex("button_replay");
        BUTTON_RESTART = tex("button_restart");
        BUTTON_SETTINGS = tex("button_settings");
        BUTTON_SURVIVAL = tex("button_survival");
        BUTTON_BYE_DAMAGE_A = tex("button_bye_damage_a");
        BUTTON_BYE_DAMAGE_I = tex("button_bye_damage_i");
        BUTTON_BYE_HALO_A = tex("button_bye_halo_a");
        BUTTON_BYE_HALO_I = tex("button_bye_halo_i");
        BUTTON_BYE_HOMING_A = tex("button_bye_homing_a");
        BUTTON_BYE_HOMING_I = tex("button_bye_homing_i");
        BUTTON_BYE_MASS_A = tex("button_bye_mass_a");
        BUTTON_BYE_MASS_I = tex("button_bye_mass_i");
        BUTTON_BYE_RADIUS_A = tex("button_bye_radius_a");
        BUTTON_BYE_RADIUS_I = tex("button_bye_radius_i");
        BUTTON_FREEZ_A = tex("button_freez_a");
        BUTTON_FREEZ_I = tex("button_freez_i");
        BUTTON_HALO_A = tex("button_halo_a");
        BUTTON_HALO_I = tex("button_halo_i");
        BUTTON_HOMING_A = tex("button_homing_a");
        BUTTON_HOMING_I = tex("button_homing_i");
        BUTTON_SAND_A = tex("button_sand_a");
        BUTTON_SAND_I = tex("button_sand_i");
        SP_R_NORMAL = tex("roach_normal");
        SP_R_EMER = tex("roach_emer");
        SP_R_JUMP = tex("roach_jump");
        SP_R_FEMALE = tex("roach_female");
        SP_R_SLOWER = tex("roach_slower");
        SND_CASH = snd("cash");
        SND_CLOCK = snd("clock");
        SND_HALO_ACTIVATED = snd("halo_activated");
        SND_HALO_STARTED = snd("halo_started");
        SND_HOMING_ACTIVATED = snd("homing_activated");
        SND_KILL = snd("kill");
        SND_POCK = snd("pock");
        SND_WIN = snd("win");
        SND_LOOSE = snd("loose");
        // Goes through get() directly, because the music lives in its own folder with no name
        // helper.
        Mus_main = get("music/main.wav", Music.class);
        // On the first pass NUMBERS is still null, so digits stays null until the second pass. A
        // 220-pixel-wide strip gives 20-pixel cells. split returns rows, and [0] takes the only
        // one.
        if (NUMBERS != null)
            digits = new TextureRegion(NUMBERS).split(NUMBERS.getWidth() / 11, NUMBERS.getHeight())[0];
    }

    /**
     * Returns the asset when the manager has it; otherwise queues it under the given type and
     * returns null.
     */
    private static <T> T get(String path, Class<T> type) {
        if (manager.isLoaded(path))
            return manager.get(path, type);
        manager.load(path, type);
        return null;
    }

    private static Texture tex(String name) {
        return get("pngs/" + name + ".png", Texture.class);
    }

    private static Sound snd(String name) {
        return get("sounds/" + name + ".wav", Sound.class);
    }

    /** Draws value from (x, y) rightward, each digit size high and size * ratio wide. */
    public static void drawNums(SpriteBatch batch, int value, float x, float y, float size, float ratio) {
        // A negative value keeps its '-', which maps to no cell and is skipped, but it still takes
        // a slot. So -12 leaves x blank and draws 1 and 2 one and two cells to the right.
        drawDigits(batch, Integer.toString(value), x, y, size, ratio);
    }

    /** As drawNums, in the scores' gold. */
    public static void drawScoreNums(SpriteBatch batch, int value, float x, float y, float size, float ratio) {
        // The tint is set back to white afterwards so later draws in the same batch are not
        // coloured.
        batch.setColor(SCORE_COLOR);
        drawDigits(batch, Integer.toString(value), x, y, size, ratio);
        batch.setColor(Color.WHITE);
    }

    /** As drawNums, with one decimal. */
    public static void drawFloatNum(SpriteBatch batch, float value, float x, float y, float size, float ratio) {
        // Locale.ROOT forces '.' as the separator, the only non-digit with a cell. A comma locale
        // would give ',', which is skipped. 3.14 draws as "3.1".
        drawDigits(batch, String.format(Locale.ROOT, "%.1f", value), x, y, size, ratio);
    }

    private static void drawDigits(SpriteBatch batch, String text, float x, float y, float size, float ratio) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // '.' maps to cell 10 and each digit to 0 to 9. Any other character falls outside 0 to
            // 10.
            int cell = c == '.' ? 10 : c - '0';
            // The column still advances for a skipped character. With size 2 and ratio 0.5, each
            // cell is 1 wide and 2 high, and they sit 1 apart.
            if (cell >= 0 && cell <= 10)
                batch.draw(digits[cell], x + i * size * ratio, y, size * ratio, size);
        }
    }
}
