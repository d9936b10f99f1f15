/*
 * Rebuilds a PagesNum from a parcel by reading one int and using it as an index into
 * PagesNum.VALUES, and allocates typed arrays on request.
 */
package cn.norvavio.moffice.service.base.print;

import android.os.Parcel;
import android.os.Parcelable;

final class PagesNumCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readPagesNum(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newPagesNumArray(size);
    }

    public PagesNum[] newPagesNumArray(int size) {
        return new PagesNum[size];
    }

    public PagesNum readPagesNum(Parcel parcel) {
        // The int must be a valid index into VALUES, otherwise ArrayIndexOutOfBoundsException is
        // thrown.
        return PagesNum.VALUES[parcel.readInt()];
    }
}
