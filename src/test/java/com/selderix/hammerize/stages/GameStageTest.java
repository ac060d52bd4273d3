/*
 * Plays real runs of the game stage in the headless game and checks kills, the three ways a run
 * ends, pausing, physics stepping, replay and the Android ad and share calls. play() statically
 * mocks RandomUtils so every spawned enemy is of one chosen type. It then opens a new GameScreen
 * and waits out the paused start. creatureAt() steps frames until a live creature reaches a given
 * x, so tests act on positions rather than on timing. A tap at (400, 240) swings the hammer. Every
 * test must call play(), because the @After method closes the mock that play() opens.
 */
package com.selderix.hammerize.stages;

import static com.selderix.hammerize.HeadlessGame.afterTimer;
import static com.selderix.hammerize.HeadlessGame.find;
import static com.selderix.hammerize.HeadlessGame.frames;
import static com.selderix.hammerize.HeadlessGame.screen;
import static com.selderix.hammerize.HeadlessGame.seconds;
import static com.selderix.hammerize.HeadlessGame.stage;
import static com.selderix.hammerize.HeadlessGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.selderix.hammerize.HeadlessGame;
import com.selderix.hammerize.MainGame;
import com.selderix.hammerize.actors.Creature;
import com.selderix.hammerize.actors.FlyingEnemyCreature;
import com.selderix.hammerize.actors.Hammer;
import com.selderix.hammerize.actors.Score;
import com.selderix.hammerize.enums.CreatureType;
import com.selderix.hammerize.enums.GameState;
import com.selderix.hammerize.menu.GameOverBackground;
import com.selderix.hammerize.menu.GameOverButton;
import com.selderix.hammerize.menu.GameOverQuitMenuButton;
import com.selderix.hammerize.menu.GameOverReplayButton;
import com.selderix.hammerize.menu.GameOverShareButton;
import com.selderix.hammerize.menu.PlayPauseButton;
import com.selderix.hammerize.screens.GameScreen;
import com.selderix.hammerize.screens.MenuScreen;
import com.selderix.hammerize.utils.GameManager;
import com.selderix.hammerize.utils.RandomUtils;
import com.selderix.hammerize.utils.SpawnUtils;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.InOrder;
import org.mockito.MockedStatic;

public class GameStageTest {

    /**
     * Opened anew in each play() call. Mockito allows only one static mock of a class per thread,
     * so it must be closed before the next test opens another.
     */
    private MockedStatic<RandomUtils> spawns;

    @BeforeClass
    public static void start() {
        HeadlessGame.start();
        // Carries the game past the splash to the menu before any test opens a run.
        seconds(6.1f);
    }

    @After
    public void stopChoosingSpawns() {
        spawns.close();
    }

    /** A run where every creature that spawns is of one type, once the tutorial is over. */
    private GameStage play(CreatureType type) {
        // CALLS_REAL_METHODS keeps the rest of RandomUtils real; only getRandomEnemyType is fixed.
        spawns = mockStatic(RandomUtils.class, CALLS_REAL_METHODS);
        spawns.when(RandomUtils::getRandomEnemyType).thenReturn(type);
        MainGame.getInstance().setScreen(new GameScreen());
        // The run starts PAUSED and turns ALIVE between 2.9 s and 3.05 s, which pins the start
        // delay to that window.
        seconds(2.9f);
        assertEquals(GameState.PAUSED, state());
        seconds(0.15f);
        assertEquals(GameState.ALIVE, state());
        return (GameStage) stage();
    }

    private static GameState state() {
        return GameManager.getInstance().getGameState();
    }

    private static boolean alive(Creature creature) {
        // Creatures that are dead, escaped or above y 480 are ignored. Parked dead bodies (see
        // BodyUtilsTest) sit beyond the screen and so never count.
        return !creature.getUserData().isDeadOrEscaped() && creature.getBody().getPosition().y < 480;
    }

    /** Plays on until a live creature has walked left to x. */
    private static Creature creatureAt(GameStage stage, float x) {
        // At most 600 frames are stepped. Each pass rescans the stage, because creatures spawn and
        // die between frames.
        for (int i = 0; i < 600; i++) {
            for (Creature creature : find(stage, Creature.class)) {
                if (alive(creature) && creature.getBody().getPosition().x <= x) {
                    return creature;
                }
            }
            frames(1);
        }
        fail("no creature came to " + x);
        return null;
    }

    private static void hammerTheGround(GameStage stage) {
        tap(stage, 400, 240);
        seconds(0.5f);
        // With nothing under the swing the hammer hits the ground: the run ends, the hammer is
        // destroyed and the pause button is removed.
        assertEquals(GameState.OVER, state());
        assertTrue(find(stage, Hammer.class).first().isDestroyed());
        assertTrue(find(stage, PlayPauseButton.class).isEmpty());
    }

