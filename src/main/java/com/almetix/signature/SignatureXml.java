/*
 * Serializes twelve SignatureData fields plus a hash as child elements of an iSignature root with
 * dom4j, and reads all thirteen back by the same tag names.
 */
package com.almetix.signature;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 印章信任数据块的XML，使用dom4j生成和解析
 */
class SignatureXml {
	/**
	 * The order must match the values array in build and the indices in parse; the last tag
	 * carries the hash, not a field of d.
	 */
	private static final String[] TAGS = { "SealOwner", "SealIssuer", "SealDept", "DeviceId", "SignMode", "SignTime",
			"IpAddress", "MacAddress", "ClientVersion", "ImageType", "EngineVersion", "SignData", "Md5Data" };

	/**
	 * @param hash 印章hashcode
	 * @return 以</iSignature>结尾的XML
	 */
	public String build(String hash, SignatureData d) {
		String[] values = { d.getSealOwner(), d.getSealIssuer(), d.getSealDept(), d.getDeviceId(), d.getSignMode(),
				d.getSignTime(), d.getIpAddress(), d.getMacAddress(), d.getClientVersion(), d.getImageType(),
				d.getEngineVersion(), d.getSignData(), hash };
		Element root = DocumentHelper.createElement("iSignature");
		for (int i = 0; i < TAGS.length; i++) {
			root.addElement(TAGS[i]).setText(values[i]);
		}
		// asXML serializes only the element, with no XML declaration, so the text ends with the
		// closing root tag.
		return root.asXML();
	}

	public void parse(String xml, SignatureData d) {
		try {
			// A parse failure is thrown here, before any setter runs, so d is left untouched and
			// the error is only printed.
			Element root = DocumentHelper.parseText(xml).getRootElement();
			// elementText gives null for a missing child, and that null then overwrites the field.
			d.setSealOwner(root.elementText(TAGS[0]));
			d.setSealIssuer(root.elementText(TAGS[1]));
			d.setSealDept(root.elementText(TAGS[2]));
			d.setDeviceId(root.elementText(TAGS[3]));
			d.setSignMode(root.elementText(TAGS[4]));
			d.setSignTime(root.elementText(TAGS[5]));
			d.setIpAddress(root.elementText(TAGS[6]));
			d.setMacAddress(root.elementText(TAGS[7]));
			d.setClientVersion(root.elementText(TAGS[8]));
			d.setImageType(root.elementText(TAGS[9]));
			d.setEngineVersion(root.elementText(TAGS[10]));
			d.setSignData(root.elementText(TAGS[11]));
			d.setMd5Data(root.elementText(TAGS[12]));
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}
}
