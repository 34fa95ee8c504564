/*
 * Draws images into the frame buffer through an Android Canvas bound to it at construction, and
 * reports the buffer's own size. Any image passed in must be an AndroidImage, because its bitmap
 * is read through a cast.
 */
package com.garvator.troikainvaders.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.garvator.troikainvaders.framework.Canvas2;
import com.garvator.troikainvaders.framework.Image;

/**
 * Draws into the frame buffer.
 */
public class AndroidCanvas implements Canvas2 {
	private final Bitmap frameBuffer;
	private final Canvas canvas;
	/**
	 * Reused for every partial draw so no Rect is allocated per call.
	 */
	private final Rect src = new Rect();
	private final Rect dst = new Rect();

	public AndroidCanvas(Bitmap frameBuffer) {
		this.frameBuffer = frameBuffer;
		this.canvas = new Canvas(frameBuffer);
	}

	@Override
	public int getWidth() {
		return frameBuffer.getWidth();
	}

	@Override
	public int getHeight() {
		return frameBuffer.getHeight();
	}

	@Override
	public void clear(int color) {
		canvas.drawColor(color);
	}

	@Override
	public void drawImage(Image image, int x, int y) {
		// An Image of another class fails here with ClassCastException.
		canvas.drawBitmap(((AndroidImage) image).bitmap, x, y, null);
	}

	@Override
	public void drawImage(Image image, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight) {
		src.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
		// The destination is as big as the source, so nothing is scaled. For example, srcX 32,
		// srcWidth 16 drawn at x 100 fills x 100 to 116.
		dst.set(x, y, x + srcWidth, y + srcHeight);
		canvas.drawBitmap(((AndroidImage) image).bitmap, src, dst, null);
	}
}
