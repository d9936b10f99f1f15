/*
 * Drives CertPicker's file-certificate dialog under Robolectric. The spinner lists .pfx files from
 * the relative folder mnt/sdcard, matched without regard to case. The OK button hands the chosen
 * path and password to the SignCallback only once a password has been typed. The test creates the
 * folder and its files and removes them in finally.
 */
package com.almetix.signature;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.almetix.iappoffice.R;
import com.longmai.mtoken.k5.sof.SOF_K5AppLib;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertPickerTest {

	@Test
	public void dialogListsPfxFilesAndWantsAPassword() throws Exception {
		File mnt = new File("mnt"), dir = new File(mnt, "sdcard");
		// Recorded before anything is created, so the cleanup deletes mnt only when this test made
		// it.
		boolean made = !mnt.exists();
		// with no storage folder the list is empty
		new CertPicker(RuntimeEnvironment.getApplication()).chooseFromFile();
		assertEquals(0, ((Spinner) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cert_list)).getCount());
		dir.mkdirs();
		File[] files = { new File(dir, "a.pfx"), new File(dir, "B.PFX"), new File(dir, "c.txt") };
		try {
			for (File f : files) f.createNewFile();
			CertPicker picker = new CertPicker(RuntimeEnvironment.getApplication());
			List<String> calls = new ArrayList<>();
			picker.setCallback(new SignCallback() {
				public void onDeviceCertSelected(SOF_K5AppLib appLib, String certName) {
					calls.add(certName);
				}

				public void onFileCertSelected(String certFileName, String password) {
					calls.add(certFileName + " " + password);
				}
			});
			picker.chooseFromFile();

			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			// an app's window over the office suite
			assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog.getWindow().getAttributes().type);
			Spinner list = dialog.findViewById(R.id.cert_list);
			// Compared as sets because the test does not fix the listing order. B.PFX is listed
			// despite its upper-case extension, and c.txt is left out.
			Set<Object> items = new HashSet<>();
			for (int i = 0; i < list.getCount(); i++) items.add(list.getItemAtPosition(i));
			assertEquals(new HashSet<>(Arrays.asList(files[0].getAbsolutePath(), files[1].getAbsolutePath())), items);

			// With the password field empty the click only shows the password toast: the callback
			// is not called and the dialog stays open.
			dialog.findViewById(R.id.ok).performClick();
			assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
			assertTrue(calls.isEmpty());
			assertTrue(dialog.isShowing());

			((EditText) dialog.findViewById(R.id.input_pwd)).setText("pw");
			dialog.findViewById(R.id.ok).performClick();
			// The callback gets the selected spinner item and the typed password, joined here with
			// a space, and the dialog then closes.
			assertEquals(Arrays.asList(list.getSelectedItem() + " pw"), calls);
			assertFalse(dialog.isShowing());
		} finally {
			// Deletes the files before their folders, since a folder that still holds files is not
			// deleted.
			for (File f : files) f.delete();
			dir.delete();
			if (made) mnt.delete();
		}
	}
}
