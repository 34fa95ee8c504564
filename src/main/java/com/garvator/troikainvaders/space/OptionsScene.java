/*
 * Options screen with a toggle button and a save button. Building it sets
 * ScreenFlags.optionsOpened. update flips Settings.isEnabled in memory and saves Settings to the
 * game storage on request. draw shows a marker beside the toggle that reflects the current
 * setting.
 */
package com.garvator.troikainvaders.space;

import com.garvator.troikainvaders.framework.Canvas2;
import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Screen;
import com.garvator.troikainvaders.framework.core.ScreenFlags;
import com.garvator.troikainvaders.framework.input.TouchEvent;
import com.garvator.troikainvaders.space.entity.Button;

import java.util.List;

/**
 * Options screen.
 *
 */
public class OptionsScene extends Screen {
	Button saveButton;

	Button controlsButton;

	public OptionsScene(GameContext game) {

		super(game);

		// This is a static flag; nothing in this class clears it again.
		ScreenFlags.optionsOpened = true;

		this.saveButton = new Button(game);
		this.controlsButton = new Button(game);

		this.controlsButton.setImage(GameAssets.getInstance().getButton());
		// Centred: x is half the canvas width minus half the button width.
		this.controlsButton.setX((game.getCanvas().getWidth() / 2)	- this.controlsButton.getWidth() / 2);
		this.controlsButton.setY(195);
		this.controlsButton.updateBounds();

		this.saveButton.setImage(GameAssets.getInstance().getMenu());
		this.saveButton.setX((game.getCanvas().getWidth() / 2)	- this.saveButton.getWidth() / 2);
		// The save button sits 40 pixels below the bottom of the controls button, so the controls
		// button must be placed first.
		this.saveButton.setY(this.controlsButton.getY() + this.controlsButton.getHeight() + 40);
		this.saveButton.updateBounds();
	}

	@Override
	public void update(float delta) {
		// Check which option button is clicked.
		List<TouchEvent> touchEvents = super.game.getInput().getTouchEvents();
		int length = touchEvents.size();
		for (int i = 0; i < length; ++i) {
			TouchEvent event = touchEvents.get(i);
			// On Touch
			if (event.type == 1) {
				// controlsButton toggles Settings.isEnabled; the change is kept only in memory until
				// saveButton saves it.
				if (this.controlsButton.isTouched(event)) {
					Settings.getInstance().setEnabled(
							!Settings.getInstance().isEnabled());
				}

				if (this.saveButton.isTouched(event)) {
					// Saving writes every current Settings value to storage, including a toggle
					// made earlier on this screen.
					Settings.getInstance().save(this.game.getStorage());

					// Right after saving, one whole frame holding only the getHud image is drawn
					// and ended here, apart from the normal draw call.
					this.game.beginFrame();
					this.game.getCanvas().drawImage(GameAssets.getInstance().getHud(), 0, 0);
					this.game.endFrame();
				}
			}
		}
	}

	@Override
	public void draw(float delta) {
		Canvas2 canvas = super.game.getCanvas();
		GameAssets assets = GameAssets.getInstance();

		// A frame is begun here; the background then covers the whole canvas from the origin
		// before the buttons are drawn.
		game.beginFrame();

		canvas.drawImage(GameAssets.getInstance().getHud(), 0, 0);

		this.saveButton.draw();
		this.controlsButton.draw();

		// Marker at x 265 when enabled and 260 otherwise, level with controlsButton.
		if (Settings.getInstance().isEnabled()) {
			canvas.drawImage(assets.getCoin(), 265, this.controlsButton.getY());
		} else {
			canvas.drawImage(assets.getLife(), 260, this.controlsButton.getY());
		}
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
