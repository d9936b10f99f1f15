/*
 * Signs and verifies documents with WordSigner, using a self-signed PKCS#12 file made on the spot,
 * and round-trips SignatureData through SignatureXml. The documents are opened through the office
 * service stub. A correct password adds one group shape made of a text box and four pictures. That
 * signature verifies until the document text changes. A wrong password adds no group and
 * verification fails. The pfx helper is public because the activity tests also use it.
 */
package com.almetix.signature;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;

import cn.norvavio.moffice.service.OfficeServiceStub;
import cn.norvavio.moffice.service.doc.MsoShapeType;
import cn.norvavio.moffice.service.doc.Document;
import cn.norvavio.moffice.service.doc.Shape;

import com.almetix.stub.office.OfficeStub;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.x509.X509V1CertificateGenerator;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordSignerTest {

	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/** A self-signed key pair in a PKCS#12 file. */
	public static String pfx(File f, String password) throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(1024);
		KeyPair kp = kpg.generateKeyPair();
		X509V1CertificateGenerator gen = new X509V1CertificateGenerator();
		X500Principal dn = new X500Principal("CN=Signer");
		gen.setSerialNumber(BigInteger.ONE);
		gen.setIssuerDN(dn);
		gen.setSubjectDN(dn);
		// The validity runs from one day (86400000 ms) before now to one day after, so the
		// certificate is current whenever the test runs.
		gen.setNotBefore(new Date(System.currentTimeMillis() - 86400000L));
		gen.setNotAfter(new Date(System.currentTimeMillis() + 86400000L));
		gen.setPublicKey(kp.getPublic());
		gen.setSignatureAlgorithm("SHA1withRSA");
		KeyStore ks = KeyStore.getInstance("PKCS12");
		// load(null, null) initialises an empty keystore; setKeyEntry throws on a keystore that
		// was never loaded.
		ks.load(null, null);
		// The key entry and the stored file use the same password, so one password opens both.
		ks.setKeyEntry("signer", kp.getPrivate(), password.toCharArray(), new Certificate[] { gen.generate(kp.getPrivate()) });
		try (FileOutputStream out = new FileOutputStream(f)) {
			ks.store(out, password.toCharArray());
		}
		return f.getPath();
	}

	/** Opened through the suite's service, as the office activity does. */
	private Document open(String text) throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		// Writes the text as UTF-8 to a temp file, then the service stub opens that path and
		// returns its Document.
		return OfficeServiceStub.asInterface(new OfficeStub()).openDocument(f.getPath(), "", new Intent());
	}

	@Test
	public void signedDocumentVerifiesUntilItsTextChanges() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The text holds a paragraph break (\r) and U+FFFC, the object replacement character, so
		// signing is tried on more than plain text.
		Document doc = open("合同正文\r第二段\uFFFC");
		assertTrue(new WordSigner(doc).signDocument(new SignatureData(), pfx(tmp.newFile("signer.pfx"), "123456"), "123456"));

		assertEquals(1, doc.getShapes().getCount());
		Shape group = doc.getShapes().item(1);
		assertEquals(MsoShapeType.msoGroup, group.getType());
		assertEquals("iSignature for word and wps", group.getName());
		assertEquals(5, group.getGroupItems().getCount());
		assertEquals(MsoShapeType.msoTextBox, group.getGroupItems().item(1).getType());
		// Shape indices start at 1: item 1 is the text box and items 2 to 5 are the pictures.
		for (int i = 2; i <= 5; i++) assertEquals(MsoShapeType.msoPicture, group.getGroupItems().item(i).getType());
		assertTrue(new WordSigner(doc).verifySignature(app));

		// Appending a single character is enough to make verification fail.
		doc.getContent().setText(doc.getContent().getText() + "改");
		assertFalse(new WordSigner(doc).verifySignature(app));
	}

	@Test
	public void wrongPasswordSignsNothing() throws Exception {
		Document doc = open("合同正文");
		assertFalse(new WordSigner(doc).signDocument(new SignatureData(), pfx(tmp.newFile("signer.pfx"), "123456"), "654321"));
		// Loops from 1 to the shape count, so it also passes on a document with no shapes at all.
		for (int i = 1; i <= doc.getShapes().getCount(); i++) assertNotEquals(MsoShapeType.msoGroup, doc.getShapes().item(i).getType());
		assertFalse(new WordSigner(doc).verifySignature(RuntimeEnvironment.getApplication()));
	}

	/**
	 * Joins all thirteen fields with '|', so one assertion compares every field and the failure
	 * message shows which one differs.
	 */
	private static String fields(SignatureData d) {
		return String.join("|", d.getSealOwner(), d.getSealIssuer(), d.getSealDept(), d.getDeviceId(), d.getSignMode(),
				d.getSignTime(), d.getIpAddress(), d.getMacAddress(), d.getClientVersion(), d.getImageType(),
				d.getEngineVersion(), d.getSignData(), d.getMd5Data());
	}

	@Test
	public void signatureXmlKeepsTheHashedFields() {
		SignatureData d = new SignatureData();
		// This value holds <, > and &, so equality after parsing shows these characters survive
		// build and parse.
		d.setSealOwner("张<三>&");
		d.setSealIssuer("签发");
		d.setSealDept("部门");
		d.setDeviceId("D1");
		d.setSignMode("2");
		d.setSignTime("2024-05-06 07:08:09");
		d.setIpAddress("10.0.0.2");
		d.setMacAddress("AA-BB");
		d.setClientVersion("7.2");
		d.setImageType(".png");
		d.setEngineVersion("3.5");
		d.setSignData("c2lnbg==");
		d.setMd5Data("0123abcd");
		// build is given the same value that is set as the md5 field.
		String xml = new SignatureXml().build("0123abcd", d);
		assertTrue(xml.endsWith("</iSignature>"));
		SignatureData back = new SignatureData();
		new SignatureXml().parse(xml, back);
		assertEquals(fields(d), fields(back));
	}
}
