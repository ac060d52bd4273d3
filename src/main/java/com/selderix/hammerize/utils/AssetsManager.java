/*
 * Keeps one shared set of game assets, built on a libGDX AssetManager. loadAssets (and
 * loadSplashScreen) only queue files on the manager, so loading must finish before anything reads
 * them back. getAssets then copies the loaded fonts, atlas regions and frame sequences into fields
 * and string-keyed maps, which the getters return. Four bitmap fonts are generated at load time
 * from the single font file riffic.otf, through FreeType loaders registered on the manager.
 * dispose releases the fetched assets and the manager, after which loadAssets has to run again
 * before the manager can be used.
 */
package com.selderix.hammerize.utils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.HashMap;

/**
 * Class responsible for loading any assets and providing get functions
 */
public class AssetsManager {

    /**
     * Filled by getTextures under game-facing keys that can differ from the atlas region names,
     * e.g. "hammer" holds region "own_giant_hammer"; a value is null when the atlas has no such
     * region.
     */
    private HashMap<String, TextureRegion> textureMap;
    /**
     * Filled by getTextures with one frame sequence per key, each built by createAnimation from a
     * region-name array in Constants.
     */
    private HashMap<String, Animation<TextureRegion>> animationMap;

    //Fonts
    private BitmapFont smallFont;
    private BitmapFont bigFont;
    private BitmapFont gameOverFont;
    private BitmapFont gpgTextFont;

    /**
     * Set only by getTextures, so a non-null value here tells dispose that getAssets has already
     * run.
     */
    private TextureAtlas textureAtlas;
    /**
     * Owns every queued and loaded asset; loadAssets replaces it and dispose sets it to null.
     */
    private AssetManager manager;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and the maps exist
     * before any load call.
     */
    private static AssetsManager instance = new AssetsManager();

    private AssetsManager() {
        textureMap = new HashMap<String, TextureRegion>();
        animationMap = new HashMap<String, Animation<TextureRegion>>();
        if (manager == null) {
            manager = new AssetManager();
        }
    }

    public static AssetsManager getInstance() {
        return instance;
    }

    /**
     * Builds the frames in the same order as regionNames, one findRegion lookup per name; a name
     * missing from the atlas leaves a null frame at that position.
     */
    private static Animation<TextureRegion> createAnimation(TextureAtlas textureAtlas, String[] regionNames) {
        TextureRegion[] frames = new TextureRegion[regionNames.length];
        int index = 0;
        for (String path : regionNames) {
            frames[index++] = textureAtlas.findRegion(path);
        }

        // Every frame lasts 0.1 seconds, so an array of 8 region names gives a 0.8 second cycle.
        return new Animation<TextureRegion>(
                0.1f, frames);
    }

