package com.selderix.hammerize;

import com.badlogic.gdx.Game;
import com.selderix.hammerize.screens.SplashScreen;

/**
 * The one game instance both launchers start; it opens on the splash screen.
 */
public class MainGame extends Game {

    /**
     * Both launchers and the tests start this one instance; the private constructor allows no
     * second game.
     */
    private static final MainGame INSTANCE = new MainGame();

    private MainGame() {
    }

    public static MainGame getInstance() {
        return INSTANCE;
    }

    @Override
    public void create() {
        setScreen(new SplashScreen());
    }
}
