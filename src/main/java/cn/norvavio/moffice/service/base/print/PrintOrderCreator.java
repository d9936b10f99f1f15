/*
 * Parcelable creator for PrintOrder whose createFromParcel reads a single int and returns
 * PrintOrder.VALUES at that index, so the writer must store that same index. newArray allocates
 * typed PrintOrder arrays.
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
    public Object[] newArray(int i) {
        return newPrintOrderArray(i);
    }

    public PrintOrder[] newPrintOrderArray(int i) {
        return new PrintOrder[i];
    }

    public PrintOrder readPrintOrder(Parcel parcel) {
        return PrintOrder.VALUES[parcel.readInt()];
    }
}
