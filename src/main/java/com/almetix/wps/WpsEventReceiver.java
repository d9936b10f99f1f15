/*
 * Receives broadcasts from the office app and turns them into app-level broadcasts and background
 * work. Back and home key events are relayed and close dialogs. Save and close events are relayed
 * and start copy, upload or save tasks depending on isLocalFile and isSaved. The shared
 * documentOpened flag gates these: a save or close that arrives while it is false only sets it. A
 * full-signature save uploads the pgf file directly on this thread.
 */
package com.almetix.wps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * wps广播接收
 */
class WpsEventReceiver extends BroadcastReceiver
{
    final WpsOfficeActivity owner;

    WpsEventReceiver(WpsOfficeActivity owner)
    {
        super();
        this.owner = owner;
    }

    /**
     * 消息接收
     */
    public void onReceive(Context context, Intent intent)
    {
    	// One reply intent is reused, and each branch sets its own action before sending.
    	Intent replyIntent = new Intent();
        if("com.kingsoft.back.key.down".equals(intent.getAction()))
        {
        	//点击了BACK键
    		Log.d("bbb", "back");
    		replyIntent.setAction("com.almetix.iappoffice.back");
    		context.sendBroadcast(replyIntent);
    		owner.dismissDialogs();
        } 
        else if("com.kingsoft.home.key.down".equals(intent.getAction()))
        {
        	//点击了HOME键
    		Log.d("bbb", "home");
    		replyIntent.setAction("com.almetix.iappoffice.home");
    		context.sendBroadcast(replyIntent);
            owner.dismissDialogs();
            // Page images are cleared only in pgf mode and only when an imager exists.
            if(WpsOfficeActivity.isPgfMode && WpsOfficeActivity.pageImager != null)
                WpsOfficeActivity.pageImager.clearImages();
        }
        else if("cn.norvavio.moffice.file.save".equals(intent.getAction()))
        {
        	//保存
        	Log.d("dev", "save");
            if(!WpsOfficeActivity.documentOpened)
            {
                WpsOfficeActivity.documentOpened = true;
            } 
            else 
            {
                // isSaved records the save so that the later close event knows to upload or save.
                WpsOfficeActivity.isSaved = true;
                
                //向上传递
                replyIntent.setAction("com.almetix.iappoffice.save");
        		context.sendBroadcast(replyIntent);
                if(!WpsOfficeActivity.isLocalFile)//远程文件
                   {
                	Log.v("dev", "not Localfile");
            		// The copy runs on a new thread so that onReceive returns without waiting.
            		new Thread(new SaveCopyTask(this)).start();
            	}
            }
        }
        else if("cn.norvavio.moffice.file.close".equals(intent.getAction()))
        {
        	 //关闭软件时调用
        	Log.d("bbb", "close");
            if(!WpsOfficeActivity.documentOpened){
                WpsOfficeActivity.documentOpened = true;
            }else{
            	replyIntent.setAction("com.almetix.iappoffice.close");
        		context.sendBroadcast(replyIntent);
                // For example, a save followed by a close on a remote file runs UploadTask, while
                // a close with no save in pgf mode only clears the images.
                if(WpsOfficeActivity.isSaved)
                {
                    if(!WpsOfficeActivity.isLocalFile){//远程文件
                    	new Thread(new UploadTask(this)).start();
                    }
                    else{//本地文件
                    	new Thread(new SaveTask(this)).start();
                    }
                } 
                else if(WpsOfficeActivity.isPgfMode && WpsOfficeActivity.pageImager != null)
                {
                	Log.v("dev", "call deleteallfiles, isSaved = false");
                    WpsOfficeActivity.pageImager.clearImages();
                }
               
                // The flag is reset after every handled close, so the next session starts out
                // unsaved.
                WpsOfficeActivity.isSaved = false;
                owner.dismissDialogs();
            }
        }
		else if ("com.almetix.iappoffice.fullsignature.save".equals(intent.getAction()))
		{
			if (WpsOfficeActivity.isPgfMode && WpsOfficeActivity.editType == 1 )
			{
                WpsOfficeActivity.progressMessage = "正在上传，请稍后...";
			    owner.uploadFile(WpsOfficeActivity.pgfFilePath);
			    owner.notifyUploaded(WpsOfficeActivity.pgfFilePath);
			}
		}
		else if ("cn.norvavio.moffice.broadcast.AfterSaved".equals(intent.getAction()))
		{
			// The SaveAs flag is only read and logged.
			boolean isSaveAs = intent.getBooleanExtra("SaveAs", false);
			Log.v("dev", "isSaveAs BroadCast:" + isSaveAs);
		}
    }
}
