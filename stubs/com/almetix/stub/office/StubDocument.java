// Stands in for a word-processing document of the WPS Office suite, as its bound service hands it out: keeps in
// memory the text, the floating shapes, the selection and its groups, the protection, and saves the text as a file.
package com.almetix.stub.office;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.IBinder;
import android.os.IInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import cn.norvavio.moffice.service.Variant;
import cn.norvavio.moffice.service.doc.Application;
import cn.norvavio.moffice.service.doc.FillFormat;
import cn.norvavio.moffice.service.doc.LineFormat;
import cn.norvavio.moffice.service.doc.MsoShapeType;
import cn.norvavio.moffice.service.doc.MsoTextOrientation;
import cn.norvavio.moffice.service.doc.MsoTriState;
import cn.norvavio.moffice.service.doc.PictureFormat;
import cn.norvavio.moffice.service.doc.SaveFormat;
import cn.norvavio.moffice.service.doc.Selection;
import cn.norvavio.moffice.service.doc.ShapeRange;
import cn.norvavio.moffice.service.doc.TextFrame;
import cn.norvavio.moffice.service.doc.TextRange;
import cn.norvavio.moffice.service.doc.WdInformation;
import cn.norvavio.moffice.service.doc.WdProtectionType;
import cn.norvavio.moffice.service.doc.WrapType;
import cn.norvavio.moffice.service.doc.cq;
import cn.norvavio.moffice.service.doc.fo;
import cn.norvavio.moffice.service.doc.gq;
import cn.norvavio.moffice.service.doc.mg;
import cn.norvavio.moffice.service.doc.mp;

public class StubDocument implements cq {
	/** Objects that live in this process: no binder. */
	public static class Obj implements IInterface {
		@Override
		public IBinder asBinder() {
			return null;
		}
	}

	/** Lines of 10.5pt text on an A4 page (595x842pt) with 72pt top and 90pt side margins. */
	static final int LINES = 44;

	final Txt body = new Txt();
	final List<Shape> shapes = new ArrayList<>();
	List<Shape> selected = new ArrayList<>();
	boolean grouped, loaded, shown;
	WdProtectionType protection = WdProtectionType.wdNoProtection;
	String password;
	int names;

	StubDocument(String text) {
		body.s = text;
		loaded = true;
	}

	@Override
	public IBinder asBinder() {
		return null;
	}

	@Override
	public Application aM() {
		return new App();
	}

	@Override
	public mp q() {
		return new Shapes();
	}

	/** Inline graphics are U+FFFC in the text. */
	@Override
	public gq O() {
		return new Info();
	}

	@Override
	public TextRange bf() {
		return body;
	}

	@Override
	public Selection g() {
		return new Sel();
	}

	@Override
	public WdProtectionType cY() {
		return protection;
	}

	@Override
	public void b(String password) {
		if (Objects.equals(password, this.password)) protection = WdProtectionType.wdNoProtection;
	}

	@Override
	public void a(WdProtectionType type, boolean noReset, String password, boolean useIRM, boolean enforceStyleLock) {
		protection = type;
		this.password = password;
	}

