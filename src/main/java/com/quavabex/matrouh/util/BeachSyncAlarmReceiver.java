/*
 * Handles the sync alarm broadcast. It calls goAsync to keep the broadcast alive past onReceive
 * and hands the pending result to a background thread.
 */
package com.quavabex.matrouh.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.ResultRunnable;

public class BeachSyncAlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null) return;
        PendingResult result = goAsync();
        // The application context is passed because the receiver's context is only valid during
        // the broadcast.
        Context appCtx = context.getApplicationContext();
        new Thread(new ResultRunnable(appCtx, result, 5, false)).start();
    }
}
