/*
 * Runs a libGDX wall-jump game as a menu, playing and game-over state machine. Each render routes
 * a fresh touch to tap, advances the world through update while playing, then draws walls, ice,
 * hero and text. tap changes state or starts a jump. update moves the hero, scrolls the ice as the
 * hero climbs past START_Y, spawns and collides ice, and ends the round through gameOver, which
 * keeps the best score in Preferences. create must run before render, and every platform action
 * goes through the MyRequestHandler passed in.
 */
package com.teltator.wallclimbing;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

/** The shared game: jump from wall to wall, climb and dodge the falling ice. */
public class CubeMain extends ApplicationAdapter {
	static final int MENU = 0, PLAYING = 1, GAME_OVER = 2;
	// The world is a 540 x 960 screen; speeds are per frame, as Hero's are.
	static final float WIDTH = 540, HEIGHT = 960, WALL = 71, HERO = 48, ICE = 40;
	static final float GRAVITY = -0.5f, JUMP_SPEED = 9, ICE_SPEED = 4, START_Y = 400;
	static final String[] ACHIEVEMENTS = { "YOUR_ACHIEVEMENT_ID_1", "YOUR_ACHIEVEMENT_ID_2" };
	static final int[] ACHIEVEMENT_HEIGHTS = { 1000, 5000 };
	static final String[] BUTTONS = { "Play", "Rate", "Facebook", "Twitter", "Sign in", "Scores", "Achievements" };
	/**
	 * Row i spans y from BUTTON_TOP - i * BUTTON_STEP up 70, and x from BUTTON_X right 300, so row
	 * 1 covers y 555 to 625.
	 */
	static final float BUTTON_X = 120, BUTTON_TOP = 640, BUTTON_STEP = 85;

	/**
	 * Until this is set, only the first four buttons show and taps on rows 4 to 6 are ignored.
	 */
	public boolean showGooglePlayServices;
	private final MyRequestHandler handler;
	OrthographicCamera camera;
	SpriteBatch batch;
	BitmapFont font;
	Texture heroImage, iceImage, wallImage, buttonImage;
	Preferences prefs;
	int state = MENU, score, best, frame, nextAchievement;
	Hero hero = new Hero();
	final Array<Ice> ice = new Array<Ice>();
	final Rectangle heroBox = new Rectangle(), iceBox = new Rectangle();
	final Vector3 touch = new Vector3();

	public CubeMain(MyRequestHandler handler) {
		this.handler = handler;
	}

	@Override
	public void create() {
		camera = new OrthographicCamera();
		camera.setToOrtho(false, WIDTH, HEIGHT);
		batch = new SpriteBatch();
		font = new BitmapFont();
		font.getData().setScale(2);
		heroImage = new Texture("hero.png");
		iceImage = new Texture("ice.png");
		wallImage = new Texture("wall.png");
		buttonImage = new Texture("button.png");
		prefs = Gdx.app.getPreferences("WallClimbing");
		best = prefs.getInteger("best");
		handler.showAds(false);
	}

	@Override
	public void render() {
		if (Gdx.input.justTouched())
			tap();
		if (state == PLAYING)
			update();
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.25f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(wallImage, 0, 0, WALL, HEIGHT);
		batch.draw(wallImage, WIDTH - WALL, 0, WALL, HEIGHT);
		for (Ice i : ice)
			batch.draw(iceImage, i.XPos, i.YPos, ICE, ICE);
		batch.draw(heroImage, hero.position.x, hero.position.y, HERO, HERO);
		if (state == MENU) {
			text("Wall Climbing", 840);
			text("Best: " + best, 780);
			for (int i = 0; i < buttons(); i++) {
				batch.draw(buttonImage, BUTTON_X, BUTTON_TOP - i * BUTTON_STEP, 300, 70);
				text(i == 4 && handler.isSignedIn() ? "Sign out" : BUTTONS[i], BUTTON_TOP - i * BUTTON_STEP + 48);
			}
		} else
			text("Score: " + score, 840);
		if (state == GAME_OVER)
			text("Game Over\n\nBest: " + best, 600);
		batch.end();
	}

	private void text(String text, float y) {
		font.draw(batch, text, 0, y, WIDTH, Align.center, false);
	}

	/** The Play Games buttons appear once the sign-in outcome is known. */
	private int buttons() {
		return showGooglePlayServices ? BUTTONS.length : 4;
	}

