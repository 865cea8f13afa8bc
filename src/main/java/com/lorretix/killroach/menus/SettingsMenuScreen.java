/*
 * Builds a scene2d settings screen with two volume sliders, three mutually exclusive accelerometer
 * check boxes, and back, kill-ball and reset buttons on a wooden background. Slider changes set
 * the global effect and music volumes at once. loadPrefs fills the widgets from KillTheRoach.pref,
 * and savePrefs writes them back and flushes. show reloads the stored values and hide saves the
 * current ones, so the screen opens with stored settings and stores them again when it closes.
 */
package com.lorretix.killroach.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lorretix.killroach.assets.Assets;
import com.lorretix.killroach.game.KillTheRoach;

public class SettingsMenuScreen implements Screen {
    private final float H_FACTOR = 5;
    private final float W_FACTOR = 5;
    private final float PAD = 0.1f;
    private static final String b_up = "b_up";
    private static final String hor = "hor";
    private static final String knob = "knob";
    private static final String check_i = "check_i";
    private static final String check_a = "check_a";
    private static final String back = "back";
    private static final String reset = "reset settings";
    private static final String apply = "apply";
    private static final String killBall = "kill the ball";

    private BitmapFont bmf = new BitmapFont(
            Gdx.files.internal("fonts/test.fnt"),
            Gdx.files.internal("fonts/test.png"), false);

    private KillTheRoach game;
    private Vector2 worldSize;

    private Stage stage;
    private Skin skin;
    private String s1 = "normal", s2 = "chines";
    private TextButton txtBtn;
    private List list;
    private CheckBox chBtnPhone;
    private CheckBox chBtnTablet;
    private CheckBox chBtnTabletDef;
    private ImageButton ib_Apply, ib_Back, ib_killBall, ib_reset;
    private Slider sfx_slider, music_slider;
    private Image im_Music, im_Sfx;
    private Table tLeft, tRight, tOk_cancel;
    private ButtonGroup btnGroup;
    private Button btn1, btn2;

