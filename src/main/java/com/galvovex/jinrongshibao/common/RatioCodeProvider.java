/*
 * Maps a size code to a float width-over-height ratio through a fixed switch on one shared
 * instance.
 */
package com.galvovex.jinrongshibao.common;

/** Width-to-height ratios of the image frames by the server's size code; 0 keeps the layout's size. */
public class RatioCodeProvider {
    private static final RatioCodeProvider INSTANCE = new RatioCodeProvider();

    public static RatioCodeProvider getInstance() {
        return INSTANCE;
    }

    /** 1: 1:1, 2: 4:3, 3: 3:1, 4: 2:1, 5: 16:9. */
    public float getRatioCode(int code) {
        // For example, code 5 gives 16/9 ≈ 1.778, so a 720-pixel-wide frame is 405 pixels high.
        // Any other code, including negative ones, gives 0.
        switch (code) {
            case 1: return 1f;
            case 2: return 4f / 3f;
            case 3: return 3f;
            case 4: return 2f;
            case 5: return 16f / 9f;
            default: return 0f;
        }
    }
}
