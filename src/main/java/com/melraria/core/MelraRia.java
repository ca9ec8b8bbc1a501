/*
 * Singleton hub that passes Activity and Application lifecycle calls on to registered listeners
 * and posts results to one MelraRiaListener on the UI thread. applicationAttachBaseContext
 * rebuilds the application listener list from PluginFactory plugins and from classes named in
 * manifest meta-data, and every later application callback goes to that list in the same order.
 * Activity callbacks go to listeners added through addActivityListener, including the adapter from
 * u7Init that turns create, pause and resume into onResult codes. An activity must be set by
 * u7Init or setActivity before anything posts to the main thread.
 */
package com.melraria.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.melraria.core.base.ActivityAdapter;
import com.melraria.core.base.IActivityListener;
import com.melraria.core.base.IApplicationListener;
import com.melraria.core.base.MelraRiaListener;
import com.melraria.core.data.MelraRiaParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Sdk入口类
 */
public class MelraRia implements IU7Sdk {

    /**
     * Meta-data key holding one class name, which is added to the application listeners after all
     * proxies and so is notified last.
     */
    private static final String APP_GAME_NAME = "U7_Game_Application";
    /**
     * Meta-data key holding a comma-separated list of class names; blank entries between commas
     * are skipped.
     */
    private static final String APP_PROXY_NAME = "U7_APPLICATION_PROXY_NAME";
    /**
     * Prefix for names that start with a dot: ".x.App" becomes "com.melraria.x.App".
     */
    private static final String DEFAULT_PKG_NAME = "com.melraria";

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static MelraRia _instance;
    /**
     * Notified in registration order. Nothing removes entries, so registering the same listener
     * twice makes it receive each callback twice.
     */
    private final List<IActivityListener> activityListeners = new ArrayList<>();
    /**
     * Rebuilt on each applicationAttachBaseContext call; the clear there drops listeners added
     * before it.
     */
    private final List<IApplicationListener> applicationListeners = new ArrayList<>();
    /**
     * Set by u7Init or setActivity. runOnMainThread and exitGame dereference it, so it must be set
     * first.
     */
    private Activity activity;
    /**
     * Refreshed by every application callback, so it holds the last Application passed in.
     */
    private Application application;
    /**
     * Target of onResult and onResultToken. It is read on the UI thread when the posted task runs,
     * so it must be set by then.
     */
    private MelraRiaListener melraRiaListener;
    //元数据
    private Bundle metaData;

