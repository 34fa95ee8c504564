/*
 * Shows a non-negative integer as digits cut from one image strip. setValue only stores the
 * number. Each draw splits it into decimal digits and copies one strip cell per digit.
 */
package com.garvator.troikainvaders.space;

import com.garvator.troikainvaders.framework.Canvas2;
import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Image;

import java.util.ArrayList;
import java.util.List;

public class ScoreDisplay {
	GameContext engine;
	private int x, y;
	private int digitWidth, digitHeight, digitSpacing;
	private Image digitImages;
	/**
	 * value is scratch space during draw and ends at 0; pendingValue holds the number to show.
	 */
	private int value, pendingValue;
	private List<Integer> digits;

	ScoreDisplay(GameContext engine, int x, int y, int digitWidth,
			int digitHeight, Image digitImages, int digitSpacing) {
		this.engine = engine;
		this.x = x;
		this.y = y;
		this.digitWidth = digitWidth;
		this.digitHeight = digitHeight;
		this.digitImages = digitImages;
		this.digitSpacing = digitSpacing;
		this.pendingValue = 0;
		this.digits = new ArrayList<Integer>();
	}

	public void draw() {
		Canvas2 g = this.engine.getCanvas();

		// With no digit image, nothing is drawn at all.
		if (this.digitImages != null) {
			this.digits.clear();
			this.value = this.pendingValue;
			// Zero gives a single 0 digit; a negative number gives no digits, so nothing is drawn.
			if (this.value == 0) {
				this.digits.add(0);
			}
			// Split the value into its decimal digits, lowest first.
			while (this.value > 0) {
				this.digits.add(this.value % 10);
				this.value /= 10;
			}

			// Digits are stored lowest first, and digit i goes at x + (count − i) × spacing −
			// width. For 42 at x 300, step 13, width 21, the 2 lands at 305 and the 4 at 292, so
			// the number reads left to right. The source cell is at x digit × width.
			for (int i = 0; i < this.digits.size(); ++i) {
				g.drawImage(this.digitImages, this.x
						+ (this.digits.size() - i) * this.digitSpacing
						- this.digitWidth, this.y, this.digits.get(i)
						* this.digitWidth, 0, this.digitWidth, this.digitHeight);
			}
		}
	}

	public void setValue(int value) {
		this.pendingValue = value;
	}
}
