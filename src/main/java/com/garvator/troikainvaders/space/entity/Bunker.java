/*
 * A bunker block that wears down: each hit advances which 15-pixel-wide cell of its sprite sheet
 * is drawn, and the third hit hides it.
 */
package com.garvator.troikainvaders.space.entity;

import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Canvas2;

public class Bunker extends Sprite
{
  private int hits = 0;
  Bunker(GameContext game)
  {
    super(game);
    setVisible(true);
    setHeight(14);
    setWidth(14);
  }

  @Override
  public void draw()
  {
    if(isVisible())
    {
      Canvas2 canvas = super.getGame().getCanvas();
      if(super.getImage() != null)
      {
        // Source x is hits*15, so after 2 hits the cell starting at x 30 is drawn.
        canvas.drawImage(super.getImage(), super.getX(), super.getY(), hits*15, 0, 15, 15);
      }
    }

  }

  public void registerHit()
  {
    hits += 1;

    if(hits >= 3)
    {
      setVisible(false);
    }
  }

  @Override
  public void deactivate()
  {
    registerHit();
  }

}
