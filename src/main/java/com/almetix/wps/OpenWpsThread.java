/*
 * Background thread that opens an existing file in the office service and stores the result in the
 * shared static document fields. It waits for the service stub and builds an open intent carrying
 * user, view, watermark and permission extras. It then opens the file as a Word document, workbook
 * or presentation according to docType. For Word files it can export a PDF copy, shows the
 * document unless silentOpen is set, and broadcasts completion events. Finally it removes
 * protection and sets documentOpened, which the event receiver checks.
 */
package com.almetix.wps;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.norvavio.moffice.service.doc.SaveFormat;
import cn.norvavio.moffice.service.doc.WdProtectionType;

/**
 * 打开WPS线程
 */
class OpenWpsThread extends Thread
{
    final WpsOfficeActivity owner;
    private String filePath;

    public OpenWpsThread(WpsOfficeActivity owner, String filePath)
    {
        super();
        this.owner = owner;
        this.filePath = filePath;
    }

    public void run()
    {
    	Log.d(WpsOfficeActivity.TAG, "StartWpsOffice Begin officeService: " + owner.officeService);
        // Interrupts are swallowed, so the loop keeps polling every 100 ms until
        // OfficeServiceConnection sets the stub.
        while (owner.officeService == null)
        {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Intent intent = cn.norvavio.moffice.demo.a.OpenIntentBuilder.build(WpsOfficeActivity.activity,
                filePath, 
                true, 
                owner.silentOpen, 
                owner.newDocument);
        Log.v("dev", "openIntent = " + intent);
        // A null intent ends the thread with a message and leaves documentOpened unchanged.
        if(intent == null)
        {
            WpsOfficeActivity.showMessage("打开失败！");
        }
        else
        {
            intent.putExtra("UserName", WpsOfficeActivity.userName);
            intent.putExtra("DisplayView", owner.displayView);
            Bundle aBundle = new Bundle();
            // Watermark values travel in a separate Bundle that is merged into the intent's
            // extras.
            aBundle.putString("WaterMaskText", owner.watermarkText);
            aBundle.putInt("WaterMaskColor", owner.watermarkColor);
            intent.putExtras(aBundle);
            intent.putStringArrayListExtra("ViewTypes", WpsOfficeActivity.viewTypes);
            intent.putStringArrayListExtra("ActionTypes", WpsOfficeActivity.actionTypes);
            // OpenMode is added only for read-only opens; otherwise the key is absent.
            if(owner.readOnly)
            {
                intent.putExtra("OpenMode", "ReadOnly");
            }
            intent.getExtras();
            try
            {
                Log.d(WpsOfficeActivity.TAG, "mDocment begin: " + WpsOfficeActivity.document);
                Log.d(WpsOfficeActivity.TAG, "typeFlag: " + WpsOfficeActivity.docType);
                if (WpsOfficeActivity.docType == 0)
                {
                    WpsOfficeActivity.document = owner.officeService.openDocument(filePath, "", intent);
                    if(WpsOfficeActivity.document != null)
                    {
                        if(owner.saveAsPdf)
                        {
                            // The PDF name replaces the extension of fileName: for report.docx,
                            // dot is 6 and the result is report.pdf; a name with no dot, such as
                            // notes, gets notes.pdf.
                            int dot = WpsOfficeActivity.fileName.lastIndexOf(".");
                            String pdfFileName = WpsOfficeActivity.fileName.substring(0, dot < 0 ? WpsOfficeActivity.fileName.length() : dot) + ".pdf";
                            boolean saved = WpsOfficeActivity.document.saveAs(pdfFileName, SaveFormat.PDF, "", "");
                            // The result and PDF name are broadcast whether or not saving
                            // succeeded.
                            Intent saveAsEnd = new Intent();
                            saveAsEnd.putExtra("result", saved);
                            saveAsEnd.putExtra("filename", pdfFileName);
                            saveAsEnd.setAction("com.almetix.file.saveas.end");
                            WpsOfficeActivity.activity.sendBroadcast(saveAsEnd);
                        }
                        // The open-end broadcast is sent only when the document reports itself
                        // loaded.
                        if(WpsOfficeActivity.document.isLoaded())
                        {
                            if(!owner.silentOpen)
                            {
                                WpsOfficeActivity.document.show();
                            }
                            WpsOfficeActivity.activity.sendBroadcast(new Intent("com.almetix.file.open.end"));
                        }
                    }
                }
                else if(WpsOfficeActivity.docType == 1)
                {
                	WpsOfficeActivity.sheetDocument = owner.officeService.getWorkbooks().open(filePath, "", intent);
                }
                else if(WpsOfficeActivity.docType == 2)
                {
                	WpsOfficeActivity.slideDocument = owner.officeService.openPresentation(filePath, "", intent);
                }
               
                // 文档处于保护状态时先解除保护
                if (WpsOfficeActivity.docType == 0 && WpsOfficeActivity.document.getProtectionType() != WdProtectionType.wdNoProtection) {
                	WpsOfficeActivity.document.unprotect("<protect-password>");
                }
                
                Log.d(WpsOfficeActivity.TAG, "StartWpsOffice openDocument="+filePath);
                Log.d(WpsOfficeActivity.TAG, "StartWpsOffice mDocment="+WpsOfficeActivity.document);
                // Reached only when every step above completed without an exception.
                WpsOfficeActivity.documentOpened = true;
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
                Log.d(WpsOfficeActivity.TAG, "StartWpsOffice: Begin" + e1);
            }
            Log.d(WpsOfficeActivity.TAG, "mDocment end: " + WpsOfficeActivity.document);
        }
    }
}
