package com.garvator.troikainvaders.space;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garvator.troikainvaders.framework.Screen;
import com.garvator.troikainvaders.space.entity.Sprite;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the game activity under Robolectric on an 800x480 landscape screen and drives it with
 * touches in frame buffer coordinates and frames of game time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameHarness {
	protected ActivityController<TroikaInvadersActivity> controller;
	protected TroikaInvadersActivity activity;

	protected void start() {
		// An hour: Robolectric's looping player piles up events at each loop of a short track.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		HighScores.getInstance().getScores().clear();
		Settings.getInstance().setEnabled(true);
		controller = Robolectric.buildActivity(TroikaInvadersActivity.class).setup();
		activity = controller.get();
		frames(1);
	}

	protected void frames(int count) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
	}

	protected void seconds(float seconds) {
		frames(Math.round(seconds * 60));
	}

	protected void touch(int action, int x, int y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * view.getWidth() / 800f,
				y * view.getHeight() / 480f, 0));
	}

	protected void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	protected void tap(Sprite button) {
		tap(button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
	}

	@SuppressWarnings("unchecked")
	protected Screen top() {
		List<Screen> screens = (List<Screen>) ReflectionHelpers.getField(activity, "screens");
		return screens.get(screens.size() - 1);
	}

	/** Runs the main looper, with real time for background tasks, until the condition holds. */
	protected boolean await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return condition.getAsBoolean();
	}

	/** Starts a game in the given mode from the main menu. */
	protected PlayScreen play(int mode) {
		tap(((MainMenuScene) top()).playButton);
		MainMenu menu = (MainMenu) top();
		tap(mode == 1 ? menu.upperButton : menu.centerButton);
		return (PlayScreen) top();
	}
}
