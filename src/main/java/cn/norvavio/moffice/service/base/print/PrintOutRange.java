package cn.norvavio.moffice.service.base.print;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Travels as its ordinal, which PrintOutRangeCreator reads back as an index into VALUES.
 */
public enum PrintOutRange implements Parcelable {
    ALL_DOCUMENT, CURRENT_PAGE, SELECTION, PAGE_RANGE;

    public static final PrintOutRange[] VALUES = values();

    public static final Parcelable.Creator CREATOR = new PrintOutRangeCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }
}
