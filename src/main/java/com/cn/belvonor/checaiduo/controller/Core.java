/*
 * Application subclass that sets up process-wide services once, in onCreate: it stores itself in a
 * static field, starts UMeng analytics from manifest meta-data, registers a network observer that
 * keeps the networkAvailable flag current, and replaces the default uncaught exception handler
 * with one that relaunches the app. Stetho is enabled only when the package is debuggable, and
 * Logger is initialised last. getInstance hands out the stored application object, and restartApp
 * relies on onCreate having run because it uses that object and the registered observer.
 */
package com.cn.belvonor.checaiduo.controller;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cn.belvonor.checaiduo.network.PersistentCookieStore;
import com.cn.belvonor.checaiduo.ui.launch.ActivityLauncher;
import com.cn.belvonor.checaiduo.util.network.NetChangeObserver;
import com.cn.belvonor.checaiduo.util.network.NetworkStateReceiver;
import com.cn.belvonor.checaiduo.util.network.NetworkUtil;
import com.facebook.stetho.Stetho;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * Android Application 基类
 */
public class Core extends Application {

    /**
     * Set in onCreate before anything else reads it; initUMeng and restartApp both use it as their
     * Context.
     */
    private static Core instance;
    /**
     * Written only by the network callbacks below, so it reads false until the first connect event
     * arrives.
     */
    private boolean networkAvailable = false; // 标记网络是否可用
    /**
     * Kept in a field so restartApp can remove the same observer instance that was registered.
     */
    private NetChangeObserver networkChangeObserver;

    private PersistentCookieStore appCookieStore;

    private MobclickAgent.UMAnalyticsConfig config;

    /**
     * Replaces, rather than wraps, the previous default handler: after printing the trace it calls
     * restartApp, which ends the process, so the earlier handler never runs.
     */
    private Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler() {
        // uncaughtException 是在发生异常时会执行的方法
        public void uncaughtException(Thread thread, Throwable ex) {
            ex.printStackTrace();
            restartApp(); //发生崩溃异常时,重启应用
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Must precede initUMeng, which reads instance.getApplicationContext().
        instance = this;
        initUMeng();
        initReceiver();

        // 发生异常后的操作
        Thread.setDefaultUncaughtExceptionHandler(restartHandler);

        // 调试工具能读取数据库、配置和cookie,只在可调试的包里开启
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Stetho.initialize(
                    Stetho.newInitializerBuilder(this)
                            .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                            .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                            .build());
        }

        Logger.init();
    }

    private void initReceiver() {
        // Each callback calls super first, then forwards to the private method that updates
        // networkAvailable.
        networkChangeObserver = new NetChangeObserver() {

            @Override
            public void onConnect(NetworkUtil.netType type) {
                super.onConnect(type);
                Core.this.onConnect(type);
            }

            @Override
            public void onDisConnect() {
                super.onDisConnect();
                Core.this.onDisConnect();
            }
        };

        NetworkStateReceiver.registerObserver(networkChangeObserver);
    }

    /**
     * 网络状态变为无连接时的操作
     */
    private void onDisConnect() {
        networkAvailable = false;
    }

    /**
     * 网络状态变为连接时的操作
     */
    private void onConnect(NetworkUtil.netType type) {
        // The connection type is ignored; any connect event sets the flag to true.
        networkAvailable = true;
    }

    private void initUMeng() {
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Both keys, UMENG_APPKEY and UMENG_CHANNEL, are read from the application's manifest
            // meta-data.
            String umengAppKey = appInfo.metaData.getString("UMENG_APPKEY");
            String umengChannelId = appInfo.metaData.getString("UMENG_CHANNEL");
            config = new MobclickAgent.UMAnalyticsConfig(instance.getApplicationContext(), umengAppKey,
                    umengChannelId, MobclickAgent.EScenarioType.E_UM_NORMAL, true);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        MobclickAgent.startWithConfigure(config);
    }

    public static synchronized Core getInstance() {
        if (null == instance) {
            instance = new Core();
        }
        return instance;
    }

    /**
     * 重启整个APP
     */
    public void restartApp() {
        // The launcher is started from the Application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(instance, ActivityLauncher.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instance.startActivity(intent);
        // The receiver, observer and analytics are shut down after the launch request is issued
        // but before the process is killed, so UMeng gets a chance to save its data.
        NetworkStateReceiver.unRegisterNetworkStateReceiver(instance);
        NetworkStateReceiver.removeRegisterObserver(networkChangeObserver);
        MobclickAgent.onKillProcess(instance);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
