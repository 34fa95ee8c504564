/*
 * Checks entity rules by calling the entities directly, with no frames run, after start has
 * launched the activity and loaded the assets. It covers which sprite a bullet hits and when it
 * leaves past the top, how many hits a bunker takes, and how the ship respawns and blinks.
 * Entities are built with the activity as their context.
 */
package com.garvator.troikainvaders.space;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvator.troikainvaders.space.entity.Bullet;
import com.garvator.troikainvaders.space.entity.Bunker;
import com.garvator.troikainvaders.space.entity.BunkerGrid;
import com.garvator.troikainvaders.space.entity.Ship;
import com.garvator.troikainvaders.space.entity.Sprite;

import org.junit.Test;

import java.util.Arrays;

public class EntitiesTest extends GameHarness {
	@Test
	public void bulletHitsTheFirstVisibleSpriteItTouchesAndLeavesAtTheTop() {
		start();
		// Two sprites cover the same 20x20 square at (100, 100). Only target is made visible, so
		// the hidden one must be passed over.
		Sprite hidden = new Sprite(activity);
		Sprite target = new Sprite(activity);
		for (Sprite sprite : new Sprite[] { hidden, target }) {
			sprite.setX(100);
			sprite.setY(100);
			sprite.setWidth(20);
			sprite.setHeight(20);
			sprite.updateBounds();
		}
		target.setVisible(true);
		Bullet bullet = new Bullet(activity);
		// x 200 lies outside the square from 100 to 120, so nothing is hit and both stay visible.
		// The logo image just serves as the bullet's picture.
		bullet.launch(200, 110, 0, -4.5f, GameAssets.getInstance().getLogo());
		bullet.checkCollisions(Arrays.asList(hidden, target));
		assertTrue(bullet.isVisible() && target.isVisible());

		bullet = new Bullet(activity);
		// (110, 110) is inside the square. The hidden sprite is skipped, and both the target and
		// the bullet disappear.
		bullet.launch(110, 110, 0, -4.5f, GameAssets.getInstance().getLogo());
		bullet.checkCollisions(Arrays.asList(hidden, target));
		assertFalse(bullet.isVisible() || target.isVisible());

		// Launched near the top at y 10. One 0.05 s step leaves the bullet on screen, and a second
		// takes it out past the top.
		bullet.launch(110, 10, 0, -4.5f, GameAssets.getInstance().getLogo());
		bullet.update(0.05f);
		assertTrue(bullet.isVisible());
		bullet.update(0.05f);
		assertFalse(bullet.isVisible());
	}

	@Test
	public void bunkerFallsOnItsThirdHit() {
		start();
		BunkerGrid grid = new BunkerGrid(activity);
		grid.reset();
		// Two hits leave the bunker standing, and the third takes it down.
		Bunker bunker = grid.bunkers[0][0];
		bunker.deactivate();
		bunker.deactivate();
		assertTrue(bunker.isVisible());
		bunker.deactivate();
		assertFalse(bunker.isVisible());
	}

	@Test
	public void shipRespawnsAfterASecondAndCannotBeHitWhileBlinking() {
		start();
		// Starts a game before the ship is built.
		play(0);
		Ship ship = new Ship(activity, 0);
		ship.deactivate();
		// Two half-second updates add up to the one-second respawn time.
		ship.update(0.5f);
		assertFalse(ship.isVisible());
		ship.update(0.5f);
		assertTrue(ship.isVisible());
		// A hit right after the respawn is ignored while the ship blinks. After another second, a
		// hit takes it down again.
		ship.deactivate();
		assertTrue(ship.isVisible());
		ship.update(1f);
		ship.deactivate();
		assertFalse(ship.isVisible());
	}
}
