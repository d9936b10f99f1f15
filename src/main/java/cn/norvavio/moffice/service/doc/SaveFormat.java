package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Travels as its ordinal, which SaveFormatCreator reads back as an index into VALUES.
 */
public enum SaveFormat implements Parcelable {
	DOC, DOCX, TXT, PDF;

	public static final SaveFormat[] VALUES = values();

	public static final Parcelable.Creator CREATOR = new SaveFormatCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(ordinal());
	}
}
