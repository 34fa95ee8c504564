package com.garvator.troikainvaders.space.entity;

import com.garvator.troikainvaders.framework.Canvas2;
import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.input.TouchEvent;
import com.garvator.troikainvaders.space.GameAssets;

/**
 * Starts at x=0, while reset() centres it horizontally.
 */
public class Bunker2 extends Sprite {
	public Bunker2(GameContext game) {
		super(game);
		// load the image
		image = GameAssets.getInstance().getCloud();
		// setup dimensions
		width = getImage().getWidth();
		height = getImage().getHeight();
		// position at bottom-left
		x = 0;
		y = game.getCanvas().getHeight() - getImage().getHeight();
	}

	// touched only when strictly inside the bounds
	public boolean isTouched(TouchEvent event) {
		// This excludes the border and the last pixel inside right and bottom. For example, with
		// top=10 and bottom=30, only y from 11 to 28 counts.
		return event.x > bounds.left &&
				event.x < bounds.right - 1 &&
				event.y > bounds.top &&
				event.y < bounds.bottom - 1;
	}


	@Override
	public void reset() {
		// reload appropriate image
		image = GameAssets.getInstance().getCloud();
		// make visible again
		visible = true;
		// position bottom center
        x = getGame().getCanvas().getWidth() / 2 - getImage().getWidth() / 2;
        y = getGame().getCanvas().getHeight() - getImage().getHeight();
	}

	@Override
	public void draw() {
		// choose canvas
		Canvas2 canvas = game.getCanvas();
		// draw only if visible and image assigned
		if (isVisible() && image != null) {
			canvas.drawImage(image, x, y);
		}
	}
}
