/*
 * Remote interface for a set of print options, each exposed as a getter and setter pair carried
 * over Binder. PrintOutRange, PrintOutPages, PagesNum and PrintOrder values travel as parcelables
 * that may be null, while copies, page numbers and orientation are ints, zoom and margins are
 * floats, and name, title and device name are strings. PrintSettingStub maps each method to a
 * fixed transaction code.
 */
package cn.norvavio.moffice.service.base.print;

import android.os.IInterface;
import android.os.RemoteException;

public interface PrintSetting extends IInterface {

    /**
     * On the stub this is transaction 1, and a leading 0 int makes the implementation receive
     * null.
     */
    void setRange(PrintOutRange range)
            throws RemoteException;

    PrintOutRange getRange()
            throws RemoteException;

    void setPages(PrintOutPages pages)
            throws RemoteException;

    PrintOutPages getPages()
            throws RemoteException;

    /**
     * The stub passes copies through unchecked, so zero or negative values reach the
     * implementation as sent.
     */
    void setCopies(int copies)
            throws RemoteException;

    int getCopies()
            throws RemoteException;

    /**
     * The stub does not compare startPage with endPage.
     */
    void setStartPage(int startPage)
            throws RemoteException;

    int getStartPage()
            throws RemoteException;

    void setName(String name)
            throws RemoteException;

    String getName()
            throws RemoteException;

    void setEndPage(int endPage)
            throws RemoteException;

    int getEndPage()
            throws RemoteException;

    void setCollate(boolean collate)
            throws RemoteException;

    boolean isCollate()
            throws RemoteException;

    void setPrintToFile(boolean printToFile)
            throws RemoteException;

    boolean isPrintToFile()
            throws RemoteException;

    void setTitle(String title)
            throws RemoteException;

    String getTitle()
            throws RemoteException;

    void setZoom(float zoom)
            throws RemoteException;

    float getZoom()
            throws RemoteException;

    void setMarginLeft(float marginLeft)
            throws RemoteException;

    float getMarginLeft()
            throws RemoteException;

    void setPagesNum(PagesNum pagesNum)
            throws RemoteException;

    PagesNum getPagesNum()
            throws RemoteException;

    void setOrder(PrintOrder order)
            throws RemoteException;

    PrintOrder getOrder()
            throws RemoteException;

    void setPrintBackground(boolean printBackground)
            throws RemoteException;

    boolean isPrintBackground()
            throws RemoteException;

    /**
     * Orientation is a plain int with no range check on the stub side.
     */
    void setOrientation(int orientation)
            throws RemoteException;

    int getOrientation()
            throws RemoteException;

    void setDeviceName(String deviceName)
            throws RemoteException;

    String getDeviceName()
            throws RemoteException;

    void setDuplex(boolean duplex)
            throws RemoteException;

    boolean isDuplex()
            throws RemoteException;

    /**
     * Declared before setMarginTop, matching code 35 for this getter and 36 for the setter in
     * PrintSettingStub.
     */
    float getMarginTop()
            throws RemoteException;

    void setMarginTop(float marginTop)
            throws RemoteException;
}