    public SettingsMenuScreen(KillTheRoach game, Vector2 worldSize) {
        // The base cell is one fifth of the screen width, and h keeps the screen's aspect ratio: a
        // 1280x720 screen gives w 256 and h 144.
        float w = Gdx.graphics.getWidth() / W_FACTOR;
        float h = (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth() * w;

        this.game = game;
        this.worldSize = worldSize;
        stage = new Stage();
        skin = new Skin();

        // Registers textures and sprites under string keys so the styles below can fetch drawables
        // by name.
        skin.add(check_a, Assets.BUTTON_CHECK_A);
        skin.add(check_i, Assets.BUTTON_CHECK_I);
        skin.add(b_up, Assets.BUTTON_B_UP);
        skin.add(apply, Assets.BUTTON_OK_A);
        skin.add(back, Assets.BUTTON_RESTART);
        skin.add(knob, new Sprite(Assets.SP_R_NORMAL));
        skin.add(hor, Assets.SLIDER);
        skin.add(killBall, Assets.BUTTON_KILLBALL_A);
        skin.add(reset, Assets.BUTTON_CANCEL_A2);
        skin.add("pngs/music.png", Assets.MUSIC_ICO);
        skin.add("pngs/sfx.png", Assets.SFX_ICO);

        TextButton.TextButtonStyle txtBtnStyle = new TextButton.TextButtonStyle();
        txtBtnStyle.font = bmf;
        txtBtnStyle.up = skin.getDrawable(b_up); // Отпущенная кнопк
        txtBtnStyle.down = skin.getDrawable(b_up);// Нажатая кнопка
        txtBtnStyle.pressedOffsetX = 2;                            // Положение при нажатии
        txtBtnStyle.pressedOffsetY = -2;
        txtBtn = new TextButton("text button", txtBtnStyle);
        txtBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                System.out.println("txt btn");
            }
        });

        String[] ss = {"phone", "tablet"};

        List.ListStyle ls = new List.ListStyle(bmf, Color.BLUE, Color.GRAY, new TextureRegionDrawable(new TextureRegion(Assets.TABLE_BACK, 100, 10)));
        list = new List(ls);
        list.setItems(ss);

        CheckBox.CheckBoxStyle chBS = new CheckBox.CheckBoxStyle();
        chBS.checkboxOn = skin.getDrawable(check_a);
        chBS.checkboxOff = skin.getDrawable(check_i);
        chBS.up = skin.getDrawable(b_up);
        // The scale is set on the one shared font, so every style holding bmf, including the text
        // button and list styles built above, draws at 0.7.
        bmf.getData().setScale(0.7f);
        chBS.font = bmf;
        chBS.fontColor = Color.BLACK;
        chBtnPhone = new CheckBox("phone", chBS);
        chBtnTablet = new CheckBox("tablet special", chBS);
        chBtnTabletDef = new CheckBox("tablet default", chBS);

        ImageButton.ImageButtonStyle ims = new ImageButton.ImageButtonStyle();
        ims.imageUp = skin.getDrawable(apply);
        ims.pressedOffsetX = 2;
        ims.pressedOffsetY = -2;
        // ims is reused as a template: the first three buttons get copies, so later changes to
        // imageUp leave them as built, while ib_reset takes ims itself.
        ib_Apply = new ImageButton(new ImageButton.ImageButtonStyle(ims));

        ims.imageUp = skin.getDrawable(back);
        ib_Back = new ImageButton(new ImageButton.ImageButtonStyle(ims));

        ims.imageUp = skin.getDrawable(killBall);
        ib_killBall = new ImageButton(new ImageButton.ImageButtonStyle(ims));

        ims.imageUp = skin.getDrawable(reset);
        ib_reset = new ImageButton(ims);

        // Устанавливаем обработчики кнопок;
        ib_Apply.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                savePrefs();
            }
        });

        ib_Back.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Показываем прошлый экран;
                SettingsMenuScreen.this.game.setScreen(KillTheRoach.oldScreen);
            }
        });

        ib_killBall.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                KillTheRoach.killBall();
            }
        });

        // Reset drops unsaved widget changes by reloading them from the stored preferences.
        ib_reset.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                loadPrefs();
            }
        });

        Slider.SliderStyle slst = new Slider.SliderStyle();
        // newDrawable gives a separate drawable, so the minimum knob size set here does not change
        // the knob stored in the skin.
        slst.knob = skin.newDrawable(knob);
        slst.knob.setMinHeight(40);
        slst.knob.setMinWidth(80);
        slst.background = skin.getDrawable(hor);

        // Both sliders run from 0 to 10 in whole steps and share one style; each step is a tenth
        // of full volume, so 7 becomes 0.7.
        sfx_slider = new Slider(0, 10, 1, false, slst);
        music_slider = new Slider(0, 10, 1, false, slst);

        sfx_slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                KillTheRoach.sfx_VOLUME = sfx_slider.getValue() * 0.1f;
                // Plays the kill sound at the new volume as an audible preview of each change.
                Assets.SND_KILL.play(KillTheRoach.sfx_VOLUME);
            }
        });

        music_slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                KillTheRoach.music_VOLUME = music_slider.getValue() * 0.1f;
                // The music volume applies at once to the main music track.
                Assets.Mus_main.setVolume(KillTheRoach.music_VOLUME);
            }
        });

        im_Music = new Image(skin.getDrawable("pngs/music.png"));
        im_Sfx = new Image(skin.getDrawable("pngs/sfx.png"));

        Table table = new Table();
        // The root table fills the stage and carries the wooden background.
        table.setFillParent(true);
        table.setBackground(new TextureRegionDrawable(new TextureRegion(Assets.BACK_WOOD)));
        tLeft = new Table();
        tRight = new Table();
        tOk_cancel = new Table();

        // Only one box in the group can be checked at a time, which keeps the accelerometer choice
        // single.
        btnGroup = new ButtonGroup();
        btnGroup.add(chBtnPhone);
        btnGroup.add(chBtnTablet);
        btnGroup.add(chBtnTabletDef);

        btn1 = new Button(new TextureRegionDrawable(new TextureRegion(Assets.BUTTON_BYE_MASS_I)));

        // Cell sizes are multiples of the base cell w by h, so the layout scales with the screen:
        // icons are half size and sliders one and a half cells wide.
        tLeft.add(im_Sfx).size(0.5f * w, 0.5f * h).padLeft(0.1f * w);
        tLeft.add(sfx_slider).size(1.5f * w, h);
        tLeft.row();
        tLeft.add(im_Music).size(0.5f * w, 0.5f * h).padLeft(0.1f * w);
        tLeft.add(music_slider).size(1.5f * w, h);

        tRight.add();
        tRight.add(chBtnPhone).size(2 * w, h);
        tRight.row();
        tRight.add();
        tRight.add(chBtnTablet).size(2 * w, h);
        tRight.row();
        tRight.add();
        tRight.add(chBtnTabletDef).size(2 * w, h);

        tOk_cancel.add(ib_reset).size(w, h);

        // Two rows: the sliders, an empty cell and the expanding check boxes; then back, kill ball
        // and the reset table.
        table.add(tLeft);
        table.add();
        table.add(tRight).expand();
        table.row();
        table.add(ib_Back).size(w, h);
        table.add(ib_killBall).size(w, h);
        table.add(tOk_cancel);

        stage.addActor(table);

        // Runs last because it writes into the widgets created above.
        loadPrefs();
    }

    /**
     * Clears all three boxes, then checks the one that matches the stored accelerometer type, or
     * phone when none is stored.
     */
    private void loadPrefs() {
        chBtnPhone.setChecked(false);
        chBtnTablet.setChecked(false);
        chBtnTabletDef.setChecked(false);
        if (KillTheRoach.pref.contains(KillTheRoach.PREF_ACELEROMETER)) {
            switch (KillTheRoach.pref.getInteger(KillTheRoach.PREF_ACELEROMETER)) {
                case KillTheRoach.ACEL_TYPE_PHONE:
                    chBtnPhone.setChecked(true);
                    break;

                case KillTheRoach.ACEL_TYPE_TABLET_SPEC:
                    chBtnTablet.setChecked(true);
                    break;

                case KillTheRoach.ACEL_TYPE_TABLET_DEF:
                    chBtnTabletDef.setChecked(true);
                    break;
            }
        } else {
            chBtnPhone.setChecked(true);
        }


        // Stored volumes are slider steps from 0 to 10; with no stored value, the slider shows the
        // current global volume times ten, so 0.5 shows 5.
        if (KillTheRoach.pref.contains(KillTheRoach.PREF_SFX_VOLUME)) sfx_slider.setValue(KillTheRoach.pref.getInteger(KillTheRoach.PREF_SFX_VOLUME, 1));
        else sfx_slider.setValue(KillTheRoach.sfx_VOLUME * 10);
        if (KillTheRoach.pref.contains(KillTheRoach.PREF_MUSIC_VOLUME)) music_slider.setValue(KillTheRoach.pref.getInteger(KillTheRoach.PREF_MUSIC_VOLUME, 1));
        else music_slider.setValue(KillTheRoach.music_VOLUME * 10);
    }

    /**
     * Tablet special takes precedence, then tablet default, and phone otherwise.
     */
    public void savePrefs() {
        int inx;
        if (chBtnTablet.isChecked()) inx = KillTheRoach.ACEL_TYPE_TABLET_SPEC;
        else if (chBtnTabletDef.isChecked()) inx = KillTheRoach.ACEL_TYPE_TABLET_DEF;
        else inx = KillTheRoach.ACEL_TYPE_PHONE;
        KillTheRoach.pref.putInteger(KillTheRoach.PREF_ACELEROMETER, inx);
        // Slider values are floats but are stored as whole steps.
        KillTheRoach.pref.putInteger(KillTheRoach.PREF_SFX_VOLUME, (int) sfx_slider.getValue());
        KillTheRoach.pref.putInteger(KillTheRoach.PREF_MUSIC_VOLUME, (int) music_slider.getValue());

        // Flushes to storage before KillTheRoach.loadPrefs runs.
        KillTheRoach.pref.flush();
        KillTheRoach.loadPrefs();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Advances stage actions and listeners by the frame time, then draws the widgets.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // true centres the camera.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        // The stage takes input while shown and the back key is caught; prefs are reloaded so the
        // widgets match the stored values each time the screen opens.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);
        loadPrefs();
    }

    @Override
    public void hide() {
        // Leaving the screen releases input and saves the current settings, so every way out
        // stores them.
        Gdx.input.setInputProcessor(null);
        savePrefs();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        stage.dispose();
        bmf.dispose();
    }
}
