/*
 * Background thread that creates a new document in the office service once binding has completed.
 * It waits on owner.officeService and builds an open intent from the file path and the owner's
 * silentOpen and newDocument flags. For docType 0 it stores the result in the shared static
 * document; docType 1 and 2 only log.
 */
package com.almetix.wps;

import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

/**
 * 开启文件线程类
 */
class OpenDocumentThread extends Thread
{
    private String filePath;
    final WpsOfficeActivity owner;

    public OpenDocumentThread(WpsOfficeActivity owner, String filePath)
    {
        super();
        this.owner = owner;
        this.filePath = filePath;
    }

    public void run()
    {
        try
        {
            // Polls every 100 ms; the field is set on another thread by OfficeServiceConnection.
            while (owner.officeService == null)
            {
                Thread.sleep(100L);
            }

            Intent intent = cn.norvavio.moffice.demo.a.OpenIntentBuilder.build(
            		WpsOfficeActivity.activity,
                    filePath, 
                    true, 
                    owner.silentOpen, 
                    owner.newDocument);
            if (intent == null)
            {
                WpsOfficeActivity.showMessage("打开失败！");
                return;
            }
            intent.getExtras();
            if (WpsOfficeActivity.docType == 0)
            {
            	WpsOfficeActivity.document = owner.officeService.newDocument(filePath, intent);
                Log.d(WpsOfficeActivity.TAG, "new word");
            }
            else if (WpsOfficeActivity.docType == 1)
            {
                Log.d(WpsOfficeActivity.TAG, "new excel");
            }
            else if (WpsOfficeActivity.docType == 2)
            {
                Log.d(WpsOfficeActivity.TAG, "new ppt");
            }

        } catch (RemoteException e) {
            // On a remote failure all three shared document references are reset to null.
            e.printStackTrace();
            WpsOfficeActivity.document = null;
            WpsOfficeActivity.sheetDocument = null;
            WpsOfficeActivity.slideDocument = null;
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }
}
