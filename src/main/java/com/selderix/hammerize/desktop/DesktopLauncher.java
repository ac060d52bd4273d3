package com.selderix.hammerize.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.selderix.hammerize.MainGame;

/**
 * Starts the game in an 800x480 window; the desktop sets no platform, so there is no sign-in,
 * leaderboard, share or ads.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Hammerize");
        config.setWindowedMode(800, 480);
        // Same singleton as on Android, but no platform listener is set, so GameManager skips
        // every platform call.
        new Lwjgl3Application(MainGame.getInstance(), config);
    }
}
