/*
 * Builds a view intent for a file in the XY folder under external storage. The MIME type comes
 * from the part of the name after the last dot. The file itself is not checked, so a missing file
 * only shows up when another app tries to open it.
 */
package com.fenvivex.kj.tools;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 打开下载到 SD卡/XY/ 下的文件：按扩展名选 MIME 类型，认不出时用通用类型。
 */
public class WenjianLiulan {

	public Intent openFile(String fileName) {
		File file = new File(Environment.getExternalStorageDirectory().getPath() + "/XY/" + fileName);
		// "Notes.PDF" gives "pdf". A name with no dot gives lastIndexOf -1, so the whole name, in
		// lowercase, is taken as the extension.
		String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// The new-task flag lets the intent start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		return intent;
	}
}
