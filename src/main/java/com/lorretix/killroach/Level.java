/*
 * Runs one round of a tilt-controlled game in which a Box2D ball, pushed by device gravity,
 * squashes roaches that spawn at home positions and run toward the girl position, while escaped
 * roaches drain the level's life. startNewLevel must run before render, because it sets the
 * attributes, user, ball and first roach that render reads. The three MenuButton setters must be
 * called before any path that enables a button runs. Each render call sets gravity, steps the
 * physics world, moves and hit-tests every roach, handles the homing, halo and freeze power-ups,
 * spawns roaches on a timer and draws everything. The score, kill and escape counters are static,
 * so all instances share them.
 */
package com.lorretix.killroach;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.lorretix.killroach.assets.Assets;
import com.lorretix.killroach.game.KillTheRoach;
import com.lorretix.killroach.levels.LevelAtrs;
import com.lorretix.killroach.menus.MenuButton;
import com.lorretix.killroach.roaches.FemaleRoach;
import com.lorretix.killroach.roaches.JumpingRoach;
import com.lorretix.killroach.roaches.NormEmerRoach;
import com.lorretix.killroach.roaches.NormRoach;
import com.lorretix.killroach.roaches.Roach;
import com.lorretix.killroach.roaches.SlowerRoach;

import java.util.Iterator;

public class Level {
	/**
	 * Values of levelState. render sets FINISHED and LOOSE itself; PAUSE is set from outside
	 * through setLevelState, and here it only stops spawning.
	 */
	public static final int STATE_RUN = 0;
	public static final int STATE_PAUSE = 1;
	public static final int STATE_FINISHED = 2;
	public static final int STATE_LOOSE = 3;
	/**
	 * Starting life and the divisor for the life-bar width, so a survival life raised to 120 draws
	 * a bar 1.2 times the girl's diameter.
	 */
	public static final int LEVEL_FULL_LIFE = 100;
	/**
	 * Static, so shared by every Level; startNewLevel clears them through resetScores.
	 */
	public static int scores = 0;
	public static int roachKilled = 0;
	public static int roachEscaped = 0;

	private MenuButton homingBtn, haloBtn, freezBtn;
	private long lastTimeShowLifeBar;
	/**
	 * All times in this class are nanoseconds from TimeUtils.nanoTime; 3,000,000,000 ns keeps the
	 * life bar visible for 3 seconds after an escape.
	 */
	long lifeBarShowDelay = 3000000000l;
	private long lastTimeKilled;
	private boolean isShowLife = false;


	private Rectangle ballRect = new Rectangle();
	private Vector2 ballPos = new Vector2();
	private Vector2 ballVelocity = new Vector2();
	private Vector2 gravity = new Vector2();
	/**
	 * Scales the tilt-derived gravity vector on Android; the desktop branch uses twice this value.
	 */
	private float gravityCoeff = 30;// default "30"
	private float gravityXYCoeff = 0.1f;
	private Vector3 tmp_Vec3 = new Vector3();
	private int acelType;
	private Texture tLifeBar;
	private boolean isCamQuake = false;
	private long lastTimeQuake;
	/**
	 * The shake lasts 0.5 s, and a kill streak resets once more than 2 s pass after the last kill.
	 */
	private long camQuakeDuration = 500000000l;
	private long killedForQuakeDelay = 2000000000l;

	private boolean isHomingActivated = false;
	/**
	 * Steps 0 to 5 of the aim animation; each step insets the sprite by a further 10% of the ball
	 * width and advances every 100 ms.
	 */
	private int homingAimInx = 0;
	private long homingAimDelay = 100000000l;
	private long homingLastTime;
	private float homingOffset;
	private Rectangle tableRect = new Rectangle();
	private int homingPowerMult = 3;

