package com.garvator.troikainvaders.space;

import android.util.Log;

import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.space.entity.Bullet;
import com.garvator.troikainvaders.space.entity.Invader;
import com.garvator.troikainvaders.space.entity.Sprite;

import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Invader manager is a class that handles our invaders such as initializing
 * their position, starting invaders etc.
 * 
 */
public class InvaderManager {

	/**
	 * Lazily created singleton; the synchronized getInstance keeps two threads from each building
	 * one.
	 */
	private static InvaderManager instance = null;

	private float moveInterval = 1.1f; // Time in seconds between movements.
	private float initialBombInterval = 2.0f; // Initial interval between
												// bombs.
	private float bombInterval = 1.5f; // Interval between bombs.

	/**
	 * Static, so neither start() nor reset() clears it. It grows by 0.08 with each cleared wave
	 * for the life of the process.
	 */
	private static float speedIncrease = 0.0f; // Indicates how much the speed of the
										// level should be increase.

	/* --- VARIABLES --- */
	private GameContext engine;
	private Random random; // Random object for acquiering random data.
	private List<Invader> invaders; // Our invaders.
	private List<Bullet> bombs; // Our bombs which are basically bullets.
	private float moveTimer = 0; // Timer for invader movements.
	private float bombTimer = 0; // Timer for bombs dropping.
	private boolean shiftDown = false; // Indicates when invader should go 1 row
										// down.
	private boolean movingRight = true; // Indicates which direction the
										// invaders are moving.
	private int startX; // Starting X position of the invaders.
	private int startY; // Starting Y position of the invaders.
	/**
	 * leftColumn and rightColumn stay within 0..5 and are used directly as list indices, which is
	 * the row-0 invader of that column.
	 */
	private int leftColumn = 0; // Most left column currently available.
	private int rightColumn = 5; // Most right column currently available.
	/**
	 * Set in start() to half the width of frame 1. It must be nonzero because start() divides by
	 * it.
	 */
	private int invaderWidth = 0; // Invader width + a gap.
	private int invaderHeight = 0; // Invader height + a gap.
	private int deadCount = 0; // How many invaders has died?
	private boolean animFrame = true;

	/* --- END OF VARIABLES --- */

	// Prevent instantiation
	private InvaderManager() {
	}

	/**
	 * The singleton implementation
	 * 
	 * @return the instance of this class.
	 */
	public synchronized static InvaderManager getInstance() {
		if (instance == null) {
			instance = new InvaderManager();
		}

		return instance;
	}

	/**
	 * Start.
	 * 
	 * @param engine
	 *            the engine
	 */
	public void start(GameContext engine) {
		this.engine = engine;
		invaders = new java.util.ArrayList<Invader>();
		bombs = new java.util.ArrayList<Bullet>();
		// Seeded from the current time, so bomb columns and intervals differ between runs.
		random = new Random(new Date().getTime());
		this.invaderWidth = GameAssets.getInstance().getFrame(1).getWidth() / 2;
		this.invaderHeight = GameAssets.getInstance().getFrame(1).getHeight();
		// Centres the widest whole multiple of invaderWidth that fits the canvas. For example,
		// canvas 480 and invaderWidth 50 give 9 * 50 = 450, so startX = 240 - 225 = 15.
		this.startX = (this.engine.getCanvas().getWidth() / 2)
				- (((this.engine.getCanvas().getWidth() / this.invaderWidth) * this.invaderWidth) / 2);
		this.startY = this.invaderHeight;

		// Reset all of the values.
		this.moveInterval = 1.1f;
		this.shiftDown = false;
		this.movingRight = true;
		this.initialBombInterval = 2.0f;
		this.bombInterval = 1.5f;
		this.moveTimer = 0;
		this.bombTimer = 0;
		this.deadCount = 0;
		this.leftColumn = 0;
		this.rightColumn = 5;

		// Set the bombs.
		for (int a = 0; a < 4; a++) {
			// Fixed pool of four bombs. update, drawInvaders and dropBomb all assume exactly four
			// entries.
			this.bombs.add(new Bullet(engine));
			this.bombs.get(a).setImage(GameAssets.getInstance().getNext());
			this.bombs.get(a).setVisible(false);
		}

		// Create new invaders and position them.
		for (int a = 0; a < 36; a++)
			this.invaders.add(new Invader(engine)); // 36 = size of invadet array

		// The 36 invaders must exist first; layoutInvaders indexes into them.
		layoutInvaders();
	}

