/*
 * Holds one seal record that WordSigner hashes, signs and serialises into the document, and that
 * SignatureXml.parse fills again during verification. Most fields start with non-empty defaults.
 * Any field not set by the caller or the parser still goes into concatSignFields and the XML
 * block. Every accessor is a plain get or set with no checks or copying. Eleven of the string
 * fields are concatenated into the hash, so changing any of them changes the signature result.
 */
package com.almetix.signature;

public class SignatureData {
	/**
	 * The flag is only stored and returned here. This class gives it no meaning.
	 */
	private int flag = 0;// 标记类型
	private int sealType;
	private String appVersion = "Word 12.0(12.4518.1014-V8.2.0.340.3(32位) - A)";
	private String appGuid = "{77685F23-0A98-4C57-BB7C-50E5D8278C44}";
	private String signerCompany = "示例公司〔2006〕6号";
	private String sealOwner = "示例公司";// 章持有者
	private String sealIssuer = "示例公司";// 印章签发者
	private String sealDept = "示例公司电子签章测试组";// 印章单位信息
	private String deviceId = "C1D960C6CB65B0FB";// 盖章设备id
	private String signTime = "2015-03-16 14:05:40 (时间源来自于本地)";// 盖章时间
	private String ipAddress = "192.168.0.125";// ipv4地址
	private String macAddress = "38-2C-4A-BB-75-82";// 设备物理地址
	private String imageType = ".gif";// 印章数据类型，常用图片类型
	private String clientVersion = "7.010000";// 客户端版本
	private String engineVersion = "3.120000";// 引擎版本
	/**
	 * WordSigner.signAndFill sets this to the Base64 of the certificate file's bytes. Reading the
	 * file may have failed, in which case that file content can be empty.
	 */
	private String certData = "";// 证书数据
	
	/**
	 * Kept as a String because it is concatenated straight into the hashed text. For example, the
	 * default "1" adds the single character '1' after the device id.
	 */
	private String signMode = "1";// 签名模式
	/**
	 * During signing this first holds the MD5 hex hash and is then replaced by the PKCS#7 result
	 * from GetPKCS7Sign. After parsing, it holds that Base64 PKCS#7 data.
	 */
	private String signData;// 签名数据
	/**
	 * Keeps the MD5 hex hash after signData is overwritten by the PKCS#7 result.
	 */
	private String md5Data;
	
	private String productVersion = "V8.1.0.264";// 产品版本

	private String watermark = "";// 水印
	private String pageNumber = "0";// 第n页
	/**
	 * This class has no setter for lockStatus or verifyState, so they stay at 0 unless set by
	 * reflection.
	 */
	private int lockStatus = 0;// 是否锁定文档
	private int verifyState = 0;

	// 坐标信息
	private int posX = 0;
	private int posY = 0;
	/**
	 * The show and hide markers are separate ints with independent setters. Nothing here keeps
	 * them consistent with each other.
	 */
	private int showFlag = 1;
	private int hideFlag = 0;
	
	private int stampVisible = 1;// 是否显示印章
	private int stampMode = 1;// 盖章模式

	private String sealData;//签章数据
	/**
	 * The string is stored and returned as given. No method in this class reads or checks it.
	 */
	private String encodeTable = "reIfXsQ/2F7ipu61OBaRSx=qcC3w4o0jAE+vDK9H5yLWdzkUhZYPtV8lmgMbGJNTn";// 编码字符表
	private String hashMethod = "UseJavaMD5";// 哈希方式

	public SignatureData() {

	}

	/**
	 * @return 是否显示标记
	 */
	public int getShowFlag() {
		return showFlag;
	}
	/**
	 * @return  是否隐藏标记
	 */
	public int getHideFlag() {
		return hideFlag;
	}
	public String getMd5Data() {
		return md5Data;
	}

	 // 是否显示印章
	public int getStampVisible() {
		return stampVisible;
	}

