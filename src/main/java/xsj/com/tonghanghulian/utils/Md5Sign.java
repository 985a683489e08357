package xsj.com.tonghanghulian.utils;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the signed parameters of one backend call: the head fields (methodId, source,
 * timeStamp, version, md5Sign) and the body that the caller fills through getBodyParams().
 */
public class Md5Sign {
    public static final String SOURCE = "android";
    public static final String VERSION = "1.0";
    private static final String KEY = "tonghanghulian";

    /**
     * Use one instance per call: the body keeps whatever the caller put into it.
     */
    private JSONObject bodyParams = new JSONObject();
    private String methodId = "";

    public JSONObject getBodyParams() {
        return bodyParams;
    }

    public void setMethodId(String methodId) {
        this.methodId = methodId;
    }

    public Map<String, String> getParamMap() {
        // The timestamp is taken at each call, so two calls give different signatures. The map
        // that is sent must come from a single call.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String body = bodyParams.toString();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("methodId", methodId);
        paramMap.put("source", SOURCE);
        paramMap.put("timeStamp", timeStamp);
        paramMap.put("version", VERSION);
        paramMap.put("body", body);
        // The signing input is the fields joined with no separator, e.g. "10212" + "android" +
        // timeStamp + "1.0" + body + KEY.
        paramMap.put("md5Sign", sign(methodId, SOURCE, timeStamp, VERSION, body));
        return paramMap;
    }

    /** MD5 (hex) of the head fields and the body, in that order, followed by the app's key. */
    public static String sign(String methodId, String source, String timeStamp, String version, String body) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((methodId + source + timeStamp + version + body + KEY).getBytes("UTF-8"));
            // BigInteger(1, …) reads the digest as positive, and %032x pads with leading zeros. A
            // digest that starts with 0x0a still gives 32 hex digits, not 31.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Every Java platform must provide MD5 and UTF-8, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