	private void tap() {
		camera.unproject(touch.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		// This is the row counted from the top: y = 675 gives (710 - 675) / 85 = 0.41, truncated
		// to 0, which is Play.
		int i = (int) ((BUTTON_TOP + 70 - touch.y) / BUTTON_STEP);
		if (touch.x < BUTTON_X || touch.x > BUTTON_X + 300 || touch.y > BUTTON_TOP + 70 || i >= buttons())
			i = -1; // not on a menu button
		// Only one branch runs per tap, so the tap that leaves game over never also presses a
		// button.
		if (state == GAME_OVER) {
			state = MENU;
			hero = new Hero();
			ice.clear();
			handler.showAds(false);
		} else if (state == PLAYING) {
			if (hero.grounded) {
				// Jumps toward the far wall, to the right when left of centre and otherwise to the
				// left; gravity starts only now.
				hero.velocity.set(hero.position.x < WIDTH / 2 ? JUMP_SPEED : -JUMP_SPEED, hero.jumpHeight);
				hero.acceleration.set(0, GRAVITY);
				hero.grounded = hero.sliding = false;
			}
		} else if (i == 0) {
			state = PLAYING;
			score = frame = nextAchievement = 0;
		} else if (i == 1)
			handler.ShowPlaystore();
		else if (i == 2)
			handler.ShowFacebook(best);
		else if (i == 3)
			handler.ShowTwitter(best);
		else if (i == 4 && handler.isSignedIn())
			handler.signOut();
		else if (i == 4)
			handler.signIn();
		else if (i == 5)
			handler.showScores();
		else if (i == 6)
			handler.showAchievements();
	}

	private void update() {
		// Reaching a wall sets sliding together with grounded, so the hero sinks one unit a frame
		// until the next jump.
		if (hero.sliding)
			hero.position.y--;
		else if (!hero.grounded) {
			hero.velocity.add(hero.acceleration);
			hero.position.add(hero.velocity);
			// The right limit, 540 - 71 - 48 = 421, puts the hero's box against the right wall.
			if (hero.position.x <= WALL || hero.position.x >= WIDTH - WALL - HERO) {
				// Clings to the wall it reached and slides down it.
				hero.position.x = MathUtils.clamp(hero.position.x, WALL, WIDTH - WALL - HERO);
				hero.velocity.setZero();
				hero.grounded = hero.sliding = true;
			}
		}
		// At y = 412.5 the rise is 12.5: the hero returns to 400 and height grows by 12.5, so
		// score is the total climb.
		if (hero.position.y > START_Y) {
			// The ice moves down by the rise, so the hero stays in view.
			float rise = hero.position.y - START_Y;
			hero.position.y = START_Y;
			hero.height += rise;
			for (Ice i : ice)
				i.YPos -= rise;
			score = (int) hero.height;
		}
		// At most one achievement is checked per frame. The index advances even when signed out,
		// so that achievement is not unlocked later in the round.
		if (nextAchievement < ACHIEVEMENTS.length && score >= ACHIEVEMENT_HEIGHTS[nextAchievement]) {
			if (handler.isSignedIn())
				handler.unlockAchievement(ACHIEVEMENTS[nextAchievement]);
			nextAchievement++;
		}
		// Every 100th frame of the round a block appears on a random wall; mirroring turns, for
		// example, x = 71 into 540 - 71 - 40 = 429.
		if (++frame % 100 == 0) {
			Ice i = new Ice();
			i.isLeft = MathUtils.randomBoolean();
			if (!i.isLeft)
				i.XPos = WIDTH - i.XPos - ICE;
			ice.add(i);
		}
		heroBox.set(hero.position.x, hero.position.y, HERO, HERO);
		// The loop runs backwards so that removeIndex shifts no unvisited block; a block is
		// dropped once it is wholly below the screen.
		for (int n = ice.size - 1; n >= 0; n--) {
			Ice i = ice.get(n);
			i.YPos -= ICE_SPEED;
			if (i.YPos < -ICE)
				ice.removeIndex(n);
			else if (heroBox.overlaps(iceBox.set(i.XPos, i.YPos, ICE, ICE)))
				hero.hit = true;
		}
		if (hero.hit || hero.position.y < -HERO)
			gameOver();
	}

	private void gameOver() {
		state = GAME_OVER;
		// best is saved and flushed only when beaten, but the score is submitted either way.
		if (score > best) {
			best = score;
			prefs.putInteger("best", best).flush();
		}
		handler.submitScore(score);
		handler.showAds(true);
	}
}
