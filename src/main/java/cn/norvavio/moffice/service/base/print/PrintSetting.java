/*
 * Remote settings object for a print job, exposed over Binder as paired getters and setters for
 * enum-like choices, numbers, strings and flags. Every method can throw RemoteException because a
 * caller may hold a proxy to another process. PrintSettingStub decodes incoming transactions and
 * calls these methods on the implementation.
 */
package cn.norvavio.moffice.service.base.print;

import android.os.IInterface;
import android.os.RemoteException;

public interface PrintSetting extends IInterface {

    /**
     * Over Binder a null range is sent as a leading 0 and arrives here as null, so implementations
     * must accept null; the same holds for setPages, setPagesNum and setOrder.
     */
    void setRange(PrintOutRange printoutrange)
            throws RemoteException;

    PrintOutRange getRange()
            throws RemoteException;

    void setPages(PrintOutPages printoutpages)
            throws RemoteException;

    PrintOutPages getPages()
            throws RemoteException;

    void setCopies(int i)
            throws RemoteException;

    int getCopies()
            throws RemoteException;

    void setStartPage(int i)
            throws RemoteException;

    int getStartPage()
            throws RemoteException;

    /**
     * Strings cross the Binder unchanged, including null, because the stub passes readString
     * straight through.
     */
    void setName(String s)
            throws RemoteException;

    String getName()
            throws RemoteException;

    void setEndPage(int i)
            throws RemoteException;

    int getEndPage()
            throws RemoteException;

    void setCollate(boolean flag)
            throws RemoteException;

    boolean isCollate()
            throws RemoteException;

    void setPrintToFile(boolean flag)
            throws RemoteException;

    boolean isPrintToFile()
            throws RemoteException;

    void setTitle(String s)
            throws RemoteException;

    String getTitle()
            throws RemoteException;

    void setZoom(float f)
            throws RemoteException;

    float getZoom()
            throws RemoteException;

    void setMarginLeft(float f)
            throws RemoteException;

    float getMarginLeft()
            throws RemoteException;

    void setPagesNum(PagesNum pagesnum)
            throws RemoteException;

    PagesNum getPagesNum()
            throws RemoteException;

    void setOrder(PrintOrder printorder)
            throws RemoteException;

    PrintOrder getOrder()
            throws RemoteException;

    void setPrintBackground(boolean flag)
            throws RemoteException;

    boolean isPrintBackground()
            throws RemoteException;

    void setOrientation(int i)
            throws RemoteException;

    int getOrientation()
            throws RemoteException;

    void setDeviceName(String s)
            throws RemoteException;

    String getDeviceName()
            throws RemoteException;

    void setDuplex(boolean flag)
            throws RemoteException;

    boolean isDuplex()
            throws RemoteException;

    /**
     * The stub dispatches getMarginTop on code 35 and setMarginTop on code 36, the reverse of the
     * set-then-get numbering used for the other pairs.
     */
    float getMarginTop()
            throws RemoteException;

    void setMarginTop(float f)
            throws RemoteException;
}
