/*
 * Base activity that obtains a file's download model, runs a DownloadTask for it and opens the
 * result with an external app or with the office component held in almeTixOffice. startDownload
 * reads the URL, id, name, type and mode from the launching intent. With a URL it builds the
 * FileModel itself and calls onModelReady; without one, and with a network, it starts
 * FileDownloadThread with the id. Progress reaches subclasses through a Handler message, and the
 * volatile exiting flag set by back() stops a running copy. initComponents must run before the
 * office view opens or the activity is destroyed, because it registers both receivers and creates
 * almeTixOffice.
 */
package com.belsario.filedownload.business.filedownload.contoller;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norvavio.moffice.client.ActionType;
import cn.norvavio.moffice.client.ViewType;

import com.belsario.AppBaseActivity;
import com.belsario.core.data.Preferences;
import com.belsario.core.utils.FileUtils;
import com.belsario.core.utils.Logger;
import com.belsario.filedownload.R;
import com.belsario.filedownload.business.filedownload.data.FileModel;
import com.belsario.filedownload.business.filedownload.protocol.DownloadListener;
import com.belsario.tokenerr.TokenErrorListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 文件下载类,包含对文件下载的一些基本操作
 *
 */
public abstract class FileDownLoadFun extends AppBaseActivity implements DownloadListener, TokenErrorListener {
    /**共用外存储卡目录*/
    static final String externalDir = Environment.getExternalStorageDirectory().getPath();
    //外存储卡上的文件专用目录
    private final String workDir = externalDir + "/WEE";
    private SignatureReceiver signatureReceiver;
    private FileActionReceiver fileActionReceiver;
    /**线程是否退出的标示*/
    private volatile boolean exiting = false;
    /**下载模式*/
    private int downloadMode = 0;
    /**url值*/
    private String url;
    /**主键ID产生的值*/
    private String fileId;
    /**
     * Receives the progress messages posted by sendDownloadProgress, which the download task calls
     * from its background step and from its progress callback.
     */
    private Handler handler = new DownloadHandler(this);
    /**标题*/
    String fileTitle;
    /**类型*/
    String type;
    /**
     * Content length from the last response header, stored by DownloadTask before copying starts;
     * it is -1 when the server sends no length.
     */
    private int fileSize;
    /**almeTix*/
    private com.almetix.b.a_2 almeTixOffice;
    /**文档名*/
    String docName;
    /**是否下载中*/
    boolean downloading;
    /**文件打开模式:0用其他程序打开，否则用wps打开*/
    int fileMode;

    /**
     * Copies only when the target file is missing, so an existing copy is never refreshed; the
     * loop ends on a read that returns 0 or -1.
     */
    private void copyAsset(String inFileName, String outFileName) throws IOException {
        OutputStream oStream;
        InputStream iStream;
        File oFile = new File(outFileName);
        if (!(oFile.exists())) {
            oStream = new FileOutputStream(outFileName);
            iStream = this.getAssets().open(inFileName);
            byte[] b = new byte[1024];
            int length = iStream.read(b);
            while (length > 0)

            {
                oStream.write(b, 0, length);
                length = iStream.read(b);
            }
            oStream.flush();
            iStream.close();
            oStream.close();
        }
    }

    /**
     * 发送正在下载通知,向handler发送下载消息
     *
     * @param current     下载点
     * @param totalSize 文件大小
     */
    final void sendDownloadProgress(int current, int totalSize) {
        // Posting through the handler lets this be called from both the background download step
        // and the progress callback. The first call passes 0 and the total before any bytes are
        // read.
        Bundle b = new Bundle();
        b.putInt("progress", current);
        b.putInt("totalSize", totalSize);
        Message m = handler.obtainMessage();
        m.what = R.id.pb_tv_file_download_progress;
        m.setData(b);
        handler.sendMessage(m);
        Logger.log("", "sendDownLoadProgressMessage");
    }

