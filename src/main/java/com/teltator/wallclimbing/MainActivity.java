/*
 * Hosts the libGDX game and connects it to Android services. onCreate places the game view under a
 * top-left banner ad, sets up an interstitial and a GameHelper for Play Games sign-in, and passes
 * itself to CubeMain as the MyRequestHandler. Game requests come in through that interface: ad
 * work is posted to a Handler, sign-in changes go through runOnUiThread, and share buttons open
 * browser intents. onStart, onStop and onActivityResult forward to GameHelper, so they depend on
 * onCreate having created it.
 */
package com.teltator.wallclimbing;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends AndroidApplication implements MyRequestHandler {
	private final int SHOW_ADS = 1;
	private final int LOAD_ADS = 0;
	/**
	 * Read only once, in onCreate, when the interstitial is configured; changing it afterwards
	 * does not affect that ad.
	 */
	public String AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	/**
	 * Checked on every LOAD_ADS message to choose between a normal request and one tagged for the
	 * emulator and AD_TEST_DEVICE_ID.
	 */
	public boolean UseDebugMode = false;
	private boolean showKey = false;
	public String AD_TEST_DEVICE_ID = "YOUR_TEST_DEVICE_ID";
	public String PlayStoreLink = "https://play.google.com/store/apps/details?id=com.teltator.wallclimbing";
	private String message = "";
	/**
	 * Shared by the leaderboard and achievements screens; onActivityResult passes results to
	 * GameHelper without telling them apart.
	 */
	private static final int REQUEST_CODE_GAMES = 9002;
	private GameHelper gamehelper;
	private String FacebookImage = "a Link to an Image!";
	AdRequest adRequest;
	private InterstitialAd mInterstitialAd;
	CubeMain cubemain;
	WebView webCache;
	public static final String EXTRA_MESSAGE = "com.example.myfirstapp.MESSAGE";
	public static final String EXTRA_IMAGELINK = "com.example.myfirstapp.IMAGE";
	public static final String EXTRA_PLAYSTORELINK = "com.example.myfirstapp.LINK";

	/**
	 * Created while the activity is constructed, so it binds to the main thread's looper; messages
	 * from showAds run here whichever thread sent them.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_ADS:

				mInterstitialAd.show();
				Gdx.app.log("Show Ads", "");
				break;
			case LOAD_ADS:
				// An interstitial that is already loaded is kept rather than requested again;
				// exactly one of the two branches below builds adRequest.
				if (!mInterstitialAd.isLoaded()) {
					if (!UseDebugMode) {
						adRequest = new AdRequest.Builder().build();
					}
					if (UseDebugMode) {
						adRequest = new AdRequest.Builder()
								.addTestDevice(
										AdRequest.DEVICE_ID_EMULATOR)
								.addTestDevice(AD_TEST_DEVICE_ID).build();
					}

					mInterstitialAd.loadAd(adRequest);
				}
				Gdx.app.log("Load Ads", "");
				break;

			default:
				break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before the showKey branch, but no ad is loaded until a LOAD_ADS message arrives.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(AD_UNIT_ID);

		if (showKey) {
			// Logs the hash of the signing key instead of starting the game
			try {
				PackageInfo info = getPackageManager().getPackageInfo(
						"com.analogpresent.adventurepotato",
						PackageManager.GET_SIGNATURES);
				// One Base64 SHA digest is logged per signature; a missing package or digest
				// algorithm ends the loop with nothing logged.
				for (Signature signature : info.signatures) {
					MessageDigest md = MessageDigest.getInstance("SHA");
					md.update(signature.toByteArray());
					Log.e("KeyHash:",
							Base64.encodeToString(md.digest(), Base64.DEFAULT));
				}
			} catch (PackageManager.NameNotFoundException e) {

			} catch (NoSuchAlgorithmException e) {

			}
		} else {
			AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
			cfg.useGLSurfaceView20API18 = false;
			// The wakelock keeps the screen on during play, and immersive mode hides the
			// navigation bar while the status bar stays visible.
			cfg.useWakelock = true;
			cfg.useImmersiveMode = true;
			cfg.hideStatusBar = false;
			
			RelativeLayout layout = new RelativeLayout(this);

			cubemain = new CubeMain(this);
			View gView = initializeForView(cubemain, cfg);

			AdView adview = new AdView(this);
			adview.setAdSize(AdSize.BANNER);
			adview.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
			AdRequest.Builder bannerrequest = new AdRequest.Builder();
			adview.loadAd(bannerrequest.build());
			
			// The game view is added first so the banner, added next, draws over its top-left
			// corner instead of beside it.
			layout.addView(gView);

			// starting on top
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			layout.addView(adview, adParams);

			setContentView(layout);
			if (gamehelper == null) {
				gamehelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
				GameHelper.GameHelperListener gameHelperListener = new GameHelper.GameHelperListener() {

					// Success and failure set the same flag, so the game side sees true once the
					// first sign-in attempt ends either way.
					@Override
					public void onSignInSucceeded() {
						cubemain.showGooglePlayServices = true;

					}

					@Override
					public void onSignInFailed() {
						cubemain.showGooglePlayServices = true;

					}
				};
				gamehelper.enableDebugLog(true);
				// Only one automatic sign-in try is made; after that, sign-in waits for signIn()
				// to call beginUserInitiatedSignIn.
				gamehelper.setMaxAutoSignInAttempts(1);
				gamehelper.setup(gameHelperListener);
			}

		}

	}

	@Override
	public void showAds(boolean show) {
		// Posting rather than calling the ad directly keeps InterstitialAd calls on the main
		// thread.
		handler.sendEmptyMessage(show ? SHOW_ADS : LOAD_ADS);

	}

	@Override
	public void ShowPlaystore() {
		Intent playstoreIntent = new Intent(Intent.ACTION_VIEW);
		playstoreIntent.setData(Uri.parse(PlayStoreLink));
		startActivity(playstoreIntent);

	}

	

	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void ShowFacebook(int score) {
		// Example: a score of 120 gives "My Highscore is 120, can you beat it ?", which is stored
		// in the shared message field and inserted into the share URL unchanged.
		message = "My Highscore is " + score + ", can you beat it ?";
		String url = "https://www.facebook.com/sharer/sharer.php?u=" + PlayStoreLink
				+ "&t=" + message;

		Uri uri = Uri.parse(url);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(uri);

		startActivity(i);

	}

	@Override
	public void ShowTwitter(int score) {
		message = "My Highscore is " + score + ", can you beat it ?";
		String url = "https://twitter.com/intent/tweet?&text=" + message
				+ "&url=" + PlayStoreLink;

		Uri uri = Uri.parse(url);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(uri);

		startActivity(i);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// GameHelper needs these start and stop calls to connect and disconnect its API client
		// along with the activity.
		gamehelper.onStart(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		gamehelper.onStop();
	}

	@Override
	public void signIn() {
		try {
			// The try covers only posting the runnable; an exception thrown inside run happens
			// later on the UI thread and is not caught here.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					gamehelper.beginUserInitiatedSignIn();

				}
			});
		} catch (Exception e) {
			Gdx.app.log("MainActivity", "Log in failed: " + e.getMessage() + ".");
		}

	}

	@Override
	public void signOut() {
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					gamehelper.signOut();

				}
			});
		} catch (Exception e) {
			Gdx.app.log("MainActivity", "Log out failed: " + e.getMessage() + ".");
		}

	}

	@Override
	public void submitScore(long score) {
		// When signed out, nothing is submitted or shown; when signed in, the score is sent and
		// the leaderboard screen opens right after.
		if (isSignedIn() == true) {
			Games.Leaderboards.submitScore(gamehelper.getApiClient(),
					getString(R.string.leaderboard_wallclimbing_leaderboard),
					score);
			startActivityForResult(
					Games.Leaderboards.getLeaderboardIntent(
							gamehelper.getApiClient(),
							getString(R.string.leaderboard_wallclimbing_leaderboard)),
					REQUEST_CODE_GAMES);
		}

	}

	@Override
	public void showScores() {
		if (isSignedIn() == true)
			startActivityForResult(
					Games.Leaderboards.getLeaderboardIntent(
							gamehelper.getApiClient(),
							getString(R.string.leaderboard_wallclimbing_leaderboard)),
					REQUEST_CODE_GAMES);

	}

	@Override
	public void showAchievements() {
		if (isSignedIn() == true)
			startActivityForResult(
					Games.Achievements.getAchievementsIntent(gamehelper
							.getApiClient()), REQUEST_CODE_GAMES);

	}

	@Override
	public boolean isSignedIn() {

		return gamehelper.isSignedIn();
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		// Forwarded so GameHelper can handle results from screens it launched during sign-in.
		gamehelper.onActivityResult(requestCode, responseCode, intent);

	}

	@Override
	public void unlockAchievement(String AchId) {
		Games.Achievements.unlock(gamehelper.getApiClient(), AchId);

	}

}
