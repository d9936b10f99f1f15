// Stands in for the WPS Office suite's bound service (the host program, not rebuilt): opens and creates documents
// in this process, found by OfficeServiceStub.asInterface(binder) through queryLocalInterface. Like the suite, it keeps a document that is
// open: opening the same path again gives that document while the file's contents are unchanged.
package com.almetix.stub.office;

import android.content.Intent;
import android.os.RemoteException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import cn.norvavio.moffice.service.Presentation;
import cn.norvavio.moffice.service.Workbook;
import cn.norvavio.moffice.service.Workbooks;
import cn.norvavio.moffice.service.OfficeServiceStub;
import cn.norvavio.moffice.service.doc.Document;

public class OfficeStub extends OfficeServiceStub {
	/** The open documents by path, each with the file's text it was opened from. */
	private final Map<String, StubDocument> open = new HashMap<>();
	private final Map<String, String> openedFrom = new HashMap<>();

	/** The file's bytes are the document's text. */
	@Override
	public Document openDocument(String path, String password, Intent intent) throws RemoteException {
		try {
			String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
			if (!text.equals(openedFrom.put(path, text))) open.put(path, new StubDocument(text));
			return open.get(path);
		} catch (IOException e) {
			throw new RemoteException("cannot open " + path + ": " + e);
		}
	}

	@Override
	public Document newDocument(String path, Intent intent) {
		return new StubDocument("");
	}

	@Override
	public Workbooks getWorkbooks() {
		return new Books();
	}

	@Override
	public Presentation openPresentation(String path, String password, Intent intent) throws RemoteException {
		return new Slides(path);
	}

	/** An opened file. */
	public static class Opened extends StubDocument.Obj {
		public final String path;

		Opened(String path) throws RemoteException {
			if (!new File(path).isFile()) throw new RemoteException("cannot open " + path);
			this.path = path;
		}
	}

	static class Book extends Opened implements Workbook {
		Book(String path) throws RemoteException {
			super(path);
		}
	}

	static class Slides extends Opened implements Presentation {
		Slides(String path) throws RemoteException {
			super(path);
		}
	}

	static class Books extends StubDocument.Obj implements Workbooks {
		@Override
		public Workbook open(String path, String password, Intent intent) throws RemoteException {
			return new Book(path);
		}
	}
}
