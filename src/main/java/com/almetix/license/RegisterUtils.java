/*
 * Gathers device identifiers, dates, file and HTTP I/O for the licence code as static methods. The
 * first context passed to getDeviceId or getHardwareSn is cached as its application context, which
 * isNetworkAvailable needs; until then that check answers false. Licence dates flow through
 * getXmlTime and getEndTime into validDays, which compares them in whole UTC days through
 * daysBetween.
 */
package com.almetix.license;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers of the licence workers. The first context handed in serves isNetworkAvailable.
 */
class RegisterUtils {

    /**
     * The application context rather than the caller's, so no activity is held by this static; it
     * is set once and never replaced.
     */
    private static Context appContext;

    private static void keep(Context context) {
        if (appContext == null)
            appContext = context.getApplicationContext();
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        keep(context);
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An absent ANDROID_ID becomes "" so callers never get null.
        return id == null ? "" : id;
    }

    public static String getDeviceSn(Context context) {
        // Same value as getDeviceId; the two names are interchangeable.
        return getDeviceId(context);
    }

    @SuppressWarnings("deprecation")
    public static String getHardwareSn(Context context) {
        keep(context);
        return Build.SERIAL;
    }

    public static String getCurrentTime(String pattern) {
        // Locale.US keeps digits and month names in ASCII whatever the device language; the time
        // zone is the device default.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /**
     * POSTs prefix + data to url; the response body, or "" when the request fails.
     */
    public static String postRequest(String data, String url, String prefix) {
        // The body is sent as prefix + data without further encoding, so any form escaping must
        // already be in them. Both timeouts are 10 s. A non-2xx reply makes getInputStream throw,
        // which also ends in "".
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write((prefix + data).getBytes(StandardCharsets.UTF_8));
            // Closing the stream finishes the request body before the response is read.
            out.close();
            try (InputStream in = conn.getInputStream()) {
                return new String(read(in), StandardCharsets.UTF_8);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable() {
        // False, not an error, until a context has been cached by getDeviceId or getHardwareSn.
        if (appContext == null)
            return false;
        NetworkInfo info = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void writeFile(String path, byte[] data) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(data);
        }
    }

    /**
     * Null when the file cannot be read.
     */
    public static String readFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return new String(read(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads to end of stream in 4 KB chunks; closing the stream is left to the caller.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static LicenseResponse parseLicense(String text, boolean isBase64, String ruleCode) {
        // Null for null or empty text; otherwise the parsing is LicenseResponse's.
        return TextUtils.isEmpty(text) ? null : new LicenseResponse(text, isBase64, ruleCode);
    }

    /**
     * The company SN is the company name in Base64Codec's encoding.
     */
    public static String getCompanyName(String companySn) {
        // Inverse of encode.
        return new String(Base64Codec.decode(companySn), StandardCharsets.UTF_8);
    }

    public static String encode(String companyName) {
        return Base64Codec.encode(companyName.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Whole days of first less second, both yyyy/MM/dd (or yyyy-MM-dd); 0 when either is no date.
     */
    public static long daysBetween(String first, String second) {
        // UTC keeps every day 86400000 ms long, so daylight-saving shifts cannot lose a day; '-'
        // is mapped to '/' so either separator parses.
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Integer division truncates toward zero: a first date three days after the second
            // gives 3, three days before gives -3. Null or unparseable input is caught and gives
            // 0.
            return (f.parse(first.replace('-', '/')).getTime() - f.parse(second.replace('-', '/')).getTime()) / 86400000L;
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getDaysBetween(String first, String second) {
        return daysBetween(first, second);
    }

    /**
     * "true" for a permanent licence (type 0), else its end date (rr/ed, which LicenseResponse keeps
     * as regDate).
     */
    public static String getXmlTime(LicenseResponse lic, String licType) {
        return "0".equals(licType) ? "true" : lic.getRegDate();
    }

    public static String getLicenseTime(LicenseResponse lic, String licType) {
        return getXmlTime(lic, licType);
    }

    /**
     * The date the licence's term starts (rr/rd, which LicenseResponse keeps as expireDate).
     */
    public static String getEndTime(LicenseResponse lic, String licType) {
        // licType is not consulted.
        return lic.getExpireDate();
    }

    /**
     * Days from currentTime to xmlTime (the end); -2 while currentTime is before endTime (the start).
     */
    public static long validDays(String xmlTime, String currentTime, String endTime) {
        // If the start is two days after today, daysBetween(current, start) is -2, so the result
        // is -2; otherwise, with the end ten days ahead, it is 10. A permanent licence's "true"
        // parses as no date and yields 0.
        return daysBetween(currentTime, endTime) < 0 ? -2 : daysBetween(xmlTime, currentTime);
    }
}
