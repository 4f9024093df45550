// Stand-in for the Facebook SDK's login callback.
package com.facebook;

/** Told how a sign-in ended. Each method does nothing unless overridden. */
public interface FacebookCallback<T> {
    /**
     * In the SDK these three methods are abstract.
     */
    default void onSuccess(T result) {
    }

    default void onCancel() {
    }

    default void onError(FacebookException error) {
    }
}
