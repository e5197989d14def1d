/*
 * Defines the plain data objects posted between screens. There is one generic code-and-text
 * message and a set of nested event classes, each holding only public fields, mostly set in its
 * constructor. A subscriber is chosen by the event's class, so every nested type is its own
 * channel, even where two types have the same shape. Nothing here posts or receives events.
 * ScoreEvent alone has no constructor and is filled field by field.
 */
package com.galvovex.jinrongshibao.common;

import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.memberCenter.beans.AccountBaseInfo;

import java.util.List;

/**
 * The EventBus messages. A plain EventMessages carries a code and a text (2001 refresh, 2003
 * scroll, 6190 video position, ...); the nested classes are the typed events. Where the
 * subscribers read one value under two names, both fields hold it.
 */
public class EventMessages {
    public int code;
    public String message;

    /**
     * Both values are stored as given, and a null message stays null.
     */
    public EventMessages(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * An account that has just logged in, with an optional page to go to afterwards.
     */
    public static class LoginEvent {
        public Account account;
        public String url;

        /**
         * url stays null with this form; only the two-argument constructor sets it.
         */
        public LoginEvent(Account account) {
            this.account = account;
        }

        public LoginEvent(Account account, String url) {
            this.account = account;
            this.url = url;
        }
    }

    /**
     * Carries only the failure text; there is no account attached.
     */
    public static class LoginFailed {
        public String message;

        public LoginFailed(String message) {
            this.message = message;
        }
    }

    /**
     * This is a different class from LogoutEvent, so a subscriber to one does not receive the
     * other, even though both carry only a text.
     */
    public static class LoginOutEvent {
        public String message;

        public LoginOutEvent(String message) {
            this.message = message;
        }
    }

    public static class LogoutEvent {
        public String message;

        public LogoutEvent(String message) {
            this.message = message;
        }
    }

    /**
     * A bare logged-in flag with no account attached.
     */
    public static class LoginStateEvent {
        public boolean login;

        public LoginStateEvent(boolean login) {
            this.login = login;
        }
    }

    public static class MonitorTimerEvent {
        public String message;

        public MonitorTimerEvent(String message) {
            this.message = message;
        }
    }

    /**
     * Has only the default constructor, so the poster sets fields one by one. Unset ints are 0 and
     * unset references are null.
     */
    public static class ScoreEvent {
        public int addedScores;
        /**
         * Starts at -1, so a subscriber can tell a score that was never set apart from a real
         * score of 0.
         */
        public int scores = -1;
        public int inviteNum;
        public String faceUrl;
        public String address;
        public AccountBaseInfo.InteractionEntity interactionEntity;
    }

    public static class InteractionEvent {
        public AccountBaseInfo.InteractionEntity interaction;

        public InteractionEvent(AccountBaseInfo.InteractionEntity interaction) {
            this.interaction = interaction;
        }
    }

    public static class RedirectEvent {
        public String url;

        public RedirectEvent(String url) {
            this.url = url;
        }
    }

    public static class HomeMallRefreshEvent {
        public boolean refresh;

        public HomeMallRefreshEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    public static class UserCenterRefreshEvent {
        public boolean refresh;

        public UserCenterRefreshEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    /**
     * columnId is an int here, while ColumnTopEvent and ColumnSelectEvent carry column ids as
     * Strings.
     */
    public static class ColumnTitleEvent {
        public int columnId;
        public String title;

        public ColumnTitleEvent(int columnId, String title) {
            this.columnId = columnId;
            this.title = title;
        }
    }

    /**
     * Two tab positions, the one left and the one switched to.
     */
    public static class ColumnSwitchEvent {
        public int fromIndex;
        public int toIndex;

        public ColumnSwitchEvent(int fromIndex, int toIndex) {
            this.fromIndex = fromIndex;
            this.toIndex = toIndex;
        }
    }

    /** Scroll the list of a column (or of its sub-column) back to the top. */
    public static class ColumnTopEvent {
        public boolean top;
        public String columnId;
        public String childColumnId;
        public String targetColumnId;
        public String logText;
        public String message;

        /**
         * With no sub-column, childColumnId and targetColumnId are null and logText is just "top "
         * plus the column id.
         */
        public ColumnTopEvent(boolean top, String columnId) {
            this(top, columnId, null);
        }

        public ColumnTopEvent(boolean top, String columnId, String childColumnId) {
            this.top = top;
            this.columnId = columnId;
            this.childColumnId = childColumnId;
            this.targetColumnId = childColumnId;
            // For example, columnId "12" with child "34" gives "top 12/34", and with no child
            // gives "top 12". A null columnId prints as "null".
            this.logText = "top " + columnId + (childColumnId != null ? "/" + childColumnId : "");
            this.message = logText;
        }
    }

    /** A column chosen elsewhere (e.g. the bottom tab, source "bottom_tab"). */
    public static class ColumnSelectEvent {
        public String columnId;
        public String source;
        public String type;

        /**
         * The three display fields declared below stay null with this form.
         */
        public ColumnSelectEvent(String columnId, String source) {
            this.columnId = columnId;
            this.source = source;
            this.type = source;
        }

        public String columnName;
        public String columnStyle;
        public String imgUrl;

        /**
         * Delegates first, so columnId, source and type are set exactly as in the short form, then
         * adds the display fields. Note that the name comes before the id in this argument order.
         */
        public ColumnSelectEvent(String columnName, String columnId, String source, String columnStyle, String imgUrl) {
            this(columnId, source);
            this.columnName = columnName;
            this.columnStyle = columnStyle;
            this.imgUrl = imgUrl;
        }
    }

    public static class PlayerSwitchEvent {
        public String channelName;
        public String playerType;
        public boolean isPlaying;
        public boolean playing;
        public int fragmentIndex;
        public int subIndex;

        /**
         * playerType takes channelName; there is no separate argument for it.
         */
        public PlayerSwitchEvent(String channelName, boolean isPlaying, int fragmentIndex, int subIndex) {
            this.channelName = channelName;
            this.playerType = channelName;
            this.isPlaying = isPlaying;
            this.playing = isPlaying;
            this.fragmentIndex = fragmentIndex;
            this.subIndex = subIndex;
        }
    }

    /** A subscription changed: lists refresh the column's subscribed state ("0" = not). */
    public static class RefreshListEvent {
        /**
         * columnId and subscribeStatus are Strings, so a status of "0" must be compared with
         * equals, not ==.
         */
        public boolean isRefresh;
        public String columnId;
        public String subscribeStatus;

        public RefreshListEvent(boolean isRefresh, String columnId, String subscribeStatus) {
            this.isRefresh = isRefresh;
            this.columnId = columnId;
            this.subscribeStatus = subscribeStatus;
        }
    }

    public static class SubscribeChangedEvent {
        public boolean add;
        public String colsId;

        public SubscribeChangedEvent(boolean add, String colsId) {
            this.add = add;
            this.colsId = colsId;
        }
    }

    public static class SubscribeStateEvent {
        public boolean refresh;

        public SubscribeStateEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    /**
     * RecStateEvent and RecBackStateEvent are separate types with the same single flag, so each
     * reaches only its own subscribers.
     */
    public static class RecStateEvent {
        public boolean flag;

        public RecStateEvent(boolean flag) {
            this.flag = flag;
        }
    }

    public static class RecBackStateEvent {
        public boolean flag;

        public RecBackStateEvent(boolean flag) {
            this.flag = flag;
        }
    }

    /**
     * Two independent flags; syncUser can be true while refresh is false.
     */
    public static class SubFreshEvent {
        public boolean refresh;
        public boolean syncUser;

        public SubFreshEvent(boolean refresh, boolean syncUser) {
            this.refresh = refresh;
            this.syncUser = syncUser;
        }
    }

    /** The result of a share: the toast text, and whether it succeeded. */
    public static class ShareImageEvent {
        public boolean success;
        public String message;

        public ShareImageEvent(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

    /**
     * A bare int code whose meaning is shared between the poster and the subscriber.
     */
    public static class ShareClickEvent {
        public int code;

        public ShareClickEvent(int code) {
            this.code = code;
        }
    }

    /** What the video page hands its comment list. */
    public static class VideoDetailsEvent {
        /**
         * relatedList and advList are raw Lists, so subscribers must cast their elements. Both are
         * stored by reference, so later changes made by the poster show through.
         */
        public String sourceId;
        public String itemFlag;
        public String shareDesc;
        public List relatedList;
        public List advList;
        public String clickCount;
        public String abstractText;

        public VideoDetailsEvent(String sourceId, String itemFlag, String shareDesc, List relatedList, List advList,
                                 String clickCount, String abstractText) {
            this.sourceId = sourceId;
            this.itemFlag = itemFlag;
            this.shareDesc = shareDesc;
            this.relatedList = relatedList;
            this.advList = advList;
            this.clickCount = clickCount;
            this.abstractText = abstractText;
        }
    }

    /** The editor's body; callers hand the same text twice. */
    public static class ArticleContentEvent {
        public String content;

        public ArticleContentEvent(String content, String articleContent) {
            this.content = content;
        }
    }

    public static class PageCloseEvent {
        public String message;

        public PageCloseEvent(String message) {
            this.message = message;
        }
    }

    /** The second publishing page's images, labels and topic, handed back to the first. */
    public static class EditorStateEvent {
        /**
         * Up to three picture paths. labels is a raw List stored by reference, and bigPic and
         * titleImageType are int codes.
         */
        public String pic1;
        public String pic2;
        public String pic3;
        public List labels;
        public int bigPic;
        public int titleImageType;
        /**
         * A long, so ids beyond the int range fit.
         */
        public long linkID;

        public EditorStateEvent(String pic1, String pic2, String pic3, List labels, int bigPic, int titleImageType, long linkID) {
            this.pic1 = pic1;
            this.pic2 = pic2;
            this.pic3 = pic3;
            this.labels = labels;
            this.bigPic = bigPic;
            this.titleImageType = titleImageType;
            this.linkID = linkID;
        }
    }

    public static class EpaperHistoryEvent {
        public boolean show;

        public EpaperHistoryEvent(boolean show) {
            this.show = show;
        }
    }

    /**
     * This is not a subclass of the outer EventMessages, so a subscriber to EventMessages does not
     * receive it. It adds a type string beside the code and the text.
     */
    public static class MessageEvent {
        public int code;
        public String type;
        public String message;

        public MessageEvent(int code, String type, String message) {
            this.code = code;
            this.type = type;
            this.message = message;
        }
    }
}
