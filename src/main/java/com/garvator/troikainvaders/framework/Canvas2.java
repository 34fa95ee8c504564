package com.garvator.troikainvaders.framework;

public interface Canvas2 {
	int getWidth();

	int getHeight();

	void clear(int color);

	void drawImage(Image image, int x, int y);

	/** Draws the part of the image at srcX, srcY, srcWidth x srcHeight, unscaled at x, y. */
	void drawImage(Image image, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight);
}