	private boolean isHaloActivated = false;
	private boolean isHaloStarted = false;
	/**
	 * One bullet per direction: four axis directions and four diagonals. The constructor fills the
	 * array so render can move the vectors in place.
	 */
	private Vector2[] haloPos = new Vector2[8];
	private final float haloVelocity = 19;
	private final float bulletSize = 0.4f;
	private int haloBulletDamage = 1;
	private boolean isFreezActivated = false;
	private boolean isFreezStarted = false;
	private long lastFreezTime;
	/**
	 * Multiplier on delta passed to roach.nextStep: 1 normally and 0 during a freeze, which halts
	 * roach movement for freezTime (4 s).
	 */
	private int freezInx = 1;
	private static final long freezTime = 4000000000l;
	/**
	 * Draws the bread texture at 90% of the girl's diameter.
	 */
	private final float HLEB_PAD = 0.9f;
	// own level variables

	private myObject ballObj, bodyObj;

	private int	levelState;
	private float levelLife;
	private int killStreak;
	/**
	 * Spawns so far in the current roachTypes list, or in the current 50-spawn survival cycle.
	 */
	private int spawnIndex;
	/**
	 * In survival, the count of completed cycles; in normal mode, the round-robin index into
	 * roachHomePos.
	 */
	private int cycleIndex;
	private int homeIndex;
	private boolean survival;

	/**
	 * Nanoseconds between spawns; survival shortens it by 2% per completed cycle.
	 */
	long roachSpawnDelay;
	private Rectangle wRect;
	private Roach roach;
	private User user;

	long lastRoachElapsed;

	private Array<Roach> roaches;
	private Iterator<Roach> roachIter;
	public PhWorld myWorld;

	private LevelAtrs atrs;

	public Texture backGround;
	public int userFreezLeft;
	public int userHomingsLeft;
	public int userHaloLeft;

	public Level(PhWorld world, Rectangle wRect) {
		this.wRect = wRect;
		roaches = new Array<Roach>();
		myWorld = world;
		for (int i = 0; i < haloPos.length; i++) {
			haloPos[i] = new Vector2();
		}

	}

	public int getAcelType() {
		return acelType;
	}

	public void setAcelType(int acelType) {
		this.acelType = acelType;
	}

	/**
	 * survival is stored before delegating because createNextRoach reads it; the two-argument
	 * overload keeps whatever value an earlier call left.
	 */
	public void startNewLevel(LevelAtrs atrs, User user, boolean survival) {
		this.survival = survival;
		startNewLevel(atrs, user);
	}
	public void startNewLevel(LevelAtrs atrs, User user) {
// A level without its own background falls back to the wood texture.
if 		(atrs.backGround!=null) backGround = atrs.backGround; else backGround = Assets.BACK_WOOD; 

		// get firsth values from user
		isFreezActivated = false;
		isFreezStarted = false;
		userFreezLeft = user.getFreezes();
		acelType = KillTheRoach.acelType;
		userHomingsLeft = user.getSelfHomings();
		userHaloLeft = user.getHalo();
		resetScores();
		levelLife = LEVEL_FULL_LIFE;
		tLifeBar = Assets.LIFEBAR_GREEN;
		roachSpawnDelay = atrs.roachSpawnDelay;
		isHomingActivated = false;
		isHaloActivated = false;
		// Integer half of the ball damage with a floor of 1: damage 3 gives 1, and damage 1 gives
		// 0, which is raised to 1.
		haloBulletDamage = user.getBallDamage() / 2;
		if (haloBulletDamage == 0) haloBulletDamage = 1;

		this.user = user;
		this.atrs = atrs;

		roaches.clear();
		spawnIndex = 0;
		cycleIndex = 0;
		homeIndex = 0;
		killStreak = 0;
		// Clears the previous level's bodies, except the walls, before the new ones are built.
		myWorld.disposeButWalls();

		myWorld.makeGirlBall(atrs.girlPosition.x, atrs.girlPosition.y, KillTheRoach.GIRL_RADIUS, Assets.GIRL_BALL);//
		myWorld.setRoundBodies(atrs.roachHomePos, KillTheRoach.ROACH_HOMES_SIZE, Assets.ROACHES_HOME);//
		if (atrs.crimpStrings != null) {
			// The texture is loaded synchronously by spinning on update until it completes, so
			// setOtherBodies receives a loaded texture together with its paired ".pr" file.
			if (!KillTheRoach.manager.isLoaded(atrs.crimpStrings + ".png")) {
				KillTheRoach.manager.load(atrs.crimpStrings + ".png", Texture.class);
				while (!KillTheRoach.manager.update()) {
				}
			}
			myWorld.setOtherBodies(KillTheRoach.manager.get(atrs.crimpStrings + ".png", Texture.class), atrs.crimpStrings + ".pr", atrs.crimpBounds);
		}

		// The ball starts just left of the girl, offset by her radius plus its own, and vertically
		// centred in the world. For example, girl x 10, girl radius 1 and ball radius 0.5 give x
		// 8.5.
		myWorld.makeNewBall(new Vector2((atrs.girlPosition.x - KillTheRoach.GIRL_RADIUS - (float) user.getBallRadius()), myWorld.size.y * 0.5f), (float) (user.getBallRadius()), Assets.BALL);//

		// Cached for its width and height in render; it must be refreshed whenever the ball body
		// is rebuilt, as upgrade case 0 does.
		ballObj = (myObject) (myWorld.ball.getUserData());

		// Spawns the first roach at once, which also starts the spawn timer.
		createNextRoach();

	}

