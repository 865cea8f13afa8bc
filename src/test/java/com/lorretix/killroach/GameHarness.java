package com.lorretix.killroach;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lorretix.killroach.game.KillTheRoach;
import com.lorretix.killroach.menus.MainMenuScreen;
import com.lorretix.killroach.menus.MenuButton;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the real KillTheRoach on libGDX's headless backend, which has no GL and a 0 x 0 screen: it
 * supplies an 800 x 480 screen, a GL20 stand-in whose shaders compile and link, and preferences in
 * the given folder. The test thread drives the game; the backend's own loop renders nothing.
 */
public class GameHarness {
    public static final int W = 800, H = 480;
    public static final float DELTA = 1 / 30f;

    public final KillTheRoach game;
    public final List<Integer> adRequests = new ArrayList<>();
    /** Where the next touch is, while touching; Level reads the touch through Gdx.input. */
    public Vector2 touch = null;

    public GameHarness(File prefsDir) {
        game = new KillTheRoach(adRequests::add);
        HeadlessApplicationConfiguration cfg = new HeadlessApplicationConfiguration();
        cfg.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {}, cfg) {
            @Override
            public Preferences getPreferences(String name) {
                return new HeadlessPreferences(new FileHandle(new File(prefsDir, name)));
            }
        };
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                            && ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS))
                        ((IntBuffer) args[2]).put(0, 1);
                    Class<?> type = method.getReturnType();
                    if (type == int.class) return name.startsWith("glCreate") ? 1 : 0;
                    if (type == boolean.class) return false;
                    if (type == float.class) return 0f;
                    return type == String.class ? "" : null;
                });
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return W; }
            @Override public int getHeight() { return H; }
            @Override public float getDeltaTime() { return DELTA; }
        };
        Gdx.input = new MockInput() {
            private InputProcessor processor;
            @Override public void setInputProcessor(InputProcessor p) { processor = p; }
            @Override public InputProcessor getInputProcessor() { return processor; }
            @Override public boolean isTouched() { return touch != null; }
            @Override public int getX() { return screenX(touch.x); }
            @Override public int getY() { return screenY(touch.y); }
        };
        game.create();
        renderUntil(() -> game.getScreen() instanceof MainMenuScreen);
    }

    /** Renders frames until the condition holds, for 20 seconds at the most. */
    public boolean renderUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + 20000000000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end)
            game.render();
        return condition.getAsBoolean();
    }

    public static int screenX(float worldX) {
        return Math.round(worldX / KillTheRoach.WORLD_SIZE.x * W);
    }

    public static int screenY(float worldY) {
        return Math.round(H - worldY / KillTheRoach.WORLD_SIZE.y * H);
    }

    /** After a frame, a finger down and up at a point of the world, through the input processor. */
    public void tap(float worldX, float worldY) {
        game.render();
        touch(worldX, worldY);
    }

    /** Taps a button where the last frame drew it. */
    public void tap(MenuButton button) {
        game.render();
        Rectangle b = button.bounds;
        touch(b.x + b.width / 2, b.y + b.height / 2);
    }

    private void touch(float worldX, float worldY) {
        InputProcessor input = Gdx.input.getInputProcessor();
        input.touchDown(screenX(worldX), screenY(worldY), 0, 0);
        input.touchUp(screenX(worldX), screenY(worldY), 0, 0);
    }

    /** A private field of the game's own objects, as a test reads what the player sees. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static MenuButton button(Object screen, String array, int index) {
        return GameHarness.<MenuButton[]>field(screen, array)[index];
    }
}
