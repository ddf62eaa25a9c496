/*
 * Loads the module through NightModePackage against a resumed Robolectric activity before each
 * test, then checks its name, the night mode round trip, the result for a mode outside the named
 * ones, and the permission calls. Results arrive through promises and callbacks that append their
 * first argument to one shared list, which the assertions read in order; JUnit builds a new
 * instance per test, so the list starts empty each time.
 */
package com.tallavel.nightmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NightModeModuleTest {
    private Activity activity;
    private ReactApplicationContext context;
    private NightModeModule module;
    /**
     * Collects the first argument of each resolve or callback, in call order.
     */
    private final List<Object> received = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        context = new ReactApplicationContext(activity);
        context.onHostResume(activity);
        List<NativeModule> modules = new NightModePackage().createNativeModules(context);
        // Fails if the package registers more or fewer than one module.
        assertEquals(1, modules.size());
        module = (NightModeModule) modules.get(0);
    }

    /**
     * Reads the mode through isNightMode; this only works if the promise settles before the call
     * returns, since otherwise get(0) throws, and a rejection shows up as the string "rejected".
     */
    private Object nightMode() {
        received.clear();
        module.isNightMode(new PromiseImpl(args -> received.add(args[0]), args -> received.add("rejected")));
        return received.get(0);
    }

    @Test
    public void packageGivesTheNamedModuleAndNoViewManagers() {
        assertEquals("NightModeManager", module.getName());
        assertTrue(module.getConstants().isEmpty());
        assertTrue(new NightModePackage().createViewManagers(context).isEmpty());
    }

    @Test
    public void setNightModeSetsEachModeWhateverTheCase() {
        module.setNightMode("yes");
        assertEquals("YES", nightMode());
        module.setNightMode("No");
        assertEquals("NO", nightMode());
        module.setNightMode("AUTO");
        assertEquals("AUTO", nightMode());
        // "dark" is not one of the accepted names, so the YES set on this line should still be in
        // force afterwards.
        module.setNightMode("YES");
        module.setNightMode("dark");
        assertEquals("YES", nightMode());
    }

    /**
     * Puts the system UiModeManager into a custom mode that none of yes, no or auto covers, which
     * the test expects to come back as UNKNOWN.
     */
    @Test
    public void isNightModeResolvesUnknownForAnotherMode() {
        ((UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE)).setNightMode(UiModeManager.MODE_NIGHT_CUSTOM);
        assertEquals("UNKNOWN", nightMode());
    }

    @Test
    public void testModeResolvesBob() {
        module.testMode(new PromiseImpl(args -> received.add(args[0]), args -> received.add("rejected")));
        assertEquals(List.of("BOB"), received);
    }

    @Test
    public void requestsAskTheActivityForEachPermission() {
        module.requestPermissions(args -> received.add(args[0]));
        assertEquals("android.permission.POST_NOTIFICATIONS",
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        module.requestPhotoPermissions(args -> received.add(args[0]));
        assertEquals("android.permission.READ_MEDIA_VIDEO",
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Both requests are expected to report true even though nothing has granted either
        // permission.
        assertEquals(List.of(true, true), received);
    }

    @Test
    public void checkPermissionsFollowsTheNotificationGrant() {
        module.checkPermissions(args -> received.add(args[0]));
        // Grants on the application's shadow; the false recorded before it shows the permission
        // starts out ungranted.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        module.checkPermissions(args -> received.add(args[0]));
        assertEquals(List.of(false, true), received);
    }
}
