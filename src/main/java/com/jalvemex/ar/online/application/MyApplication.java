/*
 * Initializes xUtils when the process starts, and lazily creates one shared video cache proxy held
 * on the application object.
 */
package com.jalvemex.ar.online.application;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import org.xutils.x;

/**
 * 应用入口：初始化xUtils，提供视频缓存代理
 */
public class MyApplication extends Application {

    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast requires the application context to be this class. The proxy is built on first
        // use and reused after that.
        MyApplication app = (MyApplication) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
