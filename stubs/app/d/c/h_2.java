// Stand-in for the Facebook SDK's login callback, as the minified app names it.
package d.c;

/** Told how a sign-in ended. Each method does nothing unless overridden. */
public interface h_2<T> {
    default void onSuccess(T result) {
    }

    default void onCancel() {
    }

    default void onError(j_2 error) {
    }
}
