package edu.fenbevex.fl.color;

import java.awt.Color;
import java.util.function.DoubleFunction;

/**
 * Creates arrays of colors that blend evenly from one color to another, as
 * used by the {@link ColorMap} factories.
 */
public class ColorUtils {

	/**
	 * Blends c1 into c2 channel by channel (red, green, blue and alpha); the
	 * first color is c1, the last c2, and one step gives c1 alone.
	 */
	public static Color[] getColorsBetween(Color c1, Color c2, int steps) {
		return spread(steps, t -> blend(c1, c2, t));
	}

	/**
	 * Blends c1 into c2 over the first half and c2 into c3 over the second, so
	 * with an odd number of steps the middle color is c2.
	 */
	public static Color[] getColorsBetween(Color c1, Color c2, Color c3,
			int steps) {
		return spread(steps, t -> (t <= 0.5) ? blend(c1, c2, 2 * t)
				: blend(c2, c3, 2 * t - 1));
	}

	/**
	 * The rainbow from red through yellow, green and cyan to blue.
	 */
	public static Color[] getRedtoBlueSpectrum(int steps) {
		return spread(steps,
				t -> Color.getHSBColor((float) (t * 2 / 3), 1f, 1f));
	}

	/**
	 * From red to yellow.
	 */
	public static Color[] getRedtoYellowSpectrum(int steps) {
		return getColorsBetween(Color.RED, Color.YELLOW, steps);
	}

	private static Color blend(Color c1, Color c2, double t) {
		return new Color(mix(c1.getRed(), c2.getRed(), t),
				mix(c1.getGreen(), c2.getGreen(), t),
				mix(c1.getBlue(), c2.getBlue(), t),
				mix(c1.getAlpha(), c2.getAlpha(), t));
	}

	private static int mix(int a, int b, double t) {
		return (int) Math.round(a + (b - a) * t);
	}

	/**
	 * Gives each of the steps the color at t = i / (steps - 1), from 0 to 1.
	 */
	private static Color[] spread(int steps, DoubleFunction<Color> colorAt) {
		Color[] colors = new Color[steps];
		for (int i = 0; i < steps; i++) {
			double t = (steps > 1) ? (double) i / (steps - 1) : 0;
			colors[i] = colorAt.apply(t);
		}
		return colors;
	}
}