	@Override
	public boolean a(String path, SaveFormat format, String readPassword, String writePassword) {
		try {
			// The save format and both passwords are ignored and only the plain text is written as
			// UTF-8, whereas the suite writes the document in the chosen format.
			Files.write(Paths.get(path), body.s.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Draws the page that holds the selection; PNG and JPEG only. */
	@Override
	public boolean a(String path, PictureFormat format) {
		Bitmap.CompressFormat f = format == PictureFormat.PNG ? Bitmap.CompressFormat.PNG
				: format == PictureFormat.JPEG ? Bitmap.CompressFormat.JPEG : null;
		if (f == null) return false;
		String[] lines = lines();
		Bitmap page = Bitmap.createBitmap(595, 842, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(page);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(10.5f);
		for (int i = (lines.length - 1) / LINES * LINES, row = 0; i < lines.length; i++, row++) {
			canvas.drawText(lines[i], 90, 82.5f + 15.6f * row, paint);
		}
		try (OutputStream out = new FileOutputStream(path)) {
			return page.compress(f, 90, out);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public boolean e() {
		return loaded;
	}

	@Override
	public void n() {
		shown = true;
	}

	String[] lines() {
		return body.s.split("\r\n|\r|\n", -1);
	}

	/** A new shape is selected, alone once the last selection was grouped. */
	Shape add(Shape shape) {
		shapes.add(shape);
		if (grouped) selected.clear();
		grouped = false;
		selected.add(shape);
		return shape;
	}

	static class Txt extends Obj implements TextRange {
		String s = "";

		@Override
		public String be() {
			return s;
		}

		@Override
		public void d(String text) {
			s = text;
		}
	}

	class Shape extends Obj implements mg {
		final MsoShapeType type;
		final Txt text = new Txt();
		final List<Shape> items = new ArrayList<>();
		String name;
		boolean visible = true, line = true, fill = true;

		Shape(MsoShapeType type, String prefix) {
			this.type = type;
			name = prefix + ++names;
		}

		@Override
		public MsoShapeType Z() {
			return type;
		}

		@Override
		public String b() {
			return name;
		}

		@Override
		public void b(MsoTriState v) {
			visible = v == MsoTriState.msoTrue;
		}

		@Override
		public TextFrame T() {
			return new Frame();
		}

		@Override
		public fo n() {
			return new Items();
		}

		@Override
		public LineFormat y() {
			return new Line();
		}

		@Override
		public FillFormat l() {
			return new Fill();
		}

		class Frame extends Obj implements TextFrame {
			@Override
			public boolean f() {
				return !text.s.isEmpty();
			}

			@Override
			public TextRange s() {
				return text;
			}
		}

		class Items extends Obj implements fo {
			@Override
			public long b() {
				return items.size();
			}

			@Override
			public mg a(int index) {
				return items.get(index - 1);
			}
		}

		class Line extends Obj implements LineFormat {
			@Override
			public void b(MsoTriState v) {
				line = v == MsoTriState.msoTrue;
			}
		}

		class Fill extends Obj implements FillFormat {
			@Override
			public void c(MsoTriState v) {
				fill = v == MsoTriState.msoTrue;
			}
		}
	}

	class Shapes extends Obj implements mp {
		@Override
		public mg a(int index) {
			return shapes.get(index - 1);
		}

		@Override
		public long b() {
			return shapes.size();
		}

		/** The picture's file is not read: only the shape is kept. */
		@Override
		public mg a(String path, boolean linkToFile, boolean saveWithDocument, float left, float top, float width,
				float height, int anchor, WrapType wrapType) {
			// The position, size, anchor and wrap arguments are ignored, whereas the suite places
			// the picture by them; the new shape keeps no geometry.
			return add(new Shape(MsoShapeType.msoPicture, "Picture "));
		}

		@Override
		public mg b(MsoTextOrientation orientation, float left, float top, float width, float height, TextRange anchor) {
			return add(new Shape(MsoShapeType.msoTextBox, "Text Box "));
		}
	}

	class Info extends Obj implements gq {
		@Override
		public long b() {
			return body.s.chars().filter(c -> c == '\uFFFC').count();
		}
	}

	class App extends Obj implements Application {
		@Override
		public Selection b() {
			return new Sel();
		}
	}

	/** The selection is the document's text; its position is that of the text's end on its page. */
	class Sel extends Obj implements Selection {
		@Override
		public Variant a(WdInformation info) {
			String[] lines = lines();
			Variant v = new Variant();
			// Not measured from a laid-out page as in the suite: each text line counts as one page
			// line and each character as 10.5pt wide, so with 50 lines the vertical position is 72
			// + 15.6 * (49 % 44) = 150pt.
			v.a = info == WdInformation.wdVerticalPositionRelativeToPage ? 72 + 15.6f * ((lines.length - 1) % LINES)
					: 90 + 10.5f * lines[lines.length - 1].length();
			return v;
		}

		@Override
		public TextRange l() {
			return body;
		}

		@Override
		public ShapeRange ah() {
			return new Range();
		}
	}

	class Range extends Obj implements ShapeRange {
		/** The selected shapes become one group, which is then selected. */
		@Override
		public mg af() {
			Shape group = new Shape(MsoShapeType.msoGroup, "Group ");
			group.items.addAll(selected);
			shapes.removeAll(selected);
			shapes.add(group);
			selected = new ArrayList<>(List.of(group));
			grouped = true;
			return group;
		}

		@Override
		public void a(String name) {
			for (Shape s : selected) s.name = name;
		}
	}
}
