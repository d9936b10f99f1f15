package cn.norvavio.moffice.demo.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Builds the intent that the office service's open and new-document calls take.
 */
public class OpenIntentBuilder {
	/**
	 * ACTION_VIEW on the file, with the flags as the extras SendBroadcast (the suite reports
	 * save and close by broadcast), SilentOpen and NewDocument. Returns null when path is null
	 * or, unless a new document is to be made there, names no existing file.
	 */
	public static Intent build(Context context, String path, boolean sendBroadcast, boolean silentOpen,
			boolean newDocument) {
		if (path == null) return null;
		File file = new File(path);
		if (!newDocument && !file.isFile()) return null;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
		intent.putExtra("SendBroadcast", sendBroadcast);
		intent.putExtra("SilentOpen", silentOpen);
		intent.putExtra("NewDocument", newDocument);
		return intent;
	}
}
