/*
 * Public static mutable fields for a city, coordinates and search keywords, shared across the
 * process and null until code assigns them.
 */
package xsj.com.tonghanghulian.config;

public class ConstantsValue {
    public static String cityName;
    public static String longitude;
    public static String latitude;
    public static String searchKeywords;
}
