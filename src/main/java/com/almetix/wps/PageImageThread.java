/*
 * Thread that renders a page image to imageDir + imageName + ".png", preparing that path first
 * unless editType is 1. It stores the getPageBitmap result in pageImageResult and then posts code
 * 3 through notifyHandler.
 */
package com.almetix.wps;

/**
 * 生成截图线程类
 */
class PageImageThread extends Thread
{
    public void run()
    {
        String fullPath = WpsOfficeActivity.imageDir + WpsOfficeActivity.imageName + ".png";
        if (WpsOfficeActivity.editType != 1)
        {
            WpsOfficeActivity.prepareImage(fullPath);
        }
        WpsOfficeActivity.pageImageResult = WpsOfficeActivity.pageImager.getPageBitmap(
                WpsOfficeActivity.imageName,
                fullPath,
                WpsOfficeActivity.imageOption,
                WpsOfficeActivity.docType);
        WpsOfficeActivity.notifyHandler(3);
    }
}
