/*
 * Broadcast receiver that reads the current network type on each delivery. It tells every
 * registered observer either that the network disconnected or which type it connected to.
 * Observers live in one static list shared by all instances and are added and removed through
 * static methods.
 */
package com.cn.belvonor.checaiduo.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 网络状态广播接收者（清单中注册 CONNECTIVITY_CHANGE），把网络变化通知给每个观察者
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Static, so observers outlive the separate receiver instances the system may create for each
     * broadcast.
     */
    private static final ArrayList<NetChangeObserver> netChangeObserverArrayList = new ArrayList<>();
    private static BroadcastReceiver receiver;

    public NetworkStateReceiver() {
        // Keeps the latest instance so unRegisterNetworkStateReceiver has something to pass to
        // unregisterReceiver.
        receiver = this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtil.netType type = NetworkUtil.getAPNType(context);
        // Iterates a copy, so an observer can register or remove itself during its callback
        // without a ConcurrentModificationException.
        for (NetChangeObserver observer : new ArrayList<>(netChangeObserverArrayList)) {
            if (type == NetworkUtil.netType.noneNet) {
                observer.onDisConnect();
            } else {
                observer.onConnect(type);
            }
        }
    }

    public static void registerObserver(NetChangeObserver observer) {
        // Duplicates are ignored, so each observer is notified once per broadcast.
        if (!netChangeObserverArrayList.contains(observer)) {
            netChangeObserverArrayList.add(observer);
        }
    }

    public static void removeRegisterObserver(NetChangeObserver observer) {
        netChangeObserverArrayList.remove(observer);
    }

    public static void unRegisterNetworkStateReceiver(Context context) {
        if (receiver != null) {
            try {
                context.getApplicationContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // 清单注册的接收者不能注销
            }
        }
    }
}
