/*
 * Runs the game as one activity that is both the GameContext and its own frame loop. onCreate
 * builds the frame buffer, the canvas that draws into it, the view that shows it scaled, input,
 * storage and a sound pool, and only then creates and pushes the first screen. onResume posts run
 * on the main looper, and run reposts itself every 16 ms until onPause removes it. Each run
 * updates the top screen, draws whichever screen is on top afterwards, and invalidates the view.
 * Screens push, pop and replace each other through the stack methods. top() needs at least one
 * screen on the stack, and goBack puts the first screen back so the stack is not left empty.
 */
package com.garvator.troikainvaders.framework.android;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.garvator.troikainvaders.framework.Canvas2;
import com.garvator.troikainvaders.framework.FileStorage;
import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Image;
import com.garvator.troikainvaders.framework.Input;
import com.garvator.troikainvaders.framework.Screen;
import com.garvator.troikainvaders.framework.Sound;
import com.garvator.troikainvaders.framework.impl.AndroidCanvas;
import com.garvator.troikainvaders.framework.impl.AndroidFileStorage;
import com.garvator.troikainvaders.framework.impl.AndroidImage;
import com.garvator.troikainvaders.framework.impl.AndroidInput;
import com.garvator.troikainvaders.framework.impl.AndroidSound;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The engine: an 800x480 frame buffer shown scaled in a plain view, a stack of screens of which
 * only the top one is updated and drawn, and a loop on the main thread about 60 times a second.
 */
public abstract class AndroidGame extends Activity implements GameContext, Runnable {
	/**
	 * Frame buffer size. All drawing happens in these coordinates, and AndroidInput scales touches
	 * to them.
	 */
	private static final int WIDTH = 800;
	private static final int HEIGHT = 480;

	/**
	 * The screen stack, with the last element on top. top() throws IndexOutOfBoundsException when
	 * it is empty, so run, onResume, onPause and goBack need at least one screen here.
	 */
	private final List<Screen> screens = new ArrayList<Screen>();
	/**
	 * Bound to the main looper, so run executes on the UI thread, where the view's touch callbacks
	 * also arrive.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The same instance that goBack pushes again when the stack runs empty.
	 */
	private Screen initScreen;
	private Bitmap frameBuffer;
	private View view;
	private Canvas2 canvas;
	private AndroidInput input;
	private FileStorage storage;
	private SoundPool soundPool;
	/**
	 * Set through setPaused and cleared by onResume. While it is set, run skips update and draw
	 * but keeps rescheduling itself.
	 */
	private boolean paused;
	/**
	 * Uptime of the previous frame in milliseconds. onResume resets it so the first frame after a
	 * pause does not get the whole paused time as its delta.
	 */
	private long lastTime;

