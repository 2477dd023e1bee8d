/*
 * Keeps one shared list of UIObserver entries and closes all of their activities on request.
 */
package com.jalvemex.ar.online.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * UI通知发布者：记录所有打开的界面
 */
public class UIPublisher {

    private static UIPublisher instance = new UIPublisher();

    private List<UIObserver> observers = new ArrayList<>();

    public static UIPublisher getInstance() {
        return instance;
    }

    public void subscribe(UIObserver observer) {
        observers.add(observer);
    }

    public void cancel(UIObserver observer) {
        observers.remove(observer);
    }

    /**
     * 关闭所有界面
     */
    public void finish() {
        // Iterating over a copy stops a cancel made while an activity finishes from changing the
        // list under the loop.
        for (UIObserver observer : new ArrayList<>(observers)) {
            observer.finish();
        }
    }

    /**
     * 退出应用
     */
    public void exit() {
        // Exiting only finishes every subscribed activity.
        finish();
    }
}
