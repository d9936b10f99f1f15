package com.almetix.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import cn.norvavio.moffice.client.ActionType;
import cn.norvavio.moffice.client.ViewType;
import cn.norvavio.moffice.service.doc.WrapType;

import com.almetix.wps.WpsOfficeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's façade for host apps: collects the options of a document and starts
 * WpsOfficeActivity on them. The keys of the options are the extras WpsOfficeActivity reads.
 */
public class a_2 {
    /** The options of the last document, which the static calls reuse. */
    private static Bundle options = new Bundle();
    private Activity activity;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    /** The licence info, handed on untouched. */
    public void b(String licenseInfo) {
        options.putString("licenseCode", licenseInfo);
    }

    /** Sets the options to their defaults, keeping the licence info. */
    public void b() {
        String licenseInfo = options.getString("licenseCode");
        options = new Bundle();
        b(licenseInfo);
    }

    public void b(List<ViewType> viewTypes) {
        options.putStringArrayList("viewTypes", names(viewTypes));
    }

    public void a(List<ActionType> actionTypes) {
        options.putStringArrayList("actionTypes", names(actionTypes));
    }

    private static ArrayList<String> names(List<? extends Enum<?>> list) {
        ArrayList<String> names = new ArrayList<String>();
        for (Enum<?> e : list) {
            names.add(e.name());
        }
        return names;
    }

    public void c(boolean localFile) {
        options.putBoolean("isLocalFile", localFile);
    }

    public void e(boolean readOnly) {
        options.putBoolean("readOnly", readOnly);
    }

    public void d(boolean pgfMode) {
        options.putBoolean("isPgfMode", pgfMode);
    }

    public void g(String watermarkText) {
        options.putString("watermarkText", watermarkText);
    }

    /** The file type: ".doc"/".docx" 0, ".xls"/".xlsx" 1, ".ppt"/".pptx" 2. */
    public void e(String fileType) {
        String type = fileType.toLowerCase();
        options.putInt("docType", type.startsWith(".xls") ? 1 : type.startsWith(".ppt") ? 2 : 0);
    }

    public void f(String userName) {
        options.putString("userName", userName);
    }

    public void d(String filePath) {
        options.putString("fileName", filePath);
    }

    /** The document server's URL, "" for a local file. */
    public void c(String serverUrl) {
        options.putString("serverUrl", serverUrl);
    }

    /** Starts the office activity; show false opens the document silently. */
    public void a(boolean show) {
        options.putBoolean("silentOpen", !show);
        start(activity, 0);
    }

    public void a() {
        activity = null;
    }

    private static void start(Activity activity, int editType) {
        Intent intent = new Intent(activity, WpsOfficeActivity.class);
        intent.putExtras(options);
        intent.putExtra("editType", editType);
        activity.startActivity(intent);
    }

    /** Inserts the picture into the open document. */
    public static void a(String imgPath) throws RemoteException {
        if (WpsOfficeActivity.licenseStatus != 1) {
            WpsOfficeActivity.notifyHandler(-1);
        } else if (WpsOfficeActivity.document != null) {
            WpsOfficeActivity.document.getShapes().addPicture(imgPath, false, false, 350, 550, 160, 160, 0, WrapType.TopOfText);
        }
    }

    /** Starts the office activity on the last options in the given edit type. */
    public static void a(Activity activity, String docName, int editType) {
        options.putString("userName", docName);
        start(activity, editType);
    }
}
