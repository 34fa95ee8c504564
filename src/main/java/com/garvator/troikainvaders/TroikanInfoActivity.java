package com.garvator.troikainvaders;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows a short text about the game.
 */
public class TroikanInfoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
	}
}
