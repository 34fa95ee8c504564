/*
 * Drives the whole game through the harness's touches and frames. It covers loading stored files
 * at startup, the menu buttons, scoring a shot, leaving play by the top-left button or by pausing,
 * opening the info activity, and saving a setting that then changes how tilt moves the ship after
 * a restart.
 */
package com.garvator.troikainvaders.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.widget.TextView;

import com.garvator.troikainvaders.R;
import com.garvator.troikainvaders.TroikanInfoActivity;
import com.garvator.troikainvaders.space.entity.Button;
import com.garvator.troikainvaders.space.entity.Ship;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class GameTest extends GameHarness {
	/**
	 * Writes to the app's external files directory, which is where AndroidFileStorage.openInput
	 * reads from.
	 */
	private static void write(String name, String text) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	@Test
	public void startLoadsStoredSettingsAndHighScoresAndShowsTheMainMenu() throws Exception {
		// Stored before start so that MainScreen reads them. The scores file has one score per
		// line.
		write(".spaceinvadersSettings", "false");
		write(".spaceinvadersHighScores", "500\n200\n");
		start();
		assertTrue(top() instanceof MainMenuScene);
		assertFalse(Settings.getInstance().isEnabled());
		assertEquals(Arrays.asList(500, 200), HighScores.getInstance().getScores());
		// Left with Back and opened again while the process lives.
		controller.pause().stop().destroy();
		// A second activity in the same process runs MainScreen's loading again. The list still
		// having two entries shows that load replaces the scores instead of adding to them.
		Robolectric.buildActivity(TroikaInvadersActivity.class).setup();
		assertEquals(Arrays.asList(500, 200), HighScores.getInstance().getScores());
	}

	@Test
	public void menuButtonsOpenTheirScreens() {
		start();
		tap(((MainMenuScene) top()).scoresButton);
		// The cast fails the test if the scores button opened some other screen.
		HighScoreScreen scores = (HighScoreScreen) top();
		tap(scores.backButton);
		frames(1);
		tap(((MainMenuScene) top()).optionsButton);
		assertTrue(top() instanceof OptionsScene);
	}

	@Test
	public void shotKillsAnInvaderForTenPoints() {
		start();
		play(0);
		// Tries at most 20 times, tapping at (760, 450) and waiting half a second each time, and
		// stops as soon as any score is made.
		for (int i = 0; i < 20 && ScoreBoard.getInstance().getScore() == 0; i++) {
			tap(760, 450);
			seconds(0.5f);
		}
		// Exactly 10 means a single invader was hit.
		assertEquals(10, ScoreBoard.getInstance().getScore());
	}

	private void tapTitleButton(String name) {
		tap((Button) ReflectionHelpers.getField(top(), name));
	}

	@Test
	public void topLeftButtonLeavesPlayForTheTitle() {
		start();
		play(1);
		// A tap at the top-left corner of the play screen.
		tap(40, 60);
		assertTrue(top() instanceof TitleScene);
		tapTitleButton("menuButton");
		assertTrue(top() instanceof MainMenuScene);
	}

	@Test
	public void pausingLeavesPlayForTheTitleAndResumingRunsIt() {
		start();
		play(0);
		// A pause and resume of the activity replaces the running game with the title scene.
		controller.pause().resume();
		assertTrue(top() instanceof TitleScene);
		tapTitleButton("optionsButton");
		assertTrue(top() instanceof OptionsScene);
	}

	@Test
	public void titleStartLeadsToANewGame() {
		start();
		play(0);
		controller.pause().resume();
		tapTitleButton("startButton");
		tap(((MainMenu) top()).centerButton);
		assertTrue(top() instanceof PlayScreen);
	}

	@Test
	public void infoButtonShowsTheInfoText() {
		start();
		tap(((MainMenuScene) top()).infoButton);
		// The intent that the info button started. The info activity is then built from that same
		// intent.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(TroikanInfoActivity.class.getName(), started.getComponent().getClassName());
		TroikanInfoActivity info = Robolectric.buildActivity(TroikanInfoActivity.class, started).setup().get();
		assertEquals(info.getString(R.string.info), ((TextView) info.findViewById(R.id.info_text)).getText().toString());
	}

	@Test
	public void optionsToggleAndSaveTiltSteeringForTheNextStart() throws Exception {
		start();
		tap(((MainMenuScene) top()).optionsButton);
		OptionsScene options = (OptionsScene) top();
		// One tap switches the setting from the true that start set to false.
		tap(options.controlsButton);
		assertFalse(Settings.getInstance().isEnabled());
		tap(options.saveButton);
		// The same file name the first test writes, now holding the saved value.
		File saved = new File(activity.getExternalFilesDir(null), ".spaceinvadersSettings");
		assertEquals("false", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));

		// start sets the setting back to true first, so any false seen later must come from the
		// saved file.
		start();
		// Reads the ship from PlayScreen's player field.
		Ship ship = (Ship) ReflectionHelpers.getField(play(0), "player");
		int x = ship.getX();
		((SensorEventListener) activity.getInput()).onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 4, 0, 0 })
				.build());
		// The x reading of 4 goes straight to AndroidInput's listener. Over two frames it moves
		// the ship 14 to the left.
		frames(2);
		assertEquals(x - 14, ship.getX());
	}
}
