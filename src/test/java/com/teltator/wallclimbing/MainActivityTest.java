/*
 * Drives MainActivity under Robolectric, with AndroidGraphics shadowed, through lifecycle calls,
 * taps given in world coordinates and drawn frames. It then checks the game's fields, the started
 * intents and the ad and Play Games stubs. Each test gets a freshly created activity, and start
 * calls surface, which runs CubeMain.create, so taps reach the game only after that. Tap heights
 * pick menu rows: 675 Play, 590 Rate, 505 Facebook, 420 Twitter, 335 Sign in, 250 Scores and 165
 * Achievements. At game over any tap, here at 480, returns to the menu.
 */
package com.teltator.wallclimbing;

import static com.teltator.wallclimbing.ShadowAndroidGraphics.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.*;
import com.google.android.gms.games.Games;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
	MainActivity activity = controller.get();
	CubeMain game = activity.cubemain;
	ShadowActivity shadow = shadowOf(activity);

	void start() {
		controller.start().resume();
		surface();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drops an ice on the hero. */
	void endRound() {
		Ice ice = new Ice();
		ice.XPos = game.hero.position.x;
		// Placed ICE_SPEED above the hero, the block falls onto the hero's own position during the
		// frame, so the round ends.
		ice.YPos = game.hero.position.y + CubeMain.ICE_SPEED;
		game.ice.add(ice);
		frames(1);
		// Drains the main looper so that tasks posted to the main thread have run before the next
		// asserts.
		idle();
	}

	String viewed() {
		Intent intent = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	String startedForResult() {
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals(9002, started.requestCode);
		return started.intent.getAction();
	}

	@Test
	public void startsTheGameUnderTheBanner() {
		start();
		RelativeLayout layout = (RelativeLayout) shadow.getContentView();
		assertSame(((AndroidGraphics) Gdx.graphics).getView(), layout.getChildAt(0));
		AdView banner = (AdView) layout.getChildAt(1);
		assertSame(AdSize.BANNER, banner.adSize);
		assertEquals("YOUR_BANNER_AD_UNIT_ID", banner.adUnitId);
		assertNotNull(banner.request);
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
		assertTrue(game.showGooglePlayServices);
		frames(2);
	}

	@Test
	public void playsARoundAndKeepsTheBestScore() {
		start();
		tap(270, 675);
		tap(100, 100);
		tap(100, 100);
		// The second tap is ignored in the air. Each tap's frame applied gravity, which takes 1
		// off the jump speed.
		assertEquals(14, game.hero.velocity.y, 0.01);
		frames(60);
		assertEquals(CubeMain.WIDTH - CubeMain.WALL - CubeMain.HERO, game.hero.position.x, 0);
		assertTrue(game.hero.height > 100);
		endRound();
		assertEquals(CubeMain.GAME_OVER, game.state);
		int best = game.score;
		tap(270, 480);
		tap(270, 675);
		// This round has no climb, so its score of 0 must leave the stored best alone.
		game.hero.position.y = -CubeMain.HERO - 1;
		frames(1);
		assertEquals(CubeMain.GAME_OVER, game.state);
		// A new activity reads best back from Preferences once surface runs create.
		game = Robolectric.buildActivity(MainActivity.class).setup().get().cubemain;
		surface();
		assertEquals(best, game.best);
	}

	@Test
	public void loadsAnInterstitialOnlyWhenNoneIsLoadedAndShowsItAtGameOver() {
		start();
		idle();
		InterstitialAd ad = ReflectionHelpers.getField(activity, "mInterstitialAd");
		AdRequest first = activity.adRequest;
		assertNotNull(first);
		activity.showAds(false);
		idle();
		assertSame(first, activity.adRequest);
		tap(270, 675);
		endRound();
		// showAds(true) at game over used the interstitial up; returning to the menu loads another
		// with a new request.
		assertFalse(ad.isLoaded());
		tap(270, 480);
		idle();
		assertTrue(ad.isLoaded());
		assertNotSame(first, activity.adRequest);
	}

	@Test
	public void ratesAndSharesTheBestScore() {
		// Written before start, since create reads best when surface runs.
		activity.getSharedPreferences("WallClimbing", 0).edit().putInt("best", 42).commit();
		start();
		tap(270, 590);
		assertEquals(activity.PlayStoreLink, viewed());
		tap(270, 505);
		assertTrue(viewed().matches("https://www.facebook.com/sharer/sharer.php.*My Highscore is 42,.*"));
		tap(270, 420);
		assertTrue(viewed().matches("https://twitter.com/intent/tweet.*My Highscore is 42,.*"));
	}

	@Test
	public void signsInAndOutFromTheMenuOnceTheOutcomeIsKnown() {
		// Before start the sign-in outcome is unknown, so row 4 is not yet a button and the tap
		// does nothing.
		surface();
		tap(270, 335);
		assertFalse(activity.isSignedIn());
		controller.start();
		tap(270, 335);
		assertTrue(activity.isSignedIn());
		controller.stop();
		assertFalse(activity.isSignedIn());
		// start reconnects the account that is still signed in, so this tap signs out.
		controller.start();
		tap(270, 335);
		assertFalse(activity.isSignedIn());
	}

	@Test
	public void usesPlayGamesOnlyWhenSignedIn() {
		start();
		Games.Leaderboards.submitted.clear();
		Games.Achievements.unlocked.clear();
		for (int signedIn = 0; signedIn < 2; signedIn++) {
			tap(270, 250);
			tap(270, 165);
			tap(270, 675);
			// 999 lets the climb of the following frames pass 1000 but not 5000, so only
			// ACHIEVEMENTS[0] is reached in each round.
			game.hero.height = 999;
			tap(100, 100);
			endRound();
			tap(270, 480);
			if (signedIn == 0) {
				assertNull(shadow.getNextStartedActivityForResult());
				assertTrue(Games.Leaderboards.submitted.isEmpty() && Games.Achievements.unlocked.isEmpty());
				tap(270, 335);
			}
		}
		assertEquals("LEADERBOARD YOUR_LEADERBOARD_ID", startedForResult());
		assertEquals("ACHIEVEMENTS", startedForResult());
		assertEquals(Arrays.asList(CubeMain.ACHIEVEMENTS[0]), Games.Achievements.unlocked);
		assertEquals(Arrays.asList((long) game.score), Games.Leaderboards.submitted);
		// A third leaderboard screen follows the game over of the signed-in round.
		assertEquals("LEADERBOARD YOUR_LEADERBOARD_ID", startedForResult());
	}
}
