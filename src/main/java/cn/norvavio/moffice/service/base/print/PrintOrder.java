package cn.norvavio.moffice.service.base.print;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Travels as its ordinal, which PrintOrderCreator reads back as an index into VALUES.
 */
public enum PrintOrder implements Parcelable {
    LEFT_TO_RIGHT, TOP_TO_BOTTOM;

    public static final PrintOrder[] VALUES = values();

    public static final Parcelable.Creator CREATOR = new PrintOrderCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }
}
