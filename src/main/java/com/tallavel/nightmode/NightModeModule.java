package com.tallavel.nightmode;

import android.app.UiModeManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Collections;
import java.util.Map;

/**
 * React Native module exposing UiModeManager night-mode state and notification/media permission
 * requests to JavaScript; getConstants returns an empty map, so JS sees no constants.
 */
public class NightModeModule extends ReactContextBaseJavaModule {
    public NightModeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks this module up by this exact string; renaming it breaks every JS
        // caller.
        return "NightModeManager";
    }

    @Override
    public Map<String, Object> getConstants() {
        return Collections.emptyMap();
    }

    @ReactMethod
    public void isNightMode(Promise promise) {
        UiModeManager uiManager = (UiModeManager) getReactApplicationContext().getSystemService("uimode");
        int currentNightMode = uiManager.getNightMode();
        // 0, 1 and 2 are UiModeManager's MODE_NIGHT_AUTO, MODE_NIGHT_NO and MODE_NIGHT_YES; any
        // other value resolves "UNKNOWN".
        switch (currentNightMode) {
            case 0:
                promise.resolve("AUTO");
                return;
            case 1:
                promise.resolve("NO");
                return;
            case 2:
                promise.resolve("YES");
                return;
        }
        promise.resolve("UNKNOWN");
    }

    @ReactMethod
    public void testMode(Promise promise) {
        promise.resolve("BOB");
    }

    @ReactMethod
    public void requestPermissions(Callback callback) {
        // getCurrentActivity() is null when no activity is attached. The callback fires with true
        // right away, before the user answers the dialog, so it reports only that the request was
        // made, not that it was granted.
        ActivityCompat.requestPermissions(getCurrentActivity(), new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
        callback.invoke(true);
    }

    @ReactMethod
    public void requestPhotoPermissions(Callback callback) {
        ActivityCompat.requestPermissions(getCurrentActivity(), new String[]{"android.permission.READ_MEDIA_VIDEO"}, 1);
        callback.invoke(true);
    }

    @ReactMethod
    public void checkPermissions(Callback callback) {
        int verdict = ContextCompat.checkSelfPermission(getReactApplicationContext(), "android.permission.POST_NOTIFICATIONS");
        // 0 is PackageManager.PERMISSION_GRANTED; any other result reports false.
        if (verdict != 0) {
            callback.invoke(false);
        } else {
            callback.invoke(true);
        }
    }

    @ReactMethod
    public void setNightMode(String status) {
        UiModeManager uiManager = (UiModeManager) getReactApplicationContext().getSystemService("uimode");
        int currentNightMode = uiManager.getNightMode();
        // Matching is case-insensitive, so "yes" and "Yes" both select YES; unrecognised strings
        // leave the mode unchanged.
        String str = status.toUpperCase();
        switch (str) {
            case "YES":
                // Writes only when the mode differs, avoiding a redundant system configuration
                // change.
                if (currentNightMode != 2) {
                    uiManager.setNightMode(2);
                    return;
                }
                return;
            case "NO":
                if (currentNightMode != 1) {
                    uiManager.setNightMode(1);
                    return;
                }
                return;
            case "AUTO":
                if (currentNightMode != 0) {
                    uiManager.setNightMode(0);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
