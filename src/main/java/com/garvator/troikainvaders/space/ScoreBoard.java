/*
 * Keeps the running score in a lazily created singleton. add raises it, and draw pushes it into a
 * ScoreDisplay that is drawn after a label image at the top left. init must run before draw, since
 * it sets game, the label and the view, and calling it again resets the score to 0.
 */
package com.garvator.troikainvaders.space;

import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Canvas2;
import com.garvator.troikainvaders.framework.Image;

public class ScoreBoard
{
  private static ScoreBoard instance = null;

  private Image label;
  private ScoreDisplay view;
  private GameContext game;

  private int score;
  private ScoreBoard()
  {

  }

  public void init(GameContext g)
  {
    game = g;
    score = 0;

    label = GameAssets.getInstance().getLaser();

    view = new ScoreDisplay(g, 90, 5, 21, 21, GameAssets.getInstance().getRetry(), 13);
    view.setValue(0);
  }

  public static ScoreBoard getInstance()
  {
    if(instance == null)
    {
      instance = new ScoreBoard();
    }
    return instance;
  }

  public void draw()
  {
    Canvas2 canvas = game.getCanvas();
    if(label != null)
    {
      canvas.drawImage(label, 0, 5);
    }
    // The view is refreshed from score on every draw, so add only needs to change the field.
    view.setValue(score);
    view.draw();
  }

  public void add(int points)
  {
    score += points;
  }

  public int getScore()
  {
    return score;
  }
}
