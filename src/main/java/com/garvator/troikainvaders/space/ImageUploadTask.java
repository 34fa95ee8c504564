package com.garvator.troikainvaders.space;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.garvator.troikainvaders.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Sends a bitmap as PNG to the image host at the upload_url setting. The result is the image id
 * that the host answers, and imageLink keeps the link it answers; both stay null where the upload
 * fails.
 */
public class ImageUploadTask extends AsyncTask<Void, Void, Object> {
	protected String imageLink;
	private final Bitmap bitmap;
	private final String uploadUrl;

	public ImageUploadTask(Uri imageUri, Bitmap bitmap, Activity activity) {
		this.bitmap = bitmap;
		this.uploadUrl = activity.getString(R.string.upload_url);
	}

	@Override
	protected Object doInBackground(Void... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "image/png");
			try (OutputStream out = connection.getOutputStream()) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			try (InputStream in = connection.getInputStream()) {
				JSONObject answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
				imageLink = answer.getString("link");
				return answer.getString("id");
			}
		} catch (IOException | JSONException e) {
			Log.d("EN0618", "upload failed: " + e);
			return null;
		}
	}
}
