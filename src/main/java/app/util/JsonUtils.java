package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.smartlook.sdk.smartlook.util.annotations.LogAspect;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds and reads the library's JSON.
 */
public final class JsonUtils {
    public static final JsonUtils INSTANCE = new JsonUtils();

    private JsonUtils() {
    }

    /**
     * The app's and, when asked, the device's details, as the metadata request sends them.
     */
    public JSONObject buildMetadata(Context context, String deviceId, boolean withDevice) {
        String appVersion = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(LogAspect.PRIVATE, "JsonUtils", "No package info: " + e);
        }
        JSONObject metadata = jsonOf(
                "appPackage", context.getPackageName(),
                "appVersion", appVersion,
                "deviceId", deviceId,
                "platform", RecorderState.INSTANCE.getSdkPlatform(),
                "sdkVersion", RecorderState.INSTANCE.getSdkVersion());
        if (withDevice) {
            metadata = jsonOf(
                    "app", metadata,
                    "device", jsonOf(
                            "manufacturer", Build.MANUFACTURER,
                            "model", Build.MODEL,
                            "osVersion", Build.VERSION.RELEASE,
                            "apiLevel", Build.VERSION.SDK_INT));
        }
        return metadata;
    }

    /**
     * A JSON object of the given keys and values, in that order; a null value stays as JSON null.
     */
    public static JSONObject jsonOf(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return new JSONObject(map);
    }

    /**
     * The string under key, or null when it is missing or JSON null.
     */
    public static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }
}
