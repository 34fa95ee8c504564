/*
 * Opens game files by name in two places. The primary streams are plain file streams in the app's
 * external files directory. The fallback streams go through Context into the app's private
 * internal storage. Nothing here switches from one to the other; callers decide which to open.
 */
package com.garvator.troikainvaders.framework.impl;

import android.content.Context;

import com.garvator.troikainvaders.framework.FileStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Primary files in the app's external files folder, fallback files in its private internal files.
 */
public class AndroidFileStorage implements FileStorage {
	private final Context context;

	public AndroidFileStorage(Context context) {
		this.context = context;
	}

	@Override
	public InputStream openInput(String fileName) throws IOException {
		return new FileInputStream(new File(context.getExternalFilesDir(null), fileName));
	}

	@Override
	public InputStream openFallbackInput(String fileName) throws IOException {
		return context.openFileInput(fileName);
	}

	@Override
	public OutputStream openOutput(String fileName) throws IOException {
		return new FileOutputStream(new File(context.getExternalFilesDir(null), fileName));
	}

	@Override
	public OutputStream openFallbackOutput(String fileName) throws IOException {
		// MODE_PRIVATE replaces any existing file, and only this app can read it.
		return context.openFileOutput(fileName, Context.MODE_PRIVATE);
	}
}
