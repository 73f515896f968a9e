// Stand-in for Play Games: scores and achievements kept in memory; a screen is an intent naming it.
package com.google.android.gms.games;

import android.content.Intent;
import java.util.ArrayList;
import java.util.List;

public final class Games {
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Achievements Achievements = new Achievements();

	public static class Leaderboards {
		public final List<Long> submitted = new ArrayList<Long>();

		/**
		 * Only records the score; the real call sends it to the leaderboard.
		 */
		public void submitScore(Object apiClient, String leaderboardId, long score) { submitted.add(score); }
		public Intent getLeaderboardIntent(Object apiClient, String leaderboardId) { return new Intent("LEADERBOARD " + leaderboardId); }
	}

	public static class Achievements {
		public final List<String> unlocked = new ArrayList<String>();

		public void unlock(Object apiClient, String achievementId) { unlocked.add(achievementId); }
		public Intent getAchievementsIntent(Object apiClient) { return new Intent("ACHIEVEMENTS"); }
	}
}
