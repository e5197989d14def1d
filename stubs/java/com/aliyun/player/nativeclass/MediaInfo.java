// Stand-in for AliyunPlayer's com.aliyun.player.nativeclass.MediaInfo (not served).
package com.aliyun.player.nativeclass;

public class MediaInfo {
    private final int duration;

    public MediaInfo(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
