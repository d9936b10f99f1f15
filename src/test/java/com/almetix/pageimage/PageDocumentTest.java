/*
 * Round-trips the PGF container through PageDocument. A hand-built container is unpacked, its mark
 * is drawn over page images, and the result is re-encoded and then unpacked by a second instance.
 * The container is a 16-byte little-endian header of four ints: a fixed tag, the source length,
 * the info length and a further value. The raw source bytes follow, then the GBK info lines. The
 * calls keep an order: setDirectories, prepareOutput, pages loaded with getPageBitmap, decodeFile,
 * and last encodeFile. A second test checks that clearImages empties the image tree but keeps its
 * folders.
 */
package com.almetix.pageimage;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageDocumentTest {

	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	private String dir(String name) throws Exception {
		// Returns the folder with a trailing slash, so the tests can append file names to it
		// directly.
		return tmp.newFolder(name).getPath() + "/";
	}

	private static byte[] read(String path) throws Exception {
		return Files.readAllBytes(new File(path).toPath());
	}

	private static void png(Bitmap bitmap, String path) throws Exception {
		FileOutputStream out = new FileOutputStream(path);
		// PNG ignores the quality value, so the file holds exactly the pixels the later assertions
		// check.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void pgfRoundTripKeepsSourcePagesAndMarks() throws Exception {
		String local = dir("local"), img = dir("img");
		// The source holds a zero byte, high bytes and CR LF. An exact match after the round trip
		// therefore shows the source is kept byte for byte and not passed through a text encoding.
		byte[] src = {'%', 'D', 0, (byte) 0xFF, (byte) 0x80, '\r', '\n', (byte) 0xB9, (byte) 0xAB, 'x'};

		// a red 20x10 mark named 公章 on page 1, in a PGF as a server sends it
		Bitmap mark = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		mark.eraseColor(Color.RED);
		GifEncoder gif = new GifEncoder();
		gif.start(img + "m.gif");
		gif.addFrame(mark);
		gif.finish();
		// The value in MarkName1 matches the key of the base64 GIF line. The whole info text is
		// GBK-encoded, and the header's info length counts those GBK bytes.
		byte[] info = ("PAGES=0\r\n公章1=" + Base64Util.encode(read(img + "m.gif"), "utf-8")
				+ "\r\nMarkName1=公章;\r\nFILETYPE=.doc\r\n").getBytes("gbk");
		// The buffer size is 16 header bytes plus both payloads. The little-endian order must
		// match the way the header is read back below.
		ByteBuffer pgf0 = ByteBuffer.allocate(16 + src.length + info.length).order(ByteOrder.LITTLE_ENDIAN);
		pgf0.putInt(0x47524944).putInt(src.length).putInt(info.length).putInt(2).put(src).put(info);
		Files.write(new File(img + "in.pgf").toPath(), pgf0.array());

		PageDocument doc = new PageDocument(RuntimeEnvironment.getApplication());
		doc.setDirectories(local, img);
		// Writes the container's source bytes into the local folder as a.doc, as the second
		// instance's byte check further down shows for b.doc.
		doc.prepareOutput(new OutputWriter(), pgf0.array(), "a.doc");

		// two pages: upper half white (the transparent colour), lower half blue
		Bitmap page = Bitmap.createBitmap(397, 562, Bitmap.Config.ARGB_8888);
		page.eraseColor(Color.BLUE);
		// Fills rows 0 to 280 with white; 281 is half of 562, so the upper half is white and the
		// lower half stays blue.
		int[] white = new int[397 * 281];
		Arrays.fill(white, Color.WHITE);
		page.setPixels(white, 0, 397, 0, 0, 397, 281);
		png(page, img + "1.png");
		png(page, img + "2.png");
		doc.getPageBitmap(1, img + "1.png", true, 1);
		doc.getPageBitmap(2, img + "2.png", true, 1);
		doc.decodeFile(img + "in.pgf");

		Bitmap shown = doc.getPageBitmap(1, img + "1.png", false, 1);
		// The width 397 doubles to 794. The red mark sits in the bottom-right corner: x from 774
		// to 793 is its 20 pixels and y from 1113 to 1122 its 10. Blue sits just outside the mark
		// on the left and above.
		assertEquals(794, shown.getWidth());
		assertEquals(Color.RED, shown.getPixel(793, 1122));
		assertEquals(Color.RED, shown.getPixel(774, 1113));
		assertEquals(Color.BLUE, shown.getPixel(773, 1122));
		assertEquals(Color.BLUE, shown.getPixel(793, 1112));

		doc.encodeFile(img + "out.pgf", 1);
		byte[] pgf = read(img + "out.pgf");
		ByteBuffer header = ByteBuffer.wrap(pgf).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(0x47524944, header.getInt(0));
		assertEquals(src.length, header.getInt(4));
		// The info length is whatever follows the header and the source, so the rewritten info may
		// differ in size from the info that went in.
		assertEquals(pgf.length - 16 - src.length, header.getInt(8));
		assertEquals(2, header.getInt(12));

		String local2 = dir("local2"), img2 = dir("img2");
		PageDocument doc2 = new PageDocument(RuntimeEnvironment.getApplication());
		doc2.setDirectories(local2, img2);
		// A second instance with its own folders unpacks the re-encoded file, and its source must
		// equal the original bytes exactly.
		doc2.prepareOutput(new OutputWriter(), pgf, "b.doc");
		assertArrayEquals(src, read(local2 + "b.doc"));

		// a page viewed before the decode leaves a shorter page list
		doc2.getPageBitmap(1, img2 + "1.png", false, 1);
		doc2.setDecoded(true);
		doc2.decodeFile(img + "out.pgf");
		assertEquals(2, doc2.getPageList().length);
		for (String path : doc2.getPageList()) {
			Bitmap decoded = BitmapFactory.decodeFile(path);
			assertEquals(794, decoded.getWidth());
			assertEquals(1123, decoded.getHeight());
			// Alpha 0 in the white upper half shows that white became transparent in the stored
			// pages, while the blue half is kept.
			assertEquals(0, Color.alpha(decoded.getPixel(10, 10)));
			assertEquals(Color.BLUE, decoded.getPixel(10, 1000));
		}
		// The mark is written out as a GIF named after its key, and it is still 20 pixels wide.
		assertEquals(20, BitmapFactory.decodeFile(img2 + "公章1.gif").getWidth());
		// a page whose mark image is gone still shows; a document with no source leaves the PGF as it was
		new File(img2 + "公章1.gif").delete();
		assertEquals(794, doc2.getPageBitmap(1, img2 + "1.png", false, 1).getWidth());
		// A fresh instance with no directories or source set leaves the file byte-identical.
		new PageDocument(RuntimeEnvironment.getApplication()).encodeFile(img + "out.pgf", 1);
		assertArrayEquals(pgf, read(img + "out.pgf"));
	}

	@Test
	public void clearImagesDeletesFilesKeepsFolders() throws Exception {
		String img = dir("img");
		new File(img + "sub").mkdir();
		new File(img + "1.gif").createNewFile();
		new File(img + "sub/2.gif").createNewFile();
		PageDocument doc = new PageDocument(RuntimeEnvironment.getApplication());
		doc.setDirectories(dir("local"), img);
		// Files at every depth are deleted, while the subfolder itself stays.
		doc.clearImages();
		assertFalse(new File(img + "1.gif").exists());
		assertFalse(new File(img + "sub/2.gif").exists());
		assertTrue(new File(img + "sub").isDirectory());
	}
}
