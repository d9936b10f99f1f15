/*
 * Registration confirmation callback: when the user confirms, it passes the shared static license
 * code to the register task, then has the task dismiss its dialog and finish the owning activity.
 */
package com.almetix.wps;

import com.almetix.license.RegisterCallback;
import com.almetix.license.RegisterTask;

/**
 * 动作回调
 */
class ActionCallback implements RegisterCallback
{
    final WpsOfficeActivity owner;
    private final RegisterTask client;

    ActionCallback(WpsOfficeActivity wpsofficeactivity, RegisterTask registertask)
    {
        owner = wpsofficeactivity;
        client = registertask;
    }

    @Override
    public void onConfirm()
    {
        String s = WpsOfficeActivity.licenseCode;
        client.describeLicenseType(s);
        client.dismissAndFinish(owner);
    }
}
