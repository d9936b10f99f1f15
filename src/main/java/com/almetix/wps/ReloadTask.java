/*
 * Runnable that dispatches on the shared static taskMode: 0 fetches and 1 pushes using the shared
 * taskParam, and other modes do nothing. Both fields must be set before it runs.
 */
package com.almetix.wps;

class ReloadTask implements Runnable
{
    final WpsOfficeActivity owner;

    ReloadTask(WpsOfficeActivity owner)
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
                owner.fetchRemote(WpsOfficeActivity.taskParam);
                break;
            case 1:
                owner.pushRemote(WpsOfficeActivity.taskParam);
                break;
        }
    }
}