	private void createNextRoach() {

		// The timer restarts even when normal mode has no roach left to spawn, so render keeps
		// calling back once per delay.
		lastRoachElapsed = TimeUtils.nanoTime();
		if (survival) {
			// A survival cycle spans spawns 0 to 49: 0–9 NormRoach, 10–19 NormEmerRoach, 20–29
			// JumpingRoach, 30–39 FemaleRoach, 40–48 SlowerRoach, and spawn 49 is a SlowerRoach
			// that closes the cycle.
			if (spawnIndex < 10) {
				roach = new NormRoach(wRect);
			} else if (spawnIndex < 20) {
				roach = new NormEmerRoach(wRect);
			} else if (spawnIndex < 30) {
				roach = new JumpingRoach(wRect);
			} else if (spawnIndex < 40) {
				roach = new FemaleRoach(wRect, 5, 3);
			} else if (spawnIndex < 49) {
				roach = new SlowerRoach(wRect);
			} else {
				// end of a cycle: grant a random upgrade
				roach = new SlowerRoach(wRect);
				spawnIndex = 0;
				cycleIndex++;
				// Both bounds are inclusive, so each of the six upgrades can be chosen.
				switch (MathUtils.random(0, 5)) {
				case 0:
					user.setBallRadius(user.getBallRadius() + 0.1);
					// A larger radius needs a new body. The position is copied before the old body
					// is destroyed, and the ball is rebuilt there.
					Vector2 vec2 = new Vector2(myWorld.ball.getPosition());

					myWorld.world.destroyBody(myWorld.ball);
					myWorld.ball = null;
					myWorld.makeNewBall(vec2, (float) (user.getBallRadius()), Assets.BALL);
					ballObj = (myObject) (myWorld.ball.getUserData());
					break;
				case 1:
					user.setBallDamage(user.getBallDamage() + 1);
					break;
				case 2:
					user.setBallUnstopableFactor(user.getBallUnstopableFactor() + 1);
					break;
				case 3:
					user.setSelfHomings(user.getSelfHomings() + 1);
					break;
				case 4:
					user.setHalo(user.getHalo() + 1);
					break;
				case 5:
					user.setFreezes(user.getFreezes() + 1);
					break;
				}
				Assets.SND_CASH.play(KillTheRoach.sfx_VOLUME);
				// The counters are reloaded from the user so that the buttons reflect the upgrade
				// just granted.
				userHomingsLeft = user.getSelfHomings();
				userHaloLeft = user.getHalo();
				userFreezLeft = user.getFreezes();
				if (userHomingsLeft < 1) {
					homingBtn.setEnabled(false);
				} else {
					homingBtn.setEnabled(true);
				}
				if (userHaloLeft < 1) {
					haloBtn.setEnabled(false);
				} else {
					haloBtn.setEnabled(true);
				}
				if (userFreezLeft < 1) {
					freezBtn.setEnabled(false);
				} else {
					freezBtn.setEnabled(true);
				}
				// The long is multiplied as a double and truncated, so 1,000,000,000 becomes
				// 980,000,000. Remaining life grows 20%, so 50 becomes 60.
				roachSpawnDelay *= 0.98;
				levelLife *= 1.2f;
			}

			// Integer division: cycles 0–1 give life 1 and cycles 2–3 give life 2. Speed grows 0.1
			// per cycle, so cycle 3 gives 1.3.
			roach.setLife(cycleIndex / 2 + 1);
			roach.setMaxVelocity(1 + cycleIndex * 0.1f);
			// Survival wraps at 3, so it uses only the first three home positions.
			if (homeIndex >= 3) {
				homeIndex = 0;
			}
			// Home and girl positions are relative to wRect, so its origin is added.
			roach.setCurrentPosition(wRect.x + atrs.roachHomePos[homeIndex].x, wRect.y + atrs.roachHomePos[homeIndex].y);
			roach.setPointToRun(wRect.x + atrs.girlPosition.x, wRect.y + atrs.girlPosition.y);
			roaches.add(roach);
			homeIndex++;
			spawnIndex++;
		} else {
			// Normal mode spawns one roach per entry of roachTypes. Codes 2–5 pick a type and any
			// other code gives NormRoach. Once the list is used up, nothing more spawns.
			if (spawnIndex < atrs.roachTypes.length) {
				switch (atrs.roachTypes[spawnIndex]) {
				case 2:
					roach = new NormEmerRoach(wRect);
					break;
				case 3:
					roach = new JumpingRoach(wRect);
					break;
				case 4:
					roach = new FemaleRoach(wRect, 5, 3);
					break;
				case 5:
					roach = new SlowerRoach(wRect);
					break;
				default:
					roach = new NormRoach(wRect);
				}
				// A life is applied only when roachLifes has an entry for this index; otherwise
				// the roach keeps its own default.
				if (atrs.roachLifes.length >= spawnIndex + 1) roach.setLife(atrs.roachLifes[spawnIndex]);
				if (cycleIndex >= atrs.roachHomePos.length) cycleIndex = 0;
				roach.setCurrentPosition(wRect.x + atrs.roachHomePos[cycleIndex].x, wRect.y + atrs.roachHomePos[cycleIndex].y);
				cycleIndex++;
				roach.setPointToRun(wRect.x + atrs.girlPosition.x, wRect.y + atrs.girlPosition.y);
				roaches.add(roach);
				spawnIndex++;
			}

		}

	}

