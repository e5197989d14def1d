/*
 * Builds a fresh default style on every call; nothing is cached or customised.
 */
package com.galvovex.jinrongshibao.widget;

import com.luck.picture.lib.style.PictureSelectorStyle;

/** The picker's look: the library's default style. */
public class PickerStyles {
    public static PictureSelectorStyle getSelectorStyle() {
        return new PictureSelectorStyle();
    }
}
