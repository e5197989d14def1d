// Stand-in for the app's Aliyun player-view module (com.aliplayer.model, not in the sources): the screen modes.
package com.aliplayer.model.widget;

public enum AliyunScreenMode {
    Small, Full
}
