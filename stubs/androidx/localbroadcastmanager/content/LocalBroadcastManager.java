package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Replacement for AndroidX's LocalBroadcastManager, which our registries don't serve: receivers
 * are registered on the application context, not exported, so only this app's broadcasts reach
 * them.
 */
public class LocalBroadcastManager {

    private static LocalBroadcastManager instance;

    private final Context appContext;

    private LocalBroadcastManager(Context context) {
        appContext = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new LocalBroadcastManager(appContext);
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        appContext.unregisterReceiver(receiver);
    }
}
