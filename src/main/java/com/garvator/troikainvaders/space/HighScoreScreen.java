/*
 * Shows the stored high scores with a back button. The constructor lays out the button and paints
 * the score list once through showHighScores. A type 1 touch event on the button plays a sound and
 * returns to the previous screen, and draw repaints the centered icon and the button each frame.
 */
package com.garvator.troikainvaders.space;

import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Screen;
import com.garvator.troikainvaders.framework.impl.GameFlags;
import com.garvator.troikainvaders.framework.input.TouchEvent;
import com.garvator.troikainvaders.space.entity.Button;

import java.util.List;

public class HighScoreScreen extends Screen {

    Button backButton;

    public HighScoreScreen(GameContext game){
        super(game);

        backButton = new Button(game);
        GameFlags.screenActive = true;

        backButton.setImage(GameAssets.getInstance().getMenu());
        // Centers the button horizontally and keeps its bottom edge 20 pixels above the canvas
        // bottom; with a 480-wide canvas and a 100-wide image, x is 240 - 50 = 190.
        backButton.setX(game.getCanvas().getWidth()/2-backButton.getWidth()/2);
        backButton.setY(game.getCanvas().getHeight()-backButton.getHeight()-20);
        backButton.updateBounds();

        showHighScores();
    }

    public void showHighScores() {

        game.getCanvas().drawImage(GameAssets.getInstance().getMissile(), 0, 0);
        List<Integer> scores = HighScores.getInstance().getScores();
        int max = scores.size();

        // Each score gets its own ScoreDisplay in one column at x = width/2 - 20, with rows 30
        // pixels apart starting at y 80, so the first entry sits at 80 and the third at 140; an
        // empty list draws only the background image.
        for(int i=0; i<max; i++){

            int startX = game.getCanvas().getWidth()/2-20;
            ScoreDisplay num = new ScoreDisplay(game, startX, i*30+80, 21, 21, GameAssets.getInstance().getRetry(), 13);
            num.setValue(scores.get(i));
            num.draw();
        }
    }

    @Override
    public void update(float deltaTime) {

        List<TouchEvent> events = game.getInput().getTouchEvents();
        int max = events.size();

        for (int i = 0; i<max; i++){
            TouchEvent event = events.get(i);

            if (event.type == 1){
                if (backButton.isTouched(event)){
                    GameAssets.getInstance().getMusic().play(1);
                    game.goBack();
                }

            }
        }


    }

    @Override
    public void draw(float deltaTime) {
        game.getCanvas().drawImage(GameAssets.getInstance().getIcon(), game.getCanvas().getWidth()/2 - GameAssets.getInstance().getIcon().getWidth()/2, 10);
        backButton.draw();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }
}
