package com.garvator.troikainvaders.framework.input;

/**
 * One touch, in frame buffer coordinates. type is 0 for down, 1 for up and 2 for dragged.
 */
public class TouchEvent {
	public int type;
	public int x;
	public int y;
}
