package com.galvovex.jinrongshibao.util;

/** Colour ints to "#RRGGBB" text, the form the theme fields hold. */
public class ColorUtil {

    public static String toHex(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public static String toHexColor(int color) {
        return toHex(color);
    }
}
