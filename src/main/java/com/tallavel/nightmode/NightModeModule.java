/*
 * Exposes Android's night-mode setting and a few runtime-permission requests to React Native
 * JavaScript. Each method marked with @ReactMethod can be called from JavaScript. Night-mode reads
 * and writes go through the system UiModeManager, fetched anew on each call, so the module holds
 * no state of its own. Results come back either as a string through a Promise or as a boolean
 * through a Callback.
 */
package com.tallavel.nightmode;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Collections;
import java.util.Map;

public class NightModeModule extends ReactContextBaseJavaModule {
    public NightModeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up under this name, so changing it breaks every caller on
        // the JavaScript side.
        return "NightModeManager";
    }

    @Override
    public Map<String, Object> getConstants() {
        // No constants are exported to JavaScript, so the caller must ask for the mode at runtime.
        return Collections.emptyMap();
    }

    @ReactMethod
    public void isNightMode(Promise promise) {
        // The mode comes from the system-wide UiModeManager and not from the app's own theme
        // configuration.
        UiModeManager uiManager = (UiModeManager) getReactApplicationContext().getSystemService(Context.UI_MODE_SERVICE);
        int currentNightMode = uiManager.getNightMode();
        // Any other mode, such as MODE_NIGHT_CUSTOM, resolves "UNKNOWN".
        switch (currentNightMode) {
            case UiModeManager.MODE_NIGHT_AUTO:
                promise.resolve("AUTO");
                return;
            case UiModeManager.MODE_NIGHT_NO:
                promise.resolve("NO");
                return;
            case UiModeManager.MODE_NIGHT_YES:
                promise.resolve("YES");
                return;
        }
        promise.resolve("UNKNOWN");
    }

    @ReactMethod
    public void testMode(Promise promise) {
        // Resolves a fixed string without reading any system state, so JavaScript can confirm the
        // bridge answers.
        promise.resolve("BOB");
    }

    @ReactMethod
    public void requestPermissions(Callback callback) {
        // The request is asynchronous and uses request code 1, so the callback's true only says
        // the dialog was requested, not that the user granted it.
        ActivityCompat.requestPermissions(getCurrentActivity(), new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
        callback.invoke(true);
    }

    @ReactMethod
    public void requestPhotoPermissions(Callback callback) {
        // This uses the same request code 1 as the notification request, so a result handler
        // cannot tell the two apart by code.
        ActivityCompat.requestPermissions(getCurrentActivity(), new String[]{"android.permission.READ_MEDIA_VIDEO"}, 1);
        callback.invoke(true);
    }

    @ReactMethod
    public void checkPermissions(Callback callback) {
        int verdict = ContextCompat.checkSelfPermission(getReactApplicationContext(), "android.permission.POST_NOTIFICATIONS");
        // Any result other than PERMISSION_GRANTED reports false.
        if (verdict != PackageManager.PERMISSION_GRANTED) {
            callback.invoke(false);
        } else {
            callback.invoke(true);
        }
    }

    @ReactMethod
    public void setNightMode(String status) {
        UiModeManager uiManager = (UiModeManager) getReactApplicationContext().getSystemService(Context.UI_MODE_SERVICE);
        int currentNightMode = uiManager.getNightMode();
        // Matching ignores case, so "yes" works like "YES". Any other string, such as "DARK",
        // falls to default and changes nothing.
        switch (status.toUpperCase()) {
            case "YES":
                // The mode is written only when it differs from the current one. For example, YES
                // while already in MODE_NIGHT_YES makes no call.
                if (currentNightMode != UiModeManager.MODE_NIGHT_YES) {
                    uiManager.setNightMode(UiModeManager.MODE_NIGHT_YES);
                    return;
                }
                return;
            case "NO":
                if (currentNightMode != UiModeManager.MODE_NIGHT_NO) {
                    uiManager.setNightMode(UiModeManager.MODE_NIGHT_NO);
                    return;
                }
                return;
            case "AUTO":
                if (currentNightMode != UiModeManager.MODE_NIGHT_AUTO) {
                    uiManager.setNightMode(UiModeManager.MODE_NIGHT_AUTO);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