    /**
     * Loads all assets into manager
     */
    public void loadAssets() {

        // A fresh manager is created here, so anything queued earlier on the old one, such as the
        // splash image from loadSplashScreen, is no longer reachable through getManager.
        manager = new AssetManager();

        manager.load("music.mp3", Music.class);
        manager.load("gameover.mp3", Sound.class);
        manager.load("1_hitting.mp3", Sound.class);
        manager.load("background.png", Texture.class);
        manager.load("background_blur.png", Texture.class);
        manager.load("tutorial.png", Texture.class);
        manager.load("sprites.atlas", TextureAtlas.class);

        FileHandleResolver resolver = new InternalFileHandleResolver();

        // FreetypeFontLoader loads a FreeTypeFontGenerator as a dependency, so the generator
        // loader must be registered before any .otf font is queued.
        manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        // Only asset names ending in ".otf" go to this loader. The names "size38.otf" and the
        // others are just keys; the font actually read is the fontFileName set in each parameter
        // block.
        manager.setLoader(BitmapFont.class, ".otf", new FreetypeFontLoader(resolver));

        // Every size and border width below is multiplied by this. At 1, the size line gives
        // Math.round(38 * 1f) = 38 and the border 3f.
        float scaleFactor = 1f;

        FreetypeFontLoader.FreeTypeFontLoaderParameter size38Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size38Params.fontFileName = "riffic.otf";
        size38Params.fontParameters.size = Math.round(38 * scaleFactor);
        size38Params.fontParameters.borderWidth = 3f * scaleFactor;
        size38Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
        size38Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
        size38Params.fontParameters.borderColor = Color.BLACK;
        size38Params.fontParameters.color = Color.GRAY;

        // getFonts reads this font back by the same key "size38.otf" as smallFont, so the key
        // string must match in both places.
        manager.load("size38.otf", BitmapFont.class, size38Params);

        // getFonts reads this size 40 font by the key "size40.otf" as bigFont.
        FreetypeFontLoader.FreeTypeFontLoaderParameter size40Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size40Params.fontFileName = "riffic.otf";
        size40Params.fontParameters.size = Math.round(40 * scaleFactor);
        size40Params.fontParameters.borderWidth = 3f * scaleFactor;
        size40Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
        size40Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
        size40Params.fontParameters.borderColor = Color.BLACK;
        size40Params.fontParameters.color = Constants.COLOR_ORANGE;

        manager.load("size40.otf", BitmapFont.class, size40Params);

        // Read back by getFonts under "size50.otf" as gameOverFont.
        FreetypeFontLoader.FreeTypeFontLoaderParameter size50Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size50Params.fontFileName = "riffic.otf";
        size50Params.fontParameters.size = Math.round(50 * scaleFactor);
        size50Params.fontParameters.borderWidth = 3f * scaleFactor;
        size50Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
        size50Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
        size50Params.fontParameters.borderColor = Color.BLACK;
        size50Params.fontParameters.color = Constants.COLOR_GREEN;

        manager.load("size50.otf", BitmapFont.class, size50Params);


        // Smaller than the other three fonts, with half their border width and a 1 pixel shadow
        // offset in both x and y; getFonts reads it under "gpgTextFont.otf".
        FreetypeFontLoader.FreeTypeFontLoaderParameter gpgTextFontParams = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        gpgTextFontParams.fontFileName = "riffic.otf";
        gpgTextFontParams.fontParameters.size = Math.round(25 * scaleFactor);
        gpgTextFontParams.fontParameters.borderWidth = 1.5f * scaleFactor;
        gpgTextFontParams.fontParameters.minFilter = Texture.TextureFilter.Linear;
        gpgTextFontParams.fontParameters.magFilter = Texture.TextureFilter.Linear;
        gpgTextFontParams.fontParameters.borderColor = Color.BLACK;
        gpgTextFontParams.fontParameters.color = Color.WHITE;
        gpgTextFontParams.fontParameters.shadowOffsetX = 1;
        gpgTextFontParams.fontParameters.shadowOffsetY = 1;

        manager.load("gpgTextFont.otf", BitmapFont.class, gpgTextFontParams);
    }

