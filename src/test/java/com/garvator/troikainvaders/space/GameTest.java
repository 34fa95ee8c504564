package com.garvator.troikainvaders.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameTest extends GameHarness {
	@Test
	public void startShowsMainMenu() {
		start();
		assertTrue(top() instanceof MainMenuScene);
	}

	@Test
	public void shotKillsAnInvader() {
		start();
		PlayScreen play = play(0);
		for (int i = 0; i < 20 && ScoreBoard.getInstance().getScore() == 0; i++) {
			tap(760, 450);
			seconds(0.5f);
		}
		assertEquals(10, ScoreBoard.getInstance().getScore());
	}
}
