/*
 * Game activity that starts on a MainScreen, passing itself as both game context and Activity, and
 * holds an ad object bound to itself.
 */
package com.garvator.troikainvaders.space;

import com.garvator.troikainvaders.framework.Screen;
import com.garvator.troikainvaders.framework.android.AndroidGame;
import com.startapp.android.publish.StartAppAd;

public class TroikaInvadersActivity extends AndroidGame {	
	 public StartAppAd startAppAd = new StartAppAd(this);
	@Override
	public Screen getInitScreen() {
		 return new MainScreen(this,this);
	}

}
