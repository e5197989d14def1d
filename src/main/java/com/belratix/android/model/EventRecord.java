/*
 * Holds one tracked page or event: its name, a session key taken from that name, start and end
 * times, id, category and label strings, and a JSON map of extra values that can be flattened to
 * text. Each constructor except the empty one goes through init, which records the current time as
 * the start. The chained setters fill in the identifying strings. setEndTime and getEndTime share
 * pausedMs, so once a duration has been captured, a later end time moves startTime forward and the
 * same duration is kept.
 */
package com.belratix.android.model;

import android.content.Context;

import com.belratix.android.MAgent;
import com.belratix.android.tools.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord {

    /**
     * Also the source of sessionKey; stays null when the no-argument constructor is used, until
     * getName2 replaces it with "".
     */
    private String name;/*要统计页面名称或者事件名称*/

    private long startTime = 0;/*实际开始统计时间*/
    private long endTime = 0;/*实际结束统计时间*/

    /**
     * Duration in ms captured by getEndTime. While it is 0, setEndTime leaves startTime alone.
     */
    private long pausedMs = 0;

    private String label = "";/*事件名称*/
    private String eventId = "";/*事件id*/
    private String category = "";/*事件类型*/

    private String type;/*日志类型*/

    private Context context;

    private String sessionKey;

    protected JSONObject extra = new JSONObject();

    private String value;


    /**
     * Returns the id unchanged, so sessionKey always equals the name passed to init.
     */
    public static String identity(String id) {
        return id;
    }

    public EventRecord() {
    }

    public EventRecord(Context ctx, String name) {
        init(ctx, name);
    }

    /**
     * type and value are assigned before init, so init only adds the context, the start time, the
     * name and the session key.
     */
    public EventRecord(Context ctx, String name, String type, String className) {

        Logger.debug("——————type=" + type);
        this.type = type;
        this.value = className;
        init(ctx, name);
    }

    public EventRecord setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public EventRecord setCategory(String category) {
        this.category = category;
        return this;
    }

    public EventRecord setLabel(String label) {
        this.label = label;
        return this;
    }

    private void init(Context context, String name) {
        this.context = context;
        this.startTime = System.currentTimeMillis();
        MAgent.getUserid();

        sessionKey = name;
        sessionKey = identity(sessionKey);

        this.name = name;
    }

    /*************************************************Getter Setter*******************************************************/

    public long getEndTime() {
        // Getting the end time also captures the duration once. For example, with start 1000 and
        // end 5000, pausedMs becomes 4000; a later setEndTime(9000) then sets start to 5000.
        if ((endTime - startTime) > 0 && pausedMs == 0)
            pausedMs = (int) (endTime - startTime);
        return endTime;
    }

    public String getName2() {
        // A null name is stored back as "", so later calls see "" as well.
        if (name == null) name = "";
        return name;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * Gives the class name of the context, or "" when no context was set.
     */
    public String getContextName() {
        if (context != null) {
            return context.getClass().getName();
        }
        return "";
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        // A null argument is replaced by an empty object, so the field never holds null after a
        // set.
        if (extra == null) this.extra = new JSONObject();
        else this.extra = extra;
    }

    /**
     * Joins the entries as key`value pairs separated by "|". Any backtick or pipe inside a key or
     * value becomes a space, so {"a":"x|y"} yields "a`x y". An empty map yields "".
     */
    public String getExtraString() throws JSONException {
        if (extra == null || extra.keys() == null) return "";
        Logger.debug("extra:" + extra.toString() + "\n");
        StringBuilder buffer = new StringBuilder();
        Iterator it = extra.keys();
        String value = null;
        String key = null;

        while (it.hasNext()) {
            key = (String) it.next();

            value = extra.get(key).toString();


            // Each pair is prefixed with "|", and the first one is dropped by substring(1) on
            // return.
            buffer.append("|");
            buffer.append(key.replace("`", " ").replace("|", " ")).append("`").append(value.replace("`", " ").replace("|", " "));

        }
        if (buffer == null || buffer.length() < 1)
            return "";
        else {
            Logger.debug("extra return :" + buffer.toString().substring(1) + "\n");
            try {
                // Only the log line is URL-encoded. The returned string is raw.
                Logger.debug("extra return encode:" + URLEncoder.encode(buffer.toString().substring(1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return buffer.toString().substring(1);
        }

    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        // Keeps the captured duration by shifting the start back from the new end.
        if (pausedMs > 0) this.startTime = this.endTime - pausedMs;
    }


    /*******************************Getter Setter end**********************************/

    public String getEventId() {
        if (eventId == null) return "";
        return eventId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getValue() {
        return value;
    }

    public String getCategory() {
        return category;
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        if (label == null) return "";
        // Trimmed, and null becomes "".
        return label.trim();
    }

}