    /**
     * 获取单例
     */
    public static MelraRia getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if (_instance == null) {
            _instance = new MelraRia();
        }
        return _instance;
    }

    /**
     * 获取application
     */
    @Override
    public Application getApplication() {
        return application;
    }

    /**
     * 获取activity
     */
    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * sdk初始化
     */
    @Override
    public void u7Init(Activity activity) {
        this.activity = activity;
        // Each call registers another adapter, so calling u7Init twice reports every create, pause
        // and resume twice. The adapter sends codes 101, 102 and 103 with an empty message, and it
        // fires only when the host forwards onCreate, onPause and onResume to this object.
        addActivityListener(new ActivityAdapter() {

            @Override
            public void onCreate(Bundle savedInstanceState) {
                MelraRia.this.onResult(U7Code.SDK_ACTIVITY_ONCREATE, "");
            }

            @Override
            public void onPause() {
                MelraRia.this.onResult(U7Code.SDK_ACTIVITY_ONPAUSE, "");
            }

            @Override
            public void onResume() {
                MelraRia.this.onResult(U7Code.SDK_ACTIVITY_ONRESUME, "");
            }
        });
    }

    /**
     * 设置activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void addActivityListener(IActivityListener ial) {
        activityListeners.add(ial);
    }

    /**
     * 运行在主线程
     */
    @Override
    public void runOnMainThread(Runnable runnable) {
        // Throws NullPointerException if no activity has been set. When already on the UI thread,
        // runOnUiThread runs the task immediately instead of posting it.
        activity.runOnUiThread(runnable);
    }

    /**
     * 获取Sdk Params
     */
    public MelraRiaParams getSdkParams() {
        // Builds a new MelraRiaParams with a null argument on every call; nothing is cached.
        return new MelraRiaParams(null);
    }

    /**
     * Every activity callback below has the same shape: capture the arguments in a CallRunner,
     * then let callActivityListener apply it to each listener in registration order.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        CallRunner<IActivityListener> cr = new CallRunner<IActivityListener>() {
            @Override
            public void run(IActivityListener val) {
                val.onCreate(savedInstanceState);
            }
        };
        callActivityListener(activityListeners, cr);
    }

    @Override
    public void onPause() {
        CallRunner<IActivityListener> cr = new CallRunner<IActivityListener>() {
            @Override
            public void run(IActivityListener val) {
                val.onPause();
            }
        };
        callActivityListener(activityListeners, cr);
    }

    @Override
    public void onResume() {
        CallRunner<IActivityListener> cr = new CallRunner<IActivityListener>() {
            @Override
            public void run(IActivityListener val) {
                val.onResume();
            }
        };
        callActivityListener(activityListeners, cr);
    }

    @Override
    public void onRestart() {
        CallRunner<IActivityListener> cr = new CallRunner<IActivityListener>() {
            @Override
            public void run(IActivityListener val) {
                val.onRestart();
            }
        };
        callActivityListener(activityListeners, cr);
    }


    @Override
    public void onBackPressed() {

        CallRunner<IActivityListener> cr = new CallRunner<IActivityListener>() {

            @Override
            public void run(IActivityListener val) {

                val.onBackPressed();
            }
        };
        callActivityListener(activityListeners, cr);
    }

    @Override
    public void onNewIntent(final Intent newIntent) {
        CallRunner<IActivityListener> cr = new CallRunner<IActivityListener>() {

            @Override
            public void run(IActivityListener val) {

                val.onNewIntent(newIntent);
            }
        };
        callActivityListener(activityListeners, cr);
    }

    @Override
    public void onStop() {

        CallRunner<IActivityListener> cr = new CallRunner<IActivityListener>() {

            @Override
            public void run(IActivityListener val) {

                val.onStop();
            }
        };
        callActivityListener(activityListeners, cr);

    }

    @Override
    public void onDestroy() {
        CallRunner<IActivityListener> cr = new CallRunner<IActivityListener>() {

            @Override
            public void run(IActivityListener val) {

                val.onDestroy();
            }
        };
        callActivityListener(activityListeners, cr);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        CallRunner<IActivityListener> cr = new CallRunner<IActivityListener>() {

            @Override
            public void run(IActivityListener val) {

                val.onActivityResult(requestCode, resultCode, data);
            }
        };
        callActivityListener(activityListeners, cr);
    }

    @Override
    public void onStart() {

        CallRunner<IActivityListener> cr = new CallRunner<IActivityListener>() {

            @Override
            public void run(IActivityListener val) {

                val.onStart();
            }
        };

        callActivityListener(activityListeners, cr);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        CallRunner<IActivityListener> cr = new CallRunner<IActivityListener>() {
            @Override
            public void run(IActivityListener val) {
                val.onConfigurationChanged(newConfig);
            }
        };
        callActivityListener(activityListeners, cr);
    }

    /**
     * Iterates the live list, so a listener that registers another listener from inside a callback
     * triggers ConcurrentModificationException. An exception from one listener also stops delivery
     * to the listeners after it.
     */
    private void callActivityListener(List<IActivityListener> cll, CallRunner<IActivityListener> cr) {
        for (IActivityListener item : cll) {
            cr.run(item);
        }
    }

    /**
     * Same walk over the application listeners, in the order applicationAttachBaseContext built
     * them.
     */
    private void callApplicationListener(List<IApplicationListener> cll, CallRunner<IApplicationListener> cr) {
        for (IApplicationListener item : cll) {
            cr.run(item);
        }
    }

    /**
     * 运行在主线程
     */
    private void callMainThread(final CallRunner<IU7Sdk> cr) {
        // Results always reach MelraRiaListener on the UI thread, whichever thread reports them.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The runner receives the singleton, but the result runners below ignore it and
                // read melraRiaListener directly.
                cr.run(MelraRia.getInstance());
            }
        });
    }

    @Override
    public void setSdkListener(MelraRiaListener sdkListener) {
        melraRiaListener = sdkListener;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        CallRunner<IActivityListener> cr = new CallRunner<IActivityListener>() {

            @Override
            public void run(IActivityListener val) {

                val.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        };
        callActivityListener(activityListeners, cr);
    }

    @Override
    public void onResult(final int type, final String msg) {
        // Example: onResult(SDK_INIT_SUCCESS, "ok") from a worker thread posts a task, and
        // listener.onResult(1, "ok") runs later on the UI thread; the listener must be non-null at
        // that moment.
        callMainThread(new CallRunner<IU7Sdk>() {
            @Override
            public void run(IU7Sdk val) {
                melraRiaListener.onResult(type, msg);
            }
        });
    }

    /**
     * The listeners' return values are discarded and the method always returns false, so no
     * listener can mark the key as consumed through this path.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        CallRunner<IActivityListener> cr = new CallRunner<IActivityListener>() {

            @Override
            public void run(IActivityListener val) {

                val.onKeyDown(keyCode, event);
            }
        };
        callActivityListener(activityListeners, cr);
        return false;
    }

    @Override
    public void onResultToken(final String msg) {
        // Same UI-thread hop as onResult, for token strings.
        callMainThread(new CallRunner<IU7Sdk>() {
            @Override
            public void run(IU7Sdk val) {
                melraRiaListener.onResultToken(msg);
            }
        });
    }

    @Override
    public void applicationOnCreate(Application application) {
        // Unlike attachBaseContext, this does not rebuild the list; it reuses the listeners
        // collected there.
        this.application = application;
        CallRunner<IApplicationListener> cr = new CallRunner<IApplicationListener>() {
            @Override
            public void run(IApplicationListener val) {
                val.applicationOnCreate();
            }
        };
        callApplicationListener(applicationListeners, cr);
    }

    @Override
    public void applicationAttachBaseContext(Application application, final Context base) {
        this.application = application;
        // Clearing first keeps a repeated attach from duplicating listeners, and also discards any
        // added earlier through addApplicationListener.
        applicationListeners.clear();
        // loadInit does its work only once per process, so a repeated attach reuses the plugins
        // already created and just collects them again.
        PluginFactory.loadInit(base);
        List<IApplicationListener> list = PluginFactory.loadApplication();
        if (!list.isEmpty()) {
            applicationListeners.addAll(list);
        }
        // getMetaData returns an empty Bundle instead of null, so the containsKey checks below
        // never see null.
        metaData = PluginFactory.getMetaData(base);

        if (metaData.containsKey(APP_PROXY_NAME)) {
            String proxyName = metaData.getString(APP_PROXY_NAME);
            // Example: ".a.P,,com.x.Q" splits into ".a.P", "" and "com.x.Q"; the empty entry is
            // skipped and ".a.P" becomes com.melraria.a.P. Names are not trimmed, so a space after
            // a comma stays part of the class name.
            String[] proxys = proxyName.split(",");
            for (String proxy : proxys) {
                if (!TextUtils.isEmpty(proxy)) {
                    IApplicationListener newObj = newApplicationInstance(application, proxy);
                    if (null != newObj) {
                        applicationListeners.add(newObj);
                    }
                }
            }
        }

        if (metaData.containsKey(APP_GAME_NAME)) {
            String appName = metaData.getString(APP_GAME_NAME);
            IApplicationListener newObj = newApplicationInstance(application, appName);
            if (null != newObj) {
                applicationListeners.add(newObj);
            }
        }

        // Dispatch starts only after the whole list is built, so plugins, then proxies, then the
        // game class receive attachBaseContext in that order.
        CallRunner<IApplicationListener> cr = new CallRunner<IApplicationListener>() {
            @Override
            public void run(IApplicationListener val) {
                val.applicationAttachBaseContext(base);
            }
        };
        callApplicationListener(applicationListeners, cr);
    }


    /**
     * Returns null for a null or empty name, or when lookup or construction fails, and callers
     * skip null. The class needs an accessible no-argument constructor, and the cast requires it
     * to implement IApplicationListener.
     */
    private IApplicationListener newApplicationInstance(Application application, String className) {
        IApplicationListener app = null;
        if (null != className && !TextUtils.isEmpty(className)) {
            if (className.startsWith(".")) {
                className = DEFAULT_PKG_NAME + className;
            }
            try {
                app = (IApplicationListener) Class.forName(className).newInstance();
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return app;
    }

    @Override
    public void applicationOnConfigurationChanged(Application application, final Configuration newConfig) {
        this.application = application;
        CallRunner<IApplicationListener> cr = new CallRunner<IApplicationListener>() {
            @Override
            public void run(IApplicationListener val) {
                val.applicationOnConfigurationChanged(newConfig);
            }
        };
        callApplicationListener(applicationListeners, cr);
    }

    @Override
    public void applicationOnTerminate(Application application) {
        this.application = application;
        CallRunner<IApplicationListener> cr = new CallRunner<IApplicationListener>() {
            @Override
            public void run(IApplicationListener val) {
                val.applicationOnTerminate();
            }
        };
        callApplicationListener(applicationListeners, cr);
    }

    @Override
    public void addApplicationListener(IApplicationListener appListener) {
        // Appended to the end of the list; if applicationAttachBaseContext runs afterwards, this
        // registration is cleared.
        applicationListeners.add(appListener);
    }

    public void onDataEvent(final String type, final String jsonString) {
    }

    /**
     * 退出游戏，杀死进程
     */
    public void exitGame() {
        // Runs on the UI thread. Errors from finish are swallowed, then the process kills itself.
        // finish only schedules the activity teardown, so listeners may never see onStop or
        // onDestroy.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.finish();
                } catch (Exception e) {
                }
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });
    }
}
