/*
 * Receives the certificate file chosen for signing and signs the current Word document with it. On
 * success the shared static document is set to read-only protection with a fixed password; on
 * failure a message is shown.
 */
package com.almetix.wps;

import android.os.RemoteException;
import android.util.Log;

import cn.norvavio.moffice.service.doc.WdProtectionType;

import com.almetix.signature.SignatureData;
import com.almetix.signature.WordSigner;
import com.longmai.mtoken.k5.sof.SOF_K5AppLib;

class DocumentSignCallback implements com.almetix.signature.SignCallback
{
	private final WordSigner signer;
	private final SignatureData signatureData;

	DocumentSignCallback (WpsMessageHandler handler, WordSigner signer, SignatureData data)
	{
		this.signer = signer;
		this.signatureData = data;
	}
	
	@Override
	public void onDeviceCertSelected(SOF_K5AppLib k5Entity, String userId) {
	}

	@Override
	public void onFileCertSelected(String certFile, String password) {
		boolean result = signer.signDocument(signatureData, certFile, password);
		if(result)
		{
			// 签章成功后将文档设为只读保护
			try {
				// A RemoteException from the service here is logged and not rethrown.
				WpsOfficeActivity.document.protect(
				WdProtectionType.wdAllowOnlyReading,
				true,
				"<protect-password>",
				true,
				true);
			} catch (RemoteException e) {
				Log.e(WpsOfficeActivity.TAG, "protect document error:" + e.toString());
			}
		}
		else
		{
			WpsOfficeActivity.showMessage("签章失败");
		}
	}
	
}
