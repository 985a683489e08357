/*
 * Shared static state: a photo limit (default 9) and a global activity list.
 */
package xsj.com.tonghanghulian.utils.photouploadutils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是个静态变量类
 * 
 */
public class PublicWay {
	/**
	 * 照片最大数量
	 */
	public static int num = 9;

	public static List<Activity> activityList = new ArrayList<Activity>();

}
