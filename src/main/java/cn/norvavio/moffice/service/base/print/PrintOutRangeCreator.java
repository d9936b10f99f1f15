/*
 * Reads a PrintOutRange from a parcel as one int indexing PrintOutRange.VALUES, and supplies
 * PrintOutRange arrays of a given size to the parcel framework.
 */
package cn.norvavio.moffice.service.base.print;

import android.os.Parcel;
import android.os.Parcelable;

final class PrintOutRangeCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readPrintOutRange(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newPrintOutRangeArray(size);
    }

    public PrintOutRange[] newPrintOutRangeArray(int size) {
        return new PrintOutRange[size];
    }

    public PrintOutRange readPrintOutRange(Parcel parcel) {
        // Any int outside the bounds of VALUES throws ArrayIndexOutOfBoundsException rather than
        // yielding a value.
        return PrintOutRange.VALUES[parcel.readInt()];
    }
}