    /**
     * save the filePath  to shareperference
     *
     * @param filePath
     */
    private void saveFilePath(String filePath) {
        // commit writes synchronously, so the path is stored before openOfficeView runs.
        SharedPreferences sharedPreferences = getSharedPreferences(
                "save_file_to_local", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("file_path", filePath);
        editor.commit();
    }

    /**
     * copy iAppOffice.wee from assets to the WEE directory
     */
    private void copyOfficeTemplate() {
        // Creates the work directory when needed; copy errors are only logged, so startup
        // continues without the template file.
        File file = new File(workDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            copyAsset("iAppOffice.wee", workDir + "/iAppOffice.wee");
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("tbz", "error : " + e.toString());
        }
    }

    // 初始化kingGrid
    private void initAlmeTix() {
        // Must run before openOfficeView, setViewTypes, setActionTypes and onDestroy, which all
        // use almeTixOffice.
        almeTixOffice = new com.almetix.b.a_2(FileDownLoadFun.this);
        almeTixOffice.b("SxD/phFsuhBWZSmMVtSjKZmm/c/3zSMrkV2Bbj5tznSkEVZmTwJv0wwMmH/+p6wLiJHv/ZXJftRWd+gZYoh5E/wwy3WK+0pYGqRnIm9D1sl04sp32I8Q8QERWXnytDAmXaMtE3Q1tcq0MCVeUPrFwT6NVUHJIXu0hQqAn2YGO4SapMJ63SAXcgWoZOJaCutpelzOTb8kcKLDoT5fgjDsHAmCNSYVY0L41II2TJ5cUtKcpTPmOlDRWqJoKWq8CXc/yNcgOXnK18Cdhw6JMmPdRJ1CCI2KJtwAHxilugI0y9wxAhgrBUFsJV4mX7Pcvn9HK10XFzRz0I60gJXQN4hOIhCtbjrCMyHGzvN32HsGB2ugSOimMBZXAWJyoNec+zKVVkrbhdYa1vaXyjgZXLg7AQ2n5/qVwugOxpBTNXZcXA92dEK+AXK8bI07oLss7VfeOLirqU11GY8xkbcb35PpF4apEQAlVC6w5w4bUvopumBJfurDiIQJMK9bj/OCXb1m");
        almeTixOffice.b();
    }

    // 注册广播事件
    private void registerReceivers() {
        // The one FileActionReceiver object is registered nine times, once per filter; the
        // signature receiver takes two actions in a single filter.
        IntentFilter filterBack = new IntentFilter();
        filterBack.addAction("com.almetix.iappoffice.back");

        IntentFilter filterhome = new IntentFilter();
        filterhome.addAction("com.almetix.iappoffice.home");

        IntentFilter filterSave = new IntentFilter();
        filterSave.addAction("com.almetix.iappoffice.save");

        IntentFilter filterClose = new IntentFilter();
        filterClose.addAction("com.almetix.iappoffice.close");

        IntentFilter filterNotFind = new IntentFilter();
        filterNotFind.addAction("com.almetix.notfind.office");

        IntentFilter filterSavePic = new IntentFilter();
        filterSavePic.addAction("com.almetix.iappoffice.save.pic");

        IntentFilter filterHandWriter = new IntentFilter();
        filterHandWriter.addAction("com.almetix.iappoffice.showHandwrite");

        IntentFilter filter_Home_Or_Recent = new IntentFilter();
        // System action sent when the home or recent-apps key closes system dialogs.
        filter_Home_Or_Recent.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        IntentFilter filter_save_pdf = new IntentFilter();
        filter_save_pdf.addAction("com.almetix.file.saveas.end");

        fileActionReceiver = new FileActionReceiver(this);
        registerReceiver(fileActionReceiver, filterBack);
        registerReceiver(fileActionReceiver, filterhome);
        registerReceiver(fileActionReceiver, filterSave);
        registerReceiver(fileActionReceiver, filterClose);
        registerReceiver(fileActionReceiver, filterNotFind);
        registerReceiver(fileActionReceiver, filterSavePic);
        registerReceiver(fileActionReceiver, filterHandWriter);
        registerReceiver(fileActionReceiver, filter_Home_Or_Recent);
        registerReceiver(fileActionReceiver, filter_save_pdf);

        // 图片地址action
        IntentFilter filter_signature = new IntentFilter();
        filter_signature.addAction("com.almetix.imgpath");
        filter_signature.addAction("com.almetix.iappoffice.fullsignature.show");

        signatureReceiver = new SignatureReceiver(this);
        registerReceiver(signatureReceiver, filter_signature);
    }

    // 设置参数
    private void setViewTypes() {
        ArrayList<ViewType> list = new ArrayList<ViewType>();
        list.add(ViewType.VT_FILE_SHARE);
        list.add(ViewType.VT_MENU_REVIEW);
        list.add(ViewType.VT_MENU_FILE);
        list.add(ViewType.VT_VIEW_WEBLAYOUT);
        almeTixOffice.b(list);
    }

    // 设置参数
    private void setActionTypes() {
        ArrayList<ActionType> list = new ArrayList<ActionType>();
        list.add(ActionType.AT_QUICK_CLOSE_REVISEMODE);
        almeTixOffice.a(list);
    }

    /**
     * 发送下载失败通知
     */
    final void showDownloadFailed() {
        contextUtil.showToast(this,"文件下载失败!");
    }

    final void showEmptyFileError() {
        contextUtil.showToast(this, "文件大小为0!");
    }

    public abstract void setupViews();

    /**
     * 设置文件大小
     *
     * @param fileSize 大小
     */
    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public abstract void onDownloadProgress(int max, int progress);

    /**
     * 获得文件模型以后，会回调该函数。
     *
     * @param model 文件模型表述可下载的文件
     */
    @Override
    public void onModelReady(FileModel model) {
        // Closes the waiting dialog, stamps the model with the mode read from the intent and
        // starts a fresh task. startDownload calls it directly, and FileModelRequest calls it
        // after parsing a reply.
        stopDialog();
        model.setDownloadMode(downloadMode);
        // A new task is created each time because an AsyncTask instance can run only once.
        new DownloadTask(this).execute(new FileModel[]{model});
    }

    /**
     * 用wps打开office文档
     *
     * @param filePath filePath
     */
    protected void openOfficeView(String filePath) {
        // Needs initAlmeTix and docName from initComponents first. The view and action types are
        // set just before the final call.
        almeTixOffice.c(true);
        almeTixOffice.e(false);
        almeTixOffice.d(false);
        almeTixOffice.g("");
        almeTixOffice.e(".doc");
        almeTixOffice.f(docName);
        almeTixOffice.d(filePath);
        almeTixOffice.c("");
        setViewTypes();
        setActionTypes();

        almeTixOffice.a(true);
    }

    public void setExiting(boolean exiting) {
        this.exiting = exiting;
    }

    public abstract void setupData();

    /**
     * 打开所下载的文件
     *
     * @param filePath 所要打开的文件的本地路径
     */
    public void openFile(String filePath) {
        // Mode 0 hands the file to an external app; any other value saves the path and opens the
        // office view. Either way back() then ends this activity.
        if (fileMode == 0) {// 0:用第三方程序打开
            File file = new File(filePath);
            Intent openFileIntent = FileUtils.getOpenFileIntent(this, file);
            try {
                startActivity(openFileIntent);
                back();
            } catch (Exception e) {
                openFileIntent.setDataAndType(Uri.fromFile(file), "*/*");
                Logger.log("打开文件", "打开任意类型文件！");
                startActivity(openFileIntent);
                back();
            }
        } else {
            saveFilePath(filePath);
            openOfficeView(filePath);
            back();
        }
    }

    /**
     * Setting exiting before finish makes any running copy loop stop at its next read.
     */
    public void back() {
        setExiting(true);
        finish();
    }

    // 初始化
    protected void initComponents() {
        // docName comes from stored preferences; openOfficeView and the full-signature broadcast
        // both read it later.
        this.docName = Preferences.getInstance(this).getDocName();
        // 注册广播事件
        registerReceivers();
        // 初始化kingGrid
        initAlmeTix();
        // 复制金格配置文件
        copyOfficeTemplate();
    }

    /**
     * 实现文件下载的方法
     */
    public void startDownload() {
        Intent intent = this.getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            fileId = intent.getStringExtra("id");
            fileTitle = intent.getStringExtra("name");
            String mType = intent.getStringExtra("type");
            // A missing type extra defaults to "1"; the mode extra defaults to 0.
            if(mType==null){
            	type = "1";
            }else{
            	type = mType;
            }
            downloadMode = intent.getIntExtra("downloadmode", 0);
            setupData();
            setupViews();
            showDialog();
            downloading = false;
            // Exceptions from starting the task are printed and swallowed; onModelReady has
            // already closed the dialog by then.
            if (url != null && !"".equals(url)) {
                FileModel model = new FileModel();
                model.setId(fileId);
                model.setUrl(url);// fileUrl
                model.setFileName(fileTitle);// fileTitile
                try {
                    onModelReady(model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without a URL the id is passed to FileDownloadThread; with no network the dialog
                // closes and the failure toast shows.
                if (isNet(FileDownLoadFun.this)) {
                    new FileDownloadThread(this, fileId).start();
                } else {
                    stopDialog();
                    showDownloadFailed();
                }
            }

        }
    }

    /**
     * 下载失败时调用
     */
    @Override
    public void onDownloadFailed() {
        stopDialog();
        showDownloadFailed();
    }

    /**
     * 文件标题
     *
     * @return 文件标题
     */
    public String getFileTitle() {
        return fileTitle;
    }

    /**
     * 获得文件大小的实例变量
     *
     * @return 文件大小
     */
    public int getFileSize() {
        return fileSize;
    }

    /**
     * 是否正在退出的标志位
     *
     * @return true表示正在退出，下载将停止
     */
    public boolean isExiting() {
        return exiting;
    }

    /**
     * 关闭Activity的回调函数
     */
    @Override
    protected void onDestroy() {
        // Both receivers and almeTixOffice are created in initComponents, so this assumes it has
        // run.
        fileId = null;
        fileTitle = null;
        super.onDestroy();
        // Both receivers are unregistered after super.onDestroy, then almeTixOffice.a is called.
        unregisterReceiver(fileActionReceiver);
        unregisterReceiver(signatureReceiver);
        almeTixOffice.a();
    }
}