	// spawn child roaches around the given position
	private void createChildRoaches(int type, int count, Vector2 pos) {
		for (int i = 0; i < count; i++) {
			switch (type) {
			case 2:
				roach = new NormEmerRoach(wRect);
				break;
			case 3:
				roach = new JumpingRoach(wRect);
				break;
			case 4:
				roach = new FemaleRoach(wRect, 5, 3);
				break;
			case 5:
				roach = new SlowerRoach(wRect);
				break;
			default:
				roach = new NormRoach(wRect);
			}
			// Each child is jittered within ±0.5 of the parent on each axis and runs toward
			// (wRect.width, wRect.height/2).
			roach.setRoachLength(1.0f);
			float dy = 0.5f - MathUtils.random();
			float dx = 0.5f - MathUtils.random();

			roach.setCurrentPosition(pos.x + dx, pos.y + dy);
			roach.setPointToRun(wRect.width, wRect.height * 0.5f);
			// Rotates the velocity by (i−1)·70 degrees, so three children head off at −70, 0 and
			// 70 degrees.
			roach.currentVelocity.rotate((i - 1) * 70);
			roaches.add(roach);
		}
	}

	/**
	 * The order matters: gravity is set before the step, and the step comes before the ball bounds
	 * are read, so hit tests use this frame's ball position.
	 */
	public void render(SpriteBatch spriteBatch, Camera cam, float delta) {

		// Android tilt drives gravity. The phone mode maps pitch and roll from ±90 degrees to ±1,
		// and the tablet default mode swaps the accelerometer axes for a rotated device.
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			switch (acelType) {
			case KillTheRoach.ACEL_TYPE_PHONE:
				gravity.x = -Gdx.input.getPitch() / 90f;
				gravity.y = Gdx.input.getRoll() / 90f;

				break;
			case KillTheRoach.ACEL_TYPE_TABLET_SPEC:
				gravity.x = Gdx.input.getAccelerometerX() * gravityXYCoeff;
				gravity.y = Gdx.input.getAccelerometerY() * gravityXYCoeff;

				break;
			case KillTheRoach.ACEL_TYPE_TABLET_DEF:
				gravity.y = -Gdx.input.getAccelerometerX() * gravityXYCoeff;
				gravity.x = Gdx.input.getAccelerometerY() * gravityXYCoeff;
				break;
			}
			gravity.scl(gravityCoeff);

			myWorld.world.setGravity(gravity);
		} else {
			// Off Android, gravity is random in each axis between −1.5 and 1.5, scaled by 60, and
			// the halo count is held at 1 or more so its button stays enabled.
			gravity.x = 1.5f - MathUtils.random(3f);
			gravity.y = 1.5f - MathUtils.random(3f);
			gravity.scl(gravityCoeff * 2);

			myWorld.world.setGravity(gravity);
			if (userHaloLeft < 1) {
				userHaloLeft = 1;
				haloBtn.setEnabled(true);
			}
		}

