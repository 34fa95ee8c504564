/*
 * Checks that the score display draws one digit cell per decimal digit, and that scores pick their
 * phrase frames by band. Proxies take the place of the canvas, the context and the image, so the
 * test can record each draw call.
 */
package com.garvator.troikainvaders.space;

import static org.junit.Assert.assertEquals;

import com.garvator.troikainvaders.framework.Canvas2;
import com.garvator.troikainvaders.framework.GameContext;
import com.garvator.troikainvaders.framework.Image;
import com.garvator.troikainvaders.space.entity.SpriteNames;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

public class ScoreTest {
	private static <T> T answering(Class<T> type, Function<Object[], Object> answer) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> answer.apply(args)));
	}

	@Test
	public void scoreDisplayDrawsEachDigitFromItsCellRightToLeft() {
		List<String> drawn = new ArrayList<String>();
		// Each canvas call records its arguments 1 and 3. In the expected list the second value is
		// the digit times 21 (5 gives 105, 3 gives 63), and the first steps left by 13 from 318.
		Canvas2 canvas = answering(Canvas2.class, args -> drawn.add(args[1] + "," + args[3]));
		GameContext game = answering(GameContext.class, args -> canvas);
		ScoreDisplay display = new ScoreDisplay(game, 300, 5, 21, 21, answering(Image.class, args -> 0), 13);
		display.setValue(305);
		display.draw();
		assertEquals(Arrays.asList("318,105", "305,0", "292,63"), drawn);
		drawn.clear();
		display.setValue(0);
		display.draw();
		assertEquals(Arrays.asList("292,0"), drawn);
	}

	@Test
	public void phrasesFollowTheScoreBands() {
		SpriteNames.buildLookup();
		String[] expected = { "overdragui1", "overdragui2", "overdragui2", "overdragui3", "overdragui3", "overdragui4" };
		// The scores sit on the band edges: 300 maps to frame 1, 301 to 999 map to 2, 1000 to 1999
		// map to 3, and 2000 maps to 4.
		int[] scores = { 300, 301, 999, 1000, 1999, 2000 };
		for (int i = 0; i < scores.length; i++) {
			assertEquals(expected[i], SpriteNames.getFrameName(scores[i], 1));
		}
	}
}
