/*
 * Makes a PKCS#7 signature over a text with the first private key found in a PKCS#12 file, using
 * the Bouncy Castle provider registered when the class loads.
 */
package com.almetix.openssl.signature;

import android.util.Base64;

import org.bouncycastle.jce.PKCS7SignedData;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Security;
import java.util.Collections;

public class KGOpenSSLSignature {
	static {
		// Registered once at class load so the "BC" provider name below resolves.
		Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * PKCS#7签名
	 * @param pfxPath PKCS#12证书文件
	 * @param password 证书密码
	 * @param data 原文
	 * @return 分离式PKCS#7签名的Base64，证书或密码错误时为""
	 */
	public static String GetPKCS7Sign(String pfxPath, String password, String data) {
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			FileInputStream in = new FileInputStream(pfxPath);
			try {
				ks.load(in, password.toCharArray());
			} finally {
				in.close();
			}
			// Aliases are tried in keystore order; only the first key entry signs, and a file
			// without one falls through to "".
			for (String alias : Collections.list(ks.aliases())) {
				if (ks.isKeyEntry(alias)) {
					PKCS7SignedData p7 = new PKCS7SignedData((PrivateKey) ks.getKey(alias, password.toCharArray()),
							ks.getCertificateChain(alias), "SHA1", "BC");
					// getBytes uses the platform default charset, which is UTF-8 on Android.
					byte[] bytes = data.getBytes();
					p7.update(bytes, 0, bytes.length);
					return Base64.encodeToString(p7.getEncoded(), Base64.NO_WRAP);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
