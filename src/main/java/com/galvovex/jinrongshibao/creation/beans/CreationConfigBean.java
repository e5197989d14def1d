/*
 * Serializable, so it can travel in an Intent or a Bundle.
 */
package com.galvovex.jinrongshibao.creation.beans;

import java.io.Serializable;

/** The writer's defaults: the topic a new article goes to. */
public class CreationConfigBean implements Serializable {
    public String topicTitle;
    public long topicID;
}
