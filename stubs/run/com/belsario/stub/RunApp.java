// The run command (not a test: it checks nothing and is compiled only by the Maven profile "run"). Runs the app
// under Robolectric, its host here, with the stand-ins: StubServer for the app's web service and the document
// server, OfficeStub for the office suite's bound service. It launches the launcher activity with the extras
// given as system properties and prints what the user would see and what the app did.
//   mvn -B -q -Prun test -Dtest=RunApp -Drun.url=/files/7_hello.txt -Drun.id=7 -Drun.name=hello.txt -Drun.mode=0
// run.url (a url, or a path on the stand-in server), run.id, run.name, run.type (1 mail, 2 portal), run.mode
// (downloadmode), run.files (the server's folder, default stubs/run/files), run.token (the server's app token,
// default "token"), run.apptoken (the app's, default run.token), run.port (default 0: any), run.wait (seconds).
package com.belsario.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norvavio.moffice.service.OfficeServiceStub;

import com.almetix.stub.office.OfficeStub;
import com.belsario.core.data.Preferences;
import com.belsario.filedownload.R;
import com.belsario.filedownload.business.filedownload.contoller.FileDownloadActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RunApp {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity launcher;
    private int toasts, dialogs, broadcasts;
    private String progress = "";

    @Test
    public void run() throws Exception {
        File files = new File(System.getProperty("run.files", "stubs/run/files"));
        String token = System.getProperty("run.token", "token");
        StubServer server = new StubServer(files, token, Integer.getInteger("run.port", 0));
        System.out.println("stand-in server " + server.url() + " serving " + files.getAbsolutePath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.getSharedPreferences(Preferences.NAME, Context.MODE_PRIVATE).edit().putString("service_url", server.url())
                .putString("app_token", System.getProperty("run.apptoken", token)).commit();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(OfficeServiceStub.DESCRIPTOR).setPackage("cn.norvavio.moffice"),
                new ComponentName("cn.norvavio.moffice", OfficeStub.class.getName()), new OfficeStub());
        File[] roots = {Environment.getExternalStorageDirectory(), app.getExternalFilesDir(null), app.getDataDir(), files};
        Map<String, Long> before = snapshot(roots);

        Intent intent = new Intent(app, FileDownloadActivity.class);
        String url = System.getProperty("run.url");
        intent.putExtra("url", url != null && url.startsWith("/") ? server.url() + url : url);
        for (String key : new String[] {"id", "name", "type"}) {
            intent.putExtra(key, System.getProperty("run." + key));
        }
        intent.putExtra("downloadmode", Integer.getInteger("run.mode", 0));
        System.out.println("launch " + describe(intent));
        launcher = Robolectric.buildActivity(FileDownloadActivity.class, intent).setup().get();

        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("run.wait", 30);
        long quiet = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quiet < 3000) {
            if (main.isIdle()) {
                Thread.sleep(50);
                main.idleFor(Duration.ofMillis(50));
            } else {
                main.runOneTask();
            }
            if (report()) quiet = System.currentTimeMillis();
        }
        Map<String, Long> after = snapshot(roots);
        for (Map.Entry<String, Long> file : after.entrySet()) {
            if (!file.getValue().equals(before.get(file.getKey()))) {
                System.out.println("file written: " + file.getKey() + " (" + new File(file.getKey()).length() + " bytes)");
            }
        }
        String saved = app.getSharedPreferences("save_file_to_local", Context.MODE_PRIVATE).getString("file_path", null);
        if (saved != null) System.out.println("stored file_path: " + saved);
        server.stop();
    }

    /** Prints what happened since the last call; true when anything did. */
    private boolean report() throws Exception {
        boolean any = false;
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            any = true;
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogs < shown.size(); dialogs++, any = true) {
            StringBuilder text = new StringBuilder();
            texts(shown.get(dialogs).getWindow().getDecorView(), text);
            System.out.println("dialog:" + text);
        }
        ProgressBar bar = launcher.findViewById(R.id.pb_tv_file_download_progress);
        String now = bar == null ? "" : bar.getProgress() + "/" + bar.getMax();
        if (!now.equals(progress)) {
            System.out.println("progress " + (progress = now));
            any = true;
        }
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (; broadcasts < sent.size(); broadcasts++, any = true) {
            System.out.println("broadcast: " + describe(sent.get(broadcasts)));
        }
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; any = true) {
            System.out.println("started activity: " + describe(started));
            ComponentName cn = started.getComponent();
            if (cn != null && cn.getPackageName().equals(app.getPackageName())) {
                Robolectric.buildActivity(Class.forName(cn.getClassName()).asSubclass(Activity.class), started).setup();
            }
        }
        return any;
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.toString()).append(" data=").append(intent.getDataString());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : new TreeSet<>(extras.keySet())) text.append(' ').append(key).append('=').append(extras.get(key));
        }
        return text.toString();
    }

    private static Map<String, Long> snapshot(File[] roots) {
        Map<String, Long> files = new TreeMap<>();
        for (File root : roots) walk(root, files);
        return files;
    }

    private static void walk(File file, Map<String, Long> files) {
        File[] children = file.listFiles();
        if (children == null) {
            if (file.isFile()) files.put(file.getPath(), file.lastModified() * 31 + file.length());
            return;
        }
        for (File child : children) walk(child, files);
    }
}