	public abstract Screen getInitScreen();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// RGB_565 uses 16 bits per pixel and has no alpha channel.
		frameBuffer = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.RGB_565);
		canvas = new AndroidCanvas(frameBuffer);
		// Copies the whole buffer into the view's full drawing rect. For example, in a 1600x960
		// view each buffer pixel covers 2x2 screen pixels.
		view = new View(this) {
			// Reused on every onDraw so drawing allocates nothing.
			private final Rect bounds = new Rect();

			@Override
			protected void onDraw(Canvas c) {
				getDrawingRect(bounds);
				c.drawBitmap(frameBuffer, null, bounds, null);
			}
		};
		setContentView(view);
		// Takes the view so it can listen to its touches and divide by the view's size, and takes
		// the buffer size to scale touches to.
		input = new AndroidInput(this, view, WIDTH, HEIGHT);
		storage = new AndroidFileStorage(this);
		// At most 10 sounds from the pool play at the same time.
		soundPool = new SoundPool.Builder().setMaxStreams(10).build();
		// Created after the canvas, input, storage and sound pool exist, because the first
		// screen's constructor may load assets and files through them, as MainScreen does.
		initScreen = getInitScreen();
		// Pushes and resumes it. onResume then resumes it a second time, so on first start the
		// initial screen gets resume twice.
		setScreen(initScreen);
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// Only the top screen is told. Screens lower in the stack get neither resume nor pause.
		top().resume();
		// Restarts the delta clock before the first frame is posted.
		lastTime = SystemClock.uptimeMillis();
		// Starts the frame chain. onPause removes it, so no frames run while the activity is
		// paused.
		handler.post(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The top screen is paused before the loop is stopped.
		top().pause();
		handler.removeCallbacks(this);
	}

	/** One frame: update the top screen, draw whatever screen is the top then, show the frame. */
	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		// Milliseconds to seconds. For example, frames 16 ms apart give 0.016, and a 20 ms gap
		// gives 0.02.
		float deltaTime = (now - lastTime) / 1000f;
		lastTime = now;
		if (!paused) {
			// An update may change the stack, for example with setScreen, so top() is looked up
			// again and draw goes to the new top screen. The buffer is not cleared here; a screen
			// that wants a black background calls beginFrame itself.
			top().update(deltaTime);
			top().draw(deltaTime);
			// Only schedules onDraw, which copies the buffer to the display.
			endFrame();
		}
		// Reposts even while paused. The 16 ms delay is counted from the end of this frame's work,
		// so frames come slightly less often than 60 per second.
		handler.postDelayed(this, 16);
	}

	private Screen top() {
		return screens.get(screens.size() - 1);
	}

	@Override
	public Canvas2 getCanvas() {
		return canvas;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileStorage getStorage() {
		return storage;
	}

	@Override
	public Image newImage(String assetName) {
		// The asset stream is closed after decoding. An IOException becomes an unchecked
		// RuntimeException that names the asset.
		try (InputStream in = getAssets().open(assetName)) {
			return new AndroidImage(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load image " + assetName, e);
		}
	}

	@Override
	public Sound newSound(String assetName) {
		try (AssetFileDescriptor descriptor = getAssets().openFd(assetName)) {
			// The id that load returns picks out this sample in the shared pool, loaded with
			// priority 1.
			return new AndroidSound(soundPool, soundPool.load(descriptor, 1));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound " + assetName, e);
		}
	}

	@Override
	public void setScreen(Screen screen) {
		// Every old screen is stopped, top first, before the new screen is pushed and resumed.
		clearScreens();
		addScreen(screen);
	}

	@Override
	public void addScreen(Screen screen) {
		// The previous top screen is neither paused nor stopped; it only stops being updated and
		// drawn.
		screens.add(screen);
		screen.resume();
	}

	@Override
	public void removeScreen(Screen screen) {
		// Computed before removal, since afterwards top() would be the next screen. The empty
		// check keeps top() from throwing.
		boolean wasTop = !screens.isEmpty() && top() == screen;
		// A screen that is not on the stack is ignored and is not stopped.
		if (screens.remove(screen)) {
			screen.stop();
			// The uncovered screen is resumed only when the removed screen was the top one and
			// something remains. Removing a lower screen leaves the top screen undisturbed.
			if (wasTop && !screens.isEmpty()) {
				top().resume();
			}
		}
	}

	@Override
	public void clearScreens() {
		while (!screens.isEmpty()) {
			// Stops the screens from the top down.
			screens.remove(screens.size() - 1).stop();
		}
	}

	@Override
	public void goBack() {
		// Throws if the stack is already empty. When this pop leaves it empty, the stopped
		// initScreen is pushed and resumed again.
		removeScreen(top());
		if (screens.isEmpty()) {
			addScreen(initScreen);
		}
	}

	@Override
	public void beginFrame() {
		// Fills the whole 800x480 buffer.
		canvas.clear(Color.BLACK);
	}

	@Override
	public void endFrame() {
		view.invalidate();
	}

	@Override
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	@Override
	public void setInputEnabled(boolean enabled) {
		// A static field, so it affects every AndroidInput instance. It only switches off the tilt
		// reading; touches are still collected.
		AndroidInput.enabled = enabled;
	}

	@Override
	public void stopEngine() {
		// stop is called on the top screen, which stays on the stack.
		top().stop();
	}
}
