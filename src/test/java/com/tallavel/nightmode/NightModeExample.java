/*
 * Builds a resumed Robolectric activity, wraps it in a React context and takes the module from
 * NightModePackage, then calls each exposed method once in a fixed order. Promises and callbacks
 * print what they receive, so the output shows the night mode before and after setNightMode("yes")
 * and which permission each request put to the activity.
 */
package com.tallavel.nightmode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: stands in for the React Native host, which can't run here. It loads the module as an
 * app does, through NightModePackage, makes the calls a JS caller makes and prints what JS receives.
 * Run with: mvn test -Dtest=NightModeExample
 */
@RunWith(RobolectricTestRunner.class)
public class NightModeExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(activity);
        // Marks the activity as the context's current host; the permission requests read further
        // down are the ones made to this activity.
        context.onHostResume(activity);
        NightModeModule module = null;
        // Picks the module by the JS name a caller uses, not by its position in the list.
        for (NativeModule candidate : new NightModePackage().createNativeModules(context)) {
            if (candidate.getName().equals("NightModeManager")) {
                module = (NightModeModule) candidate;
            }
        }

        module.isNightMode(promise("isNightMode"));
        module.setNightMode("yes");
        System.out.println("setNightMode(\"yes\")");
        module.isNightMode(promise("isNightMode"));
        module.testMode(promise("testMode"));
        module.checkPermissions(args -> System.out.println("checkPermissions -> " + Arrays.toString(args)));
        // The shadow records the activity's most recent permission request; index 0 is the first
        // permission that request named.
        module.requestPermissions(args -> System.out.println("requestPermissions -> " + Arrays.toString(args)
                + ", asked for " + shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]));
        module.requestPhotoPermissions(args -> System.out.println("requestPhotoPermissions -> " + Arrays.toString(args)
                + ", asked for " + shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]));
    }

    /**
     * Wraps a resolve and a reject callback, each printing its arguments under the given method
     * name.
     */
    private static Promise promise(String method) {
        return new PromiseImpl(
                args -> System.out.println(method + " resolved " + Arrays.toString(args)),
                args -> System.out.println(method + " rejected " + Arrays.toString(args)));
    }
}
