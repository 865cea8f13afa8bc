package com.lorretix.killroach;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.lorretix.killroach.game.KillTheRoach;

/** Starts the game on the desktop, which has no ads and no billing: showAds only logs the request. */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
        cfg.setTitle("Kill the Roach");
        cfg.setWindowedMode(800, 480);
        new Lwjgl3Application(new KillTheRoach(new IActivityRequestHandler() {
            @Override
            public void showAds(int viewToShow) {
                Gdx.app.log("KillTheRoach", "showAds(" + viewToShow + ")");
            }
        }), cfg);
    }
}
