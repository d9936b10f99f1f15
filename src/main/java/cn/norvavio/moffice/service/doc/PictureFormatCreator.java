/*
 * Rebuilds PictureFormat values from a Parcel by stored index; the generic Creator methods forward
 * to the typed ones.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

 final class PictureFormatCreator implements Parcelable.Creator {
	public PictureFormat readPictureFormat(Parcel parcel) {
		// The int must index VALUES; -1 or VALUES.length throws ArrayIndexOutOfBoundsException.
		return PictureFormat.VALUES[parcel.readInt()];
	}

	public PictureFormat[] newPictureFormatArray(int size) {
		return new PictureFormat[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return readPictureFormat(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newPictureFormatArray(size);
	}
}
