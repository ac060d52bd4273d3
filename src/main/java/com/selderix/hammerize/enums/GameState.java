package com.selderix.hammerize.enums;

/**
 * The three states a game can be in: paused, alive or over.
 */
public enum GameState {
    PAUSED,
    ALIVE,
    OVER
}