		// draw lifebar
		if (isShowLife && TimeUtils.nanoTime() - lastTimeShowLifeBar < lifeBarShowDelay) {
			// The width is the girl's diameter times levelLife/100; life 40 with radius 1 gives a
			// bar 0.8 wide.
			spriteBatch.draw(

			tLifeBar, atrs.girlPosition.x - KillTheRoach.GIRL_RADIUS, atrs.girlPosition.y + KillTheRoach.GIRL_RADIUS * 1.1f, (2 * KillTheRoach.GIRL_RADIUS) * (levelLife / LEVEL_FULL_LIFE), 0.1f);
		} else {
			isShowLife = false;
		}

		if (isCamQuake) {
			if (TimeUtils.nanoTime() - lastTimeQuake < camQuakeDuration) {
				quakeCam(cam, 2f, 2f);
			} else {
				// Ending the quake re-centres the camera and clears the streak so it does not
				// retrigger at once.
				isCamQuake = false;
				cam.position.set(cam.viewportWidth / 2, cam.viewportHeight / 2, 0);
				killStreak = 0;
			}
		}
		// ~~~~~~~~~~~~~make quake at 3+ roaches killed~~~~~~~~~~~~~~~~~~~~~
		if (TimeUtils.nanoTime() - lastTimeKilled > killedForQuakeDelay) {
			killStreak = 0;
		}

		// Advances physics by delta with 10 velocity and 15 position iterations.
		myWorld.world.step(delta, 10, 15);

		roachIter = roaches.iterator();

		// ball bounds for hit checks
		ballPos = myWorld.ball.getPosition();
		ballVelocity = myWorld.ball.getLinearVelocity();
		// An axis-aligned box the size of the ball sprite, centred on the body.
		ballRect.x = ballPos.x - ballObj.width * 0.5f;
		ballRect.y = ballPos.y - ballObj.height * 0.5f;
		ballRect.width = ballObj.width;
		ballRect.height = ballObj.height;