	/**
	 * Spawn invaders at the correct position.
	 */
	private void layoutInvaders() {
		int row = 0; // The current row of the invader.
		int column = 0; // The current column of the invader.
		int type = 0; // The invader type.
		int index = 0; // The index number in the array.
		int x = this.startX; // Temporary start X position.
		int y = this.startY; // Temporary start Y position.
		for (row = 0; row < 6; row++) {
			for (column = 0; column < 6; column++) {
				// Row-major 6x6 grid: row 0 is the top and index % 6 is the column. The other grid
				// methods rely on this layout.
				index = row * 6 + column; // Calculate index

				// Make invader appear at the correct position.
				this.invaders.get(index).spawn(type, x, y, index);
				x += this.invaderWidth;
			}

			// Move starting positions further down.
			y += this.invaderHeight;

			// Reset X
			x = this.startX;

			// Increase type. > 3 = reset type to 0.
			type++;
			// Row types come out as 0, 1, 2, 3, 0, 1 from top to bottom.
			if (type > 3)
				type = 0;
		}
	}

	/**
	 * Update invaders positions and bombs.
	 * 
	 * @param deltaTime
	 *            time elapsed from last call
	 * @param targets
	 *            list of target sprites
	 */
	public void update(float deltaTime, List<Sprite> targets) {
		// Both timers reset to 0 when they fire, so any time past the interval is dropped.
		this.moveTimer += deltaTime;
		this.bombTimer += deltaTime;

		// Move the invaders.
		if (this.moveTimer > this.moveInterval) {

			// Update this timer.
			this.moveTimer = 0;

			// Move the invaders.
			moveInvaders(deltaTime);

			// Make the animation frame change.
			this.animFrame = !this.animFrame;
		}

		// Drop a bomb now?
		if (this.bombTimer > this.bombInterval) {
			// Update this timer.
			this.bombTimer = 0;

			// Drop a bomb.
			dropBomb();
		}

		// Update all bombs
		for (int a = 0; a < 4; a++) {
			Bullet bullet = this.bombs.get(a);
			// Only visible bombs are in flight. Hidden ones are free slots for dropBomb.
			if (bullet.isVisible()) {
				bullet.update(deltaTime);
				bullet.checkCollisions(targets);
			}
		}

		// Update all invaders
		for (int a = 0; a < 36; a++) {
			this.invaders.get(a).update(deltaTime);
		}

		// Check if we hit a border.
		if (this.movingRight) {
			// All 36 invaders move together, dead ones included, so the row-0 invader stands for
			// the whole column. The wave turns once that column plus two widths reaches the canvas
			// width.
			if ((this.invaders.get(this.rightColumn).getX() + this.invaderWidth * 2) >= this.engine.getCanvas().getWidth()) {
				// Only flags the shift. The next moveInvaders step moves down instead of sideways.
				this.movingRight = false;
				this.shiftDown = true;
			}
		} else {
			// Turns once the leftmost live column comes within one invaderWidth of the left edge.
			if (this.invaders.get(this.leftColumn).getX() <= this.invaderWidth) {
				this.movingRight = true;
				this.shiftDown = true;
			}
		}
	}

	/**
	 * Move invaders.
	 * 
	 * @param deltaTime
	 *            time elapsed from last call
	 */
	public void moveInvaders(float deltaTime) {
		GameAssets.getInstance().getSfxShot().play(4.0f);
		// Shift invaders down.
		for (int a = 0; a < 36; a++) {
			// movingRight flips once per invader here, 36 times in all. An even count leaves it as
			// update set it, so the loop count must stay even.
			if (this.shiftDown) {
				if (this.movingRight) {
					this.movingRight = false;
				} else {
					this.movingRight = true;
				}

				// Move down
				this.invaders.get(a).setY(this.invaders.get(a).getY() + invaderHeight);
			} else {
				if (this.movingRight) {
					// Move to the right
					this.invaders.get(a).setX(this.invaders.get(a).getX() + invaderWidth);
				} else {
					// Move to the left
					this.invaders.get(a).setX(this.invaders.get(a).getX() - invaderWidth);
				}
			}
		}

		// Reset this.
		if (this.shiftDown) {
			this.shiftDown = false;

			// Landing is only tested after a downward step, since only that step changes Y.
			if (isGameOver()) {
				Log.i("tag", "game over por posicion EndGame");
				// Sound hit
				GameAssets.getInstance().getSfxBoom().play(1.0f);

				// Setting 0 before loseLife makes the count go below zero, so reaching the
				// bottom ends the game at once.
				GameOverManager.getInstance().setLives(0);
				GameOverManager.getInstance().loseLife();
			}
		}
	}

