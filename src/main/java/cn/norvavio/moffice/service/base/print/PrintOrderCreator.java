/*
 * Turns a parcel back into a PrintOrder by reading a single int as an index into
 * PrintOrder.VALUES, and creates typed arrays for the parcel framework.
 */
package cn.norvavio.moffice.service.base.print;

import android.os.Parcel;
import android.os.Parcelable;

final class PrintOrderCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readPrintOrder(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newPrintOrderArray(size);
    }

    public PrintOrder[] newPrintOrderArray(int size) {
        return new PrintOrder[size];
    }

    public PrintOrder readPrintOrder(Parcel parcel) {
        // An int outside the bounds of VALUES throws ArrayIndexOutOfBoundsException instead of
        // returning null.
        return PrintOrder.VALUES[parcel.readInt()];
    }
}
