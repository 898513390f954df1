/*
 * Checks where the ColorMap factories place their breakpoints and which colour get returns between
 * them. Expected blends are worked out from ColorUtils' rounding of each channel.
 */
package edu.fenbevex.fl.color;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ColorMapTest {

	private static final Color[] COLORS = {Color.RED, Color.GREEN, Color.BLUE,
			Color.BLACK};

	@Test
	void createInstanceGivesEqualSlices() {
		ColorMap map = ColorMap.createInstance(COLORS, 0, 1);
		// Four colours over 0..1 give slices of 0.25. The upper bound 1.0 has no key of its own
		// and falls back to the last colour.
		assertEquals(Arrays.asList(0.0, 0.25, 0.5, 0.75),
				new ArrayList<>(map.keySet()));
		assertEquals(Color.BLACK, map.get(1.0));
	}

	@Test
	void createInstanceTakesSortedBreakpoints() {
		ColorMap map = ColorMap.createInstance(COLORS,
				new double[]{0.9, 0.1, 0.4});
		// Breakpoints are sorted before use. With three breakpoints only the first three colours
		// are kept, and a single colour keeps only the lowest breakpoint.
		assertEquals(Arrays.asList(0.1, 0.4, 0.9), new ArrayList<>(map.keySet()));
		assertEquals(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE),
				new ArrayList<>(map.values()));
		map = ColorMap.createInstance(new Color[]{Color.RED},
				new double[]{0.5, 0.1});
		assertEquals(1, map.size());
		assertEquals(Color.RED, map.get(0.1));
	}

	@Test
	void twoColorGradientBlends() {
		ColorMap map = ColorMap.createGradientInstance(Color.BLACK,
				new Color(200, 100, 0, 0), 5, 0, 1);
		assertEquals(Color.BLACK, map.get(0.0));
		// Five steps put keys at 0.2 intervals, so 0.4 is step 2, where t = 0.5. Alpha then mixes
		// 255 and 0 to 127.5, which rounds to 128.
		assertEquals(new Color(100, 50, 0, 128), map.get(0.4));
		assertEquals(new Color(200, 100, 0, 0), map.get(0.8));
	}

	@Test
	void threeColorGradientPassesTheMiddleColor() {
		ColorMap map = ColorMap.createGradientInstance(Color.BLUE, Color.WHITE,
				Color.RED, 5, 0, 1);
		assertEquals(Color.BLUE, map.get(0.0));
		// Key 0.2 is t = 0.25, halfway from blue to white: 127.5 rounds to 128.
		assertEquals(new Color(128, 128, 255), map.get(0.2));
		assertEquals(Color.WHITE, map.get(0.4));
		assertEquals(Color.RED, map.get(0.8));
	}

	@Test
	void fireRunsFromRedToYellow() {
		ColorMap map = ColorMap.createFireInstance(4, 0, 1);
		assertEquals(Color.RED, map.get(0.0));
		assertEquals(Color.YELLOW, map.get(0.75));
		// Four steps give t = 1/3 and 2/3, so green is 255/3 = 85 and then 170.
		assertEquals(new Color(255, 85, 0), map.get(0.25));
		assertEquals(new Color(255, 170, 0), map.get(0.5));
	}

	@Test
	void rainbowRunsFromRedToBlue() {
		ColorMap map = ColorMap.createRainbowInstance(5, 0, 1);
		assertEquals(Color.RED, map.get(0.0));
		assertEquals(Color.BLUE, map.get(0.8));
		// At t = 0.5 the hue is 1/3, so green should be the strongest channel.
		Color middle = map.get(0.4);
		assertTrue(middle.getGreen() > middle.getRed()
				&& middle.getGreen() > middle.getBlue());
	}
}
