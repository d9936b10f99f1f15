/*
 * Checks when OpenIntentBuilder.build gives a view intent for a path and what extras it sets. It
 * returns an intent for an existing file. With the last argument true it also returns one for a
 * missing path, which then carries NewDocument. It returns null for a missing path without that
 * flag, for a folder, and for a null path in every case tried. In the calls here the fourth
 * argument goes with SilentOpen and the fifth with NewDocument.
 */
package cn.norvavio.moffice.demo.a;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenIntentBuilderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensAnExistingFileOrANewDocumentOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File doc = tmp.newFile("a.doc");
        Intent open = OpenIntentBuilder.build(context, doc.getPath(), true, true, false);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(doc), open.getData());
        assertTrue(open.getBooleanExtra("SendBroadcast", false) && open.getBooleanExtra("SilentOpen", false));
        // Each getBooleanExtra default is the opposite of the expected value, so the assertion
        // fails whether the extra is absent or holds the wrong value.
        assertFalse(open.getBooleanExtra("NewDocument", true));

        File missing = new File(tmp.getRoot(), "new.doc");
        // With the last argument false, a missing file and a folder both give null, and a null
        // path gives null even with it true.
        assertNull(OpenIntentBuilder.build(context, missing.getPath(), true, false, false));
        assertNull(OpenIntentBuilder.build(context, tmp.getRoot().getPath(), true, false, false));
        assertNull(OpenIntentBuilder.build(context, null, true, false, true));

        // The same missing path, now with the last argument true, gives an intent whose data
        // points at the file that does not exist yet.
        Intent created = OpenIntentBuilder.build(context, missing.getPath(), true, false, true);
        assertEquals(Uri.fromFile(missing), created.getData());
        assertTrue(created.getBooleanExtra("NewDocument", false));
        assertFalse(created.getBooleanExtra("SilentOpen", true));
    }
}
