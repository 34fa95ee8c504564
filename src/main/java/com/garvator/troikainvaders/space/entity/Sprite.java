/*
 * Base for every on-screen entity, holding position, size, velocity, image, visibility and a
 * bounds rectangle used for hit tests. update moves a visible sprite by its velocity, draw paints
 * the image at x and y, and deactivate hides it; subclasses override these and may replace bounds
 * with their own Rect. bounds does not follow x, y, width and height until updateBounds runs, so
 * callers must call it after moving or resizing.
 */
package com.garvator.troikainvaders.space.entity;

import android.graphics.Rect;

import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Canvas2;
import com.garvator.troikainvaders.framework.Image;

public class Sprite
{
  protected int x = 0;
  protected int y = 0;
  protected int width = 0;
  protected int height = 0;

  protected float velocityY = 0;
  protected float velocityX = 0;

  protected Image image = null;

  protected boolean visible = false;
  protected GameContext game;
  protected Rect bounds;

  public Sprite(GameContext game)
  {
    this.game = game;

    // At construction all four values are zero, so bounds starts as an empty rectangle at the
    // origin.
    bounds = new Rect();
    bounds.left = x;
    bounds.right = x + width;
    bounds.top = y;
    bounds.bottom = y + height;
  }

  public void reset()
  {

  }

  public void draw()
  {
    if(visible)
    {
      Canvas2 canvas = game.getCanvas();
      if(image != null)
      {
        canvas.drawImage(image, x, y);
      }
    }
  }

  public void update(float deltaTime)
  {
    if(visible)
    {
      move(deltaTime);
    }
  }

  public void move(float deltaTime)
  {
    // Velocity is measured per 1/60 of a deltaTime unit, and the compound assignment truncates the
    // result to int. A velocity of 1.8 over deltaTime 1/60 moves x from 100 to 101, and -1.8 moves
    // it to 98.
    x += velocityX*60*deltaTime;
    y += velocityY*60*deltaTime;
  }

  public void clampToScreen()
  {
    if(x < 0)
    {
      x = 0;
      velocityX = 0;
    }

    // Clamping uses the image size rather than width and height, so it needs a non-null image.
    if(x > game.getCanvas().getWidth() - image.getWidth())
    {
      x = game.getCanvas().getWidth() - image.getWidth();
      velocityX = 0;
    }

    if(y < 0)
    {
      y = 0;
      velocityY = 0;
    }

    if(y > game.getCanvas().getHeight() - image.getHeight())
    {
      y = game.getCanvas().getHeight() - image.getHeight();
      velocityY = 0;
    }
  }

  public void updateBounds()
  {
    bounds.left = x;
    bounds.right = x + width;
    bounds.top = y;
    bounds.bottom = y + height;
  }

  public void deactivate()
  {
    setVisible(false);
  }

  public void setX(int newX)
  {
    x = newX;
  }

  public void setY(int newY)
  {
    y = newY;
  }

  public void setWidth(int newWidth)
  {
    width = newWidth;
  }

  public void setHeight(int newHeight)
  {
    height = newHeight;
  }

  public void setVelocityX(float newVelocityX)
  {
    velocityX = newVelocityX;
  }

  public void setImage(Image newImage)
  {
    image = newImage;
  }

  public void setBounds(Rect newBounds)
  {
    // The given Rect is stored as a reference, so Invader and Ufo keep sharing their hitBox with
    // bounds.
    bounds = newBounds;
  }

  public void setVisible(boolean newVisible)
  {
    visible = newVisible;
  }

  public int getX()
  {
    return x;
  }

  public int getY()
  {
    return y;
  }

  public int getWidth()
  {
    return width;
  }

  public int getHeight()
  {
    return height;
  }

  public boolean isVisible()
  {
    return visible;
  }

  public Image getImage()
  {
    return image;
  }

  public GameContext getGame()
  {
    return game;
  }

  public Rect getBounds()
  {
    return bounds;
  }
}
