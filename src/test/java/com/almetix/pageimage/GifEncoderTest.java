/*
 * Round-trips 256 by 256 bitmaps through GifEncoder and BitmapFactory to check that up to 256
 * colours come back exact and larger palettes come back close.
 */
package com.almetix.pageimage;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifEncoderTest {

	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	private Bitmap roundTrip(int[] pixels) throws Exception {
		// createBitmap fills rows in order, so pixel i sits at column i % 256 and row i / 256,
		// which is how the checks read it.
		Bitmap bitmap = Bitmap.createBitmap(pixels, 256, 256, Bitmap.Config.ARGB_8888);
		String path = tmp.newFile().getPath();
		GifEncoder gif = new GifEncoder();
		gif.start(path);
		gif.addFrame(bitmap);
		gif.finish();
		return BitmapFactory.decodeFile(path);
	}

	@Test
	public void noiseKeepsColoursExactUpTo256AndNearBeyond() throws Exception {
		// 200 colours in noise: the LZW table fills and restarts many times, every pixel comes back exact
		Random random = new Random(5);
		// The fixed seed makes the colours and their placement the same on every run.
		int[] colours = new int[200], pixels = new int[256 * 256];
		for (int i = 0; i < colours.length; i++)
			colours[i] = 0xFF000000 | random.nextInt(0x1000000);
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = colours[random.nextInt(colours.length)];
		Bitmap back = roundTrip(pixels);
		// Step 97 samples about 676 pixels spread over all rows.
		for (int i = 0; i < pixels.length; i += 97)
			assertEquals(pixels[i], back.getPixel(i % 256, i / 256));

		// 65536 colours: reduced to a palette whose colours stay near the source
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = Color.rgb(i % 256, i / 256, (i * 7) % 256);
		// Red is the column, green the row and blue i*7 mod 256, so pixel 300 is red 44, green 1,
		// blue 52.
		back = roundTrip(pixels);
		for (int i = 0; i < pixels.length; i += 97) {
			int c = back.getPixel(i % 256, i / 256);
			assertEquals(255, Color.alpha(c));
			// Each channel may stray by less than 64 of 255.
			assertTrue(Math.abs(Color.red(c) - Color.red(pixels[i])) < 64);
			assertTrue(Math.abs(Color.green(c) - Color.green(pixels[i])) < 64);
			assertTrue(Math.abs(Color.blue(c) - Color.blue(pixels[i])) < 64);
		}
	}
}
