/*
 * Holds one shared set of the game's images and sounds for the whole process. getInstance creates
 * the single object on first use; loading code stores each asset through the set methods, and
 * screens read them back through the get methods, as ShareScoreScreen does with the tutorial
 * image. Nothing is loaded here: every field starts null and each getter returns null until its
 * setter has run, so assets must be set before the first screen draws or plays them.
 */
package com.garvator.troikainvaders.space;

import com.garvator.troikainvaders.framework.Image;
import com.garvator.troikainvaders.framework.Sound;

public class GameAssets {
	/**
	 * Created lazily by getInstance and then kept; no method in this class clears or replaces it.
	 */
	private static GameAssets instance = null;
	
	private Image background;
	private Image ship;
	private Image bullet;
	private Image enemy;
	private Image explosion;
	/**
	 * Fixed at four slots, indexed 0 to 3 through getFrame and setFrame; the array exists from
	 * construction, but each slot holds null until it is set.
	 */
	private Image[] frames = new Image[4];
	private Image boss;
	//ui elements
	private Image planet;
	private Image moon;
	private Image cloud;
	
	private Image logo;
	private Image title;
	private Image gameOver;
	private Image play;
	private Image sound;
	private Image share;
	private Image retry;
	private Image exit;
	private Image next;
	private Image dialog;
	private Image pause;
	private Image tutorial;
	private Image credits;
	private Image button;
	private Image help;
	private Image menu;
	private Image score;
	private Image star;
	
	private Image hud;
	
	private Image icon;
	
	//sfx
	private Sound music;
	private Sound sfxShot;
	private Sound sfxHit;
	private Sound sfxBoom;
	private Sound sfxPower;
	
	//bonus
	private Image shield;
	private Image alien;
	private Image life;
	private Image coin;
	
	//power
	private Image arrow;
	private Image missile;
	private Image laser;
	private Image wave;
	private Image bonus;
	
	//fonts & cursor
	private Image font;
	private Image cursor;
	
	
	
	/**
	 * Private so getInstance is the only way to obtain the object; the empty body leaves every
	 * asset null.
	 */
	private GameAssets() {
		
		
	}
	
	/**
	 * Synchronized so two threads asking at once cannot both see null and build two separate
	 * instances; later calls just return the stored one.
	 */
	public static synchronized GameAssets getInstance() {
		if (instance == null) {
			instance = new GameAssets();
		}
		return instance;
	}

	public Image getPlanet()
	{
		return planet;
	}
	
	public Image getMoon()
	{
		return moon;
	}
	
	public Image getCloud()
	{
		return cloud;
	}
	
	public Image getArrow()
	{
		return arrow;
	}
	
	public Image getStar()
	{
		return star;
	}
	
	public Image getBackground() {
		return background;
	}

	public Image getShip() {
		return ship;
	}

	public Image getBullet() {
		return bullet;
	}
	
	public Image getEnemy() {
		return enemy;
	}
	
	public Image getExplosion() {
		return explosion;
	}

	/**
	 * Returns the slot as stored; an index outside 0 to 3 throws ArrayIndexOutOfBoundsException
	 * instead of returning null.
	 */
	public Image getFrame(int i) {
		return frames[i];
	}

	public Image getBoss() {
		return boss;
	}
	
	public Image getLogo()
	{
		return logo;
	}
	
	public Image getNext()
	{
		return next;
	}
	
	public Image getPause()
	{
		return pause;
	}
	public Image getDialog()
	{
		return dialog;
	}
	
	public Image getPlay()
	{
		return play;
	}
	
	public Image getSound()
	{
		return sound;
	}
	
	public Image getShare()
	{
		return share;
	}
	
	public Image getRetry()
	{
		return retry;
	}
	
	public Image getLaser()
	{
		return laser;
	}
	
	public Image getWave()
	{
		return wave;
	}
	
	public Image getExit()
	{
		return exit;
	}
	
	public Image getAlien()
	{
		return alien;
	}
	
	public Image getScore()
	{
		return score;
	}
	
	public Image getButton()
	{
		return button;
	}
	
	public Image getMenu()
	{
		return menu;
	}
	
	public Image getLife()
	{
		return life;
	}
	
	public Image getCoin()
	{
		return coin;
	}
	
	public Image getMissile()
	{
		return missile;
	}
	
	public Image getFont()
	{
		return font;
	}
	
	public Image getShield() {
		return shield;
	}

	public Image getBonus() {
		return bonus;
	}

	public Image getHud() {
		return hud;
	}
	
	/**
	 * ShareScoreScreen.draw calls this several times per frame and uses the image's width and
	 * height, so the tutorial image must be set before that screen is shown.
	 */
	public Image getTutorial()
	{
		return tutorial;
	}
	
	public Image getCredits()
	{
		return credits;
	}
	
	public Image getCursor()
	{
		return cursor;
	}
	
