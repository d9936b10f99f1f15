/*
 * Checks an app license and reports the outcome as a one-entry SparseArray whose key is a result
 * code and whose value is a comma-separated string. doRegister hands the license code to
 * parseLicCode, which decrypts it and branches on the license type. Type 3 counts the days left to
 * its own expiry date. Types 0 and 1 are resolved against the local license file, which initPaths
 * loads once into responseLic, or by an online request from sendRegisterRequest. The checks write
 * shared fields such as responseLic, remainingDays and licInfo, and the result string is built
 * from them afterwards.
 */
package com.almetix.license;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * APP授权模式-----异步方式后台解析License类
 */
class AppRegisterTask extends RegisterTask {
	/**
	 * Static, so only the first non-empty code given to the constructor is kept for the singleton;
	 * doRegister answers 107 when it is empty.
	 */
	private static String licCode;
	/**
	 * Filled by parseLicCode; matchesLocalLicense compares companySn and authCode with the file,
	 * so parsing must happen before any file check.
	 */
	private String licType, authCode, regDate, expireDate, companySn,encodedCompanySn;
	/**
	 * Holds either the local file parsed by initPaths or the latest server reply from
	 * sendRegisterRequest, whether accepted or not; null until one of them succeeds.
	 */
	private LicenseResponse responseLic;
	/**
	 * Server message kept when online registration fails and there is no local file; appended to
	 * the value for code 300.
	 */
	private String licInfo;
	/**
	 * Static serials taken from the context in the constructor and sent, Base64-encoded, with
	 * every request.
	 */
	private static String hardSn;
	private static String deviceSn;
	private static File licFile;
	private static AppRegisterTask instance;
	
	/**
	 * The current time is appended to the UUID parameter on each request.
	 */
	private String registerUrl="http://register.example:8080/iWebRegister/AppRegister?AuthCode=YOUR_AUTH_CODE&UUID=";
	
	/**
	 * An empty licCode or licPath leaves the earlier value in place; initPaths reads licPath, so
	 * it runs last.
	 */
	private AppRegisterTask(Context context, String licCode, String licPath) {
		hardSn = RegisterUtils.getHardwareSn(context);
		deviceSn = RegisterUtils.getDeviceSn(context);
		if (!TextUtils.isEmpty(licCode))
			this.licCode = licCode;
		
		if (!TextUtils.isEmpty(licPath))
		   this.licPath = licPath;
		initPaths();
	
	}
	/**
	 * Returns the given code unchanged when isLicenseValid fails; otherwise 200 for 1 to 30
	 * remaining days and 201 for more or for no limit, e.g. 12 days gives 200 and 45 gives 201.
	 */
	private int resolveResultCode(boolean isOnline, int resultCode) {
		if (isLicenseValid(isOnline)) {
			// -1 is excluded because isLicenseValid uses it for a license with no day count.
			if (remainingDays <= 30 && remainingDays != -1)// 判断30天的临界点
			{
				resultCode = 200;// 还剩余30天，并提示Licese将到期
			} else {
				resultCode = 201;// 正常使用,不用提示
			}
		}
		
		return resultCode;
	
	}
	
