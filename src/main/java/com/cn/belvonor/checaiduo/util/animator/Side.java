/*
 * Two sides, each tagged with a fixed int: RIGHT is 0 and LEFT is 1.
 */
package com.cn.belvonor.checaiduo.util.animator;

public enum Side{
    RIGHT(0),LEFT(1);
    final int value;
    Side(int value) {
        this.value = value;
    }
}
