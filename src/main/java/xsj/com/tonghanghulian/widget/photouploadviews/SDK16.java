package xsj.com.tonghanghulian.widget.photouploadviews;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Used to access methods added in API 16 (Jelly Bean).
 */
@TargetApi(16)
public class SDK16 {
    /**
     * Call this only on API 16 or later, because View.postOnAnimation does not exist on older
     * platforms.
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
