package com.garvator.troikainvaders.space.entity;

import com.garvator.troikainvaders.framework.Canvas2;
import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Image;
import com.garvator.troikainvaders.space.GameAssets;
import com.garvator.troikainvaders.space.GameOverManager;

/**
 * Player sprite that owns one reusable Bullet. After a hit it hides for 0.5s, waits another 0.5s,
 * then resets and blinks for 1s.
 */
public class Ship extends Sprite {

	private int variant;
	Bullet shot;
    private float hideTimer, respawnTimer, blinkTimer;
    private GameOverManager gameOverManager;

	public Ship(GameContext game, int variant) {
		super(game);
		this.variant = variant;
		// load the image
		if (variant == 0) {
			this.image = GameAssets.getInstance().getBackground();
		} else {
			this.image = GameAssets.getInstance().getShip();
		}
		// setup dimensions
		width = getImage().getWidth();
		height = getImage().getHeight();
		// position at bottom-center
		x = game.getCanvas().getWidth() / 2 - getImage().getWidth() / 2;
		y = game.getCanvas().getHeight() - getImage().getHeight();
		updateBounds();

		// One Bullet lives as long as the ship, and fire() reuses it, so at most one shot is ever
		// in flight.
		shot = new Bullet(game);
		
		hideTimer = 0;
        respawnTimer = 0;
        blinkTimer = 0;

        gameOverManager = GameOverManager.getInstance();
	}

	@Override
	public void reset() {
		// reload appropriate image
		if (variant == 0) {
			this.image = GameAssets.getInstance().getBackground();
		} else {
			this.image = GameAssets.getInstance().getShip();
		}
		// make visible again
		visible = true;

		
		// position at bottom-center again
        x = getGame().getCanvas().getWidth() / 2 - getImage().getWidth() / 2;
        y = getGame().getCanvas().getHeight() - getImage().getHeight();
        updateBounds();

        hideTimer = 0;
        respawnTimer = 0;
	}

	@Override
	public void update(float deltaTime) {
		if (visible) {
			// handle blinking recovery
			if (blinkTimer > 0) {
				blinkTimer -= deltaTime;
			}

			// constrain to bounds if needed
            clampToScreen();
            updateBounds();

		} else {
			// waiting to respawn

			// wait a little after death to respawn
			if (hideTimer > 0) {
	            hideTimer -= deltaTime;
	            // Once the hide delay runs out, the respawn delay starts. The ship stays hidden
	            // about 1s in total.
	            if (hideTimer <= 0) {
	                // after death and hiding, wait a bit and respawn
	                respawnTimer = .5f; // little more time
	            }
	        } else if (respawnTimer > 0) {
	        	respawnTimer -= deltaTime;
                if (respawnTimer <= 0) {
                    // time to respawn! make invincible (blinking)
                    blinkTimer = 1;
                    reset();
                }				
			}
		}

		// Runs even while the ship is hidden, so a shot already fired keeps moving.
		shot.update(deltaTime);
	}

	@Override
	public void move(float deltaTime) {
		 x += velocityX;
	     y += velocityY;
	}

	@Override
	public void draw() {
		// choose canvas
		Canvas2 canvas = game.getCanvas();

		// draw image (if assigned by variant)
		if (image != null) {
			// check if ready to recover
			if (respawnTimer <= 0) {
				// only display some of the time if still in blink recovery time
				if (blinkTimer > 0) {
					// Toggles every 0.1s. For example, 0.95 gives 9 (odd, hidden) and 0.85 gives 8
					// (even, drawn).
					int blinkModulo = (int)(blinkTimer * 10);
					boolean blinkToggle = blinkModulo % 2 == 0;
					if (blinkToggle) {
						canvas.drawImage(image, x, y);
					}
				} else {
					canvas.drawImage(image, x, y);
				}
			}
		}

		shot.draw();
	}

	@Override
	public void deactivate() {
		// only deactivate if not blinking
		if (blinkTimer <= 0) {
			if (variant == 0) {
				setImage(GameAssets.getInstance().getShield());
			} else {
				setImage(GameAssets.getInstance().getBonus());
			}

			// play hit sound
			GameAssets.getInstance().getSfxBoom().play(2.2f);

			visible = false;

			gameOverManager.loseLife();
			// wait a bit before respawning
			hideTimer = .5f;
        }
	}
	
	public void fire() {
		// get proper bullet image
		Image bulletImage = GameAssets.getInstance().getLogo();

		// spawn a new bullet
		int bulletX = x + width / 2 - bulletImage.getWidth() / 2;
		int bulletY = y - bulletImage.getHeight();
		// launch() ignores this while the shot is still visible, so repeated taps do nothing until
		// it hits or leaves the screen.
		shot.launch(bulletX, bulletY, 0, -4.5f, bulletImage);
	}

	public Bullet getShot() {
		return shot;
	}
}
