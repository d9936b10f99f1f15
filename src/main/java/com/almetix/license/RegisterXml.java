/*
 * Builds and parses registration XML with dom4j through a lazily created singleton. generateXml2
 * turns a RegisterRequest into a UTF-8 document with one rp element holding ten value elements in
 * a fixed order. parseXml turns reply text into a Document and returns null when it cannot be
 * parsed, so callers must check the result.
 */
package com.almetix.license;

import android.util.Log;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Service请求XML帮助类
 */
class RegisterXml {
	private RegisterXml() {}

	private static RegisterXml instance;

	public static RegisterXml getInstance() {
		if (instance == null) {
			instance = new RegisterXml();
		}
		return instance;
	}

	/**
	 * 使用Xml Dom开源包dom4j生成XML字符串
	 * @param rr RegisterRequest
	 * @return 注册请求Xml
	 */
	public String generateXml2(RegisterRequest rr) {
		// Returns an empty string if building fails, after logging the exception.
		String mXML = "";
		try {
			Document mDocument = DocumentHelper.createDocument();
			mDocument.setXMLEncoding("UTF-8");
			// The root element takes its name from kTag.
			Element rootTag = mDocument.addElement(rr.getKTag());
			Element ptTag = rootTag.addElement(rr.getRpTag());
			ptTag.addElement(rr.getVTag()).setText(rr.getVersion());
			ptTag.addElement(rr.getAcTag()).setText(rr.getAuthCode());
			ptTag.addElement(rr.getCsnTag()).setText(rr.getCompanySn());
			ptTag.addElement(rr.getOsTag()).setText(rr.getOs());
			ptTag.addElement(rr.getHsnTag()).setText(rr.getHardSn());
			// The element named by hiValue carries the phone number.
			ptTag.addElement(rr.getHiValue()).setText(rr.getPhone());
			ptTag.addElement(rr.getTidTag()).setText(rr.getTid());
			ptTag.addElement(rr.getRpcTag()).setText(rr.getRpc());
			ptTag.addElement(rr.getRtTag()).setText(rr.getRt());
			ptTag.addElement(rr.getErTag()).setText(rr.getEr());
			mXML = mDocument.asXML();

		} catch (Exception ex) {
			Log.e("AppRegister", "generateXml(...):" + ex.toString());
			ex.printStackTrace();
		}
		return mXML;
	}

	public Document parseXml(String xml) {
		Document mDocument = null;
		try {
			// A DocumentException is logged and null is returned; other runtime exceptions
			// propagate.
			mDocument = DocumentHelper.parseText(xml);
		} catch (DocumentException ex) {
			Log.e("AppRegister", ex.toString());
		}
		return mDocument;
	}
}