		while (roachIter.hasNext()) {
			roach = roachIter.next();
			roach.nextStep(freezInx * delta, ballPos, ballVelocity);
			// A hit needs the roach's position point inside the ball box and the roach not already
			// dead.
			if (ballRect.contains(roach.getCurrentPosition().x, roach.getCurrentPosition().y) && roach.getCurrent_state() != Roach.STATE_DEAD) {
				roach.hurt(user.getBallDamage(), TimeUtils.nanoTime());

				// if roach die - make statistics and kill streak
				if (roach.getCurrent_state() == Roach.STATE_DEAD && roach.getAlphamodulation() == 1f) {
					lastTimeKilled = TimeUtils.nanoTime();
					killStreak++;
					roachKilled++;
					roach.setScoreMult(killStreak);
					scores += roach.getThisRoachScore();
				}
				// change ball direction
				myWorld.ball.applyLinearImpulse(ballVelocity.scl(-1f / ((0.1f * user.getBallUnstopableFactor()) + 1) * roach.slowFactor * myWorld.ball.getMass()), ballPos, true);

			} else if (isHaloStarted) {
				// Only reached when the ball missed this roach. Each of the eight bullets inside
				// the roach's bounds deals damage, and bullets are not removed on a hit.
				for (int i = 0; i < haloPos.length; i++) {
					if (roach.getCurrent_state() != Roach.STATE_DEAD && roach.getBounds().contains(haloPos[i].x, haloPos[i].y)) {
						roach.hurt(haloBulletDamage, TimeUtils.nanoTime());
						if (roach.getCurrent_state() == Roach.STATE_DEAD && roach.getAlphamodulation() == 1f) {
							lastTimeKilled = TimeUtils.nanoTime();
							killStreak++;
							roachKilled++;
							roach.setScoreMult(killStreak);
							scores += roach.getThisRoachScore();
						}
					}
				}
			}

			// check if the bug runned and remove him
			if (roach.getCurrent_state() == Roach.STATE_ESCAPED) {
				// Life colour bands: below 25 is red, 25 up to 75 is yellow, and 75 or above is
				// green.
				levelLife -= roach.getThisRoachDamage();
				if (levelLife <= 0) {
					levelLife = 0;
					levelState = STATE_LOOSE;
				}
				if (levelLife < 25) {
					tLifeBar = Assets.LIFEBAR_RED;
				} else if (levelLife < 75) {
					tLifeBar = Assets.LIFEBAR_YELL;
				} else
					tLifeBar = Assets.LIFEBAR_GREEN;
				isShowLife = true;
				lastTimeShowLifeBar = TimeUtils.nanoTime();
				roach.dispose();
				roachIter.remove();

				// check if level ended
				if (roaches.size == 0 && spawnIndex >= atrs.roachTypes.length) {
					levelState = STATE_FINISHED;
				}
				roachEscaped++;
			} else {
				// check if alpchamodulation <=0 then delete
				if (roach.getAlphamodulation() <= 0) {
					// type 4: multiplying roach
					if (roach.getRoachType() == 4) {
						createChildRoaches(((FemaleRoach) roach).child_type, ((FemaleRoach) roach).child_count, roach.getCurrentPosition());
					}
					roachIter.remove();

					// check if level ended
					if (roaches.size == 0 && spawnIndex >= atrs.roachTypes.length) {
						levelState = STATE_FINISHED;
					}
				} else {
					roach.draw(spriteBatch);// draw only if not died or insVisible
				}
			}

		}
		// three or more quick kills shake the screen
		if (killStreak > 2 && !isCamQuake) {
			isCamQuake = true;
			lastTimeQuake = TimeUtils.nanoTime();
		}

		// Every body in the world is drawn through its myObject user data, so each body needs one.
		Array<Body> bodies = new Array<Body>();
		myWorld.world.getBodies(bodies);
		Iterator<Body> iter = bodies.iterator();
		while (iter.hasNext()) {
			drawBody(iter.next(), spriteBatch);
		}
		
		spriteBatch.draw(Assets.HLEB, atrs.girlPosition.x - KillTheRoach.GIRL_RADIUS * HLEB_PAD, atrs.girlPosition.y - KillTheRoach.GIRL_RADIUS * HLEB_PAD, 2 * KillTheRoach.GIRL_RADIUS * HLEB_PAD, 2 * KillTheRoach.GIRL_RADIUS * HLEB_PAD);

		// homing shot toward the touch point, halo thrown from the ball

