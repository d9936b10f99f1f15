/*
 * Decodes a PrintOutPages from a parcel by reading one int and indexing PrintOutPages.VALUES with
 * it, and allocates PrintOutPages arrays of the requested size.
 */
package cn.norvavio.moffice.service.base.print;

import android.os.Parcel;
import android.os.Parcelable;

final class PrintOutPagesCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readPrintOutPages(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newPrintOutPagesArray(size);
    }

    public PrintOutPages[] newPrintOutPagesArray(int size) {
        return new PrintOutPages[size];
    }

    public PrintOutPages readPrintOutPages(Parcel parcel) {
        // The stored int must lie within VALUES, since an out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        return PrintOutPages.VALUES[parcel.readInt()];
    }
}
