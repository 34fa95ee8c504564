/*
 * A bonus ship that crosses near the top of the screen at random intervals. While hidden, update
 * picks a delay once, waits until elapsed exceeds delay plus 5, then launches from a random side.
 * While visible, it moves, refreshes its hit box and despawns once it is fully past the far edge.
 * deactivate adds 100 points, plays the hit sound, despawns the ship and starts a half-second
 * timer, during which draw shows the dialog image.
 */
package com.garvator.troikainvaders.space.entity;

import android.graphics.Rect;

import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Canvas2;
import com.garvator.troikainvaders.framework.Sound;
import com.garvator.troikainvaders.space.GameAssets;
import com.garvator.troikainvaders.space.ScoreBoard;

import java.util.Date;
import java.util.Random;

/**
 * Singleton bonus ship. It passes null to the base constructor, and init sets game. init must
 * run before update or draw, because both use game, and update also uses random.
 */
public class Ufo extends Sprite
{
  private static Ufo instance = null;

  private float timer = 0;
  private int delay = 0;
  private float elapsed = 0;
  private Random random;
  private boolean scheduled = false;
  Rect hitBox = new Rect();

  private Ufo()
  {
    super(null);
  }

  public void init(GameContext game)
  {
    this.game = game;
    image = GameAssets.getInstance().getCursor();
    width = image.getWidth();
    height = image.getHeight();

    // Seeded from the current time, so launch times and sides differ between runs.
    random = new Random(new Date().getTime());
  }

  public static Ufo getInstance()
  {
    if(instance == null)
    {
      instance = new Ufo();
    }
    return instance;
  }

  public void despawn()
  {
    visible = false;
    elapsed = 0;
    scheduled = false;
  }

  public void launch(int newX, float speed)
  {
    x = newX;
    // y is set to the ship's own height, so it flies one ship-height below the top.
    y = height;
    velocityX = speed;
    visible = true;
    timer = 0;
  }

  @Override
  public void draw()
  {
    Canvas2 canvas = game.getCanvas();

    if(visible)
    {
      image = GameAssets.getInstance().getCursor();
      if(image != null)
      {
        canvas.drawImage(image, x, y);
      }
    } else if(timer > 0)
    {
      image = GameAssets.getInstance().getDialog();
      if(image != null)
      {
        canvas.drawImage(image, x + width/4, y);
      }
    }
  }

  @Override
  public void update(float deltaTime)
  {
    elapsed += deltaTime;

    if(!visible)
    {
      if(!scheduled)
      {
        // nextInt()%15 lies in -14 to 14, and the sign flip makes it 0 to 14. A launch therefore
        // comes once elapsed passes a value between 5 and 19.
        delay = random.nextInt()%15;
        if(delay < 0)
        {
          delay *= -1;
        }
        scheduled = true;
      }

      if(elapsed > (delay + 5))
      {
        // A remainder of 0 starts the ship just off the left edge moving right. A remainder of 1
        // or -1 starts it at the right edge moving left.
        if((random.nextInt()%2) == 0)
        {
          this.launch(0 - this.width, 1.8f);
        } else
        {
          this.launch(game.getCanvas().getWidth(), -1.8f);
        }
      }
    }

    if(visible)
    {
      move(deltaTime);
      updateBounds();

      if((velocityX > 0 && x > game.getCanvas().getWidth())
        || (velocityX < 0 && x < (0 - this.width)))
      {
        // despawn clears scheduled and elapsed, so a new delay is picked on the next hidden
        // update.
        despawn();
      }
    }
    if(timer > 0)
    {
      timer -= deltaTime;
    }
  }

  @Override
  public void deactivate()
  {
    timer = .5f;
    ScoreBoard.getInstance().add(100);

    Sound sound = GameAssets.getInstance().getSfxHitSound();

    sound.play(1.0f);
    despawn();
  }

  @Override
  public void updateBounds()
  {
    hitBox.left = x + (int)(width*.1);
    hitBox.right = x + width - (int)(width*.1f);
    hitBox.top = y + (int)(height*.15f);
    hitBox.bottom = y + height - (int)(height*.15f);
    super.setBounds(hitBox);
  }
}
