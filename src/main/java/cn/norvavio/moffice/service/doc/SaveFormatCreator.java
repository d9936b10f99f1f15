/*
 * Rebuilds SaveFormat values from a Parcel by index; the untyped Creator methods forward to the
 * typed versions.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

 final class SaveFormatCreator implements Parcelable.Creator {
	public SaveFormat readSaveFormat(Parcel parcel) {
		// Out-of-range ints such as -1 or VALUES.length throw ArrayIndexOutOfBoundsException.
		return SaveFormat.VALUES[parcel.readInt()];
	}

	public SaveFormat[] newSaveFormatArray(int size) {
		return new SaveFormat[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return readSaveFormat(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newSaveFormatArray(size);
	}
}
