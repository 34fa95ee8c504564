package com.share.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Stand-in for the image sharing library: saves the bitmap as name.type and starts a send intent
 * with the image and the text, to WhatsApp for target 0, to Twitter for target 11, and through a
 * chooser otherwise.
 */
public class ImageSharer {
	public ImageSharer(Activity activity, Bitmap bitmap, String name, String type, int target, String tags,
			String text) {
		File file = new File(activity.getExternalCacheDir(), name + "." + type);
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.valueOf(type.toUpperCase(Locale.ROOT)), 100, out);
		} catch (IOException e) {
			Log.d("ImageSharer", "could not save " + file, e);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/" + type);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (target == 0) {
			intent.setPackage("com.whatsapp");
		} else if (target == 11) {
			intent.setPackage("com.twitter.android");
		} else {
			intent = Intent.createChooser(intent, null);
		}
		activity.startActivity(intent);
	}
}
