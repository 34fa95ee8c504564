/*
 * Shows the start menu: the constructor lays out image buttons centred horizontally on the canvas,
 * draw paints the HUD background with two of them each frame, and update turns a touch on a button
 * into a switch to PlayScreen. Both start paths save Settings, draw one HUD-only frame, start the
 * music and then call setScreen, passing 1 for the upper button and 0 for the centre one. The
 * activity is kept only to hand on to PlayScreen.
 */
package com.garvator.troikainvaders.space;

import android.app.Activity;

import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Canvas2;
import com.garvator.troikainvaders.framework.input.TouchEvent;
import com.garvator.troikainvaders.framework.Screen;
import com.garvator.troikainvaders.framework.impl.AndroidInput;
import com.garvator.troikainvaders.space.entity.Button;

import java.util.List;

public class MainMenu extends Screen
{
  Button upperButton;
  Button lowerButton;
  Button centerButton;
  Activity activity;

  public MainMenu(GameContext game, Activity activity)
  {
    super(game);
    AndroidInput.enabled = true;
    this.activity = activity;

    upperButton = new Button(game);
    centerButton = new Button(game);
    lowerButton = new Button(game);

    centerButton.setImage(GameAssets.getInstance().getBullet());
    // Centring works as x = canvas width / 2 minus half the image width. With a 320-wide canvas
    // and a 32-wide image, x = 160 - 16 = 144. The width is known here because Button.setImage
    // copies it from the image.
    centerButton.setX(game.getCanvas().getWidth()/2 - centerButton.getWidth()/2);
    centerButton.setY(game.getCanvas().getHeight()/2);
    // updateBounds copies x, y and size into the hit rectangle, and isTouched reads only that
    // rectangle, so this call must come after setX and setY.
    centerButton.updateBounds();

    upperButton.setImage(GameAssets.getInstance().getEnemy());
    upperButton.setX(game.getCanvas().getWidth()/2 - upperButton.getWidth()/2);
    // The upper button sits a quarter of the canvas height above the centre: with a 480-high
    // canvas, y = 240 - 120 = 120.
    upperButton.setY(game.getCanvas().getHeight()/2 - game.getCanvas().getHeight()/4);
    upperButton.updateBounds();

    lowerButton.setImage(GameAssets.getInstance().getExplosion());
    lowerButton.setX(game.getCanvas().getWidth()/2 - lowerButton.getWidth()/2);
    lowerButton.setY(game.getCanvas().getHeight() + game.getCanvas().getHeight()/4);
  }

  @Override
  public void update(float deltaTime)
  {
    List<TouchEvent> touchEventsList = super.game.getInput().getTouchEvents();
    int listSize = touchEventsList.size();

    for(int i = 0; i < listSize; i++)
    {
      TouchEvent te = touchEventsList.get(i);
      // Only events with type 1 can trigger a button; every other type in the batch is
      // ignored.
      if(te.type == 1)
      {
        if(upperButton.isTouched(te))
        {
          // Settings are written to storage before the screen changes, and a frame holding only
          // the HUD is shown while PlayScreen is built.
          Settings.getInstance().save(super.game.getStorage());
          super.game.beginFrame();
          super.game.getCanvas().drawImage(GameAssets.getInstance().getHud(), 0, 0);
          super.game.endFrame();
          GameAssets.getInstance().getMusic().play(1.0f);
          super.game.setScreen(new PlayScreen(super.game, activity, 1));
        }
        else if(centerButton.isTouched(te))
        {
          Settings.getInstance().save(super.game.getStorage());
          super.game.beginFrame();
          super.game.getCanvas().drawImage(GameAssets.getInstance().getHud(), 0, 0);
          super.game.endFrame();
          GameAssets.getInstance().getMusic().play(1.0f);
          super.game.setScreen(new PlayScreen(super.game, activity, 0));
        }
      }
    }
  }

  @Override
  public void draw(float deltaTime)
  {
    Canvas2 canvas = super.game.getCanvas();
    super.game.beginFrame();

    canvas.drawImage(GameAssets.getInstance().getHud(), 0, 0);
    upperButton.draw();
    centerButton.draw();
  }

  @Override
  public void resume()
  {

  }

  @Override
  public void pause()
  {

  }

  @Override
  public void stop()
  {

  }
}
