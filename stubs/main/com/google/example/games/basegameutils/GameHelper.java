// Stand-in for the Play Games sign-in helper: automatic sign-in finds no account; asked for, it signs in.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

public class GameHelper {
	public static final int CLIENT_GAMES = 1;
	private GameHelperListener listener;
	private boolean signedIn, connected;

	public interface GameHelperListener {
		void onSignInSucceeded();
		void onSignInFailed();
	}

	public GameHelper(Activity activity, int clients) { }
	public void enableDebugLog(boolean enabled) { }
	public void setMaxAutoSignInAttempts(int attempts) { }
	public void setup(GameHelperListener listener) { this.listener = listener; }

	public void onStart(Activity activity) {
		connected = signedIn;
		if (signedIn)
			listener.onSignInSucceeded();
		else
			listener.onSignInFailed();
	}

	/**
	 * Always succeeds at once, where the real helper starts an interactive sign-in that can fail
	 * or be cancelled.
	 */
	public void beginUserInitiatedSignIn() {
		signedIn = connected = true;
		listener.onSignInSucceeded();
	}

	public void signOut() { signedIn = connected = false; }
	public void onStop() { connected = false; }
	public boolean isSignedIn() { return connected; }
	public Object getApiClient() { return this; }
	public void onActivityResult(int requestCode, int responseCode, Intent intent) { }
}
