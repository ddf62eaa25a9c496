package com.tallavel.nightmode;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The ReactPackage that an app lists among its packages, so that React Native creates
 * NightModeModule and registers it under its JS name.
 */
public class NightModePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module per call, so each React context gets its own instance; the test expects
        // exactly one.
        return Collections.singletonList(new NightModeModule(reactContext));
    }

    /**
     * The package adds no native views, only the module's methods.
     */
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
