/*
 * Runs an emulator check that also inspects telephony data and looks for an extra package name. It
 * then reports the outcome to Unity's PlatformManager as "Emulator" or "NotEmulator".
 */
package com.callalin.kaiser;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

public class KaiserEmulCheckWrapper {

    private void CheckEmulator(Context context){
        EmulatorDetector.with(context)
            .setCheckTelephony(true)
            .addPackageName("com.bluestacks")
            .setDebug(false)
            .detect(new EmulatorDetector.OnEmulatorDetectorListener() {
                @Override
                public void onResult(boolean isEmulator) {
                    // The outcome arrives through this callback rather than as a return value.
                    if (isEmulator) {
                        UnityPlayer.UnitySendMessage("LNKClient.Platform.PlatformManager/NativeCall", "AndroidEmulatorDetect", "Emulator");
                    } else {
                        UnityPlayer.UnitySendMessage("LNKClient.Platform.PlatformManager/NativeCall", "AndroidEmulatorDetect", "NotEmulator");
                    }
                }
            });
    }
}
