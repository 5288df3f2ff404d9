/*
 * Produces a blurred drawable from an image, loading it by URL through the app's image loader. The
 * blur is a box blur of radius 8 run three times in each direction, which approximates a Gaussian;
 * each pass blurs rows and transposes, so the second call of a pair handles the former columns and
 * turns the image upright again.
 */
package com.zxy.mlds.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zxy.mlds.business.main.ZXYApplication;

public class ImageViewUtils {

	private static final int RADIUS = 8, ITERATIONS = 3;

	public static Drawable setBackground(String url) {
		// loadImageSync waits for the image, so the calling thread blocks until it is loaded.
		return BoxBlurFilter(ZXYApplication.imageLoader.loadImageSync(url));
	}

	public static Drawable BoxBlurFilter(Bitmap bmp) {
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] in = new int[w * h], out = new int[w * h];
		bmp.getPixels(in, 0, w, 0, 0, w, h);
		for (int i = 0; i < ITERATIONS; i++) {
			blur(in, out, w, h);
			// Width and height swap here to match the transposed layout that out now holds; after
			// the pair, in is upright again.
			blur(out, in, h, w);
		}
		Bitmap result = Bitmap.createBitmap(in, w, h, Bitmap.Config.ARGB_8888);
		return new BitmapDrawable(ZXYApplication.mContext.getResources(), result);
	}

	/** Blurs each row of in and writes it transposed into out, so a second call blurs the columns. */
	private static void blur(int[] in, int[] out, int w, int h) {
		// A window of 17 pixels; each sum is divided by this count.
		int div = RADIUS * 2 + 1;
		for (int y = 0; y < h; y++) {
			int row = y * w, a = 0, r = 0, g = 0, b = 0;
			for (int i = -RADIUS; i <= RADIUS; i++) {
				// Edges are clamped: at x 0 the window holds 9 copies of pixel 0 plus pixels 1 to
				// 8, and narrow rows repeat the last pixel.
				int p = in[row + Math.min(Math.max(i, 0), w - 1)];
				// The unsigned shift keeps alpha positive, while the masked shifts pick out each
				// colour byte.
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int x = 0; x < w; x++) {
				out[x * h + y] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | b / div;
				// Slides the window one step: adds the pixel entering on the right and drops the
				// one leaving on the left, both clamped to the row.
				int p1 = in[row + Math.min(x + RADIUS + 1, w - 1)], p0 = in[row + Math.max(x - RADIUS, 0)];
				a += (p1 >>> 24) - (p0 >>> 24);
				r += ((p1 >> 16) & 0xff) - ((p0 >> 16) & 0xff);
				g += ((p1 >> 8) & 0xff) - ((p0 >> 8) & 0xff);
				b += (p1 & 0xff) - (p0 & 0xff);
			}
		}
	}
}
