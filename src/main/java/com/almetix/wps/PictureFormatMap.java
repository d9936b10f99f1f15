/*
 * Lookup table from display labels to PictureFormat values, filled with six fixed entries when it
 * is constructed; any other label returns null.
 */
package com.almetix.wps;

import cn.norvavio.moffice.service.doc.PictureFormat;

import java.util.HashMap;

/**
 * 图像格式
 */
class PictureFormatMap extends HashMap<String, PictureFormat>
{
    final WpsOfficeActivity owner;

    PictureFormatMap(WpsOfficeActivity owner)
    {
        super();
        this.owner = owner;
        put("PNG", PictureFormat.PNG);
        put("JPEG", PictureFormat.JPEG);
        put("24 位位图", PictureFormat.BMP24);
        put("24 色灰度图", PictureFormat.BMP24GRAY);
        put("256色灰度图", PictureFormat.BMP8GRAY);
        put("单色位图", PictureFormat.BMP1);
    }
}
