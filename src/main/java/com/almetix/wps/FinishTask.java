/*
 * Runnable that acts on the shared static taskMode. Mode 0 clears cached page images and prepares
 * files, then either starts the pgf download path or binds the office service and finishes the
 * activity. Mode 1 reloads the document, and other values do nothing.
 */
package com.almetix.wps;

import android.util.Log;

class FinishTask implements Runnable
{
    final WpsOfficeActivity owner;

    FinishTask(WpsOfficeActivity owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        switch (WpsOfficeActivity.taskMode)
        {
            default:
                break;
            case 0:
                WpsOfficeActivity.pageImager.clearImages();
                owner.prepareFiles();
                if(WpsOfficeActivity.isPgfMode)
                {
                    WpsOfficeActivity.progressMessage = "\u6B63\u5728\u4E0B\u8F7D\uFF0C\u8BF7\u7A0D\u540E...";
                    Log.v("dev", "正在下载pgf，请稍后..");
                    owner.showProgress();
                    Log.v("dev", "editType = " + WpsOfficeActivity.editType);
                    
                    // Binding is skipped when skipService is set and for editType 1, which uploads
                    // the pgf file at pgfFilePath instead.
                    if(!WpsOfficeActivity.skipService && (WpsOfficeActivity.editType != 1))
                        // 绑定wps服务
                        owner.bindService();
                    if(WpsOfficeActivity.editType == 1)
                    {
                        owner.uploadPgf(WpsOfficeActivity.pgfFilePath);
                    }
                }
                else
                {
                    // Binds only if no service stub is held yet, so an existing binding is not
                    // repeated.
                    if(!WpsOfficeActivity.skipService && owner.officeService == null)
                        owner.bindService();
                    WpsOfficeActivity.pageImager = null;
                    owner.finishActivity();
                }
                break;
            case 1:
                owner.reloadDocument();
                break;
        }
    }
}
