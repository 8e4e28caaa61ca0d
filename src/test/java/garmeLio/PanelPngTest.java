/*
 * Renders resources/ab.ps through PanelPng onto a white image and checks, pixel by pixel, where
 * each letter image is painted. The expected colour of each letter comes from the top-left pixel
 * of its PNG.
 */
package garmeLio;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class PanelPngTest {

	private static int placeholder(String letter) throws Exception {
		return ImageIO.read(new File("resources/imagenes/" + letter + ".png")).getRGB(0, 0);
	}

	@Test
	public void drawsTheLetterPlaceholdersOfAbPsAtTheirHeights() throws Exception {
		PanelPng panel = new PanelPng();
		panel.setDocument(new File2String(new File("resources/ab.ps")).getString());
		// A white canvas makes any unpainted pixel read as white.
		BufferedImage image = new BufferedImage(580, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 580, 200);

		panel.ps2Graphics(g);

		// ab.ps: "60 640 translate" puts the base line at row 160 and position 1 at column 60
		int white = Color.WHITE.getRGB();
		// position 1: M at full height, 100 rows
		assertEquals(placeholder("m"), image.getRGB(66, 159));
		// M is 100 rows tall, so from base row 160 it reaches up to row 60, and row 58 stays
		// white.
		assertEquals(placeholder("m"), image.getRGB(66, 60));
		assertEquals(white, image.getRGB(66, 58));
		// position 2: K then R, 38 rows each
		assertEquals(placeholder("k"), image.getRGB(78, 159));
		// K fills rows 159 down to 122 (160 − 38), then R goes on to row 84 (122 − 38).
		assertEquals(placeholder("k"), image.getRGB(78, 122));
		assertEquals(placeholder("r"), image.getRGB(78, 121));
		assertEquals(placeholder("r"), image.getRGB(78, 84));
		assertEquals(white, image.getRGB(78, 82));
	}
}
