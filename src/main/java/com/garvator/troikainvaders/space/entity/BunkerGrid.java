/*
 * Builds and draws a 4-by-3 block of Bunker objects placed relative to the grid's own x and y.
 * reset must run before draw, because the array exists only after it. reset also gives two cells
 * their own images and hides two others.
 */
package com.garvator.troikainvaders.space.entity;

import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.space.GameAssets;

public class BunkerGrid extends Sprite
{
  public Bunker bunkers[][];
  final int rows = 4;
  final int columns = 3;
  final int spacing = 14;

  public BunkerGrid(GameContext game)
  {
    super(game);
  }

  @Override
  public void reset()
  {
    bunkers = new Bunker[rows][columns];

    for(int row = 0; row < rows; row++)
    {
      for(int column = 0; column < columns; column++)
      {
        bunkers[row][column] = new Bunker(super.getGame());
        bunkers[row][column].setImage(GameAssets.getInstance().getPlay());
        bunkers[row][column].setVisible(true);
      }
    }
    
    bunkers[0][0].setImage(GameAssets.getInstance().getSound());
    bunkers[3][0].setImage(GameAssets.getInstance().getShare());
    bunkers[1][2].setVisible(false);
    bunkers[2][2].setVisible(false);
    
    for(int row = 0; row < rows; row++)
    {
      for(int column = 0; column < columns; column++)
      {
        // row sets x and column sets y, each in 14-pixel steps, so rows run across the screen. For
        // example, bunkers[3][2] lands at (getX()+42, getY()+28). The spacing equals the 14-pixel
        // bunker size set in Bunker, so neighbouring blocks touch.
        bunkers[row][column].setX((row*spacing)+super.getX());
        bunkers[row][column].setY(column*spacing + super.getY());
        bunkers[row][column].updateBounds();
      }
    }
  }

  @Override
  public void draw()
  {
    for(int row = 0; row < rows; row++)
    {
      for(int column = 0; column < columns; column++)
      {
        if(bunkers[row][column].isVisible())
        {
          bunkers[row][column].draw();
        }
      }
    }
  }
  
  public int getRows()
  {
    return rows;
  }
  
  public int getColumns()
  {
    return columns;
  }
}