		if (Gdx.input.isTouched()) {
			// The touch is unprojected into world coordinates, and touches inside tableRect are
			// ignored.
			tmp_Vec3.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			cam.unproject(tmp_Vec3);
			if (!tableRect.contains(tmp_Vec3.x, tmp_Vec3.y)) {
				// Homing is used up only by a touch outside the ball. The velocity is the offset
				// from the ball's centre times 3, so a touch 4 units to the right gives 12.
				if (isHomingActivated && !ballRect.contains(tmp_Vec3.x, tmp_Vec3.y) && !tableRect.contains(tmp_Vec3.x, tmp_Vec3.y)) {
					// The velocity is measured from the ball's centre to the touch, times 3. For
					// example, a touch 4 units to the right gives a velocity of 12.
					myWorld.ball.setLinearVelocity((tmp_Vec3.x - ballPos.x) * homingPowerMult, (tmp_Vec3.y - ballPos.y) * homingPowerMult);
					isHomingActivated = false;
					if (userHomingsLeft > 0) homingBtn.setEnabled(true);
				}
				// throw halo bullets
				if (isHaloActivated) {

					// Launching the halo restarts all eight bullets from copies of the ball's
					// position.
					isHaloStarted = true;
					isHaloActivated = false;
					if (userHaloLeft > 0) haloBtn.setEnabled(true);
					for (int i = 0; i < haloPos.length; i++) {
						haloPos[i] = ballPos.cpy();
					}
					Assets.SND_HALO_STARTED.play(KillTheRoach.sfx_VOLUME);

				}
			}
		}

		if (isHomingActivated) {
			homingOffset = homingAimInx * .1f * ballRect.width;
			spriteBatch.draw(Assets.HOMING_AIM, ballRect.x + homingOffset, ballRect.y + homingOffset, ballRect.width - 2 * homingOffset, ballRect.height - 2 * homingOffset);
			if (TimeUtils.nanoTime() - homingLastTime > homingAimDelay) {
				homingLastTime = TimeUtils.nanoTime();
				if (homingAimInx == 5) {
					homingAimInx = 0;
				} else
					homingAimInx++;
			}

		}
		if (isHaloActivated) {
			spriteBatch.draw(Assets.BUTTON_HALO_A, ballRect.x, ballRect.y, ballRect.width, ballRect.height);
		}

		if (isHaloStarted) {
			// Each bullet moves 19 units per second along each axis it uses, so the diagonal
			// bullets cover about 26.9 units per second.
			haloPos[0].x += haloVelocity * delta;

			haloPos[1].x -= haloVelocity * delta;

			haloPos[2].y += haloVelocity * delta;

			haloPos[3].y -= haloVelocity * delta;

			haloPos[4].x += haloVelocity * delta;
			haloPos[4].y += haloVelocity * delta;

			haloPos[5].x -= haloVelocity * delta;
			haloPos[5].y -= haloVelocity * delta;

			haloPos[6].x += haloVelocity * delta;
			haloPos[6].y -= haloVelocity * delta;

			haloPos[7].x -= haloVelocity * delta;
			haloPos[7].y += haloVelocity * delta;

			// The halo stays active while any bullet is strictly inside (0, width) × (0, height).
			isHaloStarted = false;

			for (int i = 0; i < haloPos.length; i++) {
				spriteBatch.draw(Assets.HALO_BULLET, haloPos[i].x - bulletSize / 2, haloPos[i].y - bulletSize / 2, bulletSize, bulletSize);
				if (haloPos[i].x > 0 && haloPos[i].x < wRect.width && haloPos[i].y > 0 && haloPos[i].y < wRect.height) isHaloStarted = true;
			}

		}
		// An activation becomes a running freeze on the next frame, and roaches stop with freezInx
		// set to 0.
		if (isFreezActivated) {
			isFreezActivated = false;
			isFreezStarted = true;
			lastFreezTime = TimeUtils.nanoTime();

			freezInx = 0;
			Assets.SND_CLOCK.play(KillTheRoach.sfx_VOLUME);
		}
		// After 4 s movement resumes, and the button is re-enabled only if freezes remain.
		if (isFreezStarted && TimeUtils.nanoTime() - lastFreezTime > freezTime) {
			freezInx = 1;

			freezBtn.setEnabled(userFreezLeft > 0);
			Assets.SND_CLOCK.stop();
			isFreezStarted = false;
		}
		// add roach
		if (TimeUtils.nanoTime() - lastRoachElapsed > roachSpawnDelay && levelState != STATE_PAUSE) createNextRoach();

