/*
 * Runs WpsOfficeActivity end to end under Robolectric. It binds to OfficeStub by component name
 * and fetches files from a local StubServer that serves a temp folder. The activity keeps its
 * state in statics (document, documentOpened, licenseStatus, eventReceiver, pageImager, pgfDir).
 * setUp resets these, and tests clear document before a second open. Most tests force
 * licenseStatus to 1, call startTasks, then poll until the open thread publishes the document. The
 * tests cover licence refusals, local and new documents, save-as-PDF, relayed key and file events,
 * remote and PGF files saved and uploaded, and signing and verifying through the certificate
 * dialog.
 */
package com.almetix.wps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.norvavio.moffice.service.doc.SaveFormat;
import cn.norvavio.moffice.service.doc.WdProtectionType;

import com.almetix.b.a_2;
import com.almetix.iappoffice.R;
import com.almetix.pageimage.PageDocument;
import com.almetix.signature.WordSignerTest;
import com.almetix.stub.office.OfficeStub;
import com.belsario.stub.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WpsOfficeActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private StubServer server;
    private File served;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        served = tmp.newFolder("served");
        server = new StubServer(served, "token", 0);
        // Any bind to this component name now connects to OfficeStub, which opens and saves the
        // documents here.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("cn.norvavio.moffice", "OfficeService"), new OfficeStub());
        // The statics outlive a test, so they are reset here; otherwise a document or licence
        // state left by one test could satisfy another test's wait.
        WpsOfficeActivity.eventReceiver = null;
        WpsOfficeActivity.document = null;
        WpsOfficeActivity.documentOpened = false;
        WpsOfficeActivity.licenseStatus = 0;
    }

    @After
    public void tearDown() {
        server.stop();
        // the receiver stays in a static, registered on this test's Application: the next test has a new one
        WpsOfficeActivity.eventReceiver = null;
    }

    /**
     * Polls up to 500 times at 20 ms, about ten seconds. Each pass runs the queued main-looper
     * work first, because background threads post their results there. The last idle and assert
     * fail the test on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Copies only the action names, so callers can search them after the lock is released.
     */
    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // the upload thread adds to this synchronized list while the test reads it
        synchronized (sent) {
            for (Intent i : sent) actions.add(i.getAction());
        }
        return actions;
    }

    /** The activity on these extras, then the work its licence check starts when the licence is valid. */
    private WpsOfficeActivity openBehindGate(Intent extras) throws Exception {
        // Only create() runs; startTasks is then called by hand once licenseStatus has been forced
        // to 1.
        WpsOfficeActivity activity = Robolectric.buildActivity(WpsOfficeActivity.class,
                extras.setClass(app, WpsOfficeActivity.class)).create().get();
        WpsOfficeActivity.licenseStatus = 1;
        activity.startTasks();
        // the open thread sets the document first and marks it opened last
        await(() -> WpsOfficeActivity.document != null && WpsOfficeActivity.documentOpened);
        return activity;
    }

    private String write(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f.getPath();
    }

    @Test
    public void hostAppStopsAtTheLicenceGate() throws Exception {
        // A plain host activity. The sequence of calls on a_2 ends in a started intent for
        // WpsOfficeActivity, which is checked next.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        a_2 office = new a_2(host);
        office.b("bm90IGEgbGljZW5jZQ==");
        office.b();
        office.c(true);
        office.e(".doc");
        office.d(write("a.doc", "text"));
        office.c("");
        office.a(true);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WpsOfficeActivity.class.getName(), started.getComponent().getClassName());

        // Created from the intent the host produced; the licence check answers it with a refusal
        // dialog.
        WpsOfficeActivity refused = Robolectric.buildActivity(WpsOfficeActivity.class, started).create().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("注册授权信息异常！", shadowOf(dialog).getMessage().toString());
        // The pause gives any background open time to run. The empty bound-connection list and the
        // null document then show that the refusal stopped all work.
        Thread.sleep(200);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertNull(WpsOfficeActivity.document);
        // Confirming the refusal dialog finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(refused.isFinishing());
        // With no licence extra at all the message differs, and licenseStatus stays 0.
        WpsOfficeActivity unlicensed = Robolectric.buildActivity(WpsOfficeActivity.class, new Intent().putExtra("fileName", write("b.doc", "text"))).create().get();
        await(() -> "注册授权信息为空！".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(unlicensed.isFinishing());
        assertEquals(0, WpsOfficeActivity.licenseStatus);
        // With licenseStatus still 0 after the refusals, this static call ends in the
        // unregistered-product toast once the main looper runs.
        a_2.a("/sdcard/pic.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("产品未注册！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensLocalFilesAndNewDocuments() throws Exception {
        String path = write("a.doc", "正文");
        // saveAsPdf writes a.pdf beside the source. The PDF read back holds the same UTF-8 text as
        // the source.
        WpsOfficeActivity activity = openBehindGate(new Intent().putExtra("fileName", path).putExtra("saveAsPdf", true));
        await(() -> broadcasts().contains("com.almetix.file.open.end"));
        assertEquals("正文", WpsOfficeActivity.document.getContent().getText());
        assertEquals("正文", new String(Files.readAllBytes(new File(tmp.getRoot(), "a.pdf").toPath()), StandardCharsets.UTF_8));
        // The save-as result is the first broadcast, and it reports success; the open-end
        // broadcast is also present.
        Intent saved = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.almetix.file.saveas.end", saved.getAction());
        assertTrue(saved.getBooleanExtra("result", false));
        assertTrue(broadcasts().contains("com.almetix.file.open.end"));
        // After saving the PDF the activity finishes itself.
        assertTrue(activity.isFinishing());

        WpsOfficeActivity.document = null;
        // A path that does not exist still opens when newDocument is set, and the new document's
        // text is empty.
        openBehindGate(new Intent().putExtra("fileName", tmp.getRoot() + "/new.doc").putExtra("newDocument", true));
        assertEquals("", WpsOfficeActivity.document.getContent().getText());

        WpsOfficeActivity.document = null;
        WpsOfficeActivity.documentOpened = false;
        // An .xls file opened with docType 1. Only documentOpened is awaited, since document was
        // cleared and is not checked here.
        Robolectric.buildActivity(WpsOfficeActivity.class, new Intent(app, WpsOfficeActivity.class)
                .putExtra("fileName", write("b.xls", "")).putExtra("docType", 1)).create().get().startTasks();
        await(() -> WpsOfficeActivity.documentOpened);
    }

    @Test
    public void missingFileFailsToOpen() throws Exception {
        // Two failing cases: a missing file without newDocument, and newDocument without any
        // fileName. Both end in the open-failure toast with no document.
        for (Intent extras : new Intent[] {new Intent().putExtra("fileName", tmp.getRoot() + "/none.doc"),
                new Intent().putExtra("newDocument", true)}) {
            // Toasts are reset each round, so the wait matches this round's toast and not the
            // previous one.
            ShadowToast.reset();
            WpsOfficeActivity activity = Robolectric.buildActivity(WpsOfficeActivity.class,
                    extras.setClass(app, WpsOfficeActivity.class)).create().get();
            WpsOfficeActivity.licenseStatus = 1;
            activity.startTasks();
            await(() -> "打开失败！".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(WpsOfficeActivity.document);
        }
    }

    @Test
    public void eventsAreRelayedAndRemoteSavesAreStoredAndUploaded() throws Exception {
        // The served PGF holds UTF-8 source text, no extra info lines and a page count of zero.
        Files.write(new File(served, "r.pgf").toPath(), pgf("远程正文".getBytes(StandardCharsets.UTF_8), "", 0));
        // With isLocalFile false and isPgfMode true, the container is fetched from serverUrl and
        // unpacked. The document that opens holds the text of its source section.
        Intent remote = new Intent().putExtra("fileName", "r.pgf").putExtra("isLocalFile", false)
                .putExtra("isPgfMode", true).putExtra("serverUrl", server.url() + "/files");
        openBehindGate(new Intent(remote));
        assertEquals("远程正文", WpsOfficeActivity.document.getContent().getText());

        // The suite's back and home key broadcasts are relayed under the app's own action names.
        app.sendBroadcast(new Intent("com.kingsoft.back.key.down"));
        app.sendBroadcast(new Intent("com.kingsoft.home.key.down"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(broadcasts().contains("com.almetix.iappoffice.back"));
        assertTrue(broadcasts().contains("com.almetix.iappoffice.home"));

        // documentOpened is cleared so the save handler setting it again can be seen. No save
        // broadcast is relayed for this save.
        WpsOfficeActivity.documentOpened = false;
        app.sendBroadcast(new Intent("cn.norvavio.moffice.file.save"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WpsOfficeActivity.documentOpened);
        assertFalse(broadcasts().contains("com.almetix.iappoffice.save"));

        // The served folder holds only r.pgf. Deleting it means any file found there later can
        // only have come from the upload.
        served.listFiles()[0].delete();
        WpsOfficeActivity.document.getContent().setText("改过的正文");
        // Saves the edited text to the unpacked source path. The save and close events that follow
        // repack and upload it.
        WpsOfficeActivity.document.saveAs(WpsOfficeActivity.pageImager.getSourcePath(), SaveFormat.DOC, "", "");
        app.sendBroadcast(new Intent("cn.norvavio.moffice.file.save"));
        app.sendBroadcast(new Intent("cn.norvavio.moffice.file.close"));
        await(() -> broadcasts().contains("com.almetix.file.upload.end"));
        assertTrue(broadcasts().contains("com.almetix.iappoffice.close"));
        byte[] uploaded = Files.readAllBytes(new File(served, "r.pgf").toPath());
        // Reads the source section, which starts after the 16-byte header; its length is the
        // little-endian int at offset 4.
        assertEquals("改过的正文", new String(uploaded, 16, ByteBuffer.wrap(uploaded, 4, 4)
                .order(ByteOrder.LITTLE_ENDIAN).getInt(), StandardCharsets.UTF_8));

        WpsOfficeActivity.document = null;
        // Reopens with taskMode 1, and the document now holds the edited text that was uploaded.
        openBehindGate(remote.putExtra("taskMode", 1));
        assertEquals("改过的正文", WpsOfficeActivity.document.getContent().getText());
    }

    @Test
    public void remoteFilesAreFetchedSavedAsCopyAndPushed() throws Exception {
        // The name holds a space and non-ASCII letters, so the test shows the name survives the
        // trip to the server URL and back.
        Files.write(new File(served, "年度 报告.doc").toPath(), "服务器文件".getBytes(StandardCharsets.UTF_8));
        WpsOfficeActivity activity = openBehindGate(new Intent().putExtra("fileName", "年度 报告.doc")
                .putExtra("isLocalFile", false).putExtra("serverUrl", server.url() + "/files"));
        assertEquals("服务器文件", WpsOfficeActivity.document.getContent().getText());

        WpsOfficeActivity.document.getContent().setText("副本");
        app.sendBroadcast(new Intent("cn.norvavio.moffice.file.save"));
        // The save event writes a copy into pgfDir under the remote name. Waiting on its byte
        // length shows the new text has reached it.
        File copy = new File(WpsOfficeActivity.pgfDir + "年度 报告.doc");
        await(() -> copy.length() == "副本".getBytes(StandardCharsets.UTF_8).length);
        // pushRemote sends that copy back, overwriting the served file.
        activity.pushRemote("年度 报告.doc");
        assertEquals("副本", new String(Files.readAllBytes(new File(served, "年度 报告.doc").toPath()), StandardCharsets.UTF_8));
    }

    /** Opens the file in edit type 2 and answers the certificate dialog with each password in turn. */
    private void sign(String path, String... passwords) throws Exception {
        // CertPicker lists certificates from the relative folder mnt/sdcard, so the certificate is
        // placed there. mnt is removed afterwards only if this helper created it.
        File dir = new File("mnt/sdcard");
        boolean made = !new File("mnt").exists();
        dir.mkdirs();
        File cert = new File(dir, "t.pfx");
        try {
            WordSignerTest.pfx(cert, "123456");
            // EDIT_SIGN leads to the certificate dialog once the document is open.
            openBehindGate(new Intent().putExtra("fileName", path).putExtra("editType", WpsOfficeActivity.EDIT_SIGN));
            for (String password : passwords) {
                await(() -> certDialog() != null);
                AlertDialog dialog = certDialog();
                ((EditText) dialog.findViewById(R.id.input_pwd)).setText(password);
                dialog.findViewById(R.id.ok).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // After a wrong password the document stays unprotected and has no shapes. Message
                // 9 then brings up the certificate dialog again for the next password.
                if (password.equals("bad")) {
                    assertEquals("签章失败", ShadowToast.getTextOfLatestToast());
                    assertEquals(WdProtectionType.wdNoProtection, WpsOfficeActivity.document.getProtectionType());
                    assertEquals(0, WpsOfficeActivity.document.getShapes().getCount());
                    WpsOfficeActivity.notifyHandler(9);
                }
            }
        } finally {
            cert.delete();
            if (made) {
                dir.delete();
                new File("mnt").delete();
            }
        }
    }

    /** The certificate dialog, when one shows: the licence check's dialog may show before or after it. */
    private static AlertDialog certDialog() {
        // Returns the first showing dialog that has a password field, skipping any other dialog
        // such as the licence one.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.input_pwd) != null) return (AlertDialog) d;
        return null;
    }

    @Test
    public void message9SignsAndProtectsTheDocument() throws Exception {
        // A wrong password comes first and the right one second, so signing must still succeed on
        // a retry.
        sign(write("s.doc", "合同"), "bad", "123456");
        // A successful signature leaves the document protected as read-only.
        assertEquals(WdProtectionType.wdAllowOnlyReading, WpsOfficeActivity.document.getProtectionType());
    }

    @Test
    public void editType3VerifiesASignedDocumentUntilItsTextChanges() throws Exception {
        String path = write("v.doc", "合同");
        sign(path, "123456");
        // Expected toasts in order: success on the first open, then failure on the next open after
        // the text has been edited.
        for (String result : new String[] {"验证成功！", "验证失败！"}) {
            WpsOfficeActivity.document = null;
            openBehindGate(new Intent().putExtra("fileName", path).putExtra("editType", WpsOfficeActivity.EDIT_VERIFY));
            await(() -> result.equals(ShadowToast.getTextOfLatestToast()));
            WpsOfficeActivity.document.getContent().setText("改过的合同");
        }
    }

    /** A 1x1 GIF. */
    private static final String GIF = "R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==";

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pgfRoundTripKeepsEveryPageAndMark() throws Exception {
        // Two pages and one mark, each a 1x1 GIF, with MarkName1 naming the mark's key.
        Files.write(new File(served, "p.pgf").toPath(), pgf("正文".getBytes(StandardCharsets.UTF_8), "PAGE1=_I=" + GIF
                + "\r\nPAGE2=_I=" + GIF + "\r\n公章1=" + GIF + "\r\nMarkName1=公章;\r\n", 2));
        Intent remote = new Intent().putExtra("fileName", "p.pgf").putExtra("isLocalFile", false)
                .putExtra("isPgfMode", true).putExtra("serverUrl", server.url() + "/files");
        // Opened once as seal, then again as stamp. The save and close that follow leave
        // stamp_2.gif on the server, and the wait takes that file as the sign the upload ran.
        openBehindGate(new Intent(remote).putExtra("moduleType", "seal"));
        WpsOfficeActivity.document = null;
        openBehindGate(remote.putExtra("moduleType", "stamp"));
        app.sendBroadcast(new Intent("cn.norvavio.moffice.file.save"));
        app.sendBroadcast(new Intent("cn.norvavio.moffice.file.close"));
        await(() -> new File(served, "stamp_2.gif").isFile());

        PageDocument back = new PageDocument(app);
        String images = tmp.newFolder("back").getPath() + "/";
        back.setDirectories(images, images);
        back.setDecoded(true);
        // Unpacks the uploaded container into a fresh folder. Page 1 only has to be non-empty,
        // while page 2 and the mark must equal the original GIF bytes.
        back.decodeFile(new File(served, "p.pgf").getPath());
        byte[] gif = Base64.getDecoder().decode(GIF);
        assertTrue(new File(back.getPageList()[0]).length() > 0);
        assertArrayEquals(gif, Files.readAllBytes(new File(back.getPageList()[1]).toPath()));
        assertArrayEquals(gif, Files.readAllBytes(new File(images + "公章1.gif").toPath()));
    }

    /** A PGF of the source bytes with the given info lines and pages. */
    private static byte[] pgf(byte[] source, String lines, int pages) throws Exception {
        // PAGES comes first and FILETYPE last, and the info length in the header counts these GBK
        // bytes.
        byte[] info = ("PAGES=" + pages + "\r\n" + lines + "FILETYPE=.doc\r\n").getBytes("GBK");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The header holds a fixed tag, the source length, the info length and the value 2, as
        // four little-endian ints.
        out.write(ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(0x47524944).putInt(source.length).putInt(info.length).putInt(2).array());
        out.write(source);
        out.write(info);
        return out.toByteArray();
    }
}
