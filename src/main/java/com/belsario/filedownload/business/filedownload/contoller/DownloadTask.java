/*
 * Downloads the file described by a FileModel on a background thread into an Attachment folder and
 * gives the local path back to the owning FileDownLoadFun. doInBackground hands the model to
 * doDownload, which calls resolveLocalFile. That method opens the connection, streams the body
 * into a temp file through copyStream, then copies the temp file over the target name. Progress
 * goes through publishProgress to the activity's sendDownloadProgress. onPostExecute turns a null
 * path into a failure toast, an empty path into an empty-file hint and any other path into
 * openFile.
 */
package com.belsario.filedownload.business.filedownload.contoller;

import android.os.AsyncTask;

import com.belsario.core.utils.FileUtils;
import com.belsario.filedownload.business.filedownload.data.FileModel;
import com.belsario.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * a background task that download files.<br>
 * update progress bar using publishProgress().<br>
 *
 */
class DownloadTask extends AsyncTask {
	/**
	 * Owning activity: it supplies the exiting flag polled during the copy, the stored file size,
	 * the storage context and the result callbacks.
	 */
	final FileDownLoadFun activity;

	DownloadTask(FileDownLoadFun activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Stops at end of stream or when the activity is exiting, so the returned count may be short. A
	 * read error returns -1. Progress is scaled: 10000 bytes copied reports 8400.
	 */
	private int copyStream(FileModel model, OutputStream oStream, InputStream iStream) {
		int bufSize = model.getBufferSize();
		byte[] b = new byte[bufSize];
		int bytes = 0;
		int copiedBytes = 0;

		// The exiting flag is checked before every read, so leaving the activity stops the
		// transfer at the next buffer and returns the partial count.
		while (!activity.isExiting()) {
			try {
				bytes = iStream.read(b);

				if (bytes == -1) {
					break;
				}
				copiedBytes += bytes;
				oStream.write(b, 0, bytes);
				// report a scaled progress value
				int visualProgress = (int) (copiedBytes * 0.84f);
				this.publishProgress(new Integer[]{visualProgress});
			} catch (IOException failed) {
				return -1;
			}
		}
		return copiedBytes;
	}

	/**
	 * Builds the local path and downloads into it when needed, returning that path or null. A
	 * non-empty id is joined to the name with "_-", so id 7 and name a.doc give 7_-a.doc. Writing
	 * to a temp file first means a failed transfer leaves an existing copy untouched; in that case
	 * the existing copy's path is still returned.
	 */
	private String resolveLocalFile(FileModel model) {
		String savePath;
		if (FileUtils.isSdCardAvailable()) {
			savePath = FileUtils.getStoragePath(activity) + "Attachment/";
		} else {
			savePath = activity.getCacheDir() + "/Attachment/";
		}
		String fileName = model.getFileName();
		if (!model.getId().equals("")) {
			fileName = model.getId() + "_-" + model.getFileName();
		}
		String filePath = savePath + fileName;
		File targetFile = new File(filePath);
		// Canonical resolution catches names with parts such as ../ that would land outside the
		// Attachment folder; such names give null, shown as a download failure.
		if (!isInsideDir(new File(savePath), targetFile)) {
			return null;
		}
		int downloadMode = model.getDownloadMode();
		// Download when there is no local copy yet, or always when the mode is 1; otherwise the
		// existing file is reused without any network call.
		if (!targetFile.exists() || downloadMode == 1) {
			File downloadedFile = createTempFile(savePath);
			if (downloadedFile != null) {
				boolean downloadSuccess = downloadToFile(model, downloadedFile);
				if (downloadSuccess) {
					if (targetFile.exists()) {
						FileUtil.deleteFile(targetFile);
					} else {
						targetFile = FileUtil.createFile(savePath,
								fileName);
					}
					FileUtil.copyFile(downloadedFile, targetFile, model.getBufferSize());
				} else {
					if (!targetFile.exists()) {
						filePath = null;
					}
				}

				downloadedFile.delete();
			} else {
				if (!targetFile.exists()) {
					filePath = null;
				}
			}
		}

		return filePath;
	}

	/**
	 * Returns true only when at least one byte was copied and either the server gave no length
	 * (zero or below) or the count matches it. With a length of 5000, a stop at 4000 gives false.
	 * An empty body also gives false.
	 */
	private boolean downloadToFile(FileModel model, File file) {
		boolean downloaded = false;
		HttpURLConnection httpConn = openConnection(model);
		if (httpConn != null) {
			int contentLength = httpConn.getContentLength();// 文件大小
			// register file size to activity and initialize download
			// notification.
			activity.setFileSize(contentLength);
			activity.sendDownloadProgress(0, contentLength);

			InputStream iStream = null;
			try {
				iStream = httpConn.getInputStream();
			} catch (IOException failed) {
				httpConn.disconnect();
				return false;
			}

			OutputStream oStream;
			try {
				oStream = new FileOutputStream(file);
			} catch (FileNotFoundException failed) {
				try {
					httpConn.disconnect();
					iStream.close();
				} catch (IOException ignored) {
				}
				return false;
			}
			// A read or write error makes copyStream return -1, which fails the copiedBytes > 0
			// check below.
			int copiedBytes = copyStream(model, oStream, iStream);
			// The nested finally blocks still flush and close the output and disconnect when an
			// earlier close throws; any such failure returns false.
			try {
				iStream.close();
			} catch (IOException failed) {
				return false;
			} finally {
				try {
					oStream.flush();
				} catch (IOException failed) {
					return false;
				} finally {
					try {
						oStream.close();
					} catch (IOException failed) {
						return false;
					} finally {
						httpConn.disconnect();
					}
				}
			}

			if (copiedBytes > 0) {
				if (contentLength <= 0 || copiedBytes == contentLength)
					downloaded = true;
			}
		}

		return downloaded;
	}

	/**
	 * The separator appended to the base keeps a sibling such as Attachment2 from matching; an I/O
	 * error while resolving counts as outside.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException failed) {
			return false;
		}
	}

	private File createTempFile(String fileDir) {
		String fileName = FileUtil.generateFileName() + ".tmp";
		return FileUtil.createFile(fileDir, fileName);
	}

	/**
	 * Gives a connection only when the URL parses and the server answers 200; other statuses, a
	 * malformed URL or an I/O error give null. Off Wi-Fi it uses the system default HTTP proxy
	 * when one is set.
	 */
	private HttpURLConnection openConnection(FileModel model) {
		URL url = null;
		HttpURLConnection conn = null;
		System.setProperty("http.keepAlive", "false");

		try {
			url = new URL(model.getUrl());
		} catch (MalformedURLException ignored) {
			return null;
		}

		try {
			if (activity
					.isWifi(activity.getApplicationContext())) {
				conn = (HttpURLConnection) url.openConnection();
			} else {
				String proxyHost = android.net.Proxy.getDefaultHost();
				if (proxyHost != null) {
					java.net.Proxy proxy = new java.net.Proxy(
							java.net.Proxy.Type.HTTP,
							new InetSocketAddress(
									android.net.Proxy.getDefaultHost(),
									android.net.Proxy.getDefaultPort()));
					conn = (HttpURLConnection) url.openConnection(proxy);
				} else {
					conn = (HttpURLConnection) url.openConnection();
				}
			}

			if (conn == null) {
				return null;
			}
			conn.setConnectTimeout(model.getConnectTimeout());
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
		} catch (IOException ignored) {
			return null;
		}
		return conn;
	}

	/**
	 * 实现异步下载
	 *
	 * @param models
	 *            文件对象
	 * @return 返回下载路径
	 */
	protected String doDownload(FileModel... models) {
		// Only the first model is used; a missing array or first element returns the empty string,
		// which handleResult shows as an empty-file error.
		String downloadFilePath = "";
		if (models == null || (models.length <= 0) || models[0] == null) {
			return downloadFilePath;
		}

		FileModel model = models[0];
		// Copying the mode into fileMode is what later makes openFile choose an external app for 0
		// and the office view for anything else.
		activity.fileMode = model.getDownloadMode();

		downloadFilePath = resolveLocalFile(model);

		return downloadFilePath;
	}

	/**
	 * 下载时完成执行
	 *
	 * @param filePath
	 *            文件路径
	 */
	protected void handleResult(final String filePath) {
		super.onPostExecute(filePath);
		if (filePath == null) { // showErrorHint
			activity.showDownloadFailed();
		} else if (!"".equals(filePath)) { // start open file
			activity.openFile(filePath);
		} else { // hint the file is empty
			activity.showEmptyFileError();
		}
	}

	/**
	 * 更新下载进度
	 *
	 * @param values
	 *            当前进度
	 */
	protected void handleProgress(Integer... values) {
		super.onProgressUpdate(values);
		activity.sendDownloadProgress(values[0], activity.getFileSize());
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds because onModelReady starts the task with a FileModel array, which
		// arrives here as params itself.
		return doDownload((FileModel[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		handleProgress((Integer[]) values);
	}
}
