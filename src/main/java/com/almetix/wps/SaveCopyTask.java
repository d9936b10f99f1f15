/*
 * Runnable, started after a save, that copies the document to pgfDir plus fileName outside pgf
 * mode.
 */
package com.almetix.wps;

class SaveCopyTask implements Runnable
{
    final WpsEventReceiver owner;

    SaveCopyTask(WpsEventReceiver owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        if(!WpsOfficeActivity.isPgfMode)
        	owner.owner.saveCopy(WpsOfficeActivity.pgfDir + WpsOfficeActivity.fileName);
    }
}
