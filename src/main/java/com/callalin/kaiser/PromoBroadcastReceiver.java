/*
 * Forwards every broadcast it receives to its one listener and ignores the intent entirely, so
 * which broadcasts arrive depends only on the filter it is registered with.
 */
package com.callalin.kaiser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Tells its listener when the store announces updated purchases.
public class PromoBroadcastReceiver extends BroadcastReceiver {
    private final PromoBroadcastListener listener;

    public PromoBroadcastReceiver(PromoBroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.receivedBroadcast();
    }

    public interface PromoBroadcastListener {
        void receivedBroadcast();
    }
}
