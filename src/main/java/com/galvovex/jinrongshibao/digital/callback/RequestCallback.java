/*
 * Only onSuccess must be implemented; every default does nothing except onFail, which calls
 * onError and then onFailure with the same value.
 */
package com.galvovex.jinrongshibao.digital.callback;

/** A request's outcome. Callers override the names they use: onFail reaches onError and onFailure too. */
public interface RequestCallback<T> {
    void onSuccess(T t);

    default void onStart() { }

    default void onFail(T t) {
        onError(t);
        onFailure(t);
    }

    default void onError(T t) { }

    default void onFailure(T t) { }

    default void onFinish() { }

    default void onComplete() { }
}
