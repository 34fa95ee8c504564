/*
 * Tests wave movement through the InvaderManager singleton with no targets to hit. It checks that
 * a cleared wave is laid out again and moves sooner, that an emptied edge column adds a step
 * before the wave shifts down until the next start, and that invaders reaching the bottom replace
 * play with the score sharing screen.
 */
package com.garvator.troikainvaders.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvator.troikainvaders.space.entity.Invader;
import com.garvator.troikainvaders.space.entity.Sprite;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class InvaderManagerTest extends GameHarness {
	/**
	 * An empty target list, so no invader shot can hit anything.
	 */
	private final List<Sprite> noTargets = new ArrayList<Sprite>();
	/**
	 * The same singleton the game uses. manager.start resets it.
	 */
	private final InvaderManager manager = InvaderManager.getInstance();

	/**
	 * Counts 1.2-second updates until the first invader's y changes, which is the number of
	 * sideways steps before the wave shifts down.
	 */
	private int movesUntilShiftDown() {
		Invader first = manager.getInvaders().get(0);
		int y = first.getY();
		int moves = 0;
		while (first.getY() == y) {
			manager.update(1.2f, noTargets);
			moves++;
		}
		return moves;
	}

	@Test
	public void aClearedWaveIsLaidOutAgainAndMovesSooner() {
		start();
		manager.start(activity);
		List<Invader> invaders = manager.getInvaders();
		int x = invaders.get(0).getX();
		// 1.05 s is not enough to move a fresh wave.
		manager.update(1.05f, noTargets);
		assertEquals(x, invaders.get(0).getX());
		// Clearing every invader brings back a whole wave, visible and at the same x as before.
		for (Invader invader : invaders) {
			invader.deactivate();
		}
		for (Invader invader : invaders) {
			assertTrue(invader.isVisible());
		}
		assertEquals(x, invaders.get(0).getX());
		// This time the same 1.05 s moves the first invader one invader width to the right.
		manager.update(1.05f, noTargets);
		assertEquals(x + invaders.get(0).getWidth(), invaders.get(0).getX());
	}

	@Test
	public void anEmptiedEdgeColumnTurnsTheWaveOneStepLaterAndANewGameForgetsIt() {
		start();
		manager.start(activity);
		int full = movesUntilShiftDown();
		manager.start(activity);
		// Indices 5, 11, 17, 23, 29 and 35, the last invader in each row of six.
		for (int index = 5; index < 36; index += 6) {
			manager.getInvaders().get(index).deactivate();
		}
		// With the edge column gone, the wave needs one more step before it turns.
		assertEquals(full + 1, movesUntilShiftDown());
		manager.start(activity);
		// A new start brings the column back, and the count returns to the full wave's.
		assertEquals(full, movesUntilShiftDown());
	}

	@Test
	public void invadersReachingTheBottomEndTheGame() {
		start();
		play(0);
		// At most 500 updates of 2 s each, stopping as soon as play is no longer on top.
		for (int i = 0; i < 500 && top() instanceof PlayScreen; i++) {
			manager.update(2f, noTargets);
		}
		assertTrue(top() instanceof ShareScoreScreen);
		Invader lowest = manager.getInvaders().get(35);
		assertTrue(lowest.getY() >= 13 * lowest.getHeight() + manager.getInvaders().get(0).getHeight());
	}
}
