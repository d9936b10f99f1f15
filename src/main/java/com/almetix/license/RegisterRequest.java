/*
 * Holds tag names and default values for a registration request; RegisterXml.generateXml2 reads
 * them through the getters to build the XML. Values can be replaced with the setters, but tag
 * names are fixed.
 */
package com.almetix.license;

/**
 * 封装Request数据
 */
class RegisterRequest {
	private String rootTag = "ks";
	/**
	 * generateXml2 makes kTag the document root with a single rpTag child, and every value element
	 * goes under that child.
	 */
	private String kTag = "k";
	private String bTag = "b";
	private String vTag = "v";
	private String version = "1.0";
	private String csnTag = "csn";
	/**
	 * Default company serial, used until setCompanySn replaces it; written unchanged into csn.
	 */
	private String companySn = "abcdefghijklmnopqrABCDEFGHIJKLMNOPQRstuvwxyzSTUVWXYZ0123456789+/=TKVx8+vWTKAY4SzCTIFoUW==";
	private String hsnTag = "hsn";
	/**
	 * Default hardware serial, used unless setHardSn is called.
	 */
	private String hardSn = "abcdefghij";

	private String pTag = "p";
	private String pcTag = "pc";
	private String pc = "";
	private String ptTag = "pt";
	private String ptValue = "";
	private String edTag = "ed";

	private String rpTag = "rp";
	private String acTag = "ac";
	/**
	 * Default auth code written into the ac element.
	 */
	private String authCode = "YOUR_AUTH_CODE";

	/**
	 * Used as an element name, not a value: getHiValue names the element that carries phone.
	 */
	private String hiValue = "hi";
	private String phone = "10000000000";
	private String tidTag = "tid";
	/**
	 * Default value for tid, replaced through setTid.
	 */
	private String tid = "201404140213547";

	private String rpcTag = "rpc";
	/**
	 * LicenseResponse picks the reply's rp element whose rpc equals its ruleCode.
	 */
	private String rpc = "1";

	private String rtTag = "rt";
	/**
	 * LicenseResponse reads the reply's rt element as the license type.
	 */
	private String rt = "1";

	private String erTag = "er";
	private String er = "0";

	private String rrTag = "rr";
	private String fTag = "f";
	private String fValue = "";

	private String eTag = "e";
	private String eValue = "";

	private String etTag = "et";
	private String et = "1";

	private String osTag = "os";
	/**
	 * Default os value written into the os element.
	 */
	private String os = "1";

	private String rdTag = "rd";
	private String rd = "";

	public String getKTag() {
		return kTag;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getVTag() {
		return vTag;
	}
	
	public void setCompanySn(String companySn) {
		this.companySn = companySn;
	}
	public String getVersion() {
		return version;
	}
	public void setHardSn(String hardSn) {
		this.hardSn = hardSn;
	}
	public String getCsnTag() {
		return csnTag;
	}
	
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
	public String getCompanySn() {
		return companySn;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getHsnTag() {
		return hsnTag;
	}
	
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getHardSn() {
		return hardSn;
	}

	public void setRpc(String rpc) {
		this.rpc = rpc;
	}
	public String getRpTag() {
		return rpTag;
	}
	
	public void setRt(String rt) {
		this.rt = rt;
	}
	public String getAcTag() {
		return acTag;
	}

	public void setEr(String er) {
		this.er = er;
	}
	public String getAuthCode() {
		return authCode;
	}

	public void setOs(String os) {
		this.os = os;
	}
	public String getHiValue() {
		return hiValue;
	}
	
	public String getPhone() {
		return phone;
	}
	public String getTidTag() {
		return tidTag;
	}
	
	public String getTid() {
		return tid;
	}
	public String getRpcTag() {
		return rpcTag;
	}
	public String getRpc() {
		return rpc;

	}

	public String getRtTag() {
		return rtTag;

	}

	public String getRt() {
		return rt;
	}
	public String getErTag() {
		return erTag;
	}

	public String getEr() {
		return er;
	}
	public String getOs() {
		return os;
	}
	public String getOsTag() {
		return osTag;
	}
}
