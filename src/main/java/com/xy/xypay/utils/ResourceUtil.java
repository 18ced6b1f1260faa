package com.xy.xypay.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class ResourceUtil {

	/**
	 * Loads a packed image by name. The table of BinReader that holds the name picks the file
	 * x<n>.bin; a name in no table gives null.
	 */
	public static Bitmap getBitmap(Context context, String imageName) {
		BinReader reader = BinReader.getInstance();
		int n = reader.indexOf(imageName);
		// indexOf gives 0 for a name in no table, and then the assets are never read.
		return n == 0 ? null : reader.createBitMapToAssets(context, imageName, n);
	}
}
