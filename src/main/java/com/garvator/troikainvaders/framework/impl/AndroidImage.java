/*
 * Wraps a decoded bitmap as an Image. The package-private field lets AndroidCanvas draw it
 * directly.
 */
package com.garvator.troikainvaders.framework.impl;

import android.graphics.Bitmap;

import com.garvator.troikainvaders.framework.Image;

public class AndroidImage implements Image {
	final Bitmap bitmap;

	public AndroidImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public int getWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getHeight() {
		return bitmap.getHeight();
	}
}
