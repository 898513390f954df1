import edu.fenbevex.fl.color.ColorMap;

import java.awt.Color;

/**
 * Prints the colour that a fire, a rainbow and a three-colour gradient map over
 * 0..1 give each number on the command line.
 */
public class ColorMapExample {

	public static void main(String[] args) {
		ColorMap fire = ColorMap.createFireInstance(10, 0, 1);
		ColorMap rainbow = ColorMap.createRainbowInstance(10, 0, 1);
		ColorMap gradient = ColorMap.createGradientInstance(Color.BLUE,
				Color.WHITE, Color.RED, 11, 0, 1);
		for (String arg : args) {
			double d = Double.parseDouble(arg);
			System.out.printf("%s: fire %s, rainbow %s, gradient %s%n", arg,
					rgb(fire.get(d)), rgb(rainbow.get(d)), rgb(gradient.get(d)));
		}
	}

	private static String rgb(Color c) {
		return c.getRed() + "," + c.getGreen() + "," + c.getBlue();
	}
}
