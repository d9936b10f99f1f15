/*
 * Turns an encrypted license reply into fields, choosing the format with isBase64. The XML form is
 * decrypted with ResponseCipher; the rp element whose rpc equals ruleCode gives type, company and
 * hardware serials, and its parent's rr gives status, message and dates. The plain form is
 * decrypted with CipherUtils and split on ";". Everything happens in the constructor, and an
 * exception is printed and leaves later fields unset, so getters may return null.
 */
package com.almetix.license;

import android.util.Log;

import org.dom4j.Document;
import org.dom4j.Node;

/**
 * 在线/本地授权体中获取授权码信息
 */
class LicenseResponse extends RegisterUtils {

	/**
	 * Decrypted text of the reply, kept only inside the constructor.
	 */
	private String responseXml;
	private String rpc;
	private String status;
	private String licType; 
	/**
	 * companySn and hardSn start empty rather than null, unlike the other fields.
	 */
	private String companySn = "";
	private String licCode;
	private String message;
	private String hardSn = "";
	private String regDate;
	private String expireDate;

	public LicenseResponse(String context, boolean isBase64, String ruleCode) {
	      new Base64Codec().setAlphabet("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=");
			
			try{
			if (isBase64) {//responseXml
			    responseXml = ResponseCipher.decrypt(context, "YOUR_CIPHER_KEY1", 0);
				RegisterXml mRegisterXml = RegisterXml.getInstance();
					Document doc = mRegisterXml.parseXml(responseXml);
					// No matching rp leaves every field unset. A null document from parseXml
					// throws here, and the catch below absorbs it.
					Node node = doc.selectSingleNode("/ks/k/rp[rpc=" + ruleCode + "]");
					boolean bNoEmpty = (node != null);
				
				if (bNoEmpty) {
					rpc = node.selectSingleNode("rpc").getText();
					licType = node.selectSingleNode("rt").getText();
					companySn =  node.selectSingleNode("csn").getText();

					hardSn =  node.selectSingleNode("hsn").getText();
					// The hsn value and the rr/e message are Base64-encoded UTF-8 text.
					hardSn = new String(Base64Codec.decode(hardSn),	"utf-8");					

					// Status, message and dates live under rr beside rp, so the lookup moves up to
					// the parent first.
					node = node.getParent();					
					status = node.selectSingleNode("rr/f").getText();
					message = node.selectSingleNode("rr/e").getText();
					message = new String(Base64Codec.decode(message), "utf-8");

					regDate = node.selectSingleNode("rr/ed").getText();
					expireDate = node.selectSingleNode("rr/rd").getText();
				}

			} else {

				responseXml = CipherUtils.decrypt(context, "YOUR_CIPHER_KEY1");//明文
				Log.e("LicenseResponse","responceLicCode=="+ responseXml +"=="+responseXml);
				// 各个key值之间用";"分割
				String[] responseMsgs = responseXml
						.split(";");
				// Plain layout is
				// status;message;companySn;licCode;hardSn;licType;expireDate;regDate, with message
				// and hardSn Base64-encoded; missing fields become empty.
				status = responseMsgs.length > 0 ? responseMsgs[0] : "";
				// Decoded with the platform default charset, unlike the XML branch, which uses
				// UTF-8.
				message = responseMsgs.length > 1 ? new String(Base64Codec
						.decode(responseMsgs[1])) : "";
				companySn = responseMsgs.length > 2 ? responseMsgs[2] : "";
				licCode = responseMsgs.length > 3 ? responseMsgs[3] : "";
				hardSn = responseMsgs.length > 4 ? new String(Base64Codec
						.decode(responseMsgs[4])) : "";
				licType = responseMsgs.length > 5 ? responseMsgs[5] : "";
				expireDate = responseMsgs.length > 6 ? responseMsgs[6] : "";
				regDate = responseMsgs.length > 7 ? responseMsgs[7] : "";
			}
					
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getCompanySn() {
		return companySn;
	}

	public String getHardSn() {
		return hardSn;
	}

	public String getLicCode() {
		return licCode;
	}

	public String getLicType() {
		return licType;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public String getRegDate() {
		return regDate;
	}

	public String getRpc() {
		return rpc;
	}

}
