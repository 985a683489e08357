/*
 * Pairs a picked image's file path with its decoded bitmap; both are fixed at construction.
 */
package xsj.com.tonghanghulian.utils.photouploadutils;

import android.graphics.Bitmap;

/**
 * 一张选中的图片: 路径和位图
 */
public class ImageItem {
	private String imagePath;
	private Bitmap bitmap;

	public ImageItem(String imagePath, Bitmap bitmap) {
		this.imagePath = imagePath;
		this.bitmap = bitmap;
	}

	public String getImagePath() {
		return imagePath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
