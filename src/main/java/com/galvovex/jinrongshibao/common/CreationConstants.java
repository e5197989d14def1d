/*
 * Holds the labels of the title-image choices; a type code picks its label by index, and video
 * covers offer only the first two.
 */
package com.galvovex.jinrongshibao.common;

/** The title-image kinds a published article can have, in the order of the type codes. */
public class CreationConstants {
    public static final String[] TITLE_IMAGE_TYPES = {"单图", "大图", "三图"};
    /** A video article has one cover: single or big. */
    public static final String[] VIDEO_TITLE_IMAGE_TYPES = {"单图", "大图"};
}
