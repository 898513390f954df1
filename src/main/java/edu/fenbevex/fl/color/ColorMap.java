/*
 * Builds FuzzyMaps from Double to Color, with each color placed at a threshold value. Because
 * lookups in FuzzyMap fall back to the nearest lower key, every value from one threshold up to the
 * next gets that threshold's color. The preset factories take color arrays from ColorUtils and
 * pass them to the range-based createInstance.
 */
package edu.fenbevex.fl.color;

import edu.fenbevex.fl.collections.FuzzyMap;

import java.awt.Color;
import java.util.Arrays;

/**
 * A special {@link FuzzyMap} that maps {@link Double} to {@link Color}.
 * Provides factory methods that create ColorMap instances with distributed and
 * colored doubles.
 */
public class ColorMap extends FuzzyMap<Double, Color> {

	public static ColorMap createFireInstance(int steps, double from,
			double to) {
		Color[] colors = ColorUtils.getRedtoYellowSpectrum(steps);
		return createInstance(colors, from, to);
	}

	public static ColorMap createGradientInstance(Color c1, Color c2, Color c3,
			int steps, double from, double to) {
		Color[] colors = ColorUtils.getColorsBetween(c1, c2, c3, steps);
		return createInstance(colors, from, to);
	}

	public static ColorMap createGradientInstance(Color c1, Color c2,
			int steps, double from, double to) {
		Color[] colors = ColorUtils.getColorsBetween(c1, c2, steps);
		return createInstance(colors, from, to);
	}

	public static ColorMap createInstance(Color[] colors, double from,
			double to) {
		ColorMap cMap = new ColorMap();
		for (int i = 0; i < colors.length; i++) {
			// Spaces keys evenly from `from` toward but short of `to`. With four colors on 0 to 1,
			// the keys are 0, 0.25, 0.5 and 0.75, so a value of 0.9 gets the last color.
			double d = from + i * (to - from) / colors.length;
			cMap.put(d, colors[i]);
		}
		return cMap;
	}

	public static ColorMap createInstance(Color[] colors, double[] doubles) {
		// Sorts the caller's array in place, then pairs colors and doubles by index up to the
		// shorter length; a repeated double keeps only the color paired with it last.
		Arrays.sort(doubles);
		ColorMap cMap = new ColorMap();
		for (int i = 0; i < Math.min(colors.length, doubles.length); i++) {
			cMap.put(doubles[i], colors[i]);
		}
		return cMap;
	}

	public static ColorMap createRainbowInstance(int steps, double from,
			double to) {
		Color[] colors = ColorUtils.getRedtoBlueSpectrum(steps);
		return createInstance(colors, from, to);
	}

}
