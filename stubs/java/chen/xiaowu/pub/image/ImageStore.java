// Stand-in for the outside library chen.xiaowu.pub: stores bitmaps as JPEG files in a folder.
package chen.xiaowu.pub.image;

import android.graphics.Bitmap;

public class ImageStore {

	// The file is named after the current time, e.g. dir + "1700000000000.jpg"; dir ends with "/".
	public static void save(String dir, Bitmap bitmap) {
		BitmapUtil.saveBitmap(dir + System.currentTimeMillis() + ".jpg", bitmap, Bitmap.CompressFormat.JPEG);
	}
}
