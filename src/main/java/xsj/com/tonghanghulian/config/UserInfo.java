/*
 * Holds process-wide login and status flags, object-store settings and helpers that persist user
 * data. The save methods each write one or more keys to their own SharedPreferences file
 * ("config", "configRenZheng", "personId") and use commit(), so the write finishes on the calling
 * thread before the method returns. getCertificateSHA1Fingerprint reads the app's own package info
 * and hashes its first signing certificate. The static flags live only in memory and return to
 * their initial values when the process restarts.
 */
package xsj.com.tonghanghulian.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class UserInfo {
    public static boolean LOGINSTATUS = false;
    public static boolean TALENTIDENTIFICATIONSTATUS = false;
    public static boolean ifLastVersion = true;

    /** The OSS store; the system property oss.endpoint points it at another server. */
    public static String ENDPOINT = System.getProperty("oss.endpoint", "http://oss.example");
    public static String ACCESSKEYID = "tonghanghulian";
    public static String ACCESSKEYSECRET = "tonghanghulian";
    public static String TESTBUCKET = "pic-bucket";

    public static void saveLoginInfo(Context context, String username, String password, String userId) {
        // All three keys go through one editor, so a single commit writes them together; reading
        // them back needs the same file name "config" and the same keys.
        SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putString("username", username);
        editor.putString("password", password);
        editor.putString("user_id", userId);
        editor.commit();
    }

    public static void saveRenZhengStatus(Context context, boolean status) {
        // A separate preferences file from the login data; readers must use "configRenZheng" and
        // "renzheng_status" exactly.
        context.getSharedPreferences("configRenZheng", Context.MODE_PRIVATE).edit()
                .putBoolean("renzheng_status", status).commit();
    }

    public static void savePersonId(Context context, String personId) {
        context.getSharedPreferences("personId", Context.MODE_PRIVATE).edit()
                .putString("person_id", personId).commit();
    }

    /** The SHA1 fingerprint of the app's signing certificate, as "AB:CD:..."; null when unknown. */
    public static String getCertificateSHA1Fingerprint(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // An app with no signature data yields null rather than an exception.
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            // Only the first certificate is hashed; SHA-1 always yields 20 bytes.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // A colon goes before every byte except the first, so 20 bytes give 20 hex pairs
                // and 19 colons, 59 characters in all.
                if (builder.length() > 0) {
                    builder.append(':');
                }
                // %02X pads to two upper-case digits and prints a negative byte as its unsigned
                // value, so 5 becomes "05" and -86 becomes "AA".
                builder.append(String.format("%02X", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
