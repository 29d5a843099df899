// Stand-in for the outside library chen.xiaowu.pub: told when a bitmap has been loaded.
package chen.xiaowu.pub.image;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onBitmapLoaded(Bitmap bitmap);
}
