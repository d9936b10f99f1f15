/*
 * Tests FileDownloadActivity against a StubServer that serves a temp folder, with the service URL
 * and app token stored in shared preferences. A file fetched by URL, or by id through the web
 * service, is saved in the storage path's Attachment folder as the id, "_-" and the name. In mode
 * 0 it then opens with a view intent, and in mode 1 with WpsOfficeActivity, which stops at the
 * licence check. Each failure case tried here ends in the download-failed toast with no file
 * saved: a missing file, a wrong token, a short or cut reply, and a name leaving the folder. A
 * fullsignature broadcast starts the office activity with editType 1.
 */
package com.belsario.filedownload.business.filedownload.contoller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.almetix.wps.WpsOfficeActivity;
import com.belsario.core.data.Preferences;
import com.belsario.core.utils.FileUtils;
import com.belsario.filedownload.business.filedownload.data.FileModel;
import com.belsario.filedownload.business.filedownload.protocol.DownloadListener;
import com.belsario.filedownload.business.filedownload.protocol.impl.FileModelRequest;
import com.belsario.stub.StubServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File dir;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh temp folder for each test. The two files are named as the id, an underscore and
        // the name.
        dir = Files.createTempDirectory("files").toFile();
        write("7_a.txt", "seven");
        write("8_b.txt", "eight");
        server = new StubServer(dir, "token", 0);
        // External storage is reported as mounted before any launch, since downloads are saved
        // there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // commit writes synchronously, so the URL and token are stored before the activity reads
        // them.
        app.getSharedPreferences(Preferences.NAME, Context.MODE_PRIVATE).edit().putString("service_url", server.url())
                .putString("app_token", "token").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void write(String name, String text) throws Exception {
        Files.write(new File(dir, name).toPath(), text.getBytes("UTF-8"));
    }

    private File saved(String name) {
        // For example, id 7 and name a.txt give Attachment/7_-a.txt.
        return new File(FileUtils.getStoragePath(app) + "Attachment/" + name);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /**
     * Idles before each check, so main-thread results posted by the download threads are seen. 500
     * tries at 20 ms give about ten seconds before the test fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private FileDownloadActivity launch(String url, String id, String name, String type, int mode) {
        Intent intent = new Intent(app, FileDownloadActivity.class).putExtra("url", url).putExtra("id", id)
                .putExtra("name", name).putExtra("type", type).putExtra("downloadmode", mode);
        // setup() runs the whole lifecycle, so the download starts without further calls.
        return Robolectric.buildActivity(FileDownloadActivity.class, intent).setup().get();
    }

    private void assertFails(String url, String id, String name) throws InterruptedException {
        // The toast count taken before launch lets the wait see a new toast rather than an older
        // one.
        int toasts = ShadowToast.shownToastCount();
        launch(url, id, name, null, 0);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("文件下载失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void urlDownloadOpensWithViewerOrOfficeBehindLicence() throws Exception {
        FileDownloadActivity activity = launch(server.fileUrl("7_a.txt"), "7", "a.txt", null, 0);
        waitFor(activity::isFinishing);
        File file = saved("7_-a.txt");
        assertEquals("seven", read(file));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(file), view.getData());

        // Rewriting the served file and downloading again in mode 1 overwrites the saved file in
        // place.
        write("7_a.txt", "seven again");
        activity = launch(server.fileUrl("7_a.txt"), "7", "a.txt", null, 1);
        waitFor(activity::isFinishing);
        assertEquals("seven again", read(file));
        Intent office = shadowOf(app).getNextStartedActivity();
        assertEquals(WpsOfficeActivity.class.getName(), office.getComponent().getClassName());
        assertEquals(file.getPath(), office.getStringExtra("fileName"));
        // Counting dialogs first lets the wait pick up the licence dialog that this launch adds.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(WpsOfficeActivity.class, office).setup();
        waitFor(() -> ShadowDialog.getShownDialogs().size() > dialogs);
        assertEquals(0, WpsOfficeActivity.licenseStatus);
        // The licence refusal leaves licenseStatus at 0 and happens before any service bind.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void idAsksTheWebServiceOfEitherType() throws Exception {
        // Each case lists an id, a name, a type and the expected content; types 1 and 2 both
        // resolve through the web service.
        String[][] cases = {{"7", "a.txt", "1", "seven"}, {"8", "b.txt", "2", "eight"}};
        for (String[] c : cases) {
            FileDownloadActivity activity = launch(null, c[0], c[1], c[2], 0);
            waitFor(activity::isFinishing);
            assertEquals(c[3], read(saved(c[0] + "_-" + c[1])));
            assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void wrongTokenReachesNoDownload() throws Exception {
        // The stored token now differs from the server's "token".
        app.getSharedPreferences(Preferences.NAME, Context.MODE_PRIVATE).edit().putString("app_token", "other").commit();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is captured because the token error shows only in printed output. It is
        // restored in finally even when the wait fails.
        System.setOut(new PrintStream(printed, true));
        try {
            launch(null, "7", "a.txt", "1", 0);
            waitFor(() -> printed.toString().contains("app_token error"));
        } finally {
            System.setOut(out);
        }
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("文件下载失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(saved("7_-a.txt").exists());
        assertNull(shadowOf(app).getNextStartedActivity());

        // a reply that is no file model fails too
        List<String> calls = new ArrayList<>();
        // Called directly with a reply that is not a file model, so only onDownloadFailed may run.
        new FileModelRequest(new DownloadListener() {
            public void onModelReady(FileModel model) {
                calls.add("ready");
            }

            public void onDownloadFailed() {
                calls.add("failed");
            }
        }, "7", "a.txt", "0", null, "token", null).taskexecute("not a file model", false);
        assertEquals(Arrays.asList("failed"), calls);
    }

    /** The url of a server that answers one request with the given reply and then closes. */
    private static String serveOnce(String reply) throws Exception {
        // Port 0 picks a free port; the backlog is 1 on the loopback address.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (ServerSocket s = socket; Socket c = s.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream()));
                // Reads the request headers up to the blank line before writing the reply.
                while (!in.readLine().isEmpty()) { }
                c.getOutputStream().write(reply.getBytes());
            } catch (Exception ignored) {
            }
        }).start();
        return "http://127.0.0.1:" + socket.getLocalPort() + "/short";
    }

    @Test
    public void failedDownloadsAndSignatureBroadcast() throws Exception {
        assertFails(server.fileUrl("missing.txt"), "9", "missing.txt");

        // Content-Length claims 1000 bytes but only 500 arrive before the close, so the download
        // must fail and leave no partial file.
        assertFails(serveOnce("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n" + "x".repeat(500)), "9", "short.txt");
        assertFalse(saved("9_-short.txt").exists());
        // a chunked reply cut off after its first chunk
        assertFails(serveOnce("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1f4\r\n" + "x".repeat(500) + "\r\n"), "9", "cut.txt");
        assertFalse(saved("9_-cut.txt").exists());

        // An empty id and a name starting with ../ must fail without writing outside the storage
        // path.
        assertFails(server.fileUrl("7_a.txt"), "", "../outside.txt");
        assertFalse(new File(FileUtils.getStoragePath(app), "outside.txt").exists());

        // This broadcast makes the app start WpsOfficeActivity with editType 1.
        app.sendBroadcast(new Intent("com.almetix.iappoffice.fullsignature.show"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent office = shadowOf(app).getNextStartedActivity();
        assertEquals(WpsOfficeActivity.class.getName(), office.getComponent().getClassName());
        assertEquals(1, office.getIntExtra("editType", 0));
    }
}
