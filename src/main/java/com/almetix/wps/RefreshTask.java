/*
 * Runnable that only calls refreshDocument on the activity given at construction.
 */
package com.almetix.wps;

class RefreshTask implements Runnable
{
    final WpsOfficeActivity owner;

    RefreshTask(WpsOfficeActivity wpsofficeactivity)
    {
        owner = wpsofficeactivity;
    }

    public void run()
    {
        owner.refreshDocument();
    }
}
