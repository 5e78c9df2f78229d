package com.cn.belvonor.checaiduo.util.network;

/**
 * 网络事件观察者 <br>
 * <br>
 *
 */
public class NetChangeObserver {
    /**
     * 网络连接回调.
     *
     * @param type 网络类型
     */
    public void onConnect(NetworkUtil.netType type) {
    }

    /**
     * 没有网络连接，回调.
     */

    public void onDisConnect() {
    }

}
