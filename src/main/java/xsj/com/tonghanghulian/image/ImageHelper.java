/*
 * Provides a static entry point for showing an image from a URI in a view.
 */
package xsj.com.tonghanghulian.image;

import android.content.Context;
import android.view.View;

/**
 * 图片加载类
 */
public class ImageHelper {

    public static void showImage(Context context, String uri, View imageView) {
    }
}
