/*
 * Builds explicit intents from class-name strings, so the target activities are resolved at run
 * time. The topic picker is launched for a result, while the web page is started directly with the
 * caller's bundle.
 */
package com.galvovex.jinrongshibao.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Opens the topic screens: the topic list to pick one from, and a web page. */
public class TopicNavigator {
    /** The host of one fragment by style; style 话题+ shows TopicPlusColumnListFragment. */
    static final String TOPIC_LIST = ArticleNavigator.PKG + "home.ui.service.ServiceComonActivityK";

    /** The topic list for picking one; the chosen "id" and "name" come back with the request code. */
    public static void openTopicSelect(Activity activity, long currentTopicId, boolean select, String title, int requestCode) {
        // The title is sent twice, as title and as columnName, and the style extra selects the
        // topic fragment in the host.
        Intent intent = new Intent().setClassName(activity, TOPIC_LIST)
                .putExtra("topicID", currentTopicId).putExtra("isSelect", select).putExtra("title", title)
                .putExtra("style", "\u8bdd\u9898+").putExtra("columnName", title);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openWebPage(Context context, Bundle bundle) {
        Intent intent = new Intent().setClassName(context, ArticleNavigator.LINK).putExtras(bundle);
        // A non-Activity context has no task to start into, and without FLAG_ACTIVITY_NEW_TASK
        // startActivity would throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
