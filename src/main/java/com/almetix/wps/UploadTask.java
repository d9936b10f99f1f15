/*
 * Runnable started on close for saved remote files. In pgf mode it uploads the pgf file and
 * notifies the owner, and it also uploads the page list when a module type is set.
 */
package com.almetix.wps;

import android.util.Log;

class UploadTask implements Runnable
{
    final WpsEventReceiver owner;

    UploadTask(WpsEventReceiver owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        if(WpsOfficeActivity.isPgfMode)
        {
            WpsOfficeActivity.progressMessage = "正在上传，请稍后...";
            Log.v("dev", "pgfFilePath = " + WpsOfficeActivity.pgfFilePath);
            owner.owner.uploadFile(WpsOfficeActivity.pgfFilePath);
            owner.owner.notifyUploaded(WpsOfficeActivity.pgfFilePath);
            // moduleType must not be null, since equals is called on it.
            if(!owner.owner.moduleType.equals(""))
            {
                Log.d(WpsOfficeActivity.TAG, "moduleType is not null");
                owner.owner.uploadModule(WpsOfficeActivity.pageImager.getPageList());
            }
        }
    }
}
