/*
 * Title screen with a centred credits image and three stacked buttons. Each button press plays the
 * music at full volume and then changes screens in its own way. Start replaces the screen through
 * setScreen with MainMenu. Options removes only this screen and adds OptionsScene. The third
 * button clears every screen and adds MainMenuScene.
 */
package com.garvator.troikainvaders.space;

import android.app.Activity;

import com.garvator.troikainvaders.framework.Canvas2;
import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Screen;
import com.garvator.troikainvaders.framework.input.TouchEvent;
import com.garvator.troikainvaders.space.entity.Button;

import java.util.List;

public class TitleScene extends Screen {
	Activity activity;
	private Button startButton;
	private Button optionsButton;
	private Button menuButton;

	public TitleScene(GameContext game, Activity activity) {
		super(game);
		this.activity = activity;
		this.startButton = new Button(game);
		this.optionsButton = new Button(game);
		this.menuButton = new Button(game);

		this.startButton.setImage(GameAssets.getInstance().getPause());
		// Centred: x is half the canvas width minus half the button width.
		this.startButton.setX((game.getCanvas().getWidth() / 2) - this.startButton.getWidth() / 2);
		this.startButton.setY(165);
		this.startButton.updateBounds();

		this.optionsButton.setImage(GameAssets.getInstance().getAlien());
		this.optionsButton.setX((game.getCanvas().getWidth() / 2) - this.optionsButton.getWidth() / 2);
		// Each lower button sits 40 pixels below the previous one's bottom edge, so the buttons
		// are placed from top to bottom.
		this.optionsButton.setY(this.startButton.getY() + this.startButton.getHeight() + 40);
		this.optionsButton.updateBounds();

		this.menuButton.setImage(GameAssets.getInstance().getScore());
		this.menuButton.setX((game.getCanvas().getWidth() / 2) - this.menuButton.getWidth() / 2);
		this.menuButton.setY(this.optionsButton.getY() + this.optionsButton.getHeight() + 40);
		this.menuButton.updateBounds();
	}

	@Override
	public void update(float delta) {
		// Check if Start Game button is clicked.
		List<TouchEvent> touchEvents = super.game.getInput().getTouchEvents();
		int length = touchEvents.size();
		for (int i = 0; i < length; ++i) {
			TouchEvent event = touchEvents.get(i);
			// On Touch
			if (event.type == 1) {
				// The start button opens the game modes, where a new game begins.
				if (this.startButton.isTouched(event)) {
					// The music is started on every button press before the screen changes.
					GameAssets.getInstance().getMusic().play(1.0f);
					game.setScreen(new MainMenu(game, this.activity));
				}

				if (this.optionsButton.isTouched(event)) {
					GameAssets.getInstance().getMusic().play(1.0f);
					game.removeScreen(this);
					game.addScreen(new OptionsScene(game));
				}

				if (this.menuButton.isTouched(event)) {
					GameAssets.getInstance().getMusic().play(1.0f);
					// Every screen is cleared, not only this one, so MainMenuScene starts with an
					// empty screen list.
					game.clearScreens();
					game.addScreen(new MainMenuScene(game, this.activity));
				}
			}
		}
	}

	@Override
	public void draw(float delta) {
		Canvas2 canvas = super.game.getCanvas();

		// Each frame is begun here; the getHud background covers the canvas before anything else
		// is drawn.
		this.game.beginFrame();

		canvas.drawImage(GameAssets.getInstance().getHud(), 0, 0);

		// The credits image is centred the same way as the buttons, with its top at y 50.
		canvas.drawImage(GameAssets.getInstance().getCredits(),
				game.getCanvas().getWidth() / 2 - GameAssets.getInstance().getCredits().getWidth() / 2, 50);

		this.startButton.draw();
		this.optionsButton.draw();
		this.menuButton.draw();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
		// Each time this screen resumes, it turns game input off through the GameContext.
		game.setInputEnabled(false);
	}

	@Override
	public void stop() {

	}

}
