/*
 * A single projectile that is placed, sized and set moving by launch, then hidden when it hits a
 * visible sprite or leaves the screen vertically. Because launch does nothing while the bullet is
 * visible, hiding it is what allows the next launch.
 */
package com.garvator.troikainvaders.space.entity;

import android.graphics.Rect;

import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Image;
import com.garvator.troikainvaders.space.GameAssets;

import java.util.List;

public class Bullet extends Sprite {

	public Bullet(GameContext game) {
		super(game);
	}

	/**
	 * Calls made while the bullet is still visible are ignored, including the sound, so only one
	 * shot is in flight at a time.
	 */
	public void launch(int x, int y, float velocityX, float velocityY, Image image) {
		// only one shot allowed at a time
		if (isVisible() == false) {
			// play shot sound
			GameAssets.getInstance().getSfxShot().play(1);

			this.x = x;
			this.y = y;
			this.width = image.getWidth();
			this.height = image.getHeight();
			this.velocityX = velocityX;
			this.velocityY = velocityY;
			this.image = image;

            // bullets are moving so visible
            this.visible = true;
		}
	}

	/**
	 * Stops at the first visible sprite it overlaps, so one bullet deactivates at most one sprite.
	 */
	public void checkCollisions(List<Sprite> spriteList) {
		if (!visible) {
            return;
        }

		// loop through objects
        for (int i = 0, l = spriteList.size(); i < l; i++) {
            Sprite sprite = spriteList.get(i);
            if (!sprite.visible) {
                continue;
            }

            // check each sprite
            if (collidesWith(sprite)) {
                visible = false;
                sprite.deactivate();
                return;
            }
        }
    }

	public boolean collidesWith(Sprite sprite) {
		Rect rect = sprite.getBounds();
		// The comparisons are inclusive, so touching edges count as a hit: a bullet at x=10 with
		// width 4 reaches a sprite whose left edge is 14.
		return x <= rect.right &&
				x + width >= rect.left &&
				y <= rect.bottom &&
				y + height >= rect.top;
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
        // Clamping runs after the base update, so a bullet that has just left the screen is hidden
        // within the same frame.
        clampToScreen();
	}

	@Override
	public void clampToScreen() {
		// remove once fully above or below the screen
        if (y + height < 0) {
            visible = false;
        } else if (y > game.getCanvas().getHeight()) {
            visible = false;
        }
	}
}
