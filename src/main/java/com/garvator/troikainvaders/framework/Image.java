/*
 * Width and height of a loaded picture that the canvas can draw.
 */
package com.garvator.troikainvaders.framework;

public interface Image {
	int getWidth();

	int getHeight();
}
