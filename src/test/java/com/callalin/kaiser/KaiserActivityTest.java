/*
 * Drives KaiserActivity through Robolectric and checks window brightness, the write-permission
 * flow, broadcast handling, the back button and the calls handed to the sign-in stub. What reached
 * Unity or NPAccount is read back from the log through sent, which the emulator test also uses.
 */
package com.callalin.kaiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KaiserActivityTest {
    // What reached Unity, or NPAccount, in order.
    static String sent(String tag) {
        StringBuilder sent = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Two messages read like AndroidWritePermission fail;AndroidWritePermission success;,
            // and no messages give an empty string.
            sent.append(item.msg.replace("LNKClient.Platform.PlatformManager/NativeCall ", "")).append(";");
        }
        return sent.toString();
    }

    @Test
    public void launchKeepsSystemBrightness() {
        // A fresh device is expected to give 0.5. After storing 51 on the 0–255 system scale it
        // must give 0.2, which is 51/255.
        assertEquals(0.5f, Robolectric.setupActivity(KaiserActivity.class).defaultBrightness, 0f);
        Settings.System.putInt(getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        assertEquals(0.2f, Robolectric.setupActivity(KaiserActivity.class).defaultBrightness, 1e-6f);
    }

    @Test
    public void sleepModeScalesBrightnessWithinBoundsAndRestores() {
        KaiserActivity activity = Robolectric.setupActivity(KaiserActivity.class);
        // Rows are {on flag, level, expected screenBrightness}. Turned on, 0.5 gives 0.25 (0.5
        // times the 0.5 default), 0 is raised to a floor of 0.01, and 3 gives 1.5, which is capped
        // at 1. Turning it off restores -1, the window's follow-the-system value.
        float[][] cases = {{1, 0.5f, 0.25f}, {1, 0, 0.01f}, {1, 3, 1}, {0, 0.5f, -1}};
        for (float[] c : cases) {
            activity.SetBrightnessSleepMode(c[0] == 1, c[1]);
            assertEquals(c[2], activity.getWindow().getAttributes().screenBrightness, 1e-6f);
        }
    }

    @Test
    public void writePermissionIsRequestedAndAnswered() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        KaiserActivity activity = null;
        // Both the rationale-off and rationale-on paths must end in a request with code 10 for the
        // write permission.
        for (boolean deniedBefore : new boolean[]{false, true}) {
            shadowOf(getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], deniedBefore);
            activity = Robolectric.setupActivity(KaiserActivity.class);
            activity.UnityRequestWritePermission();
            assertEquals(10, shadowOf(activity).getLastRequestedPermission().requestCode);
            assertEquals(permissions[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        }
        // 0 and -1 are the granted and denied result values; both go to the second activity.
        activity.onRequestPermissionsResult(10, permissions, new int[]{0});
        activity.onRequestPermissionsResult(10, permissions, new int[]{-1});
        shadowOf(getApplication()).grantPermissions(permissions);
        activity.UnityRequestWritePermission();
        // The two requests made while ungranted each report fail. The result 0 reports success, -1
        // reports usercancel, and a request made after the grant reports success straight away.
        assertEquals("AndroidWritePermission fail;AndroidWritePermission fail;AndroidWritePermission success;"
                + "AndroidWritePermission usercancel;AndroidWritePermission success;", sent("Unity"));
    }

    @Test
    public void promotionBroadcastReachesUnityOnlyWhileAlive() {
        // setup runs create through resume, so the activity is listening; after destroy the second
        // broadcast must not add a second message.
        ActivityController<KaiserActivity> controller = Robolectric.buildActivity(KaiserActivity.class).setup();
        Intent purchases = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        getApplication().sendBroadcast(purchases);
        // Broadcasts are delivered on the main looper, so it is idled before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        getApplication().sendBroadcast(purchases);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AndroidPromotion success;", sent("Unity"));
    }

    @Test
    public void backButtonKeepsTheGameRunning() {
        KaiserActivity activity = Robolectric.setupActivity(KaiserActivity.class);
        // Back must not start finishing the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signInHooksAreHandedOn() {
        KaiserActivity activity = Robolectric.setupActivity(KaiserActivity.class);
        // Each hook must reach NPAccount once and in order, after the onActivityCreated logged
        // during setup, with request codes passed through unchanged.
        activity.onNewIntent(new Intent());
        activity.onActivityResult(3, 0, null);
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        assertEquals("onActivityCreated;onNewIntent;onActivityResult 3;onRequestPermissionsResult 7;", sent("NPAccount"));
    }
}
