package cn.norvavio.moffice.service.base.print;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Travels as its ordinal, which PrintOutPagesCreator reads back as an index into VALUES.
 */
public enum PrintOutPages implements Parcelable {
    ALL_PAGES, ODD_PAGES, EVEN_PAGES;

    public static final PrintOutPages[] VALUES = values();

    public static final Parcelable.Creator CREATOR = new PrintOutPagesCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }
}
