// Stand-in for the Facebook SDK's callback manager.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Callbacks for activity results by request code: a per-manager map (callbacks) and one shared by
 * the process (staticCallbacks). The caller looks them up and calls them.
 */
public class CallbackManagerImpl implements CallbackManager {
    public static final Map<Integer, Callback> staticCallbacks = new HashMap<>();

    public final Map<Integer, Callback> callbacks = new HashMap<>();

    /** Handles an activity result. */
    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    /** Request codes of the SDK's activities. */
    public enum RequestCodeOffset {
        Login;

        public int toRequestCode() {
            return 0xface + ordinal();
        }
    }
}
