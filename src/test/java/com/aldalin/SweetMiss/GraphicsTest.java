/*
 * Pixel-level tests for Graphics and GraphicsTools. Native graphics mode makes Bitmap and Canvas
 * draw real pixels. Each test draws onto a 100 x 100 white screen bitmap through a Graphics wired
 * to a canvas on it, then reads back single pixels or counts non-white ones with ink. The test
 * images are red on the left and green on the right, so a pixel's colour shows where the image
 * landed and whether it was mirrored or rotated. setUp() is called again mid-test to get a blank
 * screen and a new Graphics.
 */
package com.aldalin.SweetMiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {

	private Bitmap screen;
	private Graphics g;

	@Before
	public void setUp() {
		screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		screen.eraseColor(Color.WHITE);
		g = new Graphics();
		// Gives g a canvas drawing onto screen, plus a fresh paint and an identity matrix.
		g.setCanvas(new Canvas(screen));
		g.setPaint(new Paint());
		g.setMatrix(new Matrix());
	}

	/** A w x h image whose left half is red and right half green. */
	private static Bitmap redGreen(int w, int h) {
		Bitmap img = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		img.eraseColor(Color.GREEN);
		// The rectangle's right edge is exclusive, so for w = 10, columns 0 to 4 are red and 5 to
		// 9 are green.
		new Canvas(img).drawRect(0, 0, w / 2, h, paint(Color.RED));
		return img;
	}

	private static Paint paint(int color) {
		Paint p = new Paint();
		p.setColor(color);
		return p;
	}

	/** How many pixels of the screen's rectangle [x0, x1) x [y0, y1) are not white. */
	private int ink(int x0, int y0, int x1, int y1) {
		int n = 0;
		for (int x = x0; x < x1; x++) {
			for (int y = y0; y < y1; y++) {
				n += screen.getPixel(x, y) != Color.WHITE ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void graphicsDrawsAnchoredImagesShapesAndClips() {
		Bitmap img = redGreen(10, 10);
		// HV centres the 10 x 10 image on (50, 50), covering 45 to 54 on both axes. Pixel 45 is in
		// the red half, 54 in the green half, and 55 is outside.
		g.drawImage(img, 50, 50, GraphicsTools.HV);
		assertEquals(Color.RED, screen.getPixel(45, 45));
		assertEquals(Color.GREEN, screen.getPixel(54, 54));
		assertEquals(Color.WHITE, screen.getPixel(55, 55));
		// RB puts the bottom-right corner at (100, 100), covering 90 to 99, so 89 stays white.
		g.drawImage(img, 100, 100, GraphicsTools.RB);
		assertEquals(Color.GREEN, screen.getPixel(99, 99));
		assertEquals(Color.WHITE, screen.getPixel(89, 99));

		g.setColor(Color.BLUE);
		g.drawRect(0, 0, 20, 20);
		assertNotEquals(Color.WHITE, screen.getPixel(0, 10));
		assertEquals(Color.WHITE, screen.getPixel(10, 10));
		// (18, 48) lies beyond the hypotenuse x + y = 50 from (20, 30) to (0, 50), since 18 + 48 =
		// 66.
		g.fillTriangle(0, 30, 20, 30, 0, 50);
		assertEquals(Color.BLUE, screen.getPixel(5, 35));
		assertEquals(Color.WHITE, screen.getPixel(18, 48));

		// The clip spans x 60 to 69 and y 0 to 19. The full-screen fill below paints only that
		// area.
		g.setClip(60, 0, 10, 20);
		assertEquals(10, g.getClipWidth());
		g.fillRect(0, 0, 100, 100);
		assertEquals(Color.BLUE, screen.getPixel(65, 10));
		assertEquals(Color.WHITE, screen.getPixel(75, 10));
		assertEquals(Color.WHITE, screen.getPixel(65, 25));

		// setFontSize returns the resulting font height, the same value
		// GraphicsTools.getFontHeight gives for that size.
		int small = g.setFontSize(10);
		assertEquals(GraphicsTools.getFontHeight(10), small);
		assertTrue(g.setFontSize(40) > small);
	}

	@Test
	public void graphicsToolsCreatesImages() throws Exception {
		File file = File.createTempFile("img", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			redGreen(4, 2).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Bitmap loaded = GraphicsTools.createImage(file.getPath());
		file.delete();
		assertEquals(4, loaded.getWidth());
		assertEquals(Color.RED, loaded.getPixel(0, 0));
		assertEquals(Color.GREEN, loaded.getPixel(3, 1));

		// A 3 x 2 region of a red/green image whose bottom-right pixel is blue.
		Bitmap src = redGreen(6, 4);
		src.setPixel(4, 2, Color.BLUE);
		int[][] corners = {
				{GraphicsTools.TRANS_NONE, 2, 1},
				{GraphicsTools.TRANS_MIRROR, 0, 1},
				{GraphicsTools.TRANS_ROT180, 0, 0},
				{GraphicsTools.TRANS_MIRROR_ROT180, 2, 0},
				{GraphicsTools.TRANS_ROT90, 0, 2},
				{GraphicsTools.TRANS_ROT270, 1, 0},
				{GraphicsTools.TRANS_MIRROR_ROT90, 0, 0},
				{GraphicsTools.TRANS_MIRROR_ROT270, 1, 2}};
		for (int[] c : corners) {
			Bitmap region = GraphicsTools.createImage(src, 2, 1, 3, 2, c[0]);
			// Quarter-turn transforms swap the 3 x 2 region into 2 x 3. turned selects them by
			// comparing against TRANS_MIRROR_ROT270.
			boolean turned = c[0] >= GraphicsTools.TRANS_MIRROR_ROT270;
			assertEquals("transform " + c[0], turned ? 2 : 3, region.getWidth());
			// The region spans x 2 to 4 and y 1 to 2, so the blue pixel (4, 2) is at the region's
			// bottom-right, (2, 1), when untransformed. Mirroring moves it to (0, 1); a half turn
			// moves it to (0, 0).
			assertEquals("transform " + c[0], Color.BLUE, region.getPixel(c[1], c[2]));
		}

		// A translucent copy keeps the colours; the alpha is clamped to 0..255.
		Bitmap alpha = GraphicsTools.createAlphaImage(src, 0x88);
		assertEquals(0x88, Color.alpha(alpha.getPixel(5, 3)));
		assertEquals(Color.GREEN & 0xFFFFFF, alpha.getPixel(5, 3) & 0xFFFFFF);
		// An alpha of 300 is clamped to 255, leaving pure opaque red. An alpha of -1 is clamped to
		// 0.
		assertEquals(Color.RED, GraphicsTools.createAlphaImage(src, 300).getPixel(0, 0));
		assertEquals(0, Color.alpha(GraphicsTools.createAlphaImage(src, -1).getPixel(5, 3)));

		Bitmap bg = GraphicsTools.createAlphaBG(0xFFFFFF, 0x99);
		assertEquals(200, bg.getWidth());
		// The default background is 200 wide and at least 120 tall, filled with the colour under
		// the given alpha.
		assertEquals(0x99FFFFFF, bg.getPixel(199, 119));
		assertEquals(Color.RED, GraphicsTools.createAlphaBG(0xFF0000, 999, 2, 2).getPixel(1, 1));
	}

	@Test
	public void graphicsToolsDrawsRegionsAndTiles() {
		Bitmap img = redGreen(20, 10);
		// Without an anchor, the 20 x 10 image is centred on (50, 20), spanning 40 to 59. The true
		// flag mirrors it, so green is on the left.
		GraphicsTools.drawRegion(g, img, 50, 20, true, 0, 1);
		assertEquals(Color.GREEN, screen.getPixel(45, 20));
		assertEquals(Color.RED, screen.getPixel(55, 20));
		assertEquals(Color.WHITE, screen.getPixel(61, 20));

		// Scale 2 spans 30 to 69. The 180 rotation puts green on the left.
		GraphicsTools.drawRegion(g, img, 50, 40, false, 180, 2);
		assertEquals(Color.GREEN, screen.getPixel(35, 40));
		assertEquals(Color.RED, screen.getPixel(65, 40));

		// The source area x 10 to 19 is the green half. It is drawn centred on (50, 70), spanning
		// 45 to 54.
		GraphicsTools.drawRegion(g, img, 10, 0, 10, 10, GraphicsTools.HV, 50, 70, false, 0, 1);
		assertEquals(Color.GREEN, screen.getPixel(46, 70));
		assertEquals(Color.WHITE, screen.getPixel(44, 70));
		assertEquals(Color.WHITE, screen.getPixel(56, 70));

		// Tiles stop at the window's edge, even within a tile.
		GraphicsTools.drawTileBG(g, img, 0, 80, 25, 10);
		assertEquals(Color.RED, screen.getPixel(0, 85));
		assertEquals(Color.RED, screen.getPixel(24, 85));
		assertEquals(Color.WHITE, screen.getPixel(25, 85));

		GraphicsTools.drawAlphaBG(g, 90, 0, 10, 10);
		int shaded = screen.getPixel(95, 5);
		// The overlay darkens white to a grey, with red equal to blue and below 0x80.
		assertTrue(Color.red(shaded) < 0x80 && Color.red(shaded) == Color.blue(shaded));

		// The anchor places the unscaled image; the scale keeps its centre.
		setUp();
		// RB with the unscaled 20 x 10 image covers x 80 to 99 and y 90 to 99.
		GraphicsTools.drawRegion(g, img, GraphicsTools.RB, 100, 100, false, 0, 1);
		assertEquals(Color.RED, screen.getPixel(81, 91));
		assertEquals(Color.GREEN, screen.getPixel(99, 99));
		// Unscaled, HV would cover x 40 to 59 and y 45 to 54. Doubling about the centre (50, 50)
		// gives x 30 to 69 and y 40 to 59, so y 62 is outside.
		GraphicsTools.drawRegion(g, img, GraphicsTools.HV, 50, 50, false, 0, 2);
		assertEquals(Color.RED, screen.getPixel(32, 50));
		assertEquals(Color.GREEN, screen.getPixel(68, 50));
		assertEquals(Color.WHITE, screen.getPixel(50, 62));
	}

	@Test
	public void graphicsToolsDrawsText() {
		g.setFontSize(12);
		int h = g.getFontHeight();
		// The search area pads the text's box by 5 pixels on each side, so both colours should be
		// found in it.
		GraphicsTools.drawGrossText(g, "MW", 10, 10, GraphicsTools.LT, Color.RED, Color.BLUE);
		boolean red = false, blue = false;
		for (int x = 5; x < 40; x++) {
			for (int y = 5; y < 10 + h + 5; y++) {
				red |= screen.getPixel(x, y) == Color.RED;
				blue |= screen.getPixel(x, y) == Color.BLUE;
			}
		}
		assertTrue(red && blue);

		// Lines that leave the area are clipped away.
		setUp();
		String[] lines = {"WWW", "WWW", "WWW"};
		// The area is only one line tall, so the second and third lines fall outside it.
		GraphicsTools.drawText(g, lines, 0, 0, 100, h, GraphicsTools.LT, 0);
		assertTrue(ink(0, 0, 100, h) > 0);
		assertEquals(0, ink(0, h, 100, 100));

		// Text taller than its area scrolls by the step and starts over once gone; shorter text is
		// centred.
		assertEquals(7, GraphicsTools.drawText(g, lines, 0, 0, 100, h, GraphicsTools.LT, 10, -3));
		// At -4h the three lines, 3h in all, have scrolled fully out, so the offset starts over at
		// 0.
		assertEquals(0, GraphicsTools.drawText(g, lines, 0, 0, 100, h, GraphicsTools.LT, -4 * h, -3));
		// The lines fit in 100 pixels, so the offset is (100 - 3h) >> 1; the shift binds after the
		// subtraction.
		assertEquals(100 - 3 * h >> 1, GraphicsTools.drawText(g, lines, 0, 0, 100, 100, GraphicsTools.LT, 10, -3));

		// A string wider than its width scrolls the same way; a narrow one stays put.
		String wide = "WWWWWWWWWWWWWWWWWWWW";
		assertEquals(7, GraphicsTools.drawMarqueeString(g, wide, 0, 50, 30, GraphicsTools.LT, 10, -3));
		// At -1000 the string has scrolled fully out, so the offset resets to 0.
		assertEquals(0, GraphicsTools.drawMarqueeString(g, wide, 0, 50, 30, GraphicsTools.LT, -1000, -3));
		assertEquals(0, GraphicsTools.drawMarqueeString(g, "W", 0, 50, 30, GraphicsTools.LT, 10, -3));
		// The narrow string is still drawn in its row, starting at y 50.
		assertNotEquals(0, ink(0, 50, 30, 50 + h + 1));
	}
}
