// Stand-in for the outside library chen.xiaowu.pub: loads a bitmap from a file.
package chen.xiaowu.pub.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

	public static Bitmap load(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
