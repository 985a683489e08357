/*
 * Keeps the app-wide list of picked images in one static field.
 */
package xsj.com.tonghanghulian.utils.photouploadutils;

import java.util.ArrayList;
import java.util.List;

/**
 * 存放选中的图片
 */
public class Bimp {
	public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
