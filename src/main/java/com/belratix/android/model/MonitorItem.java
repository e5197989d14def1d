/*
 * Holder for type, id, event and page strings that all start as null. Its setters return this so
 * calls can be chained, and toString prints all four fields in the form Monitor{type='…', …}, with
 * null shown for any field not yet set.
 */
package com.belratix.android.model;

public class MonitorItem {

    private String type = null;
    private String id = null;
    private String event = null;
    private String page = null;

    public String getEvent() {
        return event;
    }

    public String getId() {
        return id;
    }


    public String getType() {
        return type;
    }

    public MonitorItem setType(String type) {
        this.type = type;
        return this;
    }

    public MonitorItem setEvent(String event) {
        this.event = event;
        return this;
    }

    public MonitorItem setId(String id) {
        this.id = id;
        return this;
    }

    public MonitorItem setPage(String page) {
        this.page = page;
        return this;
    }

    @Override
    public String toString() {
        return "Monitor{" +
                "type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", event='" + event + '\'' +
                ", page='" + page + '\'' +
                '}';
    }

}
