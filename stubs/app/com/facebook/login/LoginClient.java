// Stand-in for the Facebook SDK's login client.
package com.facebook.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.internal.CallbackManagerImpl;

import java.util.Set;

/** The login request and result types, and the login request code. */
public class LoginClient {
    public static int getLoginRequestCode() {
        return CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    }

    /**
     * A sign-in request, put in the login activity's extras. The stand-in's FacebookActivity signs
     * in without reading it, so it is never parcelled back.
     */
    public static class Request implements Parcelable {
        public final LoginBehavior loginBehavior;
        public final Set<String> permissions;
        public final DefaultAudience defaultAudience;
        public final String authId; // ties the log events of one attempt together
        public boolean isRerequest; // asked again while signed in

        public Request(LoginBehavior loginBehavior, Set<String> permissions, DefaultAudience defaultAudience, String authType, String applicationId, String authId) {
            this.loginBehavior = loginBehavior;
            this.permissions = permissions;
            this.defaultAudience = defaultAudience;
            this.authId = authId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This stub writes nothing; the SDK's Request parcels every field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    /** A sign-in result. */
    public static class Result {
        /** How a sign-in ended. */
        public enum Code {
            ERROR
        }
    }
}
