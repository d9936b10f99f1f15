/*
 * Handles the license server's answer by splitting the first entry's value on commas into license
 * type, unit name and available days. It logs these and keeps the raw value in
 * WpsOfficeActivity.licenseInfo. The first entry's key decides the outcome: 200, 201 or 202 set
 * licenseStatus to 1 and start the activity's tasks. Any other key sets licenseStatus to 0, resets
 * the license and closes dialogs.
 */
package com.almetix.wps;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.almetix.license.RegisterTask;

class LicenseResultHandler extends RegisterTask
{
    final WpsOfficeActivity owner;

    LicenseResultHandler(WpsOfficeActivity wpsofficeactivity, Context context, String first, String second, String third, String fourth)
    {
        super(context, first, second, third, fourth);
        owner = wpsofficeactivity;
    }

    @Override
    protected void showResult(SparseArray<String> sparsearray)
    {
        String availableDays = "";
    	// The base class handles the result first, and only then are the shared fields parsed from
    	// it.
    	super.showResult(sparsearray);
        String licenseType = "";
        // Example: "T,Unit,30" gives type T, unitName Unit and 30 days, while "T" alone gives only
        // the type and resets unitName to empty, so a name from an earlier result is not kept.
        String licenseFields[] = sparsearray.valueAt(0).split(",");
        if(licenseFields.length > 0)
            licenseType = licenseFields[0];
        if(licenseFields.length > 1)
        	WpsOfficeActivity.unitName = licenseFields[1];
        else
        	WpsOfficeActivity.unitName = "";
        if(licenseFields.length > 2)
            availableDays = licenseFields[2];
        Log.i(WpsOfficeActivity.TAG, (new StringBuilder(
        		"\u8BB8\u53EF\u7C7B\u578B\uFF1A")).append(licenseType)
                .append(";\u5355\u4F4D\u540D\u79F0\uFF1A").append(WpsOfficeActivity.unitName)
                .append(";\u53EF\u7528\u5929\u6570\uFF1A").append(availableDays)
                .append("\u5929\u3002").toString());
        WpsOfficeActivity.licenseInfo = sparsearray.valueAt(0);
        // Only the first key is read, so any further entries in the array do not affect the
        // status.
        int keyValue = sparsearray.keyAt(0);
        // 200、201、202 表示授权有效
        switch (keyValue)
        {
            case 200:
            case 201:
            case 202:
                WpsOfficeActivity.licenseStatus = 1;
                owner.startTasks();
                break;
            default:
                WpsOfficeActivity.licenseStatus = 0;
                WpsOfficeActivity.resetLicense();
                owner.dismissDialogs();
        }
    }
}
