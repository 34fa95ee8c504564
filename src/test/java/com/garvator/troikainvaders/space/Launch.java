/*
 * A helper run as a test method and kept out of the normal test run. It starts a local upload
 * server on the port of upload_url, then starts the game. It performs each whitespace-separated
 * step of the steps system property, prints new toasts and started activities, and saves a
 * screenshot after startup and after every step. The step forms are x,y or tap:x,y, down:x,y,
 * up:x,y, wait:seconds, tilt:x, click:viewId for a view in a shown dialog, pause and resume.
 */
package com.garvator.troikainvaders.space;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.garvator.troikainvaders.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import imagehost.UploadServer;

/**
 * Starts the game and performs the steps given in -Dsteps (see the README), saving what the screen
 * shows after each one to target/screens/NN.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends GameHarness {
	/**
	 * The number of toasts already printed, so each report shows only the new ones.
	 */
	private int shownToasts;

	@Test
	public void run() throws Exception {
		String uploadUrl = RuntimeEnvironment.getApplication().getString(R.string.upload_url);
		// Listens on the port taken from the configured upload_url.
		UploadServer server = new UploadServer(new URL(uploadUrl).getPort());
		try {
			start();
			File screens = new File("target/screens");
			screens.mkdirs();
			// Removes screenshots left by an earlier run.
			for (File old : screens.listFiles()) {
				old.delete();
			}
			int number = 0;
			// 00.png shows the state right after start.
			save(new File(screens, String.format("%02d.png", number++)));
			// An empty property splits into a single empty string, which the check below skips.
			for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
				if (step.isEmpty()) {
					continue;
				}
				System.out.println("step " + number + ": " + step);
				perform(step);
				// Real sleeps between idles give background threads time to post their results to
				// the main looper.
				for (int i = 0; i < 5; i++) {
					// Background tasks (upload, sharing) finish and post their results.
					Thread.sleep(100);
					shadowOf(Looper.getMainLooper()).idle();
				}
				report();
				save(new File(screens, String.format("%02d.png", number++)));
			}
		} finally {
			server.stop();
		}
	}

	private void perform(String step) {
		String[] parts = step.split(":", 2);
		// The text after the colon, or the whole step when it has none.
		String value = parts.length > 1 ? parts[1] : parts[0];
		String[] xy = value.split(",");
		// The prefix before the colon picks the action. Without a colon, a comma means a tap, and
		// otherwise the step is its own name. For example, "400,240" taps and "wait:2" waits 2 s,
		// which is 120 frames.
		switch (parts.length > 1 ? parts[0] : step.contains(",") ? "tap" : step) {
		case "tap":
			tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			break;
		case "down":
		case "up":
			// Only reached in the colon form, so parts[0] holds "down" or "up".
			touch(parts[0].equals("down") ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
					Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			frames(1);
			break;
		case "wait":
			seconds(Float.parseFloat(value));
			break;
		// Feeds the reading straight to AndroidInput's listener as the accelerometer's x.
		case "tilt":
			((SensorEventListener) activity.getInput()).onSensorChanged(SensorEventBuilder.newBuilder()
					.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
					.setValues(new float[] { Float.parseFloat(value), 0, 0 }).build());
			frames(1);
			break;
		case "click":
			View target = null;
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				// The id name is looked up in the app's resources. When several showing dialogs
				// have the view, the last one in the list wins.
				View view = dialog.findViewById(activity.getResources().getIdentifier(value, "id", activity.getPackageName()));
				if (dialog.isShowing() && view != null) {
					target = view;
				}
			}
			if (target == null) {
				// Fails the run when no dialog on screen has that view.
				throw new IllegalStateException("no view " + value + " in a dialog on screen");
			}
			target.performClick();
			break;
		case "pause":
			controller.pause();
			break;
		case "resume":
			controller.resume();
			break;
		default:
			throw new IllegalArgumentException("unknown step " + step);
		}
	}

	private void report() {
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		// Prints only the toasts shown since the last report.
		for (; shownToasts < toasts.size(); shownToasts++) {
			Object text = ReflectionHelpers.getField(shadowOf(toasts.get(shownToasts)), "text");
			System.out.println("  toast: " + text);
		}
		// Drains every intent started since the last report.
		for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;) {
			System.out.println("  started: " + started.getAction() + " " + started.getComponent() + " "
					+ started.getPackage() + " " + started.getExtras());
		}
	}

	private void save(File file) throws Exception {
		// The frame buffer's 800x480 size, with an alpha channel.
		Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		// Draws the activity's window first and then each showing dialog over it, so the
		// screenshot matches what is on screen.
		activity.getWindow().getDecorView().draw(canvas);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				dialog.getWindow().getDecorView().draw(canvas);
			}
		}
		try (OutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  screen: " + file);
	}
}
