package com.galvovex.jinrongshibaoCommon.util;

/** Another name for {@link ToastUtil}. */
public class ToastUtils extends ToastUtil {
}
