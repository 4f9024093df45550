// Stand-in for Firebase's messaging service. There is no Firebase here; the app's subclass is told
// of the messages a caller hands to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A service that is told of push messages. */
public class FirebaseMessagingService extends Service {
    /** Told of a push message. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
