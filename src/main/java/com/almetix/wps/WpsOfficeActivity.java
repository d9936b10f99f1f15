/*
 * Runs one office-suite session: onCreate copies the launch extras into static fields, registers a
 * receiver for the suite's save, close and key broadcasts, and sets up the licence check. Document
 * work runs on background threads: bindService requests the suite's service and opens the path
 * openPath gives, after which afterOpen reports signing or verifying results to the handler as
 * message codes. State is mostly static, which lets a_2's static calls reach the open document;
 * each launch overwrites the previous one's values. Uploads go to serverUrl by HTTP PUT and are
 * skipped when no server is set.
 */
package com.almetix.wps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import cn.norvavio.moffice.service.OfficeService;
import cn.norvavio.moffice.service.Presentation;
import cn.norvavio.moffice.service.Workbook;
import cn.norvavio.moffice.service.OfficeServiceStub;
import cn.norvavio.moffice.service.doc.SaveFormat;
import cn.norvavio.moffice.service.doc.WdProtectionType;
import cn.norvavio.moffice.service.doc.Document;

import com.almetix.pageimage.OutputWriter;
import com.almetix.pageimage.PageDocument;
import com.almetix.signature.WordSigner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Opens a document in the office suite through its bound service, once the licence check
 * passed. Its extras are the options com.almetix.b.a_2 collects. Edit type 1 is the full-signature
 * mode; 2 signs the opened document with a certificate (message 9), 3 verifies its signature.
 */
public class WpsOfficeActivity extends Activity
{
    public static final String TAG = "WpsOffice";
    public static final int EDIT_SIGN = 2;
    public static final int EDIT_VERIFY = 3;

    public static Activity activity;
    public static Context appContext;
    static WpsMessageHandler handler;
    /**
     * Kept static so a later onCreate can unregister the previous receiver before registering a
     * new one.
     */
    static WpsEventReceiver eventReceiver;
    private static PictureFormatMap pictureFormats;

    /**
     * Volatile because it is read off the main thread, by afterOpen after the open thread and by
     * a_2's picture insert; null means no open document, and both skip their work.
     */
    public static volatile Document document;
    static Workbook sheetDocument;
    static Presentation slideDocument;
    static PageDocument pageImager;
    static Bitmap pageImageResult;
    static ProgressDialog progressDialog;

    static String licenseCode;
    static String licenseInfo;
    /**
     * Only 1 counts as licensed: bindService and a_2's picture insert refuse with message -1
     * otherwise. onCreate never resets it, so a value persists across launches in the same
     * process.
     */
    public static int licenseStatus = 0;
    static String unitName = "";

    static String userName;
    static String fileName;
    static String serverUrl;
    static int docType;
    static int editType;
    static boolean isLocalFile;
    static boolean isPgfMode;
    static boolean skipService;
    static int taskMode;
    static String taskParam;
    static String pgfDir;
    static String pgfFilePath;
    static String imageDir;
    static String localDir;
    static int imageName = 1;
    static boolean imageOption = true;
    static String progressMessage = "";
    static String saveMessage = "";
    static ArrayList<String> viewTypes;
    static ArrayList<String> actionTypes;

    static volatile boolean documentOpened;
    static boolean isSaved;
    static boolean serviceBound;
    static int serviceState;

