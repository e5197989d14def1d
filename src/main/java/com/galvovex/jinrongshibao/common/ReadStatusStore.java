package com.galvovex.jinrongshibao.common;

/** Another name for {@link FollowStore}. */
public class ReadStatusStore extends FollowStore {
}
