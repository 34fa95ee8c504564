/*
 * Checks that high scores keep only the ten best in descending order and survive a save and load.
 * This holds even when the primary file cannot be written. Also checks that the settings flag
 * reads back as saved.
 */
package com.garvator.troikainvaders.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvator.troikainvaders.framework.FileStorage;

import org.junit.Test;

import java.io.File;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

public class StorageTest extends GameHarness {
	private final HighScores highScores = HighScores.getInstance();

	@Test
	public void highScoresKeepTheTenHighestInOrder() {
		start();
		for (int score = 10; score <= 120; score += 10) {
			highScores.addScore(score);
		}
		// Twelve scores from 10 to 120 leave 120 down to 30. The duplicate 30 would be eleventh,
		// so it changes nothing. The 31 then beats the remaining 30 and takes the last place.
		highScores.addScore(30);
		assertEquals(Arrays.asList(120, 110, 100, 90, 80, 70, 60, 50, 40, 30), highScores.getScores());
		highScores.addScore(31);
		assertEquals(31, (int) highScores.getScores().get(9));
	}

	@Test
	public void highScoresAreLoadedBackAlsoFromTheFallbackFile() {
		start();
		FileStorage storage = activity.getStorage();
		List<Integer> scores = Arrays.asList(300, 20);
		highScores.getScores().addAll(scores);
		highScores.save(storage);
		highScores.getScores().clear();
		highScores.load(storage);
		assertEquals(scores, highScores.getScores());

		File primary = new File(activity.getExternalFilesDir(null), ".spaceinvadersHighScores");
		// A directory put in place of the primary file makes that file unwritable, so save has to
		// fall back to the app's internal file. The last assertion checks that this file exists.
		assertTrue(primary.delete() && primary.mkdir());
		highScores.save(storage);
		highScores.getScores().clear();
		highScores.load(storage);
		assertEquals(scores, highScores.getScores());
		assertTrue(activity.getFileStreamPath(".spaceinvadersHighScores").exists());
	}

	@Test
	public void settingsReadBackTheSavedFlagAndOtherTextAsFalse() throws Exception {
		start();
		Settings settings = Settings.getInstance();
		settings.setEnabled(false);
		settings.save(activity.getStorage());
		settings.setEnabled(true);
		settings.load(activity.getStorage());
		assertFalse(settings.isEnabled());

		settings.setEnabled(true);
		settings.save(activity.getStorage());
		try (OutputStream out = activity.getStorage().openOutput(".spaceinvadersSettings")) {
			// Any content other than what save writes for true loads as false.
			out.write("yes".getBytes("UTF-8"));
		}
		settings.load(activity.getStorage());
		assertFalse(settings.isEnabled());
	}
}
