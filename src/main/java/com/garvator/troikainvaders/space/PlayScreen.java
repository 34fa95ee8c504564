/*
 * Runs a round of the invaders game. The constructor loads looping music, builds the ship, three
 * control sprites, a title button and two bunker grids, and initializes the shared invader
 * manager, ufo, score board and game-over manager. Each update reads input, advances the ship,
 * tests its shot against the sprites list, lets the invader manager test against collidables and
 * advances the ufo, then draw repaints everything. Steering uses the left and right sprites when
 * Settings is enabled and the accelerometer otherwise.
 */
package com.garvator.troikainvaders.space;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.Log;

import com.garvator.troikainvaders.framework.Canvas2;
import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Screen;
import com.garvator.troikainvaders.framework.impl.GameFlags;
import com.garvator.troikainvaders.framework.input.TouchEvent;
import com.garvator.troikainvaders.space.entity.BunkerGrid;
import com.garvator.troikainvaders.space.entity.Bunker2;
import com.garvator.troikainvaders.space.entity.Button;
import com.garvator.troikainvaders.space.entity.Invader;
import com.garvator.troikainvaders.space.entity.PlayerShip;
import com.garvator.troikainvaders.space.entity.Ship;
import com.garvator.troikainvaders.space.entity.Shelter;
import com.garvator.troikainvaders.space.entity.Sprite;
import com.garvator.troikainvaders.space.entity.Ufo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlayScreen extends Screen{

    /**
     * Set by the first type 0 event while inactive, which also loads a 0.2 countdown that update
     * decrements each frame; in the shown code it is cleared only when a type 1 event hits the
     * title button.
     */
    boolean timerActive = false;
    int lastEventValue = 0;
    float tiltOffset = 0;
    private Ship player;
    private PlayerShip leftButton;
    private Shelter rightButton;
    private Bunker2 fireButton;
    private InvaderManager enemyManager;
    private Ufo ufo;
    private BunkerGrid bunkerGridLeft;
    private BunkerGrid bunkerGridRight;
    private ScoreBoard scoreBoard;
    private GameOverManager gameOverManager;
    private Button titleButton;
    /**
     * Set from touches in handleTouch and read at the start of each handleEvents call, which then
     * moves the ship 2 pixels in that direction; at most one of the two flags is true at a time.
     */
    private boolean movingLeft;
    private boolean movingRight;
    private MediaPlayer music;
    Activity activity;
    double timerRemaining=0;


    List<Sprite> sprites = new ArrayList<>(); //Sprites the player's shot can hit
    List<Sprite> collidables = new ArrayList<>(); //Sprites the invaders can hit

    public PlayScreen(GameContext game, Activity act, int mode){
        super(game);

        GameFlags.screenActive = true;
        activity = act;

        //Initialize Music Player
        try (AssetFileDescriptor afd = activity.getAssets().openFd("musicedited.mp3")) {
            music = new MediaPlayer();
            music.setLooping(true);
            music.setVolume(1, 1);
            music.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            music.prepare();
        } catch (IllegalArgumentException|IllegalStateException|IOException e) {

        }

        //Initialize Game items
        player = new Ship(game, mode);
        player.setVisible(true);
        leftButton = new PlayerShip(game);
        leftButton.setVisible(true);
        leftButton.setImage(GameAssets.getInstance().getArrow());
        leftButton.setX(0);
        leftButton.setY(game.getCanvas().getHeight() - leftButton.getHeight());
        leftButton.updateBounds();

        rightButton = new Shelter(game);
        rightButton.setVisible(true);
        rightButton.setImage(GameAssets.getInstance().getStar());
        // Using its own width as x sets it right beside the left control when both images share a
        // width, with both controls resting on the bottom edge.
        rightButton.setX(rightButton.getWidth());
        rightButton.setY(game.getCanvas().getHeight() - rightButton.getHeight());
        rightButton.updateBounds();

        fireButton = new Bunker2(game);
        fireButton.setVisible(true);
        fireButton.setImage(GameAssets.getInstance().getCloud());
        fireButton.setX(game.getCanvas().getWidth() - fireButton.getWidth());
        fireButton.setY(game.getCanvas().getHeight() - fireButton.getHeight());
        fireButton.updateBounds();

        enemyManager = InvaderManager.getInstance();
        enemyManager.start(game);

        ufo = Ufo.getInstance();
        ufo.init(game);

        bunkerGridLeft = new BunkerGrid(game);
        bunkerGridRight = new BunkerGrid(game);

        // Integer division happens before the multiplications, so on a 500 by 800 canvas the grids
        // sit at x 83 and 332 and at y 600.
        int gridSpaceLeftX = game.getCanvas().getWidth()/6;
        int gridSpaceRightX = game.getCanvas().getWidth()/6*4;
        int gridSpaceY = game.getCanvas().getHeight()/4*3;

        bunkerGridLeft.setX(gridSpaceLeftX);
        bunkerGridLeft.setY(gridSpaceY);

        bunkerGridRight.setX(gridSpaceRightX);
        bunkerGridRight.setY(gridSpaceY);

        bunkerGridLeft.reset();
        bunkerGridRight.reset();

        scoreBoard = ScoreBoard.getInstance();
        scoreBoard.init(game);

        gameOverManager = GameOverManager.getInstance();
        gameOverManager.init(game, activity, mode);

        titleButton= new Button(game);
        titleButton.setImage(GameAssets.getInstance().getFont());
        titleButton.setX(0);
        titleButton.setY(0);
        titleButton.updateBounds();


        //Create the invaders' target list
        collidables.add(player);


        //Create the player shot's target list
        sprites.add(ufo);
        List<Invader> enemies = enemyManager.getInvaders();
        int max = enemies.size();
        for(int i=0; i<max; i++){
            sprites.add(enemies.get(i));
        }

        int columns = bunkerGridLeft.getColumns();
        int rows = bunkerGridLeft.getRows();

        // Every bunker of both grids is both a shot target and an invader target; the right grid
        // is indexed with the left grid's rows and columns, so both grids need the same
        // dimensions.
        for (int i=0; i<rows; i++)
            for(int j=0; j<columns; j++) {
                sprites.add(bunkerGridLeft.bunkers[i][j]);
                sprites.add(bunkerGridRight.bunkers[i][j]);
                collidables.add(bunkerGridLeft.bunkers[i][j]);
                collidables.add(bunkerGridRight.bunkers[i][j]);
            }

        ufo.despawn();

    }

    @Override
    public void update(float deltaTime){

        // Input is handled first so movement and firing apply in this same frame, and the shot's
        // collisions are checked only after the ship has updated.
        handleEvents();
        if (timerActive){
            timerRemaining -= deltaTime;
        }

        player.update(deltaTime);
        player.getShot().checkCollisions(sprites);

        enemyManager.update(deltaTime, collidables);
        ufo.update(deltaTime);
    }

    public void handleEvents(){

        List<TouchEvent> events = game.getInput().getTouchEvents();
        int max = events.size();

        // Flagged movement is applied before this frame's events are read, so a press registered
        // in the loop below moves the ship from the next call on.
        if (movingLeft)
            player.setX(player.getX()-2);

        if (movingRight)
            player.setX(player.getX()+2);

        for(int i=0; i<max; i++){
            Log.i("tag", "entraB");
            TouchEvent event = events.get(i);

            //1st Touch
            if (event.type == 0){
                Log.i("tag", "entraC");
                if (!timerActive) {
                    timerRemaining = 0.2;
                    timerActive = true;
                    lastEventValue = event.x;
                }
            }

            //Navigation buttons, when enabled
            if(Settings.getInstance().isEnabled())
                handleTouch(event);

            //Fire Button Down
            if (event.type == 0){
                // A type 0 event on the fire sprite only swaps its image; the shot itself is fired
                // by a type 1 event over the same sprite, which also restores the image.
                if (fireButton.isTouched(event))
                    fireButton.setImage(GameAssets.getInstance().getTitle());
            }

            //Fire Button Up
            if (event.type == 1){
                // A type 1 event on the title button stops the timer, drops this screen and starts
                // the title scene; the remaining events in this batch are still processed.
                if (titleButton.isTouched(event)){
                    timerActive = false;
                    game.removeScreen(this);
                    game.setScreen(new TitleScene(game, activity));

                }

                if (fireButton.isTouched(event)){
                    player.fire();
                    fireButton.setImage(GameAssets.getInstance().getCloud());
                }
            }
        }

        //Tilt steering when the buttons are disabled
        if(!Settings.getInstance().isEnabled())
            steerByTilt();
    }

    public void handleTouch(TouchEvent event){

        Log.i("tag", "entra0");

        // Type 0 and type 2 events over a control select its direction and clear the opposite one,
        // and each such event records its x even when it misses both controls; these events are
        // ignored while the ship is invisible.
        if ((event.type == 0 || event.type == 2) && player.isVisible()){

            if (leftButton.isTouched(event)){
                movingLeft = true;
                movingRight = false;
                leftButton.setImage(GameAssets.getInstance().getPlanet());
            }
            if (rightButton.isTouched(event)) {
                movingRight = true;
                movingLeft = false;
                rightButton.setImage(GameAssets.getInstance().getMoon());
            }

            lastEventValue = event.x;
        }

        // Any type 1 event stops the ship and clears both direction flags wherever it lands, but
        // it restores the image only of a control it lands on.
        if (event.type == 1){
            player.setVelocityX(0);

            movingLeft = false;
            movingRight = false;

            if (leftButton.isTouched(event))
                leftButton.setImage(GameAssets.getInstance().getArrow());
            if (rightButton.isTouched(event))
                rightButton.setImage(GameAssets.getInstance().getStar());
            if (fireButton.isTouched(event))

                return;
        }
    }

    public void steerByTilt(){

        float speedLimitMax = 7;
        float speedLimitMin = -7;
        // The sideways accelerometer reading is scaled by 2.5, subtracted from tiltOffset and
        // clamped to plus or minus 7: a reading of 4 gives -10, which is clamped to -7, and a
        // reading of -2 gives 5.
        float move = tiltOffset-game.getInput().getAccelX()*2.5f;

        if (move > speedLimitMax)
            move = speedLimitMax;

        if (move < speedLimitMin)
            move = speedLimitMin;

        if (player.isVisible()) {
            player.setVelocityX(move);
            player.move(0);
        }
    }

    @Override
    public void draw(float deltaTime){

        Canvas2 c = game.getCanvas();
        // Clearing to black first removes the previous frame; the order of the calls below decides
        // which images overlap others.
        c.clear(Color.BLACK);
        c.drawImage(GameAssets.getInstance().getMissile(), 0,0);

        enemyManager.drawInvaders();
        leftButton.draw();
        rightButton.draw();
        fireButton.draw();
        player.draw();
        bunkerGridLeft.draw();
        bunkerGridRight.draw();
        titleButton.draw();
        scoreBoard.draw();
        gameOverManager.draw();
        ufo.draw();
    }

    @Override
    public void pause() {
        // Pausing ends the round: after the music is paused, this screen is removed and replaced
        // by a new title scene.
        game.setPaused(true);
        game.removeScreen(this);
        music.pause();
        game.setScreen(new TitleScene(game, activity));
    }

    @Override
    public void resume() {
        if (!music.isPlaying())
            music.start();
    }

    @Override
    public void stop() {
        music.stop();
    }
}
