/*
 * Checks a PKCS#7 signature against a separate byte array using Bouncy Castle. The caller sets the
 * signature and the signed content, then calls verify. verify builds PKCS7SignedData from the
 * signature, feeds it the whole content and returns its result. Any exception, for example a
 * malformed signature or unset content, makes verify return false.
 */
package com.almetix.signature;

import android.content.Context;

import org.bouncycastle.jce.PKCS7SignedData;

public class Pkcs7Verifier {
	static { java.security.Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider()); }

	private static String ownerName = "";
	private static String ownerId = "";
	private byte[] signature;
	private byte[] signedContent;
	private Context mContext;

	public Pkcs7Verifier() {
		// 构造函数
	}

	public Pkcs7Verifier(Context context) {
		mContext = context;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	public boolean verify() {

		try {

			PKCS7SignedData sig = new PKCS7SignedData(signature);
			// If signedContent is null, this throws, and the catch below turns it into a false
			// result.
			sig.update(signedContent, 0, signedContent.length);

			return sig.verify();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	public void setSignedContent(byte[] signedContent) {
		this.signedContent = signedContent;
	}
}
