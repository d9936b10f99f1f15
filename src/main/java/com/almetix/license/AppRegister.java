/*
 * Works out a registration result code for an embedded license code. doRegister decrypts the code
 * and reads the company serial, license type and expiry for the configured product, then branches
 * by type into a fixed code, an expiry-date check, or a check against the local file and the
 * server. Online registration builds an XML request, encrypts and posts it with retries, and on
 * success merges the reply into the encrypted local license file. The validity checks write shared
 * fields (licInfo, remainingDays, serverResult and the two match flags) that later code reads to
 * pick a code, so that order matters. Each result is a one-entry SparseArray mapping the code to a
 * comma-joined description.
 */
package com.almetix.license;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

class AppRegister extends RegisterTask {

    private String companySn = "";
    private String licType = "";
    private String rpcCode = "";
    private String expireDate = "";
    private String companyName = "";
    /**
     * Sent unchanged as the request's er value.
     */
    private String regType = "0";
    private String registerUrl = "http://register.example:8080/iWebRegister/register/app2Register.htm?os=1&UUID=";

    /**
     * These stay true until checkSnMatch compares; if licInfo is null they keep whatever value
     * they last had.
     */
    private boolean companySnMatch = true;
    private boolean hardSnMatch = true;
    private String hardSn;
    private String uuid;

    private String serverResult;

    /**
     * The static license code, type, file and product persist across calls, so values from one
     * configuration carry into the next.
     */
    private static String licCode;// 授权码
    private static String savedLicType;// 授权类型
    private static File licFile;

    private static AppRegister instance;
    private static String productCode;// 所要检测授权的产品

    private LicenseResponse licInfo;

    /**
     * Empty arguments leave the previous static value in place, and initPaths needs licPath to be
     * set first because it loads the file into licInfo.
     */
    private AppRegister(Context context, String licCode, String licPath, String productCode, String licType, String uuid) {
        this.hardSn = RegisterUtils.getDeviceId(context);
        this.uuid = uuid;
        if (!TextUtils.isEmpty(licCode)) AppRegister.licCode = licCode;
        if (!TextUtils.isEmpty(licPath)) AppRegister.licPath = licPath;
        if (!TextUtils.isEmpty(productCode)) AppRegister.productCode = productCode;
        if (!TextUtils.isEmpty(licType)) AppRegister.savedLicType = licType;
        initPaths();
    }

    /**
     * Only the first call builds the instance; arguments to every later call are ignored.
     */
    public static AppRegister getInstance(Context context, String licCode, String licPath, String productCode, String licType, String uuid) {
        if (instance == null) instance = new AppRegister(context, licCode, licPath, productCode, licType, uuid);
        return instance;
    }

