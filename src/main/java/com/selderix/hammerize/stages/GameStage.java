/*
 * Runs one game session: it owns a Box2D world, steps it from act in fixed time steps, spawns
 * pooled creatures on a timer, and reacts to collisions as the world's contact listener. The
 * shared GameManager state (ALIVE, PAUSED, OVER) decides whether the stage spawns, steps the
 * world, punches on touch or handles contacts. Creatures come from three pools and are tracked in
 * matching active arrays; killEnemy looks at a body's user-data type to free the matching actor
 * back into its pool. Game over frees the creatures, submits the score and, after 0.75 s, builds
 * the game-over menu, whose replay button calls onStart again.
 */
package com.selderix.hammerize.stages;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Timer;
import com.selderix.hammerize.actors.Background;
import com.selderix.hammerize.actors.EnemyCreature;
import com.selderix.hammerize.actors.FlyingEnemyCreature;
import com.selderix.hammerize.actors.FriendlyCreature;
import com.selderix.hammerize.actors.Ground;
import com.selderix.hammerize.actors.Hammer;
import com.selderix.hammerize.actors.Puncher;
import com.selderix.hammerize.actors.Score;
import com.selderix.hammerize.box2d.CreatureUserData;
import com.selderix.hammerize.box2d.UserData;
import com.selderix.hammerize.enums.CreatureType;
import com.selderix.hammerize.enums.GameState;
import com.selderix.hammerize.menu.GameOverBackground;
import com.selderix.hammerize.menu.GameOverButton;
import com.selderix.hammerize.menu.GameOverQuitMenuButton;
import com.selderix.hammerize.menu.GameOverReplayButton;
import com.selderix.hammerize.menu.GameOverShareButton;
import com.selderix.hammerize.menu.PlayPauseButton;
import com.selderix.hammerize.menu.SplashTutorialButton;
import com.selderix.hammerize.utils.AssetsManager;
import com.selderix.hammerize.utils.AudioUtils;
import com.selderix.hammerize.utils.BodyUtils;
import com.selderix.hammerize.utils.GameManager;
import com.selderix.hammerize.utils.RandomUtils;
import com.selderix.hammerize.utils.SpawnUtils;
import com.selderix.hammerize.utils.WorldUtils;

import java.util.Random;

public class GameStage extends AbstractStage implements ContactListener {

	private static final String TAG = "GameStage";
	private static final int VIEWPORT_WIDTH = 800;
	private static final int VIEWPORT_HEIGHT = 480;

	/**
	 * Fixed physics step of 1/300 s, so the simulation advances by the same amount however long a
	 * frame takes.
	 */
	private final float TIME_STEP = 1 / 300f;
	/**
	 * Frame time not yet used up by world steps; it carries over between frames.
	 */
	private float accumulator = 0f;

	/**
	 * Counts only while ALIVE. timeToSpawnEnemy starts at 0, so the first ALIVE frame spawns a
	 * creature at once.
	 */
	private float timeSinceEnemySpawned = 0.0f;
	private float timeToSpawnEnemy = 0.0f;

	private World world;
	private Puncher puncher;
	private Hammer hammer;
	private Score score;

	private final Array<EnemyCreature>       activeEnemies;
	private final Array<FriendlyCreature>    activeFriendly;
	/**
	 * Pools only call newObject when they are empty, which happens after setupWorld has set world.
	 * A pooled actor keeps its body when it is reused.
	 */
	private final Pool<FriendlyCreature> friendlyPool = new Pool<FriendlyCreature>() {
		@Override
		protected FriendlyCreature newObject() {
			return new FriendlyCreature(WorldUtils.createEnemy(world, CreatureType.CREATURE_FRIENDLY));
		}
	};

