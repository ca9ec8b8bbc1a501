/*
 * Counts broadcasts whose action DorvalorManager lists. The count is kept in DorvalorManager, and
 * each hit is also stored in the "dorvalor" preferences as today's date joined to the new count.
 */
package com.dorvalor.plugin.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvalor.plugin.core.manager.DorvalorManager;
import com.dorvalor.plugin.core.util.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Counts each broadcast of a configured action in today's count, kept as "yyyyMMdd-count".
 */
public class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DorvalorManager manager = DorvalorManager.getInstance();
        // Broadcasts with an action that is not configured change nothing.
        if (!manager.containsAction(intent.getAction())) {
            return;
        }
        // For example, a count of 4 becomes 5, and the stored value reads "yyyyMMdd-5" with
        // today's date filled in.
        int count = manager.getDailyCount() + 1;
        manager.setDailyCount(count);
        // The date uses the device's default time zone.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        PrefsUtils.putString(context, "dorvalor", "P_IL_O", today + "-" + count);
    }
}
