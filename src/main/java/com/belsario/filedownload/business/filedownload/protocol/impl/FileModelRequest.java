/*
 * Requests a file's download model and turns the text reply into a FileModel for the
 * DownloadListener. The constructor picks a parameter set by type and calls syncConnect at once,
 * so creating the object sends the request. taskexecute receives the reply and reports
 * onModelReady or onDownloadFailed.
 */
package com.belsario.filedownload.business.filedownload.protocol.impl;

import com.belsario.core.data.Param;
import com.belsario.core.data.Preferences;
import com.belsario.core.net.BaseRequest;
import com.belsario.core.utils.Crypto;
import com.belsario.core.utils.ErrorLogger;
import com.belsario.filedownload.business.filedownload.data.FileModel;
import com.belsario.filedownload.business.filedownload.parser.FileModelParser;
import com.belsario.filedownload.business.filedownload.protocol.DownloadListener;
import com.belsario.tokenerr.TokenErrorListener;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class FileModelRequest extends BaseRequest {
	private DownloadListener listener;
	private TokenErrorListener tokenErrorHandler;

	public FileModelRequest(DownloadListener listener, String id, String fileTitle, String type,
			String urlPath, String appToken, TokenErrorListener tokenErrorHandler) {
		super();
		this.listener = listener;
		this.tokenErrorHandler = tokenErrorHandler;
		// Type "1" sends the encrypted id and the token. Type "2" adds the encrypted file name, a
		// length field and a key looked up by title. Any other type sends nothing, and a null type
		// throws.
		if (type.equals("1")) {
			List<Param> params = new ArrayList<Param>();
			try {
				params.add(new Param("id", Crypto.encrypt(id, appToken)));
				params.add(new Param("apptoken", appToken));// 客户端APP_TOKEN应用密钥
			} catch (Exception e) {
				e.printStackTrace();
			}
			syncConnect("http://service.oa.com/", "getFileModel", urlPath, params);
		} else if (type.equals("2")) {
			List<Param> params = new ArrayList<Param>();
			try {
				params.add(new Param("id", Crypto.encrypt(id, appToken)));
				params.add(new Param("fileName", Crypto.encrypt(fileTitle, appToken)));
				params.add(new Param("length", Crypto.encrypt("", appToken)));
				params.add(new Param("strKey", Crypto.encrypt(Preferences.getInstance().getStrKey(fileTitle),
						appToken)));
				params.add(new Param("apptoken", appToken));// 客户端APP_TOKEN应用密钥
			} catch (Exception e) {
				e.printStackTrace();
			}
			syncConnect("http://service.jw.com/", "getFileModel", urlPath, params);
		}

	}

	@Override
	public void taskexecute(String result, boolean cancelled) {
		// A cancelled or null result, the token error and a reply that is no file model report failure.
		if (cancelled || result == null) {
			listener.onDownloadFailed();
		} else {
			if ("app_token error".equals(result)) { // token错误
				System.out.println("app_token error********************");
				listener.onDownloadFailed();
			} else {
				try {
					// Any exception here, including one thrown by onModelReady itself, is logged
					// with this request and reported as onDownloadFailed.
					FileModel model = FileModelParser.parse(result);
					listener.onModelReady(model);
				} catch (DocumentException e) {
					ErrorLogger.log(e, this);
					listener.onDownloadFailed();
				} catch (Exception e) {
					ErrorLogger.log(e, this);
					listener.onDownloadFailed();
				}
			}
		}
	}
}