	public Image getGameOver()
	{
		return gameOver;
	}
	
	public Image getTitle()
	{
		return title;
	}
	
	public Image getHelp()
	{
		return help;
	}
	
	public Image getIcon()
	{
		return icon;
	}
	
	public Sound getMusic()
	{
		return music;
	}
	
	public Sound getSfxShot()
	{
		return sfxShot;
	}
	
	/**
	 * Returns the sound stored by setSfxHit; the getter and setter names do not match.
	 */
	public Sound getSfxHitSound()
	{
		return sfxHit;
	}
	
	public Sound getSfxBoom()
	{
		return sfxBoom;
	}
	
	/**
	 * Returns the sound stored by setSfxPower; the getter and setter names do not match.
	 */
	public Sound getSfxPowerSound()
	{
		return sfxPower;
	}
	
	/**
	 * Each setter simply replaces the reference, so a later call overwrites an earlier asset
	 * without this class releasing it. Null is accepted and makes the matching getter return null
	 * again.
	 */
	public void setBackground(Image background) {
		this.background = background;
	}
	
	public void setShip(Image ship) {
		this.ship = ship;
	}
	
	public void setBullet(Image bullet) {
		this.bullet = bullet;
	}
	
	public void setEnemy(Image enemy) {
		this.enemy = enemy;
	}
	
	public void setExplosion(Image explosion) {
		this.explosion = explosion;
	}

	/**
	 * Takes the same index range as getFrame: 0 to 3. Any other value throws before anything is
	 * stored.
	 */
	public void setFrame(int i, Image frame) {
		this.frames[i] = frame;
	}

	public void setBoss(Image boss) {
		this.boss = boss;
	}

	public void setPause(Image pause) {
		this.pause = pause;
	}
	
	public void setTitle(Image title) {
		this.title = title;
	}
	
	public void setLogo(Image logo) {
		this.logo = logo;
	}
	
	public void setPlay(Image play) {
		this.play = play;
	}
	
	public void setSound(Image sound) {
		this.sound = sound;
	}
	
	public void setShare(Image share) {
		this.share = share;
	}
	
	public void setExit(Image exit)
	{
		this.exit = exit;
	}
	
	public void setNext(Image next)
	{
		this.next = next;
	}
	
	public void setRetry(Image retry)
	{
		this.retry = retry;
	}
	
	public void setDialog(Image dialog)
	{
		this.dialog = dialog;
	}
	
	public void setAlien(Image alien)
	{
		this.alien = alien;
	}
	
	public void setScore(Image score)
	{
		this.score = score;
	}
	
	public void setButton(Image button)
	{
		this.button = button;
	}
	
	public void setMenu(Image menu)
	{
		this.menu = menu;
	}
	
	public void setLife(Image life)
	{
		this.life = life;
	}
	
	public void setCoin(Image coin)
	{
		this.coin = coin;
	}
	
	public void setMissile(Image missile)
	{
		this.missile = missile;
	}
	
	public void setLaser(Image laser)
	{
		this.laser = laser;
	}
	
	public void setWave(Image wave)
	{
		this.wave = wave;
	}
	
	public void setFont(Image font)
	{
		this.font = font;
	}
	
	public void setShield(Image shield)
	{
		this.shield = shield;
	}
	
	public void setBonus(Image bonus)
	{
		this.bonus = bonus;
	}
	
	
	public void setHud(Image hud)
	{
		this.hud = hud;
	}
	
	public void setTutorial(Image tutorial)
	{
		this.tutorial = tutorial;
	}
	
	public void setCredits(Image credits)
	{
		this.credits = credits;
	}
	
	public void setCursor(Image cursor)
	{
		this.cursor = cursor;
	} 
	public void setGameOver(Image gameOver)
	{
		this.gameOver = gameOver;
	}
	
	public void setHelp(Image help)
	{
		this.help = help;
	}
	
	
	public void setMusic(Sound music)
	{
		this.music = music;
	}

	public void setSfxShot(Sound sfxShot)
	{
		this.sfxShot = sfxShot;
	}
	
	public void setSfxHit(Sound sfxHit)
	{
		this.sfxHit= sfxHit;
	}
	
	public void setSfxBoom(Sound sfxBoom)
	{
		this.sfxBoom = sfxBoom;
	}
	
	public void setSfxPower(Sound sfxPower)
	{
		this.sfxPower = sfxPower;
	}
	
	public void setIcon(Image icon)
	{
		this.icon = icon;
	}
	
	public void setArrow(Image arrow)
	{
		this.arrow = arrow;
	}
	
	public void setStar(Image star)
	{
		this.star = star;
	}
	
	public void setCloud(Image cloud)
	{
		this.cloud = cloud;
	}
	
	public void setPlanet(Image planet)
	{
		this.planet = planet;
	}
	
	public void setMoon(Image moon)
	{
		this.moon = moon;
	}
	
	
}