	 // 盖章模式
	public int getStampMode() {
		return stampMode;
	}
	public String getEncodeTable() {
		return encodeTable;
	}
	public String getHashMethod() {
		return hashMethod;
	}

	public void setHashMethod(String hashMethod) {
		this.hashMethod = hashMethod;
	}


	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getFlag() {
		return flag;
	}

	public void setSealType(int sealType) {
		this.sealType = sealType;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppVersion() {
		return this.appVersion;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public void setAppGuid(String appGuid) {
		this.appGuid = appGuid;
	}

	public String getAppGuid() {
		return this.appGuid;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}

	public void setSignerCompany(String signerCompany) {
		this.signerCompany = signerCompany;
	}

	public String getSignerCompany() {
		return this.signerCompany;
	}

	public void setShowFlag(int flag) {
		this.showFlag = flag;
	}

	public void setSealOwner(String sealOwner) {
		this.sealOwner = sealOwner;
	}

	/**
	 * The seal owner is the first of the eleven values that WordSigner.concatSignFields joins
	 * without separators.
	 */
	public String getSealOwner() {
		return this.sealOwner;
	}

	public void setHideFlag(int flag) {
		this.hideFlag = flag;
	}

	public void setSealIssuer(String sealIssuer) {
		this.sealIssuer = sealIssuer;
	}

	public String getSealIssuer() {
		return sealIssuer;
	}
	
	public void setStampVisible(int s) {
		stampVisible = s;
	}

	// 章文档单位信息
	public void setSealDept(String sealDept) {
		this.sealDept = sealDept;
	}

	public String getSealDept() {
		return this.sealDept;
	}
	
	public void setStampMode(int s) {
		stampMode = s;
	}

	// 盖章设备
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceId() {
		return this.deviceId;
	}

	// 盖章时间
	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}

	/**
	 * The time is kept as free text and hashed exactly as stored, so any change in its format
	 * changes the hash.
	 */
	public String getSignTime() {
		return this.signTime;
	}

	// ipAddress
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getIpAddress() {
		return this.ipAddress;
	}

	// 机器mac地址
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getMacAddress() {
		return this.macAddress;
	}

	public void setImageType(String str) {
		this.imageType = str;
	}

	public String getImageType() {
		return this.imageType;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getClientVersion() {
		return this.clientVersion;
	}

	public void setEngineVersion(String str) {
		this.engineVersion = str;
	}

	public String getEngineVersion() {
		return this.engineVersion;
	}

	// 证书数据
	public void setCertData(String certData) {
		this.certData = certData;
	}

	public String getCertData() {
		return this.certData;
	}

	// 签名数据
	public void setSignData(String signData) {
		this.signData = signData;
	}

	public String getSignData() {
		return this.signData;
	}

	// 签名模式
	public void setSignMode(String signMode) {
		this.signMode = signMode;
	}

	/**
	 * sealType has no default, so it reads as 0 until setSealType is called.
	 */
	public int getSealType() {
		return this.sealType;
	}

	// 产品版本
	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}

	public String getSignMode() {
		return this.signMode;
	}

	// 水印
	public void setWatermark(String watermark) {
		this.watermark = watermark;
	}

	public String getProductVersion() {
		return this.productVersion;
	}

	/**
	 * The page number is stored as text. Its default is "0".
	 */
	public void setPageNumber(String pageNumber) {
		this.pageNumber = pageNumber;
	}
	public String getWatermark() {
		return this.watermark;
	}
	// 签章数据
	public void setSealData(String data) {
		this.sealData = data;
	}
	public String getPageNumber() {
		return this.pageNumber;
	}
	// md5数据
	public void setMd5Data(String data) {
		this.md5Data = data;
	}
	public int getLockStatus() {
		return this.lockStatus;
	}
	// 编码字符表
	public void setEncodeTable(String encodeTable) {
		this.encodeTable = encodeTable;
	}

	public int getVerifyState() {
		return this.verifyState;
	}

	public int getPosX() {
		return this.posX;
	}

	public int getPosY() {
		return this.posY;
	}

}
