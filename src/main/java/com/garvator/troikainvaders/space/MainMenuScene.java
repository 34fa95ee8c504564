/*
 * Menu screen with four buttons stacked in a centred column. Each button's y is taken from the one
 * above it. On every touch-down event, update checks each button in turn. The first three remove
 * this screen and add MainMenu, OptionsScene or HighScoreScreen. The fourth starts
 * TroikanInfoActivity and leaves this screen in place.
 */
package com.garvator.troikainvaders.space;

import android.app.Activity;
import android.content.Intent;

import com.garvator.troikainvaders.TroikanInfoActivity;
import com.garvator.troikainvaders.framework.Canvas2;
import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Screen;
import com.garvator.troikainvaders.framework.input.TouchEvent;
import com.garvator.troikainvaders.space.entity.Button;

import java.util.List;

public class MainMenuScene extends Screen {

	Activity activity;
	Button playButton;
	Button optionsButton;
	Button scoresButton;
	Button infoButton;

	public MainMenuScene(GameContext game, Activity activity) {

		super(game);
		this.activity = activity;

		this.playButton = new Button(game);
		this.optionsButton = new Button(game);
		this.scoresButton = new Button(game);
		this.infoButton = new Button(game);

		this.playButton.setImage(GameAssets.getInstance().getBoss());
		// Centred: x is half the canvas width minus half the button width, so a 200-pixel button
		// on a 480-pixel canvas sits at x 140.
		this.playButton.setX((game.getCanvas().getWidth() / 2) - this.playButton.getWidth() / 2);
		this.playButton.setY(165);
		this.playButton.updateBounds();

		this.optionsButton.setImage(GameAssets.getInstance().getAlien());
		this.optionsButton.setX((game.getCanvas().getWidth() / 2) - this.optionsButton.getWidth() / 2);
		// Each lower button sits 20 pixels below the previous button's bottom edge, so the buttons
		// must be placed from top to bottom in this order.
		this.optionsButton.setY(this.playButton.getY() + this.playButton.getHeight() + 20);
		this.optionsButton.updateBounds();

		this.scoresButton.setImage(GameAssets.getInstance().getGameOver());
		this.scoresButton.setX((game.getCanvas().getWidth() / 2) - this.scoresButton.getWidth() / 2);
		this.scoresButton.setY(this.optionsButton.getY() + this.optionsButton.getHeight() + 20);
		this.scoresButton.updateBounds();

		this.infoButton.setImage(GameAssets.getInstance().getHelp());
		this.infoButton.setX((game.getCanvas().getWidth() / 2) - this.infoButton.getWidth() / 2);
		this.infoButton.setY(this.scoresButton.getY() + this.scoresButton.getHeight() + 20);
		this.infoButton.updateBounds();
	}

	@Override
	public void update(float delta) {
		// Check which menu button is clicked.
		List<TouchEvent> touchEvents = super.game.getInput().getTouchEvents();
		// The size is read once, and events are read by index from the list the input returns.
		int length = touchEvents.size();
		for (int i = 0; i < length; ++i) {
			TouchEvent event = touchEvents.get(i);

			// On Touch
			if (event.type == 1) {

				// The checks are not exclusive: one event is tested against all four buttons, and
				// each match acts.
				if (this.playButton.isTouched(event)) {
					// This screen removes itself before adding the next one, so only one menu
					// screen is in the list.
					game.removeScreen(this);
					game.addScreen(new MainMenu(game, this.activity));
				}

				if (this.optionsButton.isTouched(event)) {
					game.removeScreen(this);
					game.addScreen(new OptionsScene(game));
				}

				if (this.scoresButton.isTouched(event)) {
					game.removeScreen(this);
					game.addScreen(new HighScoreScreen(game));
				}
				
				if (this.infoButton.isTouched(event)) {
					// An Android Intent opens a separate activity; the game's own screen list is
					// left unchanged.
					Intent intent = new Intent(this.activity, TroikanInfoActivity.class);
					this.activity.startActivity(intent);
				}
			}
		}
	}

	@Override
	public void draw(float delta) {
		Canvas2 canvas = super.game.getCanvas();

		// The background is drawn first, at the origin, so the buttons appear on top of it.
		canvas.drawImage(GameAssets.getInstance().getExit(), 0, 0);
		this.playButton.draw();
		this.optionsButton.draw();
		this.scoresButton.draw();
		this.infoButton.draw();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void stop() {
	}
}
