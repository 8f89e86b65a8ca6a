/*
 * Builds a configurable emulator check: the static factory wraps a context, and the chained
 * setters choose the telephony check, extra package names and debug logging. detect then runs the
 * checks once, synchronously, and hands a single boolean to the listener. The setters should all
 * be called before detect, since detect reads the fields at call time.
 */
package com.callalin.kaiser;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

// Tells whether the device is an emulator, from its build properties, its radio and the packages installed.
public class EmulatorDetector {
    private final Context context;
    /**
     * Names are checked in insertion order; a duplicate only repeats a lookup.
     */
    private final List<String> packageNames = new ArrayList<>();
    private boolean checkTelephony;
    private boolean debug;

    private EmulatorDetector(Context context) {
        this.context = context;
    }

    public static EmulatorDetector with(Context context) {
        return new EmulatorDetector(context);
    }

    public EmulatorDetector setCheckTelephony(boolean checkTelephony) {
        this.checkTelephony = checkTelephony;
        return this;
    }

    public EmulatorDetector addPackageName(String packageName) {
        packageNames.add(packageName);
        return this;
    }

    public EmulatorDetector setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void detect(OnEmulatorDetectorListener listener) {
        // The single | makes checkBuild and checkPackages run every time, even after an earlier
        // hit, while && still skips checkOperatorName when checkTelephony is false. Example:
        // generic fingerprint with no matching package gives true | false | false = true.
        boolean isEmulator = checkBuild() | (checkTelephony && checkOperatorName()) | checkPackages();
        if (debug) {
            Log.d("EmulatorDetector", "emulator: " + isEmulator);
        }
        listener.onResult(isEmulator);
    }

    private boolean checkBuild() {
        // A fingerprint like generic/sdk/... starts with generic and counts, as do the exact
        // hardware names goldfish and ranchu.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu");
    }

    private boolean checkOperatorName() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service gives false instead of throwing, and a null operator name
        // also gives false; the case is ignored, so Android matches.
        return telephony != null && "android".equalsIgnoreCase(telephony.getNetworkOperatorName());
    }

    private boolean checkPackages() {
        // With no names added the loop is skipped and the result is false; the first installed
        // name returns true without looking at the rest.
        for (String packageName : packageNames) {
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }

    public interface OnEmulatorDetectorListener {
        void onResult(boolean isEmulator);
    }
}
