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
	Button soundButton;

	Button backButton;

	public OptionsScene(GameContext game) {

		super(game);

		// Sets a shared flag each time the scene is built.
		ScreenFlags.optionsOpened = true;

		this.soundButton = new Button(game);
		this.backButton = new Button(game);

		this.backButton.setImage(GameAssets.getInstance().getButton());
		this.backButton.setX((game.getCanvas().getWidth() / 2)	- this.backButton.getWidth() / 2);
		this.backButton.setY(195);
		this.backButton.updateBounds();

		this.soundButton.setImage(GameAssets.getInstance().getMenu());
		this.soundButton.setX((game.getCanvas().getWidth() / 2)	- this.soundButton.getWidth() / 2);
		this.soundButton.setY(this.backButton.getY() + this.backButton.getHeight() + 40);
		this.soundButton.updateBounds();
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
				// backButton toggles Settings.isEnabled; the change is kept only in memory until
				// soundButton saves it.
				if (this.backButton.isTouched(event)) {
					Settings.getInstance().setEnabled(
							!Settings.getInstance().isEnabled());
				}

				if (this.soundButton.isTouched(event)) {
					Settings.getInstance().save(this.game.getStorage());

					// Saves, then draws a single frame of the hud image between beginFrame and
					// endFrame.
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

		// Begins the frame; draw does not call endFrame itself.
		game.beginFrame();

		canvas.drawImage(GameAssets.getInstance().getHud(), 0, 0);

		this.soundButton.draw();
		this.backButton.draw();

		// Marker at x 265 when enabled and 260 otherwise, level with backButton.
		if (Settings.getInstance().isEnabled()) {
			canvas.drawImage(assets.getCoin(), 265, this.backButton.getY());
		} else {
			canvas.drawImage(assets.getLife(), 260, this.backButton.getY());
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
