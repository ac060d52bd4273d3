package com.selderix.hammerize;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import org.mockito.stubbing.Answer;

import java.io.File;
import java.nio.IntBuffer;

/**
 * Starts the game on libGDX's headless backend with a mocked GL (shaders compile and link, nothing
 * is drawn) and a 800x480 screen at 60 frames a second. The test thread renders every frame.
 */
public class HeadlessGame {

    /**
     * Set by backend(); frames() runs its runnables, so backend() or start() must come first.
     */
    public static HeadlessApplication app;

    /** The backend alone: files, preferences, GL and graphics, no game. */
    public static void backend() {
        // preferences go under the user's home: keep them in target/, new for every test JVM
        System.setProperty("user.home", new File("target/home-" + System.nanoTime()).getAbsolutePath());
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // Negative: the backend's own loop never renders, and frames() renders on the test thread
        // instead.
        config.updatesPerSecond = -1;
        app = new HeadlessApplication(new ApplicationAdapter() {
        }, config);

        // A GL mock returns 0 or does nothing for every call not stubbed below.
        GL20 gl = mock(GL20.class);
        // Non-zero names, since shader code takes 0 as a failed create.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        Answer<Void> compiled = invocation -> {
            // Argument 1 is the queried parameter and 2 the result buffer; only compile and link
            // status answer 1, everything else 0, so info-log lengths read 0.
            int name = invocation.getArgument(1);
            ((IntBuffer) invocation.getArgument(2)).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
            return null;
        };
        doAnswer(compiled).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        // The same answer for programs, so a ShaderProgram links as well as compiles.
        doAnswer(compiled).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        Gdx.gl = gl;
        Gdx.gl20 = gl;

        Graphics graphics = mock(Graphics.class);
        // A fixed 1/60 s delta, so timing in tests does not depend on the machine.
        when(graphics.getDeltaTime()).thenReturn(1 / 60f);
        // The screen matches the stage, so screen and stage coordinates differ only in the
        // direction of y.
        when(graphics.getWidth()).thenReturn(800);
        when(graphics.getHeight()).thenReturn(480);
        when(graphics.getBackBufferWidth()).thenReturn(800);
        when(graphics.getBackBufferHeight()).thenReturn(480);
        when(graphics.getGL20()).thenReturn(gl);
        Gdx.graphics = graphics;

        // screens hand their stage to the input, as on a real backend
        Input input = mock(Input.class);
        InputProcessor[] processor = new InputProcessor[1];
        // Keeps the processor that was set so getInputProcessor returns it; a plain mock would
        // return null.
        doAnswer(invocation -> processor[0] = invocation.getArgument(0)).when(input).setInputProcessor(any());
        when(input.getInputProcessor()).thenAnswer(invocation -> processor[0]);
        Gdx.input = input;
    }

    /** The game as a launcher starts it: the splash screen loads every asset. */
    public static void start() {
        backend();
        // create is called directly, because the backend's own listener is an empty adapter, not
        // the game.
        MainGame.getInstance().create();
    }

    /** Renders n frames, running first what libGDX's timer has handed to the render thread. */
    public static void frames(int n) {
        for (int i = 0; i < n; i++) {
            // Runnables first, so work a timer has posted takes effect in the same frame.
            app.executeRunnables();
            MainGame.getInstance().render();
        }
    }

    public static void seconds(float seconds) {
        // Rounded to whole frames: 0.5 s gives 30 frames and 0.01 s gives 1.
        frames(Math.round(seconds * 60));
    }

    /** Waits for libGDX's timer (it runs on real time), then renders a frame. */
    public static void afterTimer(float seconds) throws InterruptedException {
        // 300 ms margin over the timer's delay; 1.5 s sleeps 1800 ms.
        Thread.sleep(Math.round(seconds * 1000) + 300);
        frames(1);
    }

    /** The stage that takes the input: the one of the screen shown. */
    public static Stage stage() {
        // Null if no processor was set; a processor that is not a Stage throws ClassCastException.
        return (Stage) Gdx.input.getInputProcessor();
    }

    public static Screen screen() {
        return MainGame.getInstance().getScreen();
    }

    /** A touch on the stage at stage coordinates (the screen is as large as the stage). */
    public static void tap(Stage stage, float x, float y) {
        // Stage y points up and screen y down: stage y 100 becomes screen y 380.
        stage.touchDown(Math.round(x), 480 - Math.round(y), 0, 0);
        stage.touchUp(Math.round(x), 480 - Math.round(y), 0, 0);
    }

    /** A touch on the middle of an actor. */
    public static void tap(Actor actor) {
        // The middle is converted to stage coordinates, so actors inside groups are hit too.
        Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(actor.getStage(), middle.x, middle.y);
    }

    /** The actors of a type on a stage, in the order they were added, those in groups included. */
    public static <T extends Actor> Array<T> find(Stage stage, Class<T> type) {
        Array<T> found = new Array<T>();
        Array<Actor> open = new Array<Actor>(stage.getActors());
        while (open.size > 0) {
            // Taken from the front: all top-level actors come before any children.
            Actor actor = open.removeIndex(0);
            if (type.isInstance(actor)) {
                found.add(type.cast(actor));
            }
            if (actor instanceof Group) {
                // Children join the end of the queue, so groups nested at any depth are searched.
                open.addAll(((Group) actor).getChildren());
            }
        }
        return found;
    }

    public static boolean shows(Stage stage, String text) {
        for (Label label : find(stage, Label.class)) {
            // Exact match: case and whitespace count.
            if (label.getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }
}
