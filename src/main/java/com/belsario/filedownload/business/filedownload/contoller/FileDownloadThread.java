/*
 * Background thread that asks the server for the FileModel of an id, passing the activity as both
 * the download listener and the token-error listener. The request is issued inside the
 * FileModelRequest constructor, so creating it is the thread's whole job.
 */
package com.belsario.filedownload.business.filedownload.contoller;

import com.belsario.core.utils.AppUtils;
import com.belsario.core.utils.FileUtils;
import com.belsario.filedownload.business.filedownload.protocol.impl.FileModelRequest;

/**
 * 从服务器下载文件的线程
 *
 */
class FileDownloadThread extends Thread {
    final FileDownLoadFun activity;

    private String fileId;

    public FileDownloadThread(FileDownLoadFun activity, String id) {
        super();
        this.activity = activity;
        this.fileId = id;
    }

    @Override
    public void run() {
        // The downloading flag lets only one request through until startDownload resets it.
        if (!activity.downloading) {
            activity.downloading = true;
            // Only types 1 and 2 send a request; any other type does nothing, and neither callback
            // is reached.
            if (activity.type.equals("1")) {// type : 1 email 2 edu portal
                new FileModelRequest(activity, fileId, activity.fileTitle, activity.type, FileUtils.getServiceUrl(activity) + "/zftal-mobile/webservice/oa/EmailInformationXMLService", AppUtils.getAppToken(activity.getApplicationContext()), activity);
            }else if(activity.type.equals("2")) {
                new FileModelRequest(activity, fileId, activity.fileTitle, activity.type, FileUtils.getServiceUrl(activity) + "/zftal-mobile/webservice/jw/EducationalPortXMLService", AppUtils.getAppToken(activity.getApplicationContext()), activity);
            }
        }
    }
}
