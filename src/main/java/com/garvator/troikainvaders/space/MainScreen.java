/*
 * The first screen on the stack. Its constructor loads images and sounds from the assets through
 * the game context into the GameAssets singleton, then reads Settings and then HighScores from
 * storage. Because AndroidGame creates the first screen in onCreate, all of this loading happens
 * before the first frame. The first update replaces the whole stack with MainMenuScene and hands
 * it the activity. Draw and the lifecycle callbacks do nothing, so the screen is active for only
 * one frame.
 */
package com.garvator.troikainvaders.space;

import android.app.Activity;

import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Screen;

/**
 * First screen. Loads every image and sound into GameAssets, then the stored settings and high
 * scores, and shows the main menu on its first update.
 */
public class MainScreen extends Screen {
	/**
	 * Kept only to pass on to MainMenuScene.
	 */
	Activity activity;

	public MainScreen(GameContext game, Activity activity) {
		super(game);
		this.activity = activity;

		// newImage throws a RuntimeException for any asset it cannot open, which ends the
		// constructor and with it startup.
		GameAssets assets = GameAssets.getInstance();
		assets.setHud(game.newImage("hud.png"));
		assets.setExit(game.newImage("exit.png"));
		assets.setMissile(game.newImage("missile.png"));
		assets.setTutorial(game.newImage("tutorial.png"));
		assets.setBoss(game.newImage("boss.png"));
		assets.setAlien(game.newImage("alien.png"));
		assets.setGameOver(game.newImage("gameover.png"));
		assets.setHelp(game.newImage("help.png"));
		assets.setPause(game.newImage("pause.png"));
		assets.setScore(game.newImage("score.png"));
		assets.setCredits(game.newImage("credits.png"));
		assets.setEnemy(game.newImage("enemy.png"));
		assets.setBullet(game.newImage("bullet.png"));
		assets.setExplosion(game.newImage("explosion.png"));
		assets.setButton(game.newImage("button.png"));
		assets.setMenu(game.newImage("menu.png"));
		assets.setCoin(game.newImage("coin.png"));
		assets.setLife(game.newImage("life.png"));
		assets.setIcon(game.newImage("icon.png"));
		assets.setBackground(game.newImage("background.png"));
		assets.setShip(game.newImage("ship.png"));
		assets.setShield(game.newImage("shield.png"));
		assets.setBonus(game.newImage("bonus.png"));
		assets.setLogo(game.newImage("logo.png"));
		assets.setNext(game.newImage("next.png"));
		// Loads frame0.png to frame3.png into slots 0 to 3.
		for (int i = 0; i < 4; i++) {
			assets.setFrame(i, game.newImage("frame" + i + ".png"));
		}
		assets.setDialog(game.newImage("dialog.png"));
		assets.setCursor(game.newImage("cursor.png"));
		assets.setPlay(game.newImage("play.png"));
		assets.setSound(game.newImage("sound.png"));
		assets.setShare(game.newImage("share.png"));
		assets.setArrow(game.newImage("arrow.png"));
		assets.setPlanet(game.newImage("planet.png"));
		assets.setStar(game.newImage("star.png"));
		assets.setMoon(game.newImage("moon.png"));
		assets.setCloud(game.newImage("cloud.png"));
		assets.setTitle(game.newImage("title.png"));
		assets.setFont(game.newImage("font.png"));
		assets.setLaser(game.newImage("laser.png"));
		assets.setWave(game.newImage("wave.png"));
		assets.setRetry(game.newImage("retry.png"));

		assets.setMusic(game.newSound("click.wav"));
		assets.setSfxShot(game.newSound("shot.wav"));
		assets.setSfxHit(game.newSound("hit.wav"));
		assets.setSfxBoom(game.newSound("boom.wav"));

		// Both read through the context's storage. A new MainScreen, for example in a re-created
		// activity, reads them again.
		Settings.getInstance().load(game.getStorage());
		HighScores.getInstance().load(game.getStorage());
	}

	@Override
	public void update(float deltaTime) {
		// setScreen stops and removes this screen, so the menu is created once per MainScreen.
		game.setScreen(new MainMenuScene(game, activity));
	}

	@Override
	public void draw(float deltaTime) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void stop() {
	}
}
