package com.belsario.filedownload.business.filedownload.contoller;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.belsario.filedownload.R;

/**
 * The app's start: downloads and opens the file its intent names (extras url, id, name, type,
 * downloadmode).
 */
public class FileDownloadActivity extends FileDownLoadFun {
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponents();
        startDownload();
    }

    @Override
    public void setupViews() {
        setContentView(R.layout.file_download);
        progressBar = findViewById(R.id.pb_tv_file_download_progress);
    }

    @Override
    public void setupData() {
    }

    @Override
    public void onDownloadProgress(int max, int progress) {
        progressBar.setMax(max);
        progressBar.setProgress(progress);
    }
}
