// Stand-in for AliyunPlayer's com.aliyun.player.nativeclass.PlayerConfig (not served).
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mNetworkTimeout = 15000;
    public int mNetworkRetryCount = 2;
}
