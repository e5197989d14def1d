package com.galvovex.jinrongshibao.digital.callback;

/** The same outcome callback under the name the creation and social screens use. */
public interface ResultCallback<T> extends RequestCallback<T> {
}