    @Test
    public void aPunchOnAnEnemyUnderTheHammerKillsItAndScores() {
        GameStage stage = play(CreatureType.CREATURE_ENEMY_ZOMBIE);
        // Once a zombie has reached x 350 it is under the hammer. The 30 frames after the tap let
        // the swing land and the hammer lift back above -10 degrees.
        creatureAt(stage, 350);
        tap(stage, 400, 240);
        frames(30);

        assertEquals(1, Score.getScore());
        for (Creature creature : find(stage, Creature.class)) {
            // No live creature may remain left of x 340, so the struck zombie was killed rather
            // than passed.
            assertFalse(alive(creature) && creature.getBody().getPosition().x < 340);
        }
        assertEquals(GameState.ALIVE, state());
        assertTrue(find(stage, Hammer.class).first().getAngleDegree() > -10);
    }

    @Test
    public void aSwingOntoEmptyGroundEndsTheGame() {
        hammerTheGround(play(CreatureType.CREATURE_ENEMY_FLYING));
    }

    @Test
    public void anEnemyReachingThePuncherEndsTheGame() {
        GameStage stage = play(CreatureType.CREATURE_ENEMY_FLYING);
        // A skull that reaches x 200 must end the run within half a second with the hammer still
        // whole. The skull is still right of x 150 at that point.
        Creature skull = creatureAt(stage, 200);
        seconds(0.5f);

        assertEquals(GameState.OVER, state());
        assertFalse(find(stage, Hammer.class).first().isDestroyed());
        assertTrue(find(stage, PlayPauseButton.class).isEmpty());
        assertTrue(skull.getBody().getPosition().x > 150);
    }

    @Test
    public void aFriendlyReachingThePuncherPassesButHammeringOneEndsTheGame() {
        GameStage stage = play(CreatureType.CREATURE_FRIENDLY);
        creatureAt(stage, 200);
        // A friendly that reaches x 200 leaves the run ALIVE, and no live creature remains left of
        // 200.
        seconds(0.5f);
        assertEquals(GameState.ALIVE, state());
        for (Creature creature : find(stage, Creature.class)) {
            assertFalse(alive(creature) && creature.getBody().getPosition().x < 200);
        }

        creatureAt(stage, 350);
        // Hammering a friendly at x 350 ends the run and scores nothing.
        tap(stage, 400, 240);
        seconds(0.5f);
        assertEquals(GameState.OVER, state());
        assertEquals(0, Score.getScore());
        assertTrue(find(stage, PlayPauseButton.class).isEmpty());
    }

    @Test
    public void aSkullFliesInThenAttacksInItsBandAndAReplayedSkullDoesSoAfresh() throws InterruptedException {
        GameStage stage = play(CreatureType.CREATURE_ENEMY_FLYING);
        for (int run = 0; run < 2; run++) {
            // The same skull must be seen not attacking at x 700 and attacking by x 640. Its
            // body's velocity must then equal SpawnUtils' current attack velocity.
            FlyingEnemyCreature skull = (FlyingEnemyCreature) creatureAt(stage, 700);
            assertFalse(skull.getUserData().isAttacking());
            assertSame(skull, creatureAt(stage, 640));
            assertTrue(skull.getUserData().isAttacking());
            assertEquals(SpawnUtils.getInstance().getEnemyAttackVelocity(), skull.getBody().getLinearVelocity());

            creatureAt(stage, 200);
            seconds(0.5f);
            assertEquals(GameState.OVER, state());
            // The replay button appears only after the game-over delay. The second pass checks
            // that a skull in the replayed run again starts with no attack.
            afterTimer(0.75f);
            tap(find(stage, GameOverReplayButton.class).first());
        }
    }

    @Test
    public void aSlowFrameStepsThePhysicsForAllOfItsTime() {
        GameStage stage = play(CreatureType.CREATURE_ENEMY_ZOMBIE);
        Creature zombie = creatureAt(stage, 700);
        float x = zombie.getBody().getPosition().x;
        // One act(0.1) must move the zombie by its x velocity times 0.1 to within 1 unit. For a
        // velocity of -120 that is 12 units left, so the whole 0.1 s is stepped, not one short
        // step.
        stage.act(0.1f);
        assertEquals(x + zombie.getBody().getLinearVelocity().x * 0.1f, zombie.getBody().getPosition().x, 1f);
    }