		// draw scores, roaches escaped and level number
		Assets.drawScoreNums(spriteBatch, scores,wRect.x + wRect.width * 0.1f, KillTheRoach.WALLS_WHIDE, 0.8f, 0.75f);
		Assets.drawNums(spriteBatch, roachEscaped,wRect.x + wRect.width * 0.9f, KillTheRoach.WALLS_WHIDE, 0.8f, 0.751f);
		Assets.drawNums(spriteBatch, atrs.levelID,wRect.x + wRect.width * 0.05f,wRect.y + wRect.height * 0.9f, 0.8f, 0.75f);
	}

	/**
	 * Moves the camera to a random offset within ±dx and ±dy around the viewport centre.
	 */
	private void quakeCam(Camera cam, float dx, float dy) {
		float offsetX = MathUtils.random(-dx, dx);
		float offsetY = MathUtils.random(-dy, dy);
		cam.position.set(cam.viewportWidth / 2 + offsetX, cam.viewportHeight / 2 + offsetY, 0);

	}

	/**
	 * Syncs the sprite centre to the body position, then draws from its bottom-left corner.
	 */
	private void drawBody(Body body, SpriteBatch spriteBatch) {
		bodyObj = (myObject) (body.getUserData());
		bodyObj.setXcenter(body.getPosition().x);
		bodyObj.setYcenter(body.getPosition().y);
		spriteBatch.draw(bodyObj.texture, bodyObj.getXleft(), bodyObj.getYbottom(), bodyObj.width, bodyObj.height);
	}

	/**
	 * Disposing the world frees all of its bodies, including the ball.
	 */
	public void dispose() {
		roaches.clear();
		myWorld.world.dispose();
	}

	public static void resetScores() {
		roachEscaped = 0;
		roachKilled = 0;
		scores = 0;
	}

	public Body getBall() {
		return myWorld.ball;
	}

	public void setBall(Body ball) {
		myWorld.ball = ball;
	}

	public User getUser() {
		return user;
	}

	/**
	 * Returns 0 before any level has started.
	 */
	public int getLevelID() {
		return atrs != null ? atrs.levelID : 0;
	}

	public int getLevelState() {
		return levelState;
	}

	public void setLevelState(int levelState) {
		this.levelState = levelState;
	}

	public boolean isHomingActivated() {
		return isHomingActivated;
	}

	public void setHomingActivated(boolean isHomingActivated) {
		this.isHomingActivated = isHomingActivated;
	}

	public void setTableRect(Rectangle tableRect) {
		this.tableRect = tableRect;
	}

	public boolean isSurvival() {
		return survival;
	}

	public void setHomingBtn(MenuButton homingBtn) {
		this.homingBtn = homingBtn;
	}

	public boolean isHaloActivated() {
		return isHaloActivated;
	}

	public void setHaloActivated(boolean isHaloActivated) {
		this.isHaloActivated = isHaloActivated;
	}

	public MenuButton getHaloBtn() {
		return haloBtn;
	}

	public void setHaloBtn(MenuButton haloBtn) {
		this.haloBtn = haloBtn;
	}

	public LevelAtrs getAtrs() {
		return atrs;
	}

	public boolean isFreezActivated() {
		return isFreezActivated;
	}

	public void setFreezActivated(boolean isFreezActivated) {
		this.isFreezActivated = isFreezActivated;
	}

	public MenuButton getFreezBtn() {
		return freezBtn;
	}

	public void setFreezBtn(MenuButton freezBtn) {
		this.freezBtn = freezBtn;
	}

}
