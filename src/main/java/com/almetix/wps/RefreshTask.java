/*
 * Runnable that calls the owner's refreshDocument on whichever thread runs it.
 */
package com.almetix.wps;

class RefreshTask implements Runnable
{
    final WpsOfficeActivity owner;

    RefreshTask(WpsOfficeActivity owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        owner.refreshDocument();
    }
}
