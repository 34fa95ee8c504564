/*
 * The player's ship, a Button whose image is set directly and whose start position is horizontally
 * centred on the bottom edge of the canvas; reset restores that image, position and visibility.
 */
package com.garvator.troikainvaders.space.entity;

import android.graphics.Rect;

import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Canvas2;
import com.garvator.troikainvaders.framework.input.TouchEvent;
import com.garvator.troikainvaders.space.GameAssets;

public class PlayerShip extends Button
{
  public PlayerShip(GameContext game)
  {
    super(game);
    image = GameAssets.getInstance().getArrow();
    width = getImage().getWidth();
    height = getImage().getHeight();
    x = (getGame().getCanvas().getWidth()/2 - getImage().getWidth()/2);
    // y = canvas height minus image height, so the ship's bottom meets the canvas bottom: 480 - 32
    // = 448.
    y = (getGame().getCanvas().getHeight() - getImage().getHeight());
  }
  
  @Override
  public boolean isTouched(TouchEvent touch)
  {
    Rect r = bounds;
    // Same edge rule as Button.isTouched: a point on a far edge, or one pixel inside it, does not
    // count.
    return (touch.x > r.left) && (touch.x < r.right-1) && (touch.y > r.top) && (touch.y < r.bottom-1);
  }

  @Override
  public void reset()
  {
    this.image = GameAssets.getInstance().getArrow();
    this.visible = true;
    x = (getGame().getCanvas().getWidth()/2 - getImage().getWidth()/2);
    y = (getGame().getCanvas().getHeight() - getImage().getHeight());
  }

  @Override
  public void draw()
  {
    Canvas2 canvas = getGame().getCanvas();

    if(isVisible() && image != null)
      canvas.drawImage(image, x, y);
  }
}
