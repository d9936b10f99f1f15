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
import cn.norvavio.moffice.service.doc.Document;
import cn.norvavio.moffice.service.doc.FillFormat;
import cn.norvavio.moffice.service.doc.GroupShapes;
import cn.norvavio.moffice.service.doc.InlineShapes;
import cn.norvavio.moffice.service.doc.LineFormat;
import cn.norvavio.moffice.service.doc.MsoShapeType;
import cn.norvavio.moffice.service.doc.MsoTextOrientation;
import cn.norvavio.moffice.service.doc.MsoTriState;
import cn.norvavio.moffice.service.doc.PictureFormat;
import cn.norvavio.moffice.service.doc.SaveFormat;
import cn.norvavio.moffice.service.doc.Selection;
import cn.norvavio.moffice.service.doc.Shape;
import cn.norvavio.moffice.service.doc.ShapeRange;
import cn.norvavio.moffice.service.doc.Shapes;
import cn.norvavio.moffice.service.doc.TextFrame;
import cn.norvavio.moffice.service.doc.TextRange;
import cn.norvavio.moffice.service.doc.WdInformation;
import cn.norvavio.moffice.service.doc.WdProtectionType;
import cn.norvavio.moffice.service.doc.WrapType;

public class StubDocument implements Document {
	/** Objects that live in this process: no binder. */
	public static class Obj implements IInterface {
		@Override
		public IBinder asBinder() {
			// Gives null in this stub, whereas an object handed out by the suite's bound service
			// is an AIDL proxy whose asBinder gives the binder it calls through.
			return null;
		}
	}

	/** Lines of 10.5pt text on an A4 page (595x842pt) with 72pt top and 90pt side margins. */
	static final int LINES = 44;

	final Txt body = new Txt();
	final List<StubShape> shapes = new ArrayList<>();
	List<StubShape> selected = new ArrayList<>();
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
	public Application getApplication() {
		return new App();
	}

	@Override
	public Shapes getShapes() {
		return new StubShapes();
	}

	/** Inline graphics are U+FFFC in the text. */
	@Override
	public InlineShapes getInlineShapes() {
		return new Inlines();
	}

	@Override
	public TextRange getContent() {
		return body;
	}

	@Override
	public Selection getSelection() {
		return new Sel();
	}

	@Override
	public WdProtectionType getProtectionType() {
		return protection;
	}

	@Override
	public void unprotect(String password) {
		if (Objects.equals(password, this.password)) protection = WdProtectionType.wdNoProtection;
	}

	@Override
	public void protect(WdProtectionType type, boolean noReset, String password, boolean useIRM, boolean enforceStyleLock) {
		protection = type;
		this.password = password;
	}

	@Override
	public boolean saveAs(String path, SaveFormat format, String readPassword, String writePassword) {
		try {
			// Writes the body as plain UTF-8 text and ignores the save format and both passwords,
			// whereas the suite writes the document in the format asked for.
			Files.write(Paths.get(path), body.s.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Draws the page that holds the selection; PNG and JPEG only. */
	@Override
	public boolean saveAsPicture(String path, PictureFormat format) {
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
	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public void show() {
		shown = true;
	}

	String[] lines() {
		return body.s.split("\r\n|\r|\n", -1);
	}

	/** A new shape is selected, alone once the last selection was grouped. */
	StubShape add(StubShape shape) {
		shapes.add(shape);
		if (grouped) selected.clear();
		grouped = false;
		selected.add(shape);
		return shape;
	}

	static class Txt extends Obj implements TextRange {
		String s = "";

		@Override
		public String getText() {
			return s;
		}

		@Override
		public void setText(String text) {
			s = text;
		}
	}

	class StubShape extends Obj implements Shape {
		final MsoShapeType type;
		final Txt text = new Txt();
		final List<StubShape> items = new ArrayList<>();
		String name;
		boolean visible = true, line = true, fill = true;

		StubShape(MsoShapeType type, String prefix) {
			this.type = type;
			name = prefix + ++names;
		}

		@Override
		public MsoShapeType getType() {
			return type;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void setVisible(MsoTriState v) {
			visible = v == MsoTriState.msoTrue;
		}

		@Override
		public TextFrame getTextFrame() {
			return new Frame();
		}

		@Override
		public GroupShapes getGroupItems() {
			return new Items();
		}

		@Override
		public LineFormat getLine() {
			return new Line();
		}

		@Override
		public FillFormat getFill() {
			return new Fill();
		}

		class Frame extends Obj implements TextFrame {
			@Override
			public boolean hasText() {
				return !text.s.isEmpty();
			}

			@Override
			public TextRange getTextRange() {
				return text;
			}
		}

		class Items extends Obj implements GroupShapes {
			@Override
			public long getCount() {
				return items.size();
			}

			@Override
			public Shape item(int index) {
				return items.get(index - 1);
			}
		}

		class Line extends Obj implements LineFormat {
			@Override
			public void setVisible(MsoTriState v) {
				line = v == MsoTriState.msoTrue;
			}
		}

		class Fill extends Obj implements FillFormat {
			@Override
			public void setVisible(MsoTriState v) {
				fill = v == MsoTriState.msoTrue;
			}
		}
	}

	class StubShapes extends Obj implements Shapes {
		@Override
		public Shape item(int index) {
			return shapes.get(index - 1);
		}

		@Override
		public long getCount() {
			return shapes.size();
		}

		/** The picture's file is not read: only the shape is kept. */
		@Override
		public Shape addPicture(String path, boolean linkToFile, boolean saveWithDocument, float left, float top, float width,
				float height, int anchor, WrapType wrapType) {
			return add(new StubShape(MsoShapeType.msoPicture, "Picture "));
		}

		@Override
		public Shape addTextbox(MsoTextOrientation orientation, float left, float top, float width, float height, TextRange anchor) {
			return add(new StubShape(MsoShapeType.msoTextBox, "Text Box "));
		}
	}

	class Inlines extends Obj implements InlineShapes {
		@Override
		public long getCount() {
			return body.s.chars().filter(c -> c == '\uFFFC').count();
		}
	}

	class App extends Obj implements Application {
		@Override
		public Selection getSelection() {
			return new Sel();
		}
	}

	/** The selection is the document's text; its position is that of the text's end on its page. */
	class Sel extends Obj implements Selection {
		@Override
		public Variant getInformation(WdInformation info) {
			String[] lines = lines();
			Variant v = new Variant();
			// Only wdVerticalPositionRelativeToPage is told apart here: every other WdInformation
			// kind gets the horizontal position, whereas the suite answers each kind with its own
			// value.
			v.value = info == WdInformation.wdVerticalPositionRelativeToPage ? 72 + 15.6f * ((lines.length - 1) % LINES)
					: 90 + 10.5f * lines[lines.length - 1].length();
			return v;
		}

		@Override
		public TextRange getRange() {
			return body;
		}

		@Override
		public ShapeRange getShapeRange() {
			return new Range();
		}
	}

	class Range extends Obj implements ShapeRange {
		/** The selected shapes become one group, which is then selected. */
		@Override
		public Shape group() {
			StubShape group = new StubShape(MsoShapeType.msoGroup, "Group ");
			group.items.addAll(selected);
			shapes.removeAll(selected);
			shapes.add(group);
			selected = new ArrayList<>(List.of(group));
			grouped = true;
			return group;
		}

		@Override
		public void setName(String name) {
			for (StubShape s : selected) s.name = name;
		}
	}
}
