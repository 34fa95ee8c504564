/*
 * A sprite that is visible from the start and reports whether a touch falls inside its bounds.
 */
package com.garvator.troikainvaders.space.entity;

import android.graphics.Rect;

import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Image;
import com.garvator.troikainvaders.framework.input.TouchEvent;

public class Button extends Sprite
{
  public Button(GameContext game)
  {
    super(game);
    visible = true;
  }
  
  public boolean isTouched(TouchEvent touch)
  {
    Rect r = bounds;
    // Edges are excluded, and the far edges lose one more pixel. With left 10 and right 50, only x
    // from 11 to 48 counts.
    return (touch.x > r.left) && (touch.x < r.right-1) && (touch.y > r.top) && (touch.y < r.bottom-1);
  }
  
  @Override
  public void setImage(Image image)
  {
    super.image = image;
    // Size comes from the image, but bounds changes only when updateBounds runs after positioning.
    width = image.getWidth();
    height = image.getHeight();
  }
}
