/*
 * One enemy in the formation. spawn places it and picks its sprite-sheet image by type, and
 * drawFrame shows one of two side-by-side frames. deactivate hides it, reports the kill to
 * InvaderManager, adds score, plays the hit sound and starts a 0.5 timer. update counts that timer
 * down, and while it is positive drawFrame paints the dialog image in the invader's place. update
 * also refreshes the shrunken hit box but never moves the invader.
 */
package com.garvator.troikainvaders.space.entity;

import android.graphics.Rect;

import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Canvas2;
import com.garvator.troikainvaders.framework.Sound;
import com.garvator.troikainvaders.space.GameAssets;
import com.garvator.troikainvaders.space.InvaderManager;
import com.garvator.troikainvaders.space.ScoreBoard;

public class Invader extends Sprite
{
  private float timer = 0;
  private Rect hitBox = new Rect();
  private int type;
  private int index;

  public Invader(GameContext game)
  {
    super(game);
  }

  public void spawn(int newType, int newX, int newY, int newIndex)
  {
    x = newX;
    y = newY;
    visible = true;
    type = newType;
    index = newIndex;

    timer = 0;

    if(type == 0)
    {
      image = GameAssets.getInstance().getFrame(0);
    } else
      if(type == 1)
      {
        image = GameAssets.getInstance().getFrame(1);
      } else
        if(type == 2)
        {
          image = GameAssets.getInstance().getFrame(2);
        } else
          if(type == 3)
          {
            image = GameAssets.getInstance().getFrame(3);
          }
    // Width is half the image width because the image holds two frames side by side. drawFrame
    // picks one by offsetting the source x by width*frame.
    width = image.getWidth()/2;
    height = image.getHeight();
  }

  public void drawFrame(int frame)
  {
    Canvas2 canvas = super.getGame().getCanvas();
    if(this.isVisible())
    {
      if(super.getImage() != null)
      {
        canvas.drawImage(super.getImage(), super.getX(), super.getY(), width*frame, 0, width, height);
      }
    } else if(timer > 0)
    {
      // The image is swapped for the dialog image here; the next spawn sets the type image again.
      super.setImage(GameAssets.getInstance().getDialog());
      if(super.getImage() != null)
      {
        canvas.drawImage(super.getImage(), super.getX(), super.getY());
      }
    }
  }

  @Override
  public void update(float deltaTime)
  {
    if(timer > 0)
    {
      timer -= deltaTime;
    }

    updateBounds();
  }

  @Override
  public void deactivate()
  {
    super.visible = false;
    timer = .5f;

    InvaderManager.getInstance().onInvaderKilled(this);
    // Always adds 10, whichever invader it is.
    ScoreBoard.getInstance().add(10);
    Sound sound = GameAssets.getInstance().getSfxHitSound();
    sound.play(1.0f);

  }

  @Override
  public void updateBounds()
  {
    // The hit box trims 10% of the width from each side and 20% of the height from top and bottom.
    // A 40x30 invader at (100, 50) gets left 104, right 136, top 56 and bottom 74.
    hitBox.left = x + (int)(width*.1);
    hitBox.right = x + width - (int)(width*.1);
    hitBox.top = y + (int)(height*.2f);
    hitBox.bottom = y + height - (int)(height*.2f);
    // bounds then points at hitBox itself, so later calls change it in place.
    super.setBounds(hitBox);
  }

  public int getIndex()
  {
    return index;
  }

  public void setTimer(float time)
  {
    timer = time;
  }
}
