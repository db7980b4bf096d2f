/*
 * Turns a Bitmap into PNG bytes; PNG is lossless, so the quality value 100 has no effect.
 */
package cn.mividor.extension.thirdparty.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ShareUtil {

	/**
	 * Bitmap转PNG字节
	 */
	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
