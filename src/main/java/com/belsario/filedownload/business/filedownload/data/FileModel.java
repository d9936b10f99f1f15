package com.belsario.filedownload.business.filedownload.data;

/**
 * A file to download: its id and name (the local file is "&lt;id&gt;_-&lt;name&gt;"), its url, the
 * download mode (1: download even when a local copy exists; also the open mode) and the I/O
 * settings.
 */
public class FileModel {
    private String id = "";
    private String fileName = "";
    private String url;
    private int downloadMode;
    private int bufferSize = 8192;
    private int connectTimeout = 15000;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }
}
