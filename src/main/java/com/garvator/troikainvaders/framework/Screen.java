package com.garvator.troikainvaders.framework;

/**
 * One screen of the game. Only the screen on top of the stack is updated and drawn.
 */
public abstract class Screen {
	protected final GameContext game;

	public Screen(GameContext game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void draw(float deltaTime);

	public abstract void pause();

	/** Called each time the screen becomes the top of the stack, and when the game resumes. */
	public abstract void resume();

	/** Called when the screen is taken off the stack, and when the engine stops. */
	public abstract void stop();
}
