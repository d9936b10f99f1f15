/*
 * Runnable started on close for saved local files. In pgf mode it uploads fileName, records a
 * success message and clears cached page images; otherwise it does nothing.
 */
package com.almetix.wps;

import android.util.Log;

class SaveTask implements Runnable
{
    final WpsEventReceiver owner;

    SaveTask(WpsEventReceiver owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        if(WpsOfficeActivity.isPgfMode)
        {
            WpsOfficeActivity.progressMessage = "正在保存，请稍后...";
            Log.v("dev", "isPGF save");
            owner.owner.uploadFile(WpsOfficeActivity.fileName);
            WpsOfficeActivity.saveMessage = "保存成功";
            WpsOfficeActivity.pageImager.clearImages();
        }
    }
}
