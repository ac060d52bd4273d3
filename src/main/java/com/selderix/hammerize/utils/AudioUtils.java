/*
 * Holds the game's music, sounds and a sound on/off setting as a shared singleton. The audio comes
 * from the manager in AssetsManager, so init may only run after loading has finished. The on/off
 * flag is stored in the "hammer_prefs" preferences under "music_on", defaults to true, and
 * controls both music and sound effects. The same preferences also store a first-run flag.
 */
package com.selderix.hammerize.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class AudioUtils {

    /**
     * Static and null until initPreferences or isFirstStartSinceInstallation runs; most readers
     * treat null as sound off.
     */
    private static Preferences preferences;

    private Music music;
    private Sound gameoverSound;
    private Sound hitSound;
    private static AudioUtils ourInstance = new AudioUtils();

    private AudioUtils() {
    }

    public static AudioUtils getInstance() {
        return ourInstance;
    }

    public void initPreferences() {
        AudioUtils.preferences = Gdx.app.getPreferences("hammer_prefs");
    }

    public void init() {
        // Throws if "music.mp3" has not finished loading in the AssetsManager manager.
        music = AssetsManager.getInstance().getManager().get("music.mp3", Music.class);
        music.setLooping(true);
        music.setVolume(1.25f);

        gameoverSound = AssetsManager.getInstance().getManager().get("gameover.mp3", Sound.class);
        hitSound = AssetsManager.getInstance().getManager().get("1_hitting.mp3", Sound.class);
    }

    public void playMusic() {
        if(preferences != null) {
            // The "music_on" flag defaults to true when it has never been saved.
            boolean musicOn = preferences.getBoolean("music_on", true);
            if (musicOn && music != null) music.play();
        }
    }

    public void playSound(Sound sound) {
        // Unlike playMusic, this reads preferences without a null check, so preferences must be
        // set up before any sound is played.
        boolean musicOn = preferences.getBoolean("music_on", true);
        if (musicOn && sound != null) sound.play();
    }

    public boolean isMusicToggled() {
        return preferences != null && preferences.getBoolean("music_on", true);
    }

    public boolean isMusicPlaying() {
        return music != null && music.isPlaying();
    }

    /**
     * Toggles state of music.
     */
    public void toggleMusic() {
        // If preferences were never set up, isMusicToggled returns false and saveBoolean writes
        // nothing, so the toggle has no effect.
        saveBoolean("music_on", !isMusicToggled());
    }

    /**
     * Stores a boolean preference and flushes it.
     * @param key the preference key.
     * @param value the boolean to be stored.
     */
    private void saveBoolean(String key, boolean value) {
        if(AudioUtils.preferences != null) {
            AudioUtils.preferences.putBoolean(key, value);
            AudioUtils.preferences.flush();
        }
    }


    public void dispose() {
        if (music != null) music.dispose();
        if (gameoverSound != null) gameoverSound.dispose();
        if (hitSound != null) hitSound.dispose();
    }

    public void pauseMusic() {
        if (music != null) {
            music.pause();
        }
    }

    public Sound getGameoverSound() {
        return gameoverSound;
    }

    public Sound getHitSound() {
        return hitSound;
    }

    public boolean isFirstStartSinceInstallation() {
        boolean firstStart = true;
        if(AudioUtils.preferences == null) {
            initPreferences();
        }
        // "game" defaults to true. The first call writes false and flushes it, so later calls, in
        // this run and in later runs, return false.
        if(preferences.getBoolean("game", true)) {
            preferences.putBoolean("game", false);
            preferences.flush();
        } else {
            firstStart = false;
        }
        return firstStart;
    }
}
