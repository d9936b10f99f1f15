package cn.norvavio.moffice.service.base.print;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Travels as its ordinal, which PagesNumCreator reads back as an index into VALUES.
 */
public enum PagesNum implements Parcelable {
    ONE, TWO, FOUR;

    public static final PagesNum[] VALUES = values();

    public static final Parcelable.Creator CREATOR = new PagesNumCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }
}
