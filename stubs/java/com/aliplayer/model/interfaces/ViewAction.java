// Stand-in for the app's Aliyun player-view module (com.aliplayer.model, not in the sources).
package com.aliplayer.model.interfaces;

public interface ViewAction {
    enum HideType { Normal, End }

    void hide(HideType hideType);
}