	private final Pool<EnemyCreature> enemyPool = new Pool<EnemyCreature>() {
		@Override
		protected EnemyCreature newObject() {
			EnemyCreature creature;
			// Picks one of the three zombie types at random once for each new actor. That type
			// stays with the pooled actor, so the zombie type chosen in createEnemy only selects
			// this pool and does not choose the look of the zombie that appears.
			switch (new Random().nextInt(3)) {
			case 0:
				creature = new EnemyCreature(WorldUtils.createEnemy(world, CreatureType.CREATURE_ENEMY_ZOMBIE));
				break;
			case 1:
				creature = new EnemyCreature(WorldUtils.createEnemy(world, CreatureType.CREATURE_ENEMY_ZOMBIE_2));
				break;
			case 2:
				creature = new EnemyCreature(WorldUtils.createEnemy(world, CreatureType.CREATURE_ENEMY_ZOMBIE_3));
				break;
			default:
				creature = new EnemyCreature(WorldUtils.createEnemy(world, CreatureType.CREATURE_ENEMY_ZOMBIE));
				break;
			}
			
			return creature;
		}
	};

	private final Array<FlyingEnemyCreature> activeFlying;
	private final Pool<FlyingEnemyCreature> flyingPool = new Pool<FlyingEnemyCreature>() {
		@Override
		protected FlyingEnemyCreature newObject() {
			return new FlyingEnemyCreature(WorldUtils.createEnemy(world, CreatureType.CREATURE_ENEMY_FLYING));
		}
	};

	private Rectangle screen;
	private Vector3 touchPoint;

	private PlayPauseButton playPauseButton;

	private SplashTutorialButton splashActor;

	private GameOverQuitMenuButton gameOverQuitMenuButton;
	private GameOverReplayButton gameOverReplayButton;

	/**
	 * Forwards the hammer's game-over callback to this stage.
	 */
	private class GameHammerListener implements Hammer.HammerListener {

		@Override
		public void onGameover() {
			GameStage.this.onGameOver();
		}
	}

	/**
	 * Maps the pause button's two callbacks onto the pause and resume state changes.
	 */
	private class GamePauseButtonListener implements PlayPauseButton.PauseButtonListener {

		@Override
		public void onPause() {
			onGamePaused();
		}

		@Override
		public void onResume() {
			onGameResumed();
		}
	}

	/**
	 * Replay restarts play through onStart, which adds a new pause button and a new score.
	 */
	private class GameOverReplayButtonListener implements GameOverReplayButton.ReplayListener {

		@Override
		public void onClick() {
			GameStage.this.onStart();

		}
	}

	/**
	 * The arrays are created first. The world is set up before the characters because the
	 * puncher's bodies are created in it. onStart runs last, so the game begins ALIVE with the
	 * fixed menu in place.
	 */
	public GameStage() {
		activeEnemies = new Array<EnemyCreature>();
		activeFriendly = new Array<FriendlyCreature>();
		activeFlying = new Array<FlyingEnemyCreature>();

		setupCamera();
		setupWorld();
		setupTouchControlAreas();
		setupTutorial();
		setupChars();

		onStart();
	}

	/**
	 * Registers this stage as the input processor so touchDown and keyDown receive events. The
	 * screen rectangle covers the whole 800x480 world.
	 */
	private void setupTouchControlAreas() {
		touchPoint = new Vector3();
		screen = new Rectangle(0, 0, getCamera().viewportWidth, getCamera().viewportHeight);
		Gdx.input.setInputProcessor(this);
	}

	/**
	 * Resets the spawn timer and takes the next interval from SpawnUtils. The random type chooses
	 * the pool, and the obtained actor is initialised and tracked as active.
	 */
	private void createEnemy() {
		timeSinceEnemySpawned = 0f;
		timeToSpawnEnemy = SpawnUtils.getInstance().getEnemySpawnTime();

		Actor actor = null;

		CreatureType enemyType = RandomUtils.getRandomEnemyType();
		switch (enemyType) {
		case CREATURE_ENEMY_FLYING:
			actor = flyingPool.obtain();
			((FlyingEnemyCreature) actor).init();
			activeFlying.add(((FlyingEnemyCreature) actor));
			break;
		case CREATURE_ENEMY_ZOMBIE_3:
		case CREATURE_ENEMY_ZOMBIE:
		case CREATURE_ENEMY_ZOMBIE_2:
			actor = enemyPool.obtain();
			((EnemyCreature) actor).init();
			activeEnemies.add(((EnemyCreature) actor));
			break;
		case CREATURE_FRIENDLY:
			actor = friendlyPool.obtain();
			((FriendlyCreature) actor).init();
			activeFriendly.add(((FriendlyCreature) actor));
			break;
		}

		// A recycled actor may still be among the stage's actors, so the identity check (true)
		// stops it being added twice.
		if (actor != null && !getActors().contains(actor, true)) {
			addActor(actor);
		}
	}