    @Test
    public void thePauseButtonAndTheBackKeyPauseAndResume() {
        GameStage stage = play(CreatureType.CREATURE_ENEMY_ZOMBIE);
        Creature zombie = creatureAt(stage, 700);
        PlayPauseButton pause = find(stage, PlayPauseButton.class).first();

        tap(pause);
        float x = zombie.getBody().getPosition().x;
        seconds(1);
        assertEquals(GameState.PAUSED, state());
        // While paused, the zombie may drift at most 0.5 in a second, and a tap must not swing the
        // hammer below -10 degrees.
        assertEquals(x, zombie.getBody().getPosition().x, 0.5f);
        tap(stage, 400, 240);
        assertFalse(find(stage, Hammer.class).first().getAngleDegree() < -10);

        tap(pause);
        seconds(0.5f);
        assertEquals(GameState.ALIVE, state());
        // Half a second after resuming, the zombie must be more than 30 units left of where it was
        // paused.
        assertTrue(zombie.getBody().getPosition().x < x - 30);

        // BACK toggles between PAUSED and ALIVE. One frame is stepped after each press before the
        // state is checked.
        stage.keyDown(Keys.BACK);
        frames(1);
        assertEquals(GameState.PAUSED, state());
        stage.keyDown(Keys.BACK);
        frames(1);
        assertEquals(GameState.ALIVE, state());
    }

    @Test
    public void gameOverShowsTheMenuAndTheBestScoreAndReplayStartsAFreshRun() throws InterruptedException {
        // Resets the stored best so that the single kill below makes it exactly 1.
        GameManager.getInstance().resetLocalScore();
        GameStage stage = play(CreatureType.CREATURE_ENEMY_ZOMBIE);
        creatureAt(stage, 350);
        tap(stage, 400, 240);
        seconds(0.5f);
        creatureAt(stage, 200);
        seconds(0.5f);
        assertEquals(GameState.OVER, state());
        assertEquals(1, GameManager.getInstance().getScore());
        // Right after OVER the game-over menu is not yet up; afterTimer(0.75f) waits for it.
        assertTrue(find(stage, GameOverReplayButton.class).isEmpty());

        afterTimer(0.75f);
        assertEquals(1, find(stage, GameOverBackground.class).size);
        assertEquals(1, find(stage, GameOverButton.class).size);
        assertEquals(1, find(stage, GameOverQuitMenuButton.class).size);
        // The share button is left out on the headless desktop type.
        assertTrue(find(stage, GameOverShareButton.class).isEmpty());
        assertEquals(1, Score.getScore());

        // Replay restarts on the same stage. The score returns to 0, the hammer is whole again and
        // the game-over actors are gone. There is one pause button and one score, and the stored
        // best stays 1.
        tap(find(stage, GameOverReplayButton.class).first());
        frames(2);
        assertEquals(GameState.ALIVE, state());
        assertEquals(0, Score.getScore());
        assertFalse(find(stage, Hammer.class).first().isDestroyed());
        assertTrue(find(stage, GameOverBackground.class).isEmpty());
        assertTrue(find(stage, GameOverReplayButton.class).isEmpty());
        assertEquals(1, find(stage, PlayPauseButton.class).size);
        assertEquals(1, find(stage, Score.class).size);
        assertEquals(1, GameManager.getInstance().getScore());
    }

    @Test
    public void onAndroidGameOverOffersShareAndTheAdsFollowTheRun() throws InterruptedException {
        Application headless = Gdx.app;
        Gdx.app = mock(Application.class, delegatesTo(headless));
        // Only getType is overridden, to Android, so the game-over menu adds the share button and
        // the platform receives ad calls.
        doReturn(Application.ApplicationType.Android).when(Gdx.app).getType();
        GameManager.PlatformListener platform = mock(GameManager.PlatformListener.class);
        GameManager.getInstance().setPlatformListener(platform);
        try {
            hammerTheGround(play(CreatureType.CREATURE_ENEMY_ZOMBIE));
            afterTimer(0.75f);
            tap(find(stage(), GameOverShareButton.class).first());
            // The platform calls must come in this order: displayAd, hideAd, showCoverAd, then
            // share with this run's score of 0.
            InOrder order = inOrder(platform);
            order.verify(platform).displayAd();
            order.verify(platform).hideAd();
            order.verify(platform).showCoverAd();
            order.verify(platform).share(0);

            tap(find(stage(), GameOverQuitMenuButton.class).first());
            assertTrue(screen() instanceof MenuScreen);
        } finally {
            Gdx.app = headless;
            // The real app and a null listener are restored even if an assertion fails, so later
            // tests run as desktop with no platform.
            GameManager.getInstance().setPlatformListener(null);
        }
    }
}
