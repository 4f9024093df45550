// Stand-in for the Facebook SDK's callback manager type.
package com.facebook;

/** Routes activity results to login callbacks; com.facebook.internal.CallbackManagerImpl is the one kind there is. */
public interface CallbackManager {
}