    /**
     * 联网注册，成功后将授权信息保存到本地授权文件
     *
     * @param extras 扩展字段，未使用
     * @return 注册结果，成功时为 "true"
     */
    private String requestRegister(String... extras) {
        // Stays "" when an exception is caught below, so callers see a non-"true" empty result.
        String result = "";

        Base64Codec base64Codec = new Base64Codec();
        // Although called on an instance, this replaces the static alphabet that the static encode
        // calls below use.
        base64Codec.setAlphabet("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=");
        try {
            RegisterRequest registerRequest = new RegisterRequest();
            registerRequest.setVersion("2.0");
            registerRequest.setAuthCode("PLACEHOLDER_AUTH");
            registerRequest.setCompanySn(companySn);
            // The device id and uuid travel as Base64 text of their UTF-8 bytes.
            registerRequest.setHardSn(Base64Codec.encode(this.hardSn.getBytes("UTF-8")));
            registerRequest.setOs("1");
            registerRequest.setPhone(Base64Codec.encode(uuid.getBytes("UTF-8")));
            registerRequest.setTid(RegisterUtils.getCurrentTime("yyyyMMddHHmmsss"));
            registerRequest.setRpc(productCode);
            registerRequest.setRt(savedLicType);
            registerRequest.setEr(regType);
            String requestXml = RegisterXml.getInstance().generateXml2(registerRequest);
            String requestStr = new String(ResponseCipher.encrypt(requestXml, "PLACEHOLDER_KEY1", 0), "UTF-8");
            // The timestamp is appended to the URL, so it becomes the value of its final query
            // parameter.
            String serviceUrl = registerUrl + RegisterUtils.getCurrentTime("yyyyMMddHHmmsss");
            String postResult = RegisterUtils.postRequest(requestStr, serviceUrl, "requestStr=");// 第一次请求
            // Makes up to ten more posts while the reply is empty, sleeping one second after each;
            // an interrupt ends the retries early.
            for (int i = 0; i < 10; i++) {
                try {
                    if (TextUtils.isEmpty(postResult)) {
                        postResult = RegisterUtils.postRequest(requestStr, serviceUrl, "requestStr=");
                        Thread.sleep(1000);
                    } else break;
                } catch (InterruptedException ignored) {
                    break;
                }
            }
            if (TextUtils.isEmpty(postResult)) return "服务器返回注册数据为空";
            // The reply is parsed for productCode, and a status of "1" counts as success.
            licInfo = new LicenseResponse(postResult, true, productCode);
            if (licInfo.getStatus().equals("1")) {
                if (debug) Log.v("AppRegister", "注册成功！过期日期:" + licInfo.getRegDate());
                result = "true";
                // 注册成功 保存获取的 授权信息到 本地客户端
                if (!new File(licPath).exists()) {// 不存在 创建一个新文件
                    RegisterUtils.writeFile(licPath, postResult.getBytes("UTF-8"));
                    return "true";
                }
                String decryptStr = ResponseCipher.decrypt(RegisterUtils.readFile(new File(licPath)), "PLACEHOLDER_KEY1", 0);
                // An existing file that fails to decrypt is overwritten with the reply.
                if (decryptStr == null) {
                    RegisterUtils.writeFile(licPath, postResult.getBytes("UTF-8"));
                    return "true";
                }
                Document authDocument = RegisterXml.getInstance().parseXml(decryptStr);
                // Looks for an rp entry whose rpc child equals rpcCode, which
                // doAppRegister_hasLicCode sets to productCode.
                Node node2 = authDocument.selectSingleNode("/ks/k/rp[rpc=" + rpcCode + "]");
                // 根据rpcCode 判断源文件中是否有 授权信息，有进行相关修改，无 添加相关产品授权
                boolean matchProduct = (node2 != null);
                if (matchProduct) { // XML 中存在该产品的授权
                    // An existing product entry is updated in place: rt on the rp node, and rd and
                    // ed under its parent k node.
                    node2.selectSingleNode("rt").setText(licInfo.getLicType());// RT
                    node2.getParent().selectSingleNode("rr/rd").setText(licInfo.getExpireDate());
                    node2.getParent().selectSingleNode("rr/ed").setText(licInfo.getRegDate());
                } else {// 不存在则添加该产品的授权节点
                    // Otherwise the first /ks/k entry of the decrypted reply is cloned and
                    // appended to the local root, keeping the other products' entries.
                    String responseXml = ResponseCipher.decrypt(postResult, "PLACEHOLDER_KEY1", 0);
                    Document document = RegisterXml.getInstance().parseXml(responseXml);
                    Node newNode = document.selectSingleNode("/ks/k");
                    Element rootElement = authDocument.getRootElement();
                    rootElement.add((Element) newNode.clone());
                }
                // The merged document is re-encrypted with the same key before it is written back.
                RegisterUtils.writeFile(licPath, ResponseCipher.encrypt(authDocument.asXML(), "PLACEHOLDER_KEY1", 0));
            } else {
                result = licInfo.getMessage();
                Log.e("AppRegister", "注册失败！错误信息:" + licInfo.getMessage());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fills licInfo from the local license file when it exists; otherwise licInfo keeps its
     * current value.
     */
    private void initPaths() {
        licFile = new File(licPath);
        if (licFile.exists()) {
            String responseStr = RegisterUtils.readFile(licFile);
            licInfo = RegisterUtils.parseLicense(responseStr, true, productCode);
        }
    }

    /**
     * After a successful registration, licInfo holds the server reply, so resolveResultCode checks
     * validity against it. Base code 102 (success) or 103 (local fallback) becomes 200/201 when
     * valid or 111 when remainingDays is -2. Without the fallback, a failure stores the message
     * and yields 300.
     */
    private int requestServerCode(boolean readLocalOnFail) {
        String result = requestRegister("ext1", "ext2");
        int code_key;
        if (result.equals("true")) {
            code_key = resolveResultCode(false, 102);
        } else if (readLocalOnFail) {
            Log.i("AppRegister", "failed:" + result + ",and read the local file.");
            code_key = resolveResultCode(false, 103);
        } else {
            serverResult = result;
            code_key = 300;
        }
        return code_key;
    }

    /**
     * Builds "registerResult,companyName,extra", where extra is the remaining days for 200/201 or
     * the server message for 300. Without network the code is 106, yet the second requestRegister
     * call still runs.
     */
    private SparseArray<String> doAppRegister_hasLicCode_and_noLicFile() {
        SparseArray<String> resultMap = new SparseArray<>();
        boolean netAvailable = RegisterUtils.isNetworkAvailable();
        int code_key;
        if (netAvailable) {
            code_key = requestServerCode(false);
        } else code_key = 106;
        String desc = "";
        String requestResult = requestRegister(licType);
        desc += requestResult + ",";
        desc += companyName + ",";
        switch (code_key) {
            case 200:
            case 201:
                desc += remainingDays;
                break;
            case 300:
                desc += serverResult;
                break;
            default:
                break;
        }
        if (debug) Log.v("AppRegister", "doAppRegister_hasLicCode_and_noLicFile(),code==" + code_key + ",value==" + desc);
        resultMap.put(code_key, desc);
        return resultMap;
    }

    /**
     * Reads the license code's XML with the second key. If decryption or parsing fails, the fields
     * keep their previous values, and an empty type ends in code 110. A non-empty type registers
     * online first and prefixes the result and company name to the description.
     */
    private SparseArray<String> doAppRegister_hasLicCode(String licCode) {
        SparseArray<String> resultMap = new SparseArray<>();
        int code_key;
        String descStrInfo = "";
        try {
            String decryptData = ResponseCipher.decrypt(licCode, "PLACEHOLDER_KEY2", 0);
            if (!TextUtils.isEmpty(decryptData)) {
                Document document = RegisterXml.getInstance().parseXml(decryptData);
                if (document != null) {
                    companySn = document.selectSingleNode("/k/b/csn").getText();
                    companyName = RegisterUtils.getCompanyName(companySn);
                    licType = document.selectSingleNode("/k/p[pc=" + productCode + "]/pt").getText();
                    expireDate = document.selectSingleNode("/k/p[pc=" + productCode + "]/ed").getText();
                    rpcCode = productCode;
                    savedLicType = licType;
                }
            }
        } catch (Exception e) {
            Log.e("AppRegister", "doAppRegister_hasLicCode(...) error:" + e.toString());
        }
        if (debug) Log.v("AppRegister", "licType:" + licType + ",expireDate:" + expireDate + ",companyName:" + companyName);
        if (!TextUtils.isEmpty(licType)) {
            descStrInfo += requestRegister(licType) + ",";
            descStrInfo += companyName + ",";
        }

        String typeKey = "type:" + licType;
        if (typeKey.equals("type:2")) {
            code_key = 202;
        } else if (typeKey.equals("type:3")) {
            // Counts days from today to the expiry date after converting its dashes to slashes.
            long validDays = RegisterUtils.daysBetween(expireDate.replaceAll("-", "/"), RegisterUtils.getCurrentTime("yyyy/MM/dd"));
            if (debug) Log.v("AppRegister", "validDays:" + validDays);
            // When remainingDays is already -1, an expired count takes the else branch: validDays
            // 0 makes remainingDays 0 and, since 0 <= 30, code 200.
            if (validDays < 1 && remainingDays != -1) code_key = 100;// 时间已过期
            else {
                remainingDays = validDays;
                // 12 days gives 200 and 45 days gives 201; the count is appended to the
                // description.
                code_key = remainingDays <= 30 && remainingDays != -1 ? 200 : 201;
                descStrInfo += remainingDays;
            }
        } else if (typeKey.equals("type:1") || typeKey.equals("type:0")) {
            if (debug) Log.v("AppRegister", "file.exists()==" + licFile.exists());
            // Types 1 and 0 re-register when the file is missing or its licInfo is null, is for
            // another product (compared case-insensitively) or has another type. Otherwise the
            // file is checked. Either way the description built above is dropped.
            return !licFile.exists() ? doAppRegister_hasLicCode_and_noLicFile()
                    : licInfo == null
                    || !productCode.equalsIgnoreCase(licInfo.getRpc())// 授权的产品
                    || !licType.equals(licInfo.getLicType()) ? doAppRegister_hasLicCode_and_noLicFile() : doAppRegister_hasLicCode_and_hasLicFile();
        } else {
            code_key = 110;
        }
        resultMap.put(code_key, descStrInfo);
        return resultMap;
    }

    /**
     * A null licInfo means the file could not be parsed, giving 109 and a message asking the user
     * to delete it. Codes other than 200/201 leave the description empty.
     */
    private SparseArray<String> doAppRegister_hasLicCode_and_hasLicFile() {
        SparseArray<String> resultMap = new SparseArray<>();
        int code_key;
        String desc = "";
        if (licInfo != null) {
            code_key = codeForLicType(licType);
            if (debug) Log.v("AppRegister", "doAppRegister_hasLicCode_and_hasLicFile,code_key==" + code_key);
            switch (code_key) {
                case 200:// 30天内过期
                case 201:// 超过30天过期
                    // Registers again and reports the result, the company name looked up from the
                    // file's serial, and remainingDays.
                    desc += requestRegister(licType) + ",";
                    desc += RegisterUtils.getCompanyName(licInfo.getCompanySn()) + ",";
                    desc += remainingDays;
                    break;
                case 300:
                    desc = serverResult;
                    break;
                default:
                    break;
            }
        } else {// 本地授权文件异常
            if (debug) Log.v("AppRegister", "doAppRegister_hasLicCode_and_hasLicFile() responceLic is null");
            code_key = 109;
            desc = "本地授权文件异常，请手动删除后再操作！";
        }
        resultMap.put(code_key, desc);
        return resultMap;
    }

    /**
     * Any type other than "1" or "0" maps to 0.
     */
    private int codeForLicType(String licType) {
        int code;
        if (licType.equals("1")) {
            code = codeForOnlineLic();// 在线授权
        } else if (licType.equals("0")) {
            code = codeForLocalLic();// 本地授权
        } else {
            if (debug) Log.v("AppRegister", "doAppRegister_hasLicCode_and_hasLicFile_and_hasLicType is other");
            code = 0;
        }
        return code;
    }

    /**
     * Compares the trimmed company serial and device id with the file's values. Any exception
     * leaves the result false. A failed match, or a null licInfo, deletes the local license file.
     */
    private boolean checkSnMatch() {
        boolean result = false;
        if (licInfo != null) {
            try {
                companySnMatch = licInfo.getCompanySn().trim().equals(companySn.trim());
                hardSnMatch = licInfo.getHardSn().trim().equals(hardSn.trim());
                if (!companySnMatch) Log.v("AppRegister", "File companySn:" + licInfo.getCompanySn().trim() + "==App companySn:" + companySn.trim());
                else if (!hardSnMatch) Log.v("AppRegister", "File hardSn:" + licInfo.getHardSn().trim() + "==App hardSn:" + hardSn.trim());
                result = companySnMatch && hardSnMatch;
            } catch (Exception ignored) {
            }
        }
        if (!result && licFile.exists()) licFile.delete();
        return result;
    }

    /**
     * remainingDays 30 gives 200, while 31 or -1 (no expiry) gives 201. When invalid, -2 gives
     * 111, matching serials give 102 (expired), and a serial mismatch gives 105.
     */
    private int codeForOnlineLic() {
        boolean validFlag = checkValidity(false);
        int key;
        if (validFlag) {// 有效期内
            if (remainingDays <= 30 && remainingDays != -1) // 到期前提示
                key = 200; // 30天内过期
            else key = 201;// 超过30天过期
        } else if (remainingDays == -2) {
            key = 111;
        } else key = companySnMatch && hardSnMatch ? 102 : 105;
        return key;
    }

    /**
     * Local licenses skip the date check: a serial match is treated as permanent (remainingDays
     * -1, code 201), and a mismatch gives 105 after the file has been deleted.
     */
    private int codeForLocalLic() {
        int key;
        boolean snMatch = checkSnMatch();
        if (snMatch) {// SN验证通过，永久有效
            remainingDays = -1;
            key = 201;
        } else {// SN号不匹配
            key = 105;
        }
        return key;
    }

    /**
     * 根据本地授权信息验证授权期限
     *
     * @param skipValidityDays 为 true 时不做 SN 校验
     */
    private boolean checkValidity(boolean skipValidityDays) {
        boolean validFlag = false;
        // When the serial check fails, the method returns false and leaves remainingDays
        // untouched; that check can also delete the file.
        if (skipValidityDays || checkSnMatch()) {
            if (licInfo != null) {
                String currentTime = RegisterUtils.getCurrentTime("yyyy/MM/dd");
                String xmlTime = RegisterUtils.getXmlTime(licInfo, licType);
                String endTime = RegisterUtils.getEndTime(licInfo, licType);
                if (debug) Log.v("AppRegister", "currentTime" + currentTime + "====xmlTime:" + xmlTime);
                // An xmlTime of "true" means the license never expires, recorded as remainingDays
                // -1.
                if (xmlTime.equals("true")) {// 表示时间不过期
                    remainingDays = -1;
                    validFlag = true;
                } else {
                    long validDays = RegisterUtils.validDays(xmlTime, currentTime, endTime);
                    // Only -2 and counts of at least 1 are stored; a count of 0 or below, other
                    // than -2, leaves remainingDays as it was.
                    if (validDays == -2) remainingDays = -2;
                    if (debug) Log.v("AppRegister", "validDays:" + validDays);
                    if (validDays >= 1) {
                        remainingDays = validDays;
                        validFlag = true;
                    } else validFlag = false;
                }
            } else {
                validFlag = false;
            }
        }
        return validFlag;
    }

    /**
     * Keeps the passed code when the license is invalid and remainingDays is not -2. For example,
     * 102 with 10 valid days becomes 200.
     */
    private int resolveResultCode(boolean skipValidityDays, int code_key) {
        if (checkValidity(skipValidityDays)) {// 到期前提示
            code_key = remainingDays <= 30 && remainingDays != -1 ? 200 : 201;// 30天内过期为 200
        } else if (remainingDays == -2) {
            code_key = 111;
        }
        return code_key;
    }

    @Override
    protected SparseArray<String> doRegister(Void... arg0) {
        // Because licCode is static, a code set by any earlier construction still counts; with
        // none the result is 107 with an empty description.
        if (!TextUtils.isEmpty(licCode)) {// 客户嵌入的授权码
            if (debug) Log.v("AppRegister", "doAppRegister(...) has licCode");
            return doAppRegister_hasLicCode(licCode);
        } else {
            SparseArray<String> resultMap = new SparseArray<String>();
            resultMap.put(107, "");
            return resultMap;
        }
    }


}
