/*
 * Serializable pair of a public id and a tag name.
 */
package com.galvovex.jinrongshibao.classTag.bean;

import java.io.Serializable;

/** An interest label an article can carry. */
public class ClassTagBean implements Serializable {
    public int id;
    public String tagName;
}
