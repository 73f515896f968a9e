/*
 * Requests the game code makes to its platform host: ads, store and share pages, Play Games
 * sign-in, scores and achievements.
 */
package com.teltator.wallclimbing;

public interface MyRequestHandler{
	    public void showAds(boolean show);
	    public void ShowPlaystore();
	    public void ShowFacebook(int score);
	    public void ShowTwitter(int score);
	    public void signIn();
	    public void signOut();
	    public void submitScore(long score);
	    public void showScores();
	    public void showAchievements();
	    public boolean isSignedIn();
	    public void unlockAchievement(String achievementID);
	    

	}
