// Stand-in for the outside library chen.xiaowu.pub: decoding, scaling and saving of bitmaps.
package chen.xiaowu.pub.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

	public static Bitmap decodeFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	// Samples the image down by powers of two until width * height <= maxPixels.
	public static Bitmap decodeFile(String path, int maxPixels) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while ((long)(opts.outWidth / sample) * (opts.outHeight / sample) > maxPixels)
			sample *= 2;
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	// Largest power-of-two sample that keeps the image at least w x h; a 0 side sets no limit.
	public static Bitmap decodeBytes(byte[] bytes, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
		int sample = 1;
		while ((w > 0 || h > 0) && (w == 0 || opts.outWidth / (sample * 2) >= w)
				&& (h == 0 || opts.outHeight / (sample * 2) >= h))
			sample *= 2;
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
	}

	public static boolean saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat format) {
		if (bitmap == null)
			return false;
		File parent = new File(path).getParentFile();
		if (parent != null && !parent.exists())
			parent.mkdirs();
		try (FileOutputStream out = new FileOutputStream(path)) {
			return bitmap.compress(format, 90, out);
		} catch (IOException e) {
			return false;
		}
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable)
			return ((BitmapDrawable)drawable).getBitmap();
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}
}
