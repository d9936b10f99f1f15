/*
 * Bridges Android service binding to the activity. On connect it wraps the binder in the office
 * service interface, stores it on the owner and marks the static state as bound; on disconnect it
 * clears both. The open threads poll owner.officeService until this callback sets it.
 */
package com.almetix.wps;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * 连接OfficeService类
 */
class OfficeServiceConnection implements ServiceConnection
{
    final WpsOfficeActivity owner;

    OfficeServiceConnection(WpsOfficeActivity owner)
    {
        super();
        this.owner = owner;
    }

    /**
     * the client 这个时候可以利用IBinder来与对端服务进行直接交互
     */
    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        owner.officeService = cn.norvavio.moffice.service.OfficeServiceStub.asInterface(ibinder);
        WpsOfficeActivity.serviceState=1;
        Log.d(WpsOfficeActivity.TAG, "onServiceConnected officeService=" + owner.officeService);
        WpsOfficeActivity.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname)
    {
    	//解除绑定的时候调用
        owner.officeService = null;
        WpsOfficeActivity.serviceBound = false;
    }
}
