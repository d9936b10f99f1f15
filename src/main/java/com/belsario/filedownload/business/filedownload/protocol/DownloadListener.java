package com.belsario.filedownload.business.filedownload.protocol;

import com.belsario.filedownload.business.filedownload.data.FileModel;

/**
 * 包含文件下载时的回调函数
 *
 */
public interface DownloadListener {
	/**
	 * 下载文件模型准备好了时的回调函数
	 *
	 */
    void onModelReady(FileModel model);

	/**
	 * 下载失败时的回调函数
	 *
	 */
    void onDownloadFailed();
}
