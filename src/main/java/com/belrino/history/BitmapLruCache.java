/*
 * Acts as Volley's in-memory image cache, keyed by URL. LruCache drops the least recently used
 * bitmaps once their summed byte sizes pass an eighth of the VM's maximum heap.
 */
package com.belrino.history;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 图片内存缓存，大小按字节计算
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache
{
	public BitmapLruCache()
	{
		// an eighth of the memory the VM may use
		super((int) (Runtime.getRuntime().maxMemory() / 8));
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap)
	{
		// Bytes per row times rows: a 100×100 ARGB_8888 bitmap has 400-byte rows, so it counts 400
		// × 100 = 40,000 bytes against the limit.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@Override
	public Bitmap getBitmap(String url)
	{
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap)
	{
		put(url, bitmap);
	}
}