	/**
	 * Creates the single instance lazily; the arguments only matter on the first call.
	 */
	public static AppRegisterTask getInstance(Context context, String licCode, String licPath) {
		if (instance == null)
			instance = new AppRegisterTask(context, licCode, licPath);
		
		return instance;
	}
	
	
	/** 发送在线注册申请
	 * @param exts
	 * @return 成功:true   失败:服务端返回的message*/
	private String sendRegisterRequest(String... exts) {
		// Stays empty when the reply is empty or an exception is caught, which callers treat as
		// failure because it is not "true".
		String code = "";
		new Base64Codec().setAlphabet("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=");
		// 各个值之间用";"分割
		String request = companySn + ";" + authCode + ";";
		try {
			request += Base64Codec.encode(hardSn.getBytes("UTF-8")) + ";";
			request += Base64Codec.encode(deviceSn.getBytes("UTF-8")) + ";";
			request += Base64Codec.encode(RegisterUtils.getCurrentTime("yyyyMMddHHmmsss").getBytes("UTF-8")) + ";";
			if (exts != null) {
				for (String ext : exts) {
					request += Base64Codec.encode(ext.getBytes("UTF-8")) + ";";
				}
			}
			// The whole request string is encrypted before posting.
			String _temp = RegisterUtils.postRequest(CipherUtils.encrypt(request, "YOUR_CIPHER_KEY1"),
					this.registerUrl + RegisterUtils.getCurrentTime("yyyyMMddHHmmsss"), "");
			
			if (!TextUtils.isEmpty(_temp)) {
				responseLic = new LicenseResponse(_temp, false, "");
				
				// Status "1" means accepted; only then is the reply written to licPath exactly as
				// received.
				if (responseLic.getStatus().equals("1")) {
					code = "true";
					RegisterUtils.writeFile(licPath, _temp.getBytes("UTF-8"));
				} else {
					code = responseLic.getMessage();
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * responseLic stays null when the file does not exist.
	 */
	private void initPaths() {
		licFile = new File(licPath);
		if (licFile.exists()) {
			responseLic = RegisterUtils.parseLicense(RegisterUtils.readFile(licFile),false,"");
		}

	}

	/**判断授权限期是否还有效.【A】判断本地文件授权确定是在本机----》比较注册信息*   【B】 判断限期是否在有效内
	 * @param isOnline
	 * @return 本地文件（存在/不存在）返回登录情况true/false*/
	private boolean isLicenseValid(boolean isOnline) {
		
		boolean isAppRegisterSucess = false;

		// Online callers skip the local match; offline callers need the file to match this company
		// serial, auth code and hardware serial.
		if (isOnline || matchesLocalLicense()) {
			if (responseLic != null) {
				// 验证Lic有效性_二值验证，
				String device = "yyyy/MM/dd";
				String currentTime = RegisterUtils.getCurrentTime(device); 
				String xmlTime = RegisterUtils.getLicenseTime(responseLic, responseLic.getLicType());
				if (debug)
					Log.v("AppRegister", "currentTime" + currentTime + "====" + "xmlTime:" + xmlTime);
				
				
				// A "true" answer from getLicenseTime is treated as unlimited and marked with
				// remainingDays -1.
				if (xmlTime.equals("true")){
					//xmltime 在时间区间内
					remainingDays = -1;
					isAppRegisterSucess = true;
				} else {
					// 计算剩余有效天数
					long validDays = RegisterUtils.getDaysBetween(xmlTime, currentTime);
					if (debug)
						Log.v("AppRegister", "validDays:" + validDays);			
					// At least one whole day must remain, so a license expiring today counts as
					// invalid; 5 days left gives remainingDays 5.
					if (validDays >= 1)//1之内失效
					{
						remainingDays = validDays;
						isAppRegisterSucess = true;
					}else {
					isAppRegisterSucess = false;
					}
				}
			} else
				isAppRegisterSucess = false;
		}

		return isAppRegisterSucess;
	}


	/**正常在线注册：返回状态码
	 * @param isHave_LicFile:true 是有文件，false 是没文件状态
	 * @return int [resultCode]*/
	private int registerOnline(boolean isHave_LicFile) {
		// Success gives 102, raised to 200 or 201 if the reply then validates. Failure with a file
		// gives 103 after rechecking, and failure without one gives 300. Both checks pass isOnline
		// false, so responseLic must match the parsed code.
		String[] exts = { "ext1", "ext2" };
		String exts_response = sendRegisterRequest(exts);
    
		int resultCode = 0;
		// sendRegisterRequest returns "true" only for status "1"; any other text is the server
		// message or empty.
		boolean isRegisterSuccess = exts_response.equals("true");
		if (isRegisterSuccess) {
			resultCode = resolveResultCode(false, 102);
		} else {// 在线---失败情况
			if (isHave_LicFile) {

				Log.i("AppRegister", "failed:" + exts_response + ",and read the local file.");
				resultCode = resolveResultCode(false, 103);
			} else {
				licInfo = exts_response;// message_and_causes
				resultCode = 300;
			}
		}
		return resultCode;

	}
	/**解析License码
	 * @param code
	 * @return 结果码及对应值,当为200或201时可获得限期
	 */
	private SparseArray<String> parseLicCode(String code){
		int resultCode = 0;
		String mValue = "";
		SparseArray<String> mAppRegister = new SparseArray<String>();
	
		try{
			// The decrypted text is licType;authCode;regDate;expireDate;companySn, and missing
			// trailing fields become empty. A failure is logged and leaves the fields as they
			// were.
			String _decode = CipherUtils.decrypt(code, "YOUR_CIPHER_KEY2");
			String[] licMsg = _decode.split(";");
			licType = licMsg.length > 0 ? licMsg[0] : "";
			authCode = licMsg.length > 1 ? licMsg[1] : "";
			regDate = licMsg.length > 2 ? licMsg[2] : "";
			expireDate = licMsg.length > 3 ? licMsg[3] : "";
			companySn = licMsg.length > 4 ? licMsg[4] : "";
			encodedCompanySn =RegisterUtils.encode (companySn);
			Log.e("AppRegister", "doAppRegister_hasLicCode(...)");
		}catch(Exception e){ 
			Log.e("AppRegister", "doAppRegister_hasLicCode(...) error:" + e.toString());
			}
		
		if (debug)
			Log.v("AppRegister", "licType:" + licType + ",authCode:" + authCode
				 + ",regDate:" + regDate + ",expireDate:" + expireDate);
		
		// An empty licType, for instance after a failed decrypt, ends in 110.
		if (!TextUtils.isEmpty(licType)) {
			// The value starts with the server reply and the encoded company serial, e.g.
			// "true,X,12" with X the serial and 12 the days left for codes 200 and 201.
			mValue += sendRegisterRequest(licType) + ",";
			mValue += encodedCompanySn + ",";
			if (licType.equals("2"))// 无效注册码
			{
				resultCode = 202;
			} else if (licType.equals("3")) {//0:非限期注册， 1：限期注册，  2: 失效，  3：二值
			
			// Dashes are replaced so the expiry date has the same yyyy/MM/dd form as the current
			// time.
			long validDays = RegisterUtils.getDaysBetween(expireDate.replaceAll("-", "/"),
					RegisterUtils.getCurrentTime("yyyy/MM/dd"));
			if (debug)
				Log.v("AppRegister", "validDays:" + validDays);

			if (validDays >= 1) {					
				remainingDays = validDays;
				if (remainingDays <= 30 && remainingDays != -1)// 判断30天的临界点
				{
					resultCode = 200;// 还剩余30天，并提示Licese将到期
				} else {
					resultCode = 201;// 正常使用,不用提示
				}
				mValue += remainingDays;
			} else {
				// Less than one day left gives 100 and no day count in the value.
				resultCode = 100;
			}
		} else if (licType.equals("1") || licType.equals("0")) {
		
			if (debug) Log.v("AppRegister", "file.exists()=="+licFile.exists());
			
			// Types 0 and 1 return their own array, discarding the value built above.
			if (licFile.exists()) {
				return registerWithLocalFile();
			} else {
				return registerWithoutLocalFile();
			}
		}else {// Lic注册码不正确Other
				resultCode = 110;
			}
	}else {// Lic注册码不正确
			resultCode = 110;
		}
		mAppRegister.put(resultCode, mValue);
		return mAppRegister;

	}

	
	/**
	 * All three fields must match after trimming; only the first mismatch is logged in detail, and
	 * a null responseLic never matches.
	 */
	private boolean matchesLocalLicense() {
		boolean match = false;
		if (responseLic != null) {

			boolean isSameCompanySn = responseLic.getCompanySn().trim().equals(companySn.trim());
			boolean isSameLicCode = responseLic.getLicCode().trim().equals(authCode.trim());
			boolean isSameHardSn = responseLic.getHardSn().trim().equals(hardSn.trim());

			if(!isSameCompanySn)
			{
				Log.v("AppRegister", "File companySn:" + responseLic.getCompanySn().trim()
						+ "==App companySn:" + companySn.trim());
			}
			else if(!isSameLicCode)
			{
				Log.v("AppRegister", "File licCode:" + responseLic.getLicCode().trim()
						+ "==App licCode:" + authCode.trim());
			}
			else if(!isSameHardSn)
			{
				Log.v("AppRegister", "File hardSn:" + responseLic.getHardSn().trim()
						+ "==App hardSn:" + hardSn.trim());
			}

			Log.v("AppRegister", "File companySn:" + isSameCompanySn
					+ isSameLicCode + isSameHardSn);

			if (isSameCompanySn && isSameLicCode && isSameHardSn) {
				match = true;
			}
		}
		return match;
	}
	/**根据本地授权文件的注册类型做判断
	 * @param fileLicType
	 * @return int code_key
	 */
	private int registerByLicType(String fileLicType){
		// Types other than "1" and "0" give 0.
		int code_key = 0;
		if (fileLicType.equals("1")) {
			code_key = resolveTypeOneLicense();
		} else if (fileLicType.equals("0")) {
			code_key = resolveTypeZeroLicense();
		} else {
			Log.v("AppRegister", "doAppRegister_hasLicCode_and_hasLicFile_and_hasLicType is other");
		}
		return code_key;

	}

	/**有授权码且有本地授权文件情况
	 *         */
	private SparseArray<String> registerWithLocalFile() {
		// A file that exists but did not parse gives code 0 and an empty value.
		int code_key = 0;

		SparseArray<String> mAppRegister = new SparseArray<String>();

		String mValue = "";
		if (responseLic == null) {
			if (debug)
				Log.v("AppRegister", "doAppRegister_hasLicCode_and_hasLicFile() responceLic is null");
			mAppRegister.put(code_key, "");
			return mAppRegister;
		}
		//拿到本地的exts
		String fileLicense = responseLic.getLicType();
		if (!TextUtils.isEmpty(fileLicense)) { // 存在的情况
			if (debug)
				Log.v("AppRegister", "has exts and has file,the licType==" + fileLicense);
				code_key = registerByLicType(fileLicense);
		} else {
			// A file without a type is handled by a fresh online registration, as if no file
			// existed.
			code_key =resolveOnlineNoFile(); // has licCode ,no exts, has file.
		}

		if (debug)
			Log.v("AppRegister", "doAppRegister_hasLicCode_and_hasLicFile,code_key==" + code_key);

		// Codes 200 and 201 build the value from the file's type and company serial, not the
		// code's; codes other than 300 keep an empty value.
		switch (code_key) {
		case 200:// 在限期使用
		case 201:
			mValue += sendRegisterRequest(responseLic.getLicType()) + ",";
			mValue += RegisterUtils.encode (responseLic.getCompanySn()) + ",";
			mValue += remainingDays;
			break;
		case 300:// 在线注册失败，返回提示信息
			mValue += licInfo;
			break;
		default:
			break;
		}
		mAppRegister.put(code_key, mValue);
		return mAppRegister;
	}
		
	
	/** licType为1的本地授权文件：校验限期，失效时在线注册
	 * @return int code_key*/
	private int resolveTypeOneLicense(){
		// A valid file gives 200 or 201; otherwise online registration runs with isHave_LicFile
		// true, or 106 is returned without a network.
		int code_key = 0;
		if (isLicenseValid(false)) {
			if (remainingDays <= 30 && remainingDays != -1)
				code_key = 200;
			else {
				code_key =201;// 正常使用,不用提示
			}
		} else {
			if (RegisterUtils.isNetworkAvailable()) { // 正常在线注册
				code_key =registerOnline(true);
			} else { //[106]
				code_key = 106;
			}
		}
	return code_key;
	}
	
	/** licType为0的本地授权文件(非限期)：比较注册信息
	 * @return int code_key*/
	private int resolveTypeZeroLicense(){
		// Type 0 has no expiry: a match is enough, and remainingDays -1 marks it unlimited; a
		// mismatch gives 105.
		int code_key = 0;
		if (matchesLocalLicense()) {
			remainingDays = -1;
			code_key = 201;
		}else {
			code_key = 105;
		}
	    return code_key;
	}
	
	
	 /** 本地授权文件无licType时在线注册
	  * @return int code_key*/
	private int resolveOnlineNoFile(){
	    int code_key = 0;
	   
	    // Passes false, so a failed request gives 300 with the message rather than 103.
	    if(RegisterUtils.isNetworkAvailable()){//正常在线注册
	   	  code_key = registerOnline(false);// has licCode ,no exts, has file.

	    }else{
	    code_key =106;//无网络
	    }
	    return code_key;
	}
	/** 有授权码且无本地授权文件情况
	 * @return 结果码及对应值*/
private SparseArray<String> registerWithoutLocalFile() {
	// Without a network the code is 106, yet the value below still begins with a further request
	// result and the encoded serial.
	int code_key = 0;
	String mValue = "";
	if (RegisterUtils.isNetworkAvailable()){// 在线注册,无网络时为106
				code_key = registerOnline(false);	
			     } else {
    	     	   code_key = 106;
		         }
	   mValue += sendRegisterRequest(licType) + ",";
	   mValue += encodedCompanySn + ",";
		
		switch (code_key) {
		case 200:
		case 201:
			mValue += remainingDays;
			break;
		case 300:
			mValue += licInfo;
		break;
		}
		if (debug)
		   Log.v("AppRegister", "doAppRegister_hasLicCode_and_noLicFile(),code==" + code_key +",value=="+ mValue);
		SparseArray<String> mAppRegister = new SparseArray<String>();
		mAppRegister.put(code_key, mValue);
		return mAppRegister;
	}
	/**
	 * Without a license code the result is 107 with an empty value; otherwise the whole answer
	 * comes from parseLicCode.
	 */
	@Override
	protected SparseArray<String> doRegister(Void... params) {
		SparseArray<String> mInfo =null;
		if (!TextUtils.isEmpty(licCode)) {
		   if (debug)  Log.v("AppRegister", "doAppRegister(...) has licCode");
			mInfo = parseLicCode(licCode);// 解析注册码
		} else {
			mInfo = new SparseArray<String>();
			mInfo.put(107, "");
		}
		return mInfo;   
	}
}