	/**
	 * Per-body upkeep for each frame. A dead or escaped creature counts time since its hit up to
	 * its removal time, and any body that leaves the bounds is handled below.
	 */
	private void update(Body body) {
		if (BodyUtils.bodyIsCreature(body) && BodyUtils.bodyIsDeadOrEscaped(body)) {
			CreatureUserData userData = (CreatureUserData) body.getUserData();
			// A body without user data returns here and also skips the bounds check below.
			if (userData == null) {
				return;
			}

			// The counter stops growing once it reaches timeToRemove.
			if (!(userData.getTimeSinceHit() >= userData.getTimeToRemove())) {
				userData.incrementTimeSinceHit(Gdx.graphics.getDeltaTime());
				body.setUserData(userData);
			}
		}

		// Any other body outside the bounds is destroyed. A creature's body stays with its pooled
		// actor: the creature is freed as escaped, and its actor parks the body.
		if (!BodyUtils.bodyIsInBounds(body)) {
			if (BodyUtils.bodyIsCreature(body))
				killEnemy(body, true);
			else
				world.destroyBody(body);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (GameManager.getInstance().getGameState() == GameState.PAUSED) {
			if (null != playPauseButton) {
				onGamePaused();
			}

			if (puncher.getHammer().isDestroyed()) {
				onGameOver();
			}

		}
		else {
			if (GameManager.getInstance().getGameState() == GameState.ALIVE)
				timeSinceEnemySpawned += delta;

			// Bodies are copied into a separate array first because update can destroy bodies, and
			// the copy keeps that from changing the world's own list during the loop.
			Array<Body> bodies = new Array<Body>(world.getBodyCount());
			world.getBodies(bodies);
			for (Body body : bodies) {
				update(body);
			}

			accumulator += delta;

			// This loop keeps stepping while at least one TIME_STEP of time is left. At 60 fps a
			// delta of 1/60 s runs about five steps and leaves a remainder under TIME_STEP, which
			// carries into the next frame.
			while (accumulator >= TIME_STEP) {

				// Box2D step with 6 velocity and 2 position iterations.
				world.step(TIME_STEP, 6, 2);
				accumulator -= TIME_STEP;
			}

			// For example, with timeToSpawnEnemy at 1.5 s and frames of 1/60 s, a creature spawns
			// after about 90 ALIVE frames.
			if (timeSinceEnemySpawned >= timeToSpawnEnemy) {
				if (GameManager.getInstance().getGameState().equals(GameState.ALIVE)) {
					createEnemy();
				}
			}
		}
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		translateScreenToWorldCoordinates(x, y);

		if (menuControlTouched(touchPoint.x, touchPoint.y)) {
			return super.touchDown(x, y, pointer, button);
		}

		// no punching unless the game is running; touches only reach the actors
		if (GameManager.getInstance().getGameState() != GameState.ALIVE) {
			return super.touchDown(x, y, pointer, button);
		}

		if (displayTouched(touchPoint.x, touchPoint.y)) {
			if (null != puncher) {
				puncher.punch();
			}
		}

		return super.touchDown(x, y, pointer, button);
	}

	/**
	 * Sets ALIVE and starts the music only if it is not already playing, so resuming never
	 * restarts a track that is running.
	 */
	private void onGameResumed() {
		GameManager.getInstance().setGameState(GameState.ALIVE);
		if (!AudioUtils.getInstance().isMusicPlaying())
			AudioUtils.getInstance().playMusic();

	}

	/**
	 * act calls this on every paused frame, so the state and the music pause are applied again
	 * each time.
	 */
	private void onGamePaused() {
		GameManager.getInstance().setGameState(GameState.PAUSED);
		AudioUtils.getInstance().pauseMusic();
	}

	/**
	 * The state becomes OVER first, so later contacts are ignored and no more creatures spawn.
	 * killEnemy runs on every body with kill false; bodies whose user-data type is not a creature
	 * type match no case and are left as they are.
	 */
	private void onGameOver() {
		Gdx.app.log(TAG, "onGameOver()");
		GameManager.getInstance().setGameState(GameState.OVER);
		playPauseButton.remove();
		Score.submitScore();
		AudioUtils.getInstance().playSound(AudioUtils.getInstance().getGameoverSound());

		Array<Body> bodies = new Array<Body>(world.getBodyCount());
		world.getBodies(bodies);
		for (Body body : bodies) {
			killEnemy(body, false);
		}
		
		GameManager.getInstance().hideAd();

		// The menu and cover ad appear 0.75 s later, after the game-over sound has started.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				setupGameOverMenu();
				GameManager.getInstance().showCoverAd();
			}
		}, 0.75f);
	}

	// Accept click anywhere on the screen
	private boolean displayTouched(float x, float y) {
		return screen.contains(x, y);
	}

	private void translateScreenToWorldCoordinates(int x, int y) {
		// unproject turns screen pixels (y pointing down) into 800x480 world units (y pointing up)
		// inside touchPoint, which touchDown reads right after this call.
		getCamera().unproject(touchPoint.set(x, y, 0));
	}

	@Override
	public void beginContact(Contact contact) {

		if (GameManager.getInstance().getGameState().equals(GameState.ALIVE)) {
			Body bodyA = contact.getFixtureA().getBody();
			Body bodyB = contact.getFixtureB().getBody();

			if ((BodyUtils.bodyIsPuncher(bodyA) && BodyUtils.bodyIsCreature(bodyB)) || (BodyUtils.bodyIsCreature(bodyA) && BodyUtils.bodyIsPuncher(bodyB))) {
				// kill puncher (game over)
				if (BodyUtils.bodyIsFriendly(bodyA) || BodyUtils.bodyIsFriendly(bodyB)) {
					// Both bodies go to killEnemy, but only one whose user-data type is ENEMY,
					// ENEMY_FLYING or FRIENDLY is freed.
					killEnemy(bodyA, bodyB, true);
				} else {
					GameManager.getInstance().setGameState(GameState.OVER);
					playPauseButton.remove();
					puncher.hit();
					onGameOver();
				}
			} else if ((BodyUtils.bodyIsHammer(bodyA) && BodyUtils.bodyIsGround(bodyB)) || (BodyUtils.bodyIsGround(bodyA) && BodyUtils.bodyIsHammer(bodyB))) {
				AudioUtils.getInstance().playSound(AudioUtils.getInstance().getHitSound());
				puncher.destroyHammer();
			} else if ((BodyUtils.bodyIsHammer(bodyA) && BodyUtils.bodyIsCreature(bodyB)) || (BodyUtils.bodyIsCreature(bodyA) && BodyUtils.bodyIsHammer(bodyB))) {
				// The from-above test comes before the friendly test, so a friendly creature hit
				// from the side or from below does not end the game.
				if (BodyUtils.bodyHitEnemyFromAbove(bodyA, bodyB)) {

					if (BodyUtils.bodyIsFriendly(bodyA) || BodyUtils.bodyIsFriendly(bodyB)) {
						puncher.hit();
						onGameOver();

					} else {

						AudioUtils.getInstance().playSound(AudioUtils.getInstance().getHitSound());
						killEnemy(bodyA, bodyB, true);
						Score.incrementScore();
						puncher.hasPunched();
					}
				}
			}
		}
	}

	/**
	 * Linear search for the actor that owns the body. The actor is returned to the pool, dropped
	 * from the active array and its body is killed. The loop stops at the first match; a body with
	 * no match changes nothing.
	 */
	private void freeFriendly(Body body, boolean kill) {
		for (int i = 0; i < activeFriendly.size; ++i) {
			final FriendlyCreature fc = activeFriendly.get(i);
			if (fc.getBody().equals(body)) {
				friendlyPool.free(fc);
				activeFriendly.removeIndex(i);
				BodyUtils.killEnemy(body);
				break;
			}
		}
	}

	/**
	 * Same search-and-free steps as freeFriendly, but for flying creatures.
	 */
	private void freeFlying(Body body, boolean kill) {
		for (int i = 0; i < activeFlying.size; ++i) {
			final FlyingEnemyCreature fc = activeFlying.get(i);
			if (fc.getBody().equals(body)) {
				flyingPool.free(fc);
				activeFlying.removeIndex(i);
				BodyUtils.killEnemy(body);
				break;
			}
		}
	}

	/**
	 * Unlike freeFriendly and freeFlying, this method reads kill: with false, the actor is freed
	 * but BodyUtils.killEnemy is not called on its body.
	 */
	private void freeEnemy(Body body, boolean kill) {
		for (int i = 0; i < activeEnemies.size; ++i) {
			final EnemyCreature fc = activeEnemies.get(i);
			if (fc.getBody().equals(body)) {
				enemyPool.free(fc);
				activeEnemies.removeIndex(i);

				if (kill) {
					BodyUtils.killEnemy(body);
				}
				break;
			}
		}
	}

	/**
	 * Chooses the free method from the body's user-data type. Any other type matches no case and
	 * does nothing.
	 */
	private void killEnemy(final Body body, boolean kill) {
		UserData userData = ((UserData) body.getUserData());

		switch (userData.getUserDataType()) {
		case ENEMY:
			freeEnemy(body, kill);
			break;
		case ENEMY_FLYING:
			freeFlying(body, kill);
			break;
		case FRIENDLY:
			freeFriendly(body, kill);
			break;
		}
	}

	/**
	 * Applies the same type dispatch to bodyA and then to bodyB, so a contact between a creature
	 * and a non-creature frees only the creature.
	 */
	private void killEnemy(Body bodyA, Body bodyB, boolean kill) {
		UserData userData = (UserData) bodyA.getUserData();

		switch (userData.getUserDataType()) {
		case ENEMY:
			freeEnemy(bodyA, kill);
			break;
		case ENEMY_FLYING:
			freeFlying(bodyA, kill);
			break;
		case FRIENDLY:
			freeFriendly(bodyA, kill);
			break;
		}

		userData = (UserData) bodyB.getUserData();

		switch (userData.getUserDataType()) {
		case ENEMY:
			freeEnemy(bodyB, kill);
			break;
		case ENEMY_FLYING:
			freeFlying(bodyB, kill);
			break;
		case FRIENDLY:
			freeFriendly(bodyB, kill);
			break;
		}
	}

	/**
	 * Required by ContactListener; the end of a contact and the solver phases need no handling
	 * here.
	 */
	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	private void setupCamera() {
		OrthographicCamera cam = new OrthographicCamera(VIEWPORT_WIDTH, VIEWPORT_HEIGHT);
		cam.position.set(cam.viewportWidth / 2.0f, cam.viewportHeight / 2.0f, 0.0f);
		cam.update();
	}

	/**
	 * The quit button must be created before the replay and share buttons because both are placed
	 * from its bounds. The share button is added only on Android.
	 */
	private void setupGameOverMenu() {

		setupGameOverBackground();
		setupGameOverButton();
		repositionScore();
		setupGameOverQuitMenuButton();
		setupGameOverReplayButton();

		if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
			setupGameOverShareButton();
		}
	}

	private void setupGameOverBackground() {

		// On 800x480 this gives a panel at (200, 120) that is 400 wide and 288 high.
		Rectangle gameOverBackgroundRect = new Rectangle(getCamera().viewportWidth / 4.0f, getCamera().viewportHeight / 4.0f, getCamera().viewportWidth * 0.5f, getCamera().viewportHeight * 0.6f);
		addActor(new GameOverBackground(gameOverBackgroundRect));
	}

	private void setupTutorial() {
		// On 800x480 the tutorial splash sits at (160, 96) and is 400 by 240.
		Rectangle splashRect = new Rectangle(getCamera().viewportWidth * 0.2f, getCamera().viewportHeight * 0.2f, getCamera().viewportWidth * 0.5f, getCamera().viewportHeight * 0.5f);
		splashActor = new SplashTutorialButton(splashRect);
		addActor(splashActor);
	}

	/**
	 * Keeps the current value and swaps the score actor in the top-left corner for a new one in
	 * the centre, created with the flag set to true.
	 */
	private void repositionScore() {

		long oldScore = Score.getScore();

		score.remove();

		// On 800x480 this is x 296 and y 264, so the best score lands at y 303.6.
		Rectangle scoreBounds = new Rectangle(getCamera().viewportWidth * 0.37f, getCamera().viewportHeight * 0.55f, getCamera().viewportHeight / 10.0f, getCamera().viewportHeight / 2.0f);
		// The best score sits 15% higher than the current score.
		Rectangle bestScoreBounds = new Rectangle(scoreBounds.x, scoreBounds.y * 1.15f, scoreBounds.width, scoreBounds.height);
		score = new Score(scoreBounds, bestScoreBounds, oldScore, true);
		addActor(score);
	}

	private void setupGameOverReplayButton() {

		// With the quit button at x 252 and width 67.2, x = (252 + 134.4) * 1.23 ≈ 475.3, on the
		// same row and at the same size.
		Rectangle rectangle = new Rectangle((gameOverQuitMenuButton.getX() + gameOverQuitMenuButton.getWidth() * 2) * 1.23f, gameOverQuitMenuButton.getY(), gameOverQuitMenuButton.getWidth(),
				gameOverQuitMenuButton.getHeight());
		gameOverReplayButton = new GameOverReplayButton(rectangle, new GameOverReplayButtonListener());
		addActor(gameOverReplayButton);
	}

	private void setupGameOverShareButton() {

		// x = (252 + 67.2) * 1.14 ≈ 363.9, which puts the share button between the quit and replay
		// buttons.
		Rectangle rectangle = new Rectangle((gameOverQuitMenuButton.getX() + gameOverQuitMenuButton.getWidth()) * 1.14f, gameOverQuitMenuButton.getY(), gameOverQuitMenuButton.getWidth(),
				gameOverQuitMenuButton.getHeight());
		addActor(new GameOverShareButton(rectangle));
	}

	private void setupGameOverQuitMenuButton() {

		// A square 67.2 units wide (14% of the height) at (252, 144).
		Rectangle rectangle = new Rectangle(getCamera().viewportWidth * 0.315f, getCamera().viewportHeight * 0.3f, getCamera().viewportHeight * 0.14f, getCamera().viewportHeight * 0.14f);
		gameOverQuitMenuButton = new GameOverQuitMenuButton(rectangle);
		addActor(gameOverQuitMenuButton);
	}

	private void setupGameOverButton() {
		// On 800x480 this is at (232, 374.4) and 240 by 144.
		Rectangle gameOverButtonRect = new Rectangle(getCamera().viewportWidth * 0.29f, getCamera().viewportHeight * 0.78f, getCamera().viewportWidth * 0.3f, getCamera().viewportHeight * 0.3f);
		addActor(new GameOverButton(gameOverButtonRect));
	}

	private void setupPlayPauseButton() {
		// Both offsets use viewportWidth / 11 ≈ 72.7, which puts a 64x64 button at about (727.3,
		// 407.3) in the top-right corner.
		Rectangle playPauseButtonRect = new Rectangle(getCamera().viewportWidth - getCamera().viewportWidth / 11.0f, getCamera().viewportHeight - getCamera().viewportWidth / 11.0f, getCamera().viewportWidth * 0.08f, getCamera().viewportWidth * 0.08f);
		playPauseButton = new PlayPauseButton(playPauseButtonRect, new GamePauseButtonListener());
		addActor(playPauseButton);
	}

	private void setupWorld() {
		// BodyUtils gets the same world so its helpers work on it. The background is added before
		// the ground, so the stage draws it behind.
		world = WorldUtils.createWorld();
		world.setContactListener(this);
		BodyUtils.getInstance().setWorld(this.world);
		setupBackground();
		setupGround();
	}

	private void setupChars() {
		setupPuncher();
	}

	/**
	 * Removes any earlier puncher actor, then creates the puncher and hammer bodies and joins
	 * them. The legs, hammer and puncher are added in that order, so the puncher is drawn on top.
	 */
	private void setupPuncher() {
		if (null != puncher)
			puncher.remove();

		Body puncherBody = WorldUtils.createPuncher(world);
		Body hammerBody = WorldUtils.createHammer(world);
		hammer = new Hammer(hammerBody, WorldUtils.createJoint(world, puncherBody, hammerBody), new GameHammerListener());
		puncher = new Puncher(puncherBody, hammer);
		puncher.createLegs();
		addActor(puncher.getLegs());
		addActor(hammer);
		addActor(puncher);
	}

	private void setupGround() {
		Ground ground = new Ground(WorldUtils.createGround(world));
		addActor(ground);
	}

	private void setupBackground() {
		// The texture must already be loaded in the asset manager, because AssetManager.get throws
		// for assets that are not loaded.
		addActor(new Background(AssetsManager.getInstance().getManager().get("background.png", Texture.class)));
	}

	private void setupScore() {
		// Current score at (12.5, ≈431.5) and best score at (12.5, ≈468.3), so the best score sits
		// just above the current one in the top-left corner.
		Rectangle scoreBounds = new Rectangle(getCamera().viewportWidth / 64.0f, getCamera().viewportHeight * 4 / 4.45f, getCamera().viewportHeight / 10.0f, getCamera().viewportHeight / 2.0f);
		Rectangle bestScoreBounds = new Rectangle(getCamera().viewportWidth / 64.0f, getCamera().viewportHeight * 4 / 4.1f, getCamera().viewportHeight / 10.0f, getCamera().viewportHeight / 2.0f);
		score = new Score(scoreBounds, bestScoreBounds, 0, false);
		addActor(score);
	}

	/**
	 * Runs on every onStart and adds a new pause button and a score starting at 0.
	 */
	private void setupFixedMenu() {
		setupPlayPauseButton();
		setupScore();
	}

	private boolean menuControlTouched(float x, float y) {
		// The button reference is kept after game over removes it from the stage, so touches
		// inside its old bounds still skip punching.
		return null != playPauseButton && playPauseButton.getBounds().contains(x, y);
	}

	/**
	 * Called from the constructor and by the replay button. It resets spawn velocities, makes sure
	 * music plays and sets ALIVE before resetting the puncher and adding the fixed menu.
	 */
	public void onStart() {
		GameManager.getInstance().displayAd();

		SpawnUtils.getInstance().resetVelocities();

		if (!AudioUtils.getInstance().isMusicPlaying())
			AudioUtils.getInstance().playMusic();

		onGameResumed();

		GameManager.getInstance().setGameState(GameState.ALIVE);

		if (null != puncher)
			puncher.reset();

		setupFixedMenu();
	}

	@Override
	public boolean keyDown(int keycode) {
		boolean handled = false;

		switch (keycode) {
		case Keys.BACK:
			if (GameManager.getInstance().getGameState() != GameState.OVER)
				playPauseButton.toggle();
			handled = true;
			break;
		}

		return handled;
	}

	@Override
	public void dispose() {
		Score.submitScore();
		AssetsManager.getInstance().dispose();
		AudioUtils.getInstance().dispose();
		super.dispose();
		world.dispose();
	}
}
