package com.garvator.troikainvaders.framework;

/**
 * What the screens and entities see of the running game: drawing, input, storage, assets and the
 * screen stack.
 */
public interface GameContext {
	Canvas2 getCanvas();

	Input getInput();

	FileStorage getStorage();

	Image newImage(String assetName);

	Sound newSound(String assetName);

	/** Empties the screen stack and pushes the given screen. */
	void setScreen(Screen screen);

	void addScreen(Screen screen);

	void removeScreen(Screen screen);

	void clearScreens();

	/** Pops the top screen; with nothing left, the first screen is shown again. */
	void goBack();

	/** Clears the frame buffer to black. */
	void beginFrame();

	/** Shows the frame buffer on the display. */
	void endFrame();

	void setPaused(boolean paused);

	void setInputEnabled(boolean enabled);

	/** Stops the current screen. */
	void stopEngine();
}
