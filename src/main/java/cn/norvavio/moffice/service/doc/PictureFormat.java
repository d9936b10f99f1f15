package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Travels as its ordinal, which PictureFormatCreator reads back as an index into VALUES.
 */
public enum PictureFormat implements Parcelable {
	PNG, JPEG, BMP24, BMP24GRAY, BMP8GRAY, BMP1;

	public static final PictureFormat[] VALUES = values();

	public static final Parcelable.Creator CREATOR = new PictureFormatCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(ordinal());
	}
}
