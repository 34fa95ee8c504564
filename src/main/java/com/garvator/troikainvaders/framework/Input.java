package com.garvator.troikainvaders.framework;

import com.garvator.troikainvaders.framework.input.TouchEvent;

import java.util.List;

public interface Input {
	/** The touch events since the last call, oldest first. */
	List<TouchEvent> getTouchEvents();

	/** Accelerometer x, or 0 while tilt reading is off. */
	float getAccelX();
}
