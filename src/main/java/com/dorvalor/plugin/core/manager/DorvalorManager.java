/*
 * Keeps process-wide SDK state behind a lazily created singleton: the application context, a
 * per-day counter stored in preferences as a date and a count, an area code, and two local
 * broadcast receivers. init stores the context and registers a receiver whose action is derived
 * from the package name. One second later, on the worker executor, it reconciles the stored
 * counter with today's date and tells AreaCodeStore whether the day rolled over. fetchConfig and
 * resetAndSaveToken do their work on the worker, then re-register the action receiver on the main
 * thread and refresh AreaCodeStore. The context field is assigned in init, and preference access
 * and receiver registration read it.
 */
package com.dorvalor.plugin.core.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvalor.plugin.core.ActionReceiver;
import com.dorvalor.plugin.core.ConfigReceiver;
import com.dorvalor.plugin.core.AreaCodeStore;
import com.dorvalor.plugin.core.model.StatsItem;
import com.dorvalor.plugin.core.callback.ConfigCallback;
import com.dorvalor.plugin.core.util.ConfigLoader;
import com.dorvalor.plugin.core.util.JsonConfigHolder;
import com.dorvalor.plugin.core.util.NetworkUtils;
import com.dorvalor.plugin.core.util.PrefsUtils;
import com.dorvalor.plugin.core.util.StringCodec;
import com.dorvalor.plugin.core.util.TokenStore;
import com.dorvalor.plugin.core.util.task.TaskExecutor;
import com.dorvalor.plugin.config.AppConfig;
import com.dorvalor.plugin.config.ConfigManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class DorvalorManager {
    /**
     * Action names checked by containsAction; null until setActions stores the caller's array
     * reference.
     */
    private String[] actions;
    /**
     * -1 means the stored counter has not been read or reset yet.
     */
    private int dailyCount = -1;
    private Context context;
    /**
     * True only while a date check runs and the stored date differs from today; refreshDailyCount
     * clears it after passing it on.
     */
    private boolean dateChanged;
    /**
     * Bound to the main looper, so runOnMain and postDelayed callbacks run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * At most one stays registered: registerActionReceiver unregisters the previous instance
     * before replacing it.
     */
    private BroadcastReceiver localReceiver;
    /**
     * Registered by init; a repeated init unregisters the old one first.
     */
    private BroadcastReceiver configReceiver;
    /**
     * Set by the first startSdk call with a non-null config, so later calls return at once.
     */
    boolean initialized = false;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile DorvalorManager instance;

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * from both constructing one.
     */
    public static DorvalorManager getInstance() {
        if (instance == null) {
            synchronized (DorvalorManager.class) {
                if (instance == null) {
                    instance = new DorvalorManager();
                }
            }
        }
        return instance;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * A null context is ignored. The application context is kept, not the caller's, so the
     * singleton does not retain an Activity. When NetworkUtils.isRestricted is true it returns
     * before registering anything, with the context already stored. Each step catches Throwable,
     * so init never throws.
     */
    public final void init(Context context) {
        if (context == null) {
            return;
        }
        try {
            this.context = context.getApplicationContext();

            if (NetworkUtils.isRestricted(context)) {
                return;
            }
            try {
                if (this.configReceiver != null) {
                    LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.configReceiver);
                    this.configReceiver = null;
                }
            } catch (Throwable ignored) {
            }
            try {
                this.configReceiver = new ConfigReceiver();
                IntentFilter intentFilter = new IntentFilter();
                String packageName = this.context.getPackageName();
                // The action is the package name joined to itself and passed through
                // StringCodec.encode, so it is specific to the host app.
                intentFilter.addAction(StringCodec.encode(packageName + packageName));
                LocalBroadcastManager.getInstance(this.context).registerReceiver(this.configReceiver, intentFilter);
            } catch (Throwable ignored) {
            }
            // The delayed check uses the caller's context for AreaCodeStore, while preferences go
            // through the stored application context.
            TaskExecutor.getInstance().executeDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshDailyCount(context);
                }
            }, 1000L);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sets dailyCount from the stored "yyyyMMdd-count" value. An empty value, or one from another
     * day, is rewritten as today plus "-1" and gives a count of 1. A value with today's date has
     * its count parsed, falling back to 1 if it is not a number. For example, today's date with
     * count 7 gives 7; an earlier day's date with count 7 is rewritten and gives 1, with
     * dateChanged true.
     */
    private void refreshDailyCount(Context context) {
        // Stored value has the form "yyyyMMdd-count"
        String stored = PrefsUtils.getString(this.context, "dorvalor", "P_IL_O", "");
        boolean needsReset = false;
        this.dateChanged = false;
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // A null read leaves both dailyCount and the stored value untouched.
        if (stored != null) {
            if (TextUtils.isEmpty(stored)) {
                needsReset = true;
            } else {
                String[] split = stored.split("-");
                if (!TextUtils.equals(split[0], today)) {
                    needsReset = true;
                    this.dateChanged = true;
                } else {
                    try {
                        this.dailyCount = Integer.parseInt(split[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        this.dailyCount = 1;
                    }
                }
            }
        }
        if (needsReset) {
            PrefsUtils.putString(this.context, "dorvalor", "P_IL_O", today + "-1");
            this.dailyCount = 1;
        }
        // Clearing after the hand-off means the field only holds a rollover flag while this method
        // runs.
        AreaCodeStore.getInstance(context).setDateChanged(this.dateChanged);
        this.dateChanged = false;
    }

    /**
     * Same reconciliation as refreshDailyCount, but AreaCodeStore is not told and dateChanged
     * stays true after a rollover.
     */
    private void resetDailyCount() {
        String stored = PrefsUtils.getString(this.context, "dorvalor", "P_IL_O", "");
        boolean needsReset = false;
        this.dateChanged = false;
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        if (stored != null) {
            if (TextUtils.isEmpty(stored)) {
                needsReset = true;
            } else {
                String[] split = stored.split("-");
                if (!TextUtils.equals(split[0], today)) {
                    needsReset = true;
                    this.dateChanged = true;
                } else {
                    try {
                        this.dailyCount = Integer.parseInt(split[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        this.dailyCount = 1;
                    }
                }
            }
        }
        if (needsReset) {
            PrefsUtils.putString(this.context, "dorvalor", "P_IL_O", today + "-1");
            this.dailyCount = 1;
        }
    }

    /**
     * Registers the action receiver from the config ConfigManager holds now. fetchConfig then
     * reloads asynchronously and registers again once the new config arrives.
     */
    private void syncAreaCode(Context context) {
        registerActionReceiver(ConfigManager.getInstance(context).getConfig());
        fetchConfig(context);
    }

    /**
     * synchronized together with the initialized flag, so only the first non-null config is
     * applied. A null config leaves the flag false, so a later call can still start. The config is
     * loaded at once and again 120000 ms (two minutes) later on the main thread.
     */
    public final synchronized void startSdk(final AppConfig config) {
        if (initialized) {
            return;
        }
        if (config != null) {
            initialized = true;
            ConfigLoader.getInstance().load(config);
            DorvalorManager.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ConfigLoader.getInstance().load(config);
                }
            }, 120000L);
        }
    }

    /**
     * Does nothing unless ConfigManager reports ready. The callback re-registers the action
     * receiver. It clears AreaCodeStore before updating it, so entries absent from the new stats
     * set do not remain. The callback reads the stored context, not the parameter.
     */
    public final void fetchConfig(final Context context) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (ConfigManager.getInstance(context).isReady()) {
                    ConfigManager.getInstance(context).load(new ConfigCallback() {
                        @Override
                        public void onConfigLoaded(AppConfig config) {
                            registerActionReceiver(config);
                            AreaCodeStore.getInstance(DorvalorManager.this.context).clear();
                            Set<StatsItem> statsItems = config.getStatsItems();
                            AreaCodeStore.getInstance(DorvalorManager.this.context).update(config, statsItems);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on the main thread and does nothing while the context is null. A null config or empty
     * action list still registers a receiver, but its filter has no actions.
     */
    private void registerActionReceiver(final AppConfig config) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (context == null) {
                        return;
                    }
                    try {
                        if (localReceiver != null) {
                            LocalBroadcastManager.getInstance(context).unregisterReceiver(localReceiver);
                            localReceiver = null;
                        }
                    } catch (Throwable ignored) {
                    }
                    localReceiver = new ActionReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    List<String> actions = config == null ? null : config.getActions();
                    if (actions != null) {
                        int size = actions.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                intentFilter.addAction(actions.get(i));
                            }
                        }
                    }
                    LocalBroadcastManager.getInstance(context).registerReceiver(localReceiver, intentFilter);
                } catch (Throwable ignored) {
                }
            }
        });
    }

    public final void setActions(String[] actions) {
        this.actions = actions;
    }

    /**
     * Linear scan with TextUtils.equals, so a null action matches a null entry; returns false
     * before setActions has been called.
     */
    public final boolean containsAction(String action) {
        if (this.actions == null) {
            return false;
        }
        for (String known : this.actions) {
            if (TextUtils.equals(known, action)) {
                return true;
            }
        }
        return false;
    }

    /**
     * On the worker, blanks one stored preference and saves the token, then calls syncAreaCode, so
     * the config reload starts after the new token is stored.
     */
    public final void resetAndSaveToken(final String token) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PrefsUtils.putString(context, "dorvalor", "P_CE_PE", "");
                TokenStore.save(token);
                syncAreaCode(context);
            }
        });
    }

    /**
     * Parsing happens on the worker and replaces the shared JsonConfigHolder.json. On malformed
     * input the previous value is kept and the error is only printed.
     */
    public final void setConfigJson(final String json) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonConfigHolder.json = new JSONObject(json);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final int getDailyCount() {
        return this.dailyCount;
    }

    public final void setDailyCount(int count) {
        this.dailyCount = count;
    }

    /**
     * Runs inline when already on the main thread. Otherwise it posts to mainHandler and returns
     * before the runnable runs.
     */
    private void runOnMain(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            this.mainHandler.post(runnable);
        }
    }

    public static void runOnWorker(Runnable runnable) {
        TaskExecutor.getInstance().execute(runnable);
    }

    public final void postDelayed(Runnable runnable, long delayMillis) {
        this.mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Removes pending posts of this same Runnable instance only.
     */
    private void cancelTask(Runnable runnable) {
        this.mainHandler.removeCallbacks(runnable);
    }

    private static void runOnWorkerDelayed(Runnable runnable, long delayMillis) {
        TaskExecutor.getInstance().executeDelayed(runnable, delayMillis);
    }

    /**
     * An absent area_code reads as DorvalorConstants.AreaCode.UNSET before being compared with
     * DEFAULT.
     */
    public final boolean isDefaultAreaCode() {
        return PrefsUtils.getInt(this.context, "dorvalor", "area_code", DorvalorConstants.AreaCode.UNSET) == DorvalorConstants.AreaCode.DEFAULT;
    }

    public final int getAreaCode() {
        return PrefsUtils.getInt(this.context, "dorvalor", "area_code", DorvalorConstants.AreaCode.UNSET);
    }

    /**
     * Does nothing before init sets the context. apply updates the in-memory preferences at once
     * and writes to disk in the background; failures are swallowed.
     */
    public final void setAreaCode(int areaCode) {
        Context context = this.context;
        if (context == null) {
            return;
        }
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences("dorvalor", Context.MODE_PRIVATE).edit();
            edit.putInt("area_code", areaCode);
            edit.apply();
        } catch (Exception | Error ignored) {
        }
    }

}
