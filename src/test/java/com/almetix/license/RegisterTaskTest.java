/*
 * Exercises the license code under Robolectric: RegisterTask's refusal dialogs, RegisterUtils' day
 * arithmetic, both ciphers' round trips, Base64, company-name encoding and the labels of license
 * type codes.
 */
package com.almetix.license;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RegisterTaskTest {

    private static String message(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    @Test
    public void infoThatDoesNotDecryptIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Empty info is refused at once: the alert is already showing after the constructor, and
        // the task never starts, so its status stays PENDING.
        RegisterTask empty = new RegisterTask(activity, "", "token", "key", "machine");
        assertEquals("注册授权信息为空！", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals(AsyncTask.Status.PENDING, empty.getStatus());

        RegisterTask task = new RegisterTask(activity, "bm90IGEgbGljZW5jZQ==", "token", "key", "machine");
        boolean[] confirmed = {false};
        task.setCallback(() -> confirmed[0] = true);
        // get waits for the background part, and idling the main looper then runs the posted
        // result, so the refusal dialog exists before it is read.
        task.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("注册授权信息异常！", message(d)); // code 110
        assertEquals("退出", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Clicking the positive button runs the callback, and the dialog is expected to stay open
        // afterwards.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(confirmed[0]);
        assertTrue(d.isShowing());
    }

    @Test
    public void dates() {
        // daysBetween takes the second date from the first, so day 10 against day 1 of one month
        // gives 9, and text that is no date gives 0; getDaysBetween gives a negative count for an
        // earlier first date and accepts dashes too.
        assertEquals(9, RegisterUtils.daysBetween("2024/03/10", "2024/03/01"));
        assertEquals(-29, RegisterUtils.getDaysBetween("2024-02-01", "2024/03/01"));
        assertEquals(0, RegisterUtils.daysBetween("no date", "2024/03/01"));
        // not started yet, then 30 days left
        assertEquals(-2, RegisterUtils.validDays("2024/12/31", "2024/01/01", "2024/02/01"));
        // validDays returns -2 when its middle date is before its last, and otherwise, here, the
        // 30 days from the middle date to the first.
        assertEquals(30, RegisterUtils.validDays("2024/01/31", "2024/01/01", "2023/12/01"));
        // Type code 0, the first label below, makes both time checks answer "true" even with a
        // null time.
        assertEquals("true", RegisterUtils.getXmlTime(null, "0"));
        assertEquals("true", RegisterUtils.getLicenseTime(null, "0"));
        assertNull(RegisterUtils.parseLicense("", true, "1"));
    }

    @Test
    public void ciphers() throws Exception {
        String text = "许可;test;2024/01/01";
        String c = CipherUtils.encrypt(text, "test key");
        assertEquals(text, CipherUtils.decrypt(c, "test key"));
        // A wrong key gives null from either cipher rather than an exception.
        assertNull(CipherUtils.decrypt(c, "other key"));
        String r = new String(ResponseCipher.encrypt(text, "test key", 0), "UTF-8");
        assertEquals(text, ResponseCipher.decrypt(r, "test key", 0));
        assertNull(ResponseCipher.decrypt(r, "other key", 0));
        assertNull(ResponseCipher.decrypt("not base64 !", "test key", 0));
    }

    @Test
    public void companyNameAndBase64() throws Exception {
        assertEquals("YWJjZA==", Base64Codec.encode("abcd".getBytes("UTF-8")));
        assertEquals("abcd", new String(Base64Codec.decode("YWJjZA=="), "UTF-8"));
        String sn = RegisterUtils.encode("示例公司");
        assertEquals("示例公司", RegisterUtils.getCompanyName(sn));
    }

    @Test
    public void licenseTypes() {
        RegisterTask t = new RegisterTask();
        assertEquals("永久许可", t.describeLicenseType("0"));
        assertEquals("期限许可", t.describeLicenseType("1"));
        assertEquals("无限许可", t.describeLicenseType("2"));
        assertEquals("试用许可", t.describeLicenseType("3"));
        // A code outside 0 to 3 gets an empty label.
        assertEquals("", t.describeLicenseType("9"));
    }
}
