/*
 * Holds one process-wide mutable map from string keys to Activity instances, reachable by any code
 * through the public static field.
 */
package xsj.com.tonghanghulian.config;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class CloseActivityMap {
    public static Map<String, Activity> activityMap = new HashMap<>();
}
