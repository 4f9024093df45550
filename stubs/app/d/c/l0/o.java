// Stand-in for the Facebook SDK's login client, as the minified app names it.
package d.c.l0;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Set;

/** The login request and result types, and the login request code. */
public class o {
    public static int i() {
        return d.c.k0.d_2.b_2.Login.e();
    }

    /**
     * A sign-in request, put in the login activity's extras. The stand-in's FacebookActivity signs
     * in without reading it, so it is never parcelled back.
     */
    public static class d_2 implements Parcelable {
        public final n b; // behaviour
        public final Set<String> c; // permissions
        public final b_2 d_5; // audience
        public final String f; // id tying log events of one attempt together
        public boolean g; // asked again while signed in

        public d_2(n behavior, Set<String> permissions, b_2 audience, String authType, String applicationId, String authId) {
            b = behavior;
            c = permissions;
            d_5 = audience;
            f = authId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    /** A sign-in result. */
    public static class e_2 {
        /** How a sign-in ended. */
        public enum b_2 {
            ERROR
        }
    }
}
