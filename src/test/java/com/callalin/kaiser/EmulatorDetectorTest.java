/*
 * Runs the Unity-facing emulator check under Robolectric and compares the messages it sends to
 * Unity, as read back from the log. A plain Robolectric device must give NotEmulator; each other
 * test sets one signal (an installed package, an operator name or a build fingerprint) and expects
 * Emulator.
 */
package com.callalin.kaiser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class EmulatorDetectorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    // Calls the wrapper as Unity does and returns what it sent.
    private String checkEmulator() throws Exception {
        // Looked up by reflection and made accessible, so the call works whatever the method's
        // visibility; it takes a Context.
        Method checkEmulator = KaiserEmulCheckWrapper.class.getDeclaredMethod("CheckEmulator", Context.class);
        checkEmulator.setAccessible(true);
        checkEmulator.invoke(new KaiserEmulCheckWrapper(), context);
        // sent strips the fixed target prefix and ends each message with a semicolon, giving e.g.
        // AndroidEmulatorDetect NotEmulator;.
        return KaiserActivityTest.sent("Unity");
    }

    @Test
    public void plainDeviceIsNoEmulator() throws Exception {
        assertEquals("AndroidEmulatorDetect NotEmulator;", checkEmulator());
    }

    @Test
    public void bluestacksPackageMeansEmulator() throws Exception {
        PackageInfo bluestacks = new PackageInfo();
        bluestacks.packageName = "com.bluestacks";
        shadowOf(context.getPackageManager()).installPackage(bluestacks);
        assertEquals("AndroidEmulatorDetect Emulator;", checkEmulator());
    }

    @Test
    public void emulatorOperatorNameMeansEmulator() throws Exception {
        // The expected Emulator requires the wrapper to have the telephony check on; the name is
        // compared ignoring case, so Android matches.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Android");
        assertEquals("AndroidEmulatorDetect Emulator;", checkEmulator());
    }

    @Test
    public void emulatorBuildPropertiesMeanEmulator() throws Exception {
        // This fingerprint starts with generic, which checkBuild alone treats as an emulator.
        ShadowBuild.setFingerprint("generic/sdk/generic:9/PSR1/5:user/release-keys");
        assertEquals("AndroidEmulatorDetect Emulator;", checkEmulator());
    }
}
