/*
 * Tracks the player's lives for one game and ends the game when they run out. init loads a
 * StartApp interstitial ad and builds a ScoreDisplay. Each draw copies the current lives into that
 * display. loseLife counts down; once the count falls below zero it stops the engine, records the
 * ScoreBoard score in HighScores, saves it to engine storage, shows the ad and adds a
 * ShareScoreScreen for the stored mode.
 */
package com.garvator.troikainvaders.space;

import android.app.Activity;

import com.garvator.troikainvaders.framework.Canvas2;
import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Image;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;

/**
 * Singleton counting the ship's lives; init must run before draw or loseLife, because engine,
 * livesDisplay and the ad are set there.
 */
public class GameOverManager {
	public static boolean enabled = false;
	private static GameOverManager instance = null;
	private GameContext engine;
	private Image livesLabel;
	private int lives;
	private ScoreDisplay livesDisplay;
	int mode;
	public StartAppAd startAppAd;
	public Activity activity;

	private GameOverManager() {
	}

	public void init(GameContext engine, Activity activity, int mode) {
		this.activity = activity;

		this.mode = mode;
		this.startAppAd = new StartAppAd(activity);

		// The ad load is posted to the activity's UI thread, so it runs after init returns rather
		// than inside it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameOverManager.this.startAppAd.loadAd();
			}
		});

		this.engine = engine;
		// Starting at 3, the fourth loseLife ends the game, unless setLives changes the count
		// first.
		this.lives = 3;
		GameOverManager.enabled = false;
		this.livesLabel = GameAssets.getInstance().getWave();
		// Digits come from the getRetry image, 21 by 21 pixels each, with a 13-pixel step, drawn
		// from x 300, y 5.
		this.livesDisplay = new ScoreDisplay(engine, 300, 5, 21, 21, GameAssets.getInstance().getRetry(), 13);
		this.livesDisplay.setValue(0);
	}

	/**
	 * Created lazily on first call; the one instance lasts across games, so init is what resets
	 * lives.
	 */
	public static GameOverManager getInstance() {
		if (instance == null) {
			instance = new GameOverManager();
		}
		return instance;
	}

	public void draw() {
		Canvas2 g = this.engine.getCanvas();
		if (this.livesLabel != null)
			g.drawImage(this.livesLabel, 200, 0);
		// The display is refreshed every frame, so a change from loseLife or setLives shows on the
		// next draw.
		this.livesDisplay.setValue(this.lives);
		this.livesDisplay.draw();
	}

	/**
	 * Only a drop below zero ends the game: with 3 lives the fourth call ends it, and with 0 lives
	 * the next call does.
	 */
	public void loseLife() {
		this.lives--;
		if (this.lives < 0) {
			this.engine.stopEngine();
			HighScores.getInstance().addScore(ScoreBoard.getInstance().getScore());
			HighScores.getInstance().save(this.engine.getStorage());

			this.startAppAd.showAd(new AdDisplayListener() {
				@Override
				public void adHidden(Ad ad) {
					// Once the shown ad is closed, a fresh one is loaded for the next game over.
					GameOverManager.this.startAppAd.loadAd();
				}

				@Override
				public void adDisplayed(Ad ad) {
				}

				@Override
				public void adClicked(Ad ad) {
				}
			});

			this.engine.addScreen(new ShareScoreScreen(this.engine, this.activity, this.mode));
		}
	}

	/**
	 * No bounds are checked; InvaderManager sets 0 and then calls loseLife to end the game at
	 * once.
	 */
	public void setLives(int i) {
		this.lives = i;
	}

}
