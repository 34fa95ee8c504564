/*
 * Turns touches on the game view into TouchEvents, scaled from view pixels to frame buffer
 * coordinates, and queues them until getTouchEvents hands over the whole queue and starts a new
 * one. It also listens to the accelerometer at game rate when the device has one, keeps the latest
 * x reading, and reports 0 for it while the static enabled switch is off.
 */
package com.garvator.troikainvaders.framework.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import com.garvator.troikainvaders.framework.Input;
import com.garvator.troikainvaders.framework.input.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's touches, scaled to the frame buffer, and the accelerometer's x.
 */
public class AndroidInput implements Input, View.OnTouchListener, SensorEventListener {
	/** Turns tilt reading on and off; touches are always taken. */
	public static boolean enabled = true;

	/**
	 * Frame buffer size that touch positions are scaled to.
	 */
	private final int width;
	private final int height;
	/**
	 * Replaced rather than cleared on each read, so the caller keeps the list it was given.
	 */
	private List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	private float accelX;

	public AndroidInput(Context context, View view, int width, int height) {
		this.width = width;
		this.height = height;
		view.setOnTouchListener(this);
		// Without an accelerometer nothing registers and accelX stays 0.
		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null) {
			manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	public List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = touchEvents;
		// Swaps in a new list, so events arriving after this call go into the next batch.
		touchEvents = new ArrayList<TouchEvent>();
		return events;
	}

	@Override
	public float getAccelX() {
		// The sensor keeps updating accelX while this is disabled; only the reading is hidden.
		return enabled ? accelX : 0;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		TouchEvent touch = new TouchEvent();
		// The masked action drops the pointer index bits, so a second finger's ACTION_POINTER_DOWN
		// is handled like ACTION_DOWN.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			touch.type = 0;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			touch.type = 1;
			break;
		case MotionEvent.ACTION_MOVE:
			touch.type = 2;
			break;
		// Any other action is consumed without being recorded.
		default:
			return true;
		}
		// For pointer down and up this is the finger that changed. For ACTION_MOVE it is 0, so
		// only the first pointer's position is recorded.
		int pointer = event.getActionIndex();
		// Scaled in float and then truncated. For example, in a 1600-pixel-wide view, x 401
		// becomes (int)(401 * 800 / 1600) = 200.
		touch.x = (int) (event.getX(pointer) * width / view.getWidth());
		touch.y = (int) (event.getY(pointer) * height / view.getHeight());
		touchEvents.add(touch);
		return true;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[0] is acceleration along the device's x axis.
		accelX = event.values[0];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
