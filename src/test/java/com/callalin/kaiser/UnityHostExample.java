/*
 * Plays one scripted session end to end and prints what it produces instead of asserting anything.
 * It sets sleep-mode brightness, answers the write-permission request with a grant, runs the
 * emulator check and sends a purchases broadcast, then prints every Unity message in order.
 */
package com.callalin.kaiser;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

// The start: Android launches the plug-in's activity, then this plays Unity's and the store's part.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        KaiserActivity activity = Robolectric.setupActivity(KaiserActivity.class);
        // By the scaling the activity test expects, a fresh device turns 0.3 into 0.15.
        activity.SetBrightnessSleepMode(true, 0.3f);
        System.out.println("sleep-mode brightness: " + activity.getWindow().getAttributes().screenBrightness);
        activity.UnityRequestWritePermission();
        activity.onRequestPermissionsResult(10, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        Method checkEmulator = KaiserEmulCheckWrapper.class.getDeclaredMethod("CheckEmulator", Context.class);
        checkEmulator.setAccessible(true);
        // The activity itself serves as the Context for the check.
        checkEmulator.invoke(new KaiserEmulCheckWrapper(), activity);
        activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        // Without idling the main looper the broadcast would not be delivered before the log is
        // printed.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("to Unity: " + item.msg);
        }
    }
}
