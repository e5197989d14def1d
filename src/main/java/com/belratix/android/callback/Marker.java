package com.belratix.android.callback;

/**
 * 可以继承当前接口去实现你自己的回调函数
 */
public interface Marker {
}