	/**
	 * Checks the player loss by the position of the invaders.
	 * @return true if the invaders has arrived to the bottom range
	 */
	private boolean isGameOver() {
		int lowestY = getLowestInvaderY();
		// Threshold is startY + 13 invader heights. For example, height 30 and startY 30 give 420.
		if (lowestY >= this.startY + invaderHeight * 6 * 2 + invaderHeight) {
			Log.i("tag", "game over por posicion");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * the lowest Y live invader location
	 * @return the lowest Y live invader location
	 */
	private int getLowestInvaderY() {
		// Scanning from the highest index finds a live invader in the lowest occupied row first.
		// Returns 0 when none is visible, which never meets the threshold.
		for (int i = 35; i >= 0; --i) {
			if (this.invaders.get(i).isVisible()) {
				return invaders.get(i).getY();
			}
		}
		return 0;

	}
	/**
	 * Render the invaders.
	 */
	public void drawInvaders() {
		// animFrame toggles on each move step, so frames 0 and 1 alternate with movement.
		int animFrameNumber = (this.animFrame) ? 0 : 1;
		// draw invaders
		for (int a = 0; a < 36; a++)
			this.invaders.get(a).drawFrame(animFrameNumber);

		// draw bombs
		for (int a = 0; a < 4; a++)
			this.bombs.get(a).draw();
	}

	/**
	 * Get all invaders.
	 * 
	 * @return a list object with all of the invaders it currently has.
	 */
	public List<Invader> getInvaders() {
		// Returns the list held here, so a caller's changes affect the manager.
		return this.invaders;
	}

	/**
	 * Change the column of the left/right. Should one of the columns be empty
	 * it should be remove from the count. E.g. If we shot and removed the
	 * entire column of the very right side, then it corrects itself.
	 * 
	 * @param invader
	 *            the died invader.
	 */
	public void onInvaderKilled(Invader invader) {
		// Used to check invader positions all over again.
		shiftColumns(invader.getIndex());

		// Decrease movement time by a little bit.
		this.moveInterval -= 0.018f;

		// Update hte dead count. We might need it to reset.
		this.deadCount++;
		Log.i("died", "un invader menos");
		// All dead?
		if (this.deadCount >= 36) { // 36 = INVADERS array row * column.
			// Each kill takes 0.018 s off moveInterval, so a full wave of 36 kills removes 0.648
			// s. On the 36th kill the wave is reset and laid out again.
			Log.i("died", "nuevo juego");
			this.deadCount = 0;
			this.moveTimer = 0;
			this.leftColumn = 0;
			this.rightColumn = 5;
			invader.setTimer(0);
			movingRight = true;
			shiftDown = false;
			// Setting bombTimer to the interval means the next frame's delta makes it exceed the
			// interval, so a bomb drops at once in the new wave.
			bombTimer = bombInterval;
			for (int a = 0; a < 4; a++) {
				this.bombs.get(a).setVisible(false);
			}

			// Each cleared wave restarts at 1.1 minus the accumulated increase, e.g. 0.86 after
			// three waves. It is 0.35 only when kills had already brought it to 0.35 or below.
			if (this.moveInterval > 0.35f) { // the initial invaders speed
				// Increase the speed a bit more.
				Log.i("died", "Increase the initial invaders speed.");

				InvaderManager.speedIncrease += 0.08f;
				this.moveInterval = 1.1f - InvaderManager.speedIncrease;
			} else {
				Log.i("died", "this.moveTime = InvaderManager.FASTESTMOVETIME");
				this.moveInterval = 0.35f;
			}
			layoutInvaders();
		}
	}

	/**
	 * Leaves moveInterval, speedIncrease, bombs and the bomb timer unchanged.
	 */
	public void reset() {
		this.deadCount = 0;
		this.moveTimer = 0;
		this.animFrame = true;
		this.shiftDown = false;
		this.movingRight = true;
		this.leftColumn = 0;
		this.rightColumn = 5;
		layoutInvaders();
	}

	/**
	 * Checks arrayColumn to see if it has atleast one invader remaining.
	 * 
	 * @param arrayColumn
	 *            the invaders array column
	 * @return true if the column found has at least 1 invader, otherwise false.
	 */
	private boolean hasInvaderInColumn(final int arrayColumn) {
		boolean isInColumn = false; // Return value.

		// Loop through all rows of the specified column.
		for (int row = 0; row < 6; row++) {

			// Calculate index.
			final int index = (row * 6) + arrayColumn;

			// Is this invader alive?
			if (this.invaders.get(index).isVisible()) {
				isInColumn = true;
				break;
			}
		}

		return isInColumn;
	}

	/**
	 * Shift columns when an invader has died.
	 */
	public void shiftColumns(int index) {
		// Find the invader table index of the invader who died?
		final int col = index % 6;

		// If left  = right only one column is left.
		if (this.leftColumn != this.rightColumn) {
			// Check if the current invader is from our left/right column.
			if (col == this.leftColumn) {

				// Then check if this column is empty.
				if (!hasInvaderInColumn(col)) {
					// Recursion keeps moving the bound inward over empty columns and stops once
					// the two bounds meet.
					if (col < 6)
						shiftColumns(++this.leftColumn);
				}
			} else if (col == this.rightColumn) {
				// Then check if this column is empty.
				if (!hasInvaderInColumn(col)) {
					if (col > -1)
						shiftColumns(--this.rightColumn);
				}
			}
		}
	}

	/**
	 * Drop a random bomb from one of the invaders still alive.
	 */
	private void dropBomb() {
		// Pick a random column.
		int col = 0;

		// nextInt() % 6 lies in -5..5 and the negation maps it to 0..5. The loop needs a live
		// invader to exit, and the 36th kill re-lays the wave first.
		do {
			// Find a column that still has an invader.
			col = this.random.nextInt() % 6;

			// Make sure it's positive.
			if (col < 0)
				col *= -1;
		} while (!hasInvaderInColumn(col));

		// Find the last invader in that column to drop a bomb.
		int index = findBottomInvader(col);
		Invader invader = this.invaders.get(index);

		// Set the bomb somewhere in the missiles/bomb array.
		for (int b = 0; b < 4; b++) {
			final Bullet bomb = this.bombs.get(b);
			// Is this an empty bomb?
			if (!bomb.isVisible()) {
				// Centres the bomb under the invader and starts it one pixel below its bottom
				// edge.
				bomb.launch(invader.getX() + (invaderWidth / 2) - bomb.getWidth() / 2, invader.getY() + invaderHeight + 1, 0,
						3, bomb.getImage());
				// Only the first free slot is used. With all four bombs in flight none drops, but
				// bombInterval is still rerolled to 0.75 to 4.25 s.
				break;
			}
		}

		// Calculate a new bombInterval.
		this.bombInterval = (this.random.nextFloat() * 3.5f) + 0.75f;
	}

	/**
	 * Find the bottom invader in a specified column.
	 * 
	 * @param column
	 *            the column that holds the invaders
	 * @return the latest invader in this row that has not died yet or 0 if
	 *         none..
	 */
	private int findBottomInvader(final int column) {
		int index = 0; // Our return value.

		// Look trough all the rows.
		int row = 0;
		// Keeps the last visible match, which is the lowest row. Returns 0 if the column is empty,
		// but callers pass only columns with a live invader.
		for (row = 0; row < 6; row++) {

			// Calculate
			final int rowIndex = (row * 6) + column; // WARNING INVADER ARRAY
														// IS SPECIFIED IN
														// TWO-D!

			// Only set it if it's alive.
			if (this.invaders.get(rowIndex).isVisible())
				index = rowIndex;
		}

		return index;
	}
}