    /**
     * reloadDocument treats null as not yet bound and binds afresh; otherwise it refreshes the
     * open document on a new thread.
     */
    volatile OfficeService officeService;
    boolean silentOpen;
    boolean newDocument;
    boolean readOnly;
    boolean saveAsPdf;
    boolean displayView;
    String watermarkText;
    int watermarkColor;
    String moduleType;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        appContext = getApplicationContext();
        Intent intent = getIntent();
        userName = intent.getStringExtra("userName");
        fileName = intent.getStringExtra("fileName");
        serverUrl = intent.getStringExtra("serverUrl");
        docType = intent.getIntExtra("docType", 0);
        editType = intent.getIntExtra("editType", 0);
        // Defaults differ by key: a missing isLocalFile means local and a missing displayView
        // means true, while the other flags default to false or 0.
        isLocalFile = intent.getBooleanExtra("isLocalFile", true);
        isPgfMode = intent.getBooleanExtra("isPgfMode", false);
        taskMode = intent.getIntExtra("taskMode", 0);
        taskParam = intent.hasExtra("taskParam") ? intent.getStringExtra("taskParam") : fileName;
        licenseCode = intent.getStringExtra("licenseCode");
        if (licenseCode == null)
            licenseCode = "";
        viewTypes = intent.getStringArrayListExtra("viewTypes");
        actionTypes = intent.getStringArrayListExtra("actionTypes");
        silentOpen = intent.getBooleanExtra("silentOpen", false);
        newDocument = intent.getBooleanExtra("newDocument", false);
        readOnly = intent.getBooleanExtra("readOnly", false);
        saveAsPdf = intent.getBooleanExtra("saveAsPdf", false);
        displayView = intent.getBooleanExtra("displayView", true);
        watermarkText = intent.getStringExtra("watermarkText");
        watermarkColor = intent.getIntExtra("watermarkColor", 0);
        moduleType = intent.hasExtra("moduleType") ? intent.getStringExtra("moduleType") : "";
        String external = Environment.getExternalStorageDirectory().getPath();
        pgfDir = external + "/pgf/";
        imageDir = external + "/pgfimages/";
        // For a remote file named "a.pgf" this is <external>/pgf/a.pgf, where fetchRemote writes
        // it; a local fileName is used as given.
        pgfFilePath = isLocalFile ? fileName : pgfDir + fileName;
        pageImager = new PageDocument(appContext);
        localDir = external + "/localfiles/";
        pageImager.setDirectories(localDir, imageDir);
        pictureFormats = new PictureFormatMap(this);
        handler = new WpsMessageHandler();
        // The static receiver of an earlier launch is removed first; otherwise both would stay
        // registered on the application context and each broadcast would arrive twice.
        if (eventReceiver != null)
            appContext.unregisterReceiver(eventReceiver);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kingsoft.back.key.down");
        filter.addAction("com.kingsoft.home.key.down");
        filter.addAction("cn.norvavio.moffice.file.save");
        filter.addAction("cn.norvavio.moffice.file.close");
        filter.addAction("cn.norvavio.moffice.broadcast.AfterSaved");
        filter.addAction("com.almetix.iappoffice.fullsignature.save");
        eventReceiver = new WpsEventReceiver(this);
        // Registered exported on the application context so that broadcasts sent from the suite's
        // process reach it.
        appContext.registerReceiver(eventReceiver, filter, Context.RECEIVER_EXPORTED);
        LicenseResultHandler task = new LicenseResultHandler(this, this, licenseCode, "", "", "");
        task.setCallback(new ActionCallback(this, task));
    }

    /**
     * The document work, started once the licence is valid: a remote file is fetched (or pushed)
     * first.
     */
    void startTasks()
    {
        // Runs the steps in order on one worker thread, so FinishTask starts only after ReloadTask
        // returns, and neither blocks the main thread.
        new Thread() {
            public void run() {
                if (!isLocalFile)
                    new ReloadTask(WpsOfficeActivity.this).run();
                new FinishTask(WpsOfficeActivity.this).run();
            }
        }.start();
    }

    private String openPath()
    {
        if (isPgfMode)
            return pageImager.getSourcePath();
        return isLocalFile ? fileName : pgfDir + fileName;
    }

    /**
     * Binds the suite's service and opens the document in it.
     */
    void bindService()
    {
        if (licenseStatus != 1)
        {
            notifyHandler(-1);
            return;
        }
        // The descriptor serves as the action and the package pins the target to the suite, since
        // a service intent must be explicit to bind.
        Intent intent = new Intent(OfficeServiceStub.DESCRIPTOR);
        intent.setPackage("cn.norvavio.moffice");
        // False means the system found no service to bind: a broadcast tells other listeners and
        // message 10 tells the handler.
        if (!appContext.bindService(intent, new OfficeServiceConnection(this), Context.BIND_AUTO_CREATE))
        {
            appContext.sendBroadcast(new Intent("com.almetix.notfind.office"));
            notifyHandler(10);
            return;
        }
        // The open thread is chosen by newDocument and started right after the bind request,
        // without waiting for the connection callback.
        final Thread open = newDocument ? new OpenDocumentThread(this, openPath()) : new OpenWpsThread(this, openPath());
        new Thread() {
            public void run() {
                // run(), not start(): the open happens on this thread, so afterOpen follows only
                // once it has returned.
                open.run();
                afterOpen();
            }
        }.start();
    }

    private void afterOpen()
    {
        try
        {
            if (document == null)
                return;
            // Signing needs an unprotected document, sending 9 to go ahead and 6 otherwise;
            // verifying sends 7 when the signature holds and 8 when it does not.
            if (editType == EDIT_SIGN)
                notifyHandler(document.getProtectionType() == WdProtectionType.wdNoProtection ? 9 : 6);
            else if (editType == EDIT_VERIFY)
                notifyHandler(new WordSigner(document).verifySignature(appContext) ? 7 : 8);
        }
        catch (RemoteException e)
        {
            Log.e(TAG, "afterOpen: " + e);
        }
    }

    void showProgress()
    {
        // UI work is handed to the handler, which onCreate created on the main thread: message 1
        // here and 2 in dismissDialogs.
        notifyHandler(1);
    }

    void dismissDialogs()
    {
        notifyHandler(2);
    }

    public static void notifyHandler(int what)
    {
        if (handler != null)
            handler.sendEmptyMessage(what);
    }

    /** Shows a toast from any thread. */
    static void showMessage(final String message)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    static void resetLicense()
    {
        licenseCode = "";
        licenseInfo = null;
    }

    void finishActivity()
    {
        runOnUiThread(new Runnable() {
            public void run() {
                finish();
            }
        });
    }

    /**
     * Has the suite export the current page as a picture.
     */
    static void prepareImage(String path)
    {
        try
        {
            // Any failure, a null document included, ends in the catch and is only logged.
            document.saveAsPicture(path, pictureFormats.get("PNG"));
        }
        catch (Exception e)
        {
            Log.e(TAG, "prepareImage: " + e);
        }
    }

    /**
     * Makes the working folders; in PGF mode turns the PGF into the source document and the page
     * images.
     */
    void prepareFiles()
    {
        // mkdirs returns false for a folder that already exists; the result is ignored, so
        // repeated calls are harmless.
        new File(pgfDir).mkdirs();
        new File(imageDir).mkdirs();
        new File(localDir).mkdirs();
        if (!isPgfMode)
            return;
        try
        {
            pageImager.setDecoded(true);
            pageImager.decodeFile(pgfFilePath);
            String name = new File(pgfFilePath).getName();
            // The output name is the PGF's base name plus the decoded file type: "contract.pgf"
            // with a type of ".doc" gives "contract.doc"; a name with no dot, or only a leading
            // dot, is kept whole.
            int dot = name.lastIndexOf('.');
            pageImager.prepareOutput(new OutputWriter(), readBytes(pgfFilePath),
                    (dot > 0 ? name.substring(0, dot) : name) + pageImager.getFileType());
        }
        catch (IOException e)
        {
            Log.e(TAG, "prepareFiles: " + e);
        }
    }

    void saveCopy(String path)
    {
        try
        {
            document.saveAs(path, SaveFormat.DOC, "", "");
        }
        catch (Exception e)
        {
            Log.e(TAG, "saveCopy: " + e);
        }
    }

    /** Downloads the named file from the document server into pgfDir. */
    void fetchRemote(String name)
    {
        new File(pgfDir).mkdirs();
        try
        {
            // Uri.encode makes the name one path segment, so "my file.doc" is requested as
            // serverUrl/my%20file.doc; an HTTP error makes getInputStream throw and ends in the
            // catch.
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/" + Uri.encode(name)).openConnection();
            copy(connection.getInputStream(), new FileOutputStream(pgfDir + name));
        }
        catch (IOException e)
        {
            Log.e(TAG, "fetchRemote: " + e);
        }
    }

    /** Sends the named file of pgfDir to the document server. */
    void pushRemote(String name)
    {
        put(pgfDir + name, name);
    }

    /** Sends the saved document to the server; in PGF mode packs it first. */
    void uploadFile(String path)
    {
        if (isPgfMode)
            uploadPgf(path);
        else
            put(path, new File(path).getName());
    }

    /** Packs the document and its page image into the PGF at path and sends it. */
    void uploadPgf(String path)
    {
        // Run on this thread, not started, so the page image exists before encodeFile packs it.
        new PageImageThread().run();
        pageImager.encodeFile(path, 0);
        put(path, new File(path).getName());
    }

    void uploadModule(String[] pages)
    {
        // A null array uploads nothing.
        if (pages == null)
            return;
        for (String page : pages)
        {
            // Null entries are skipped. Each page goes up as moduleType, "_" and its file name:
            // moduleType "sign" and page "/x/p1.png" give "sign_p1.png", and with no moduleType
            // extra the name starts with "_".
            if (page != null)
                put(page, moduleType + "_" + new File(page).getName());
        }
    }

    void notifyUploaded(String path)
    {
        Intent intent = new Intent("com.almetix.file.upload.end");
        intent.putExtra("filename", path);
        appContext.sendBroadcast(intent);
    }

    /** Opens the document again; in PGF mode the PGF is decoded first, as at the first open. */
    void reloadDocument()
    {
        prepareFiles();
        if (officeService == null)
            bindService();
        else
            new Thread(new RefreshTask(this)).start();
    }

    void refreshDocument()
    {
        new OpenWpsThread(this, openPath()).run();
    }

    private static void put(String path, String name)
    {
        // With no server configured, null or empty, uploads are skipped without a message.
        if (serverUrl == null || serverUrl.equals(""))
            return;
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/" + Uri.encode(name)).openConnection();
            connection.setDoOutput(true);
            // The file is streamed as the PUT body. Reading the response code completes the
            // exchange, and the code is only logged, so an error status goes no further.
            connection.setRequestMethod("PUT");
            copy(new FileInputStream(path), connection.getOutputStream());
            Log.d(TAG, "upload " + name + ": " + connection.getResponseCode());
        }
        catch (IOException e)
        {
            Log.e(TAG, "upload: " + e);
        }
    }

    private static byte[] readBytes(String path) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(new FileInputStream(path), out);
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException
    {
        try
        {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
        }
        finally
        {
            in.close();
            out.close();
        }
    }
}
