/*
 * Plays a game to its end through the harness and checks the share dialog that follows. The tests
 * cover the phrase and points it shows, the stored high score, Play starting a fresh game, and the
 * intents each share button sends. endGame is the common setup. It leaves the newest alert dialog
 * in a field that the tests and clickAndAwaitIntent then read.
 */
package com.garvator.troikainvaders.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvator.troikainvaders.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import imagehost.UploadServer;

public class ShareScoreTest extends GameHarness {
	private AlertDialog dialog;

	/**
	 * Three lost lives keep the play screen on top. Only the fourth loss, after one more frame,
	 * brings up the dialog that is captured.
	 */
	private void endGame(int score) {
		start();
		play(0);
		ScoreBoard.getInstance().add(score);
		for (int i = 0; i < 3; i++) {
			GameOverManager.getInstance().loseLife();
		}
		assertTrue(top() instanceof PlayScreen);
		GameOverManager.getInstance().loseLife();
		frames(1);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Polls until a started activity is queued, then takes it with getNextStartedActivity, which
	 * removes it from the queue. This way consecutive clicks in one test each get their own
	 * intent.
	 */
	private Intent clickAndAwaitIntent(int id) throws InterruptedException {
		dialog.findViewById(id).performClick();
		assertTrue(await(() -> shadowOf(activity).peekNextStartedActivity() != null));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void fourthHitShowsThePhraseOfTheScoreBandAndStoresTheScore() throws Exception {
		endGame(1200);
		assertTrue(top() instanceof ShareScoreScreen);
		assertTrue(dialog.isShowing());
		// The order here must match the screen's phrase list, because the test looks the phrase up
		// by the screen's randomIndex. Each entry is the variant numbered 3, the band that 1200
		// falls in (1000 to 1999).
		int[] phrases = { R.string.overlagarde3, R.string.overdragui3, R.string.overhollande3, R.string.overrajoy3,
				R.string.overmerkell3 };
		String phrase = activity.getString(phrases[((ShareScoreScreen) top()).randomIndex]);
		assertEquals(phrase, ((TextView) dialog.findViewById(R.id.nicesharetxtsharepoints0)).getText().toString());
		assertEquals("1200 PTS", ((TextView) dialog.findViewById(R.id.nicesharetxtsharepoints)).getText().toString());
		assertNotNull(((ImageView) dialog.findViewById(R.id.troikan)).getDrawable());
		File stored = new File(activity.getExternalFilesDir(null), ".spaceinvadersHighScores");
		assertEquals("1200\n", new String(Files.readAllBytes(stored.toPath()), "UTF-8"));
	}

	@Test
	public void playStartsANewGame() {
		endGame(20);
		Object ended = ((ShareScoreScreen) top());
		dialog.findViewById(R.id.dial_play).performClick();
		assertTrue(top() instanceof PlayScreen);
		assertNotSame(ended, top());
		assertFalse(dialog.isShowing());
		assertEquals(0, ScoreBoard.getInstance().getScore());
	}

	@Test
	public void facebookUploadsThePictureAndSendsItsLink() throws Exception {
		endGame(40);
		// The local server listens on the port of the app's upload address, so the app's upload
		// reaches it. A fresh server numbers its first upload 1, hence 1.png.
		int port = new URL(activity.getString(R.string.upload_url)).getPort();
		UploadServer server = new UploadServer(port);
		try {
			Intent sent = clickAndAwaitIntent(R.id.dial_fb);
			assertEquals("com.facebook.katana", sent.getPackage());
			assertEquals("www.i.imgur.com/1.png", sent.getStringExtra(Intent.EXTRA_TEXT));
			try (InputStream image = new URL("http://localhost:" + port + "/1.png").openStream()) {
				assertTrue(image.readAllBytes().length > 0);
			}
		} finally {
			// Stopped in finally so that a failing assertion still frees the port.
			server.stop();
		}
	}

	@Test
	public void socialButtonsSendThePicture() throws Exception {
		endGame(60);
		Intent twitter = clickAndAwaitIntent(R.id.dial_tw);
		assertEquals("com.twitter.android", twitter.getPackage());
		Intent whatsapp = clickAndAwaitIntent(R.id.dial_whatsapp);
		assertEquals("com.whatsapp", whatsapp.getPackage());
		Intent chooser = clickAndAwaitIntent(R.id.dial_othersharing);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent, which is unwrapped here so it can be checked
		// like the direct ones.
		Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		for (Intent send : new Intent[] { twitter, whatsapp, shared }) {
			assertEquals(Intent.ACTION_SEND, send.getAction());
			Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
			assertTrue(new File(image.getPath()).length() > 0);
		}
	}
}
