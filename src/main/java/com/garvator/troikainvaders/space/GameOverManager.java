package com.garvator.troikainvaders.space;

import android.app.Activity;

import com.garvator.troikainvaders.framework.Canvas2;
import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Image;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;

/**
 * Singleton; init must run before draw or onGameOver, because engine, scoreDisplay and the ad are
 * set there.
 */
public class GameOverManager {
	public static boolean enabled = false;
	private static GameOverManager instance = null;
	private GameContext engine;
	private Image scoreImage;
	private int gameOvers;
	private ScoreDisplay scoreDisplay;
	int adCounter;
	public StartAppAd startAppAd;
	public Activity activity;

	private GameOverManager() {
	}

	public void init(GameContext engine, Activity activity, int adCounter) {
		this.activity = activity;

		this.adCounter = adCounter;
		this.startAppAd = new StartAppAd(activity);

		// The ad is loaded on the activity's UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameOverManager.this.startAppAd.loadAd();
			}
		});

		this.engine = engine;
		// Starting at 3, the fourth onGameOver ends the game, unless setGameOvers changes the
		// count first.
		this.gameOvers = 3;
		GameOverManager.enabled = false;
		this.scoreImage = GameAssets.getInstance().getWave();
		// Digits are drawn at x 300, y 5, each 21x21, with 13 pixels between digit positions.
		this.scoreDisplay = new ScoreDisplay(engine, 300, 5, 21, 21, GameAssets.getInstance().getRetry(), 13);
		this.scoreDisplay.setValue(0);
	}

	public static GameOverManager getInstance() {
		if (instance == null) {
			instance = new GameOverManager();
		}
		return instance;
	}

	public void draw() {
		Canvas2 g = this.engine.getCanvas();
		if (this.scoreImage != null)
			g.drawImage(this.scoreImage, 200, 0);
		this.scoreDisplay.setValue(this.gameOvers);
		this.scoreDisplay.draw();
	}

	public void onGameOver() {
		this.gameOvers--;
		// The end sequence stops the engine, saves the high score, shows an ad and opens the share
		// screen. A new ad is loaded once the shown one is hidden.
		if (this.gameOvers < 0) {
			this.engine.stopEngine();
			HighScores.getInstance().addScore(ScoreBoard.getInstance().getScore());
			HighScores.getInstance().save(this.engine.getStorage());

			this.startAppAd.showAd(new AdDisplayListener() {
				@Override
				public void adHidden(Ad ad) {
					GameOverManager.this.startAppAd.loadAd();
				}

				@Override
				public void adDisplayed(Ad ad) {
				}

				@Override
				public void adClicked(Ad ad) {
				}
			});

			this.engine.addScreen(new ShareScoreScreen(this.engine, this.activity, this.adCounter));
		}
	}

	public void setGameOvers(int i) {
		this.gameOvers = i;
	}

}