    /**
     * Loads splash screen assets
     */
    public void loadSplashScreen() {

        // iOS queues "loading.png" and every other platform "splash_screen.png", so code that
        // reads the splash image must ask for the name that matches the platform.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            manager.load("loading.png", Texture.class);
        } else {
            manager.load("splash_screen.png", Texture.class);
        }
    }

    public Texture getTutorial() {
        // AssetManager.get throws a GdxRuntimeException if "tutorial.png" has not finished loading
        // yet.
        return manager.get("tutorial.png", Texture.class);
    }

    /**
     * Gets and saves assets from manager.
     */
    public void getAssets() {
        // Both steps read from the manager, so every asset queued by loadAssets must have finished
        // loading before this is called.
        getFonts();
        getTextures();
    }

    /**
     * All fonts are retrieved.
     */
    private void getFonts() {
        // The untyped get looks the asset up by name alone. These keys must match the names passed
        // to manager.load in loadAssets exactly.
        smallFont = manager.get("size38.otf");
        bigFont = manager.get("size40.otf");
        gameOverFont = manager.get("size50.otf");
        gpgTextFont = manager.get("gpgTextFont.otf");
    }

    /**
     * Texture map inits all static images.
     * Animation map holds animations.
     */
    private void getTextures() {

        // Every region lookup below goes through this atlas, so it must be fetched first.
        textureAtlas = manager.get("sprites.atlas", TextureAtlas.class);

        textureMap.put("hammer", textureAtlas.findRegion("own_giant_hammer"));

        textureMap.put("dialog_close", textureAtlas.findRegion("button_close"));

        textureMap.put("dialog_window", textureAtlas.findRegion("gpg_dialog_window"));

        textureMap.put("google_signin", textureAtlas.findRegion("google_signin_button"));

        textureMap.put("1_puncher", textureAtlas.findRegion("1_puncher"));
        textureMap.put("2_puncher", textureAtlas.findRegion("2_puncher"));
        textureMap.put("3_puncher", textureAtlas.findRegion("3_puncher"));
        textureMap.put("4_puncher", textureAtlas.findRegion("4_puncher"));
        textureMap.put("5_puncher", textureAtlas.findRegion("5_puncher"));
        textureMap.put("6_puncher", textureAtlas.findRegion("6_puncher"));
        textureMap.put("puncher_legs", textureAtlas.findRegion("legs"));

        //Menu button textures
        textureMap.put("play", textureAtlas.findRegion("button_resume"));
        textureMap.put("pause", textureAtlas.findRegion("button_pause"));
        textureMap.put("menu", textureAtlas.findRegion("button_menu"));
        textureMap.put("gameover_background", textureAtlas.findRegion("button_gameover_background"));
        textureMap.put("again", textureAtlas.findRegion("button_again"));
        textureMap.put("share", textureAtlas.findRegion("button_share"));
        textureMap.put("button_play", textureAtlas.findRegion("button_play"));
        textureMap.put("button_playstore", textureAtlas.findRegion("button_playstore"));
        textureMap.put("button_volume_on", textureAtlas.findRegion("button_volume_on"));
        textureMap.put("button_volume_off", textureAtlas.findRegion("button_volume_off"));
        textureMap.put("button_quit", textureAtlas.findRegion("button_quit"));
        textureMap.put("table_background", textureAtlas.findRegion("table_background"));

        // Each animation key maps to a frame list in Constants, and getAnimation returns null for
        // any key that is not put here.
        animationMap.put("zombie_walking_anim", createAnimation(textureAtlas, Constants.ZOMBIE_WALKING_ANIM_REGION_NAMES));
        animationMap.put("zombie_dying_anim", createAnimation(textureAtlas, Constants.ZOMBIE_DYING_ANIM_REGION_NAMES));
        animationMap.put("zombie_2_walking_anim", createAnimation(textureAtlas, Constants.ZOMBIE_2_WALKING_ANIM_REGION_NAMES));
        animationMap.put("zombie_3_walking_anim", createAnimation(textureAtlas, Constants.ZOMBIE_3_WALKING_ANIM_REGION_NAMES));
        animationMap.put("zombie_2_dying_anim", createAnimation(textureAtlas, Constants.ZOMBIE_2_DYING_ANIM_REGION_NAMES));
        animationMap.put("zombie_3_dying_anim", createAnimation(textureAtlas, Constants.ZOMBIE_3_DYING_ANIM_REGION_NAMES));
        animationMap.put("skull_attack_anim", createAnimation(textureAtlas, Constants.SKULL_ATTACK_ANIM_REGION_NAMES));
        animationMap.put("skull_dying_anim", createAnimation(textureAtlas, Constants.SKULL_DYING_ANIM_REGION_NAMES));
        animationMap.put("skull_flying_anim", createAnimation(textureAtlas, Constants.SKULL_FLYING_ANIM_REGION_NAMES));
        animationMap.put("friendly_walking_anim", createAnimation(textureAtlas, Constants.FRIENDLY_WALKING_ANIM_REGION_NAMES));
        animationMap.put("hammer_destroy_anim", createAnimation(textureAtlas, Constants.HAMMER_DESTROYING_ANIM_REGION_NAMES));
    }

    public BitmapFont getSmallFont() {
        return smallFont;
    }

    public BitmapFont getBigFont() {
        return bigFont;
    }

    public BitmapFont getGameOverFont() {
        return gameOverFont;
    }

    public BitmapFont getGpgTextFont() {
        return gpgTextFont;
    }

    public TextureAtlas getTextureAtlas() {
        return textureAtlas;
    }

    public Animation<TextureRegion> getAnimation(String key) {
        return animationMap.get(key);
    }

    public TextureRegion getTextureRegion(String key) {
        // Returns null both for a key that was never put and for a key whose atlas region was
        // missing.
        return textureMap.get(key);
    }

    /**
     *
     * @return the manager.
     */
    public AssetManager getManager() {
        // Null after dispose until loadAssets runs again.
        return manager;
    }

    /**
     * Disposes the loaded assets and sets manager to null.
     */
    public void dispose() {
        // A GdxRuntimeException raised while disposing is caught and dropped, so the steps after
        // the throwing call do not run.
        try {
            // Skips all cleanup when getAssets never ran, since the font fields would still be
            // null then.
            if (textureAtlas != null) {
                textureAtlas.dispose();
                smallFont.dispose();
                bigFont.dispose();
                gameOverFont.dispose();
                textureMap.clear();
                animationMap.clear();
                manager.dispose();
                // Setting this to null means loadSplashScreen and getTutorial would throw a
                // NullPointerException until loadAssets creates a new manager.
                manager = null;
            }
        } catch(GdxRuntimeException e) {
        }
    }
}
