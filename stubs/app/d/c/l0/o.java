// Stand-in for the Facebook SDK's login client, as the minified app names it.
package d.c.l0;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The login request and result types, and the login request code. */
public class o {
    public static int i() {
        return d.c.k0.d_2.b_2.Login.e();
    }

    /** A sign-in request, passed to the login activity. */
    public static class d_2 implements Parcelable {
        public final n b; // behaviour
        public final Set<String> c; // permissions
        public final b_2 d_5; // audience
        public final String e; // application id
        public final String f; // id tying log events of one attempt together
        public boolean g; // asked again while signed in
        public final String h; // auth type

        public d_2(n behavior, Set<String> permissions, b_2 audience, String authType, String applicationId, String authId) {
            b = behavior;
            c = permissions;
            d_5 = audience;
            h = authType;
            e = applicationId;
            f = authId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(b.name());
            dest.writeStringList(new ArrayList<>(c));
            dest.writeString(d_5.name());
            dest.writeString(h);
            dest.writeString(e);
            dest.writeString(f);
            dest.writeInt(g ? 1 : 0);
        }

        public static final Creator<d_2> CREATOR = new Creator<d_2>() {
            @Override
            public d_2 createFromParcel(Parcel in) {
                n behavior = n.valueOf(in.readString());
                List<String> permissions = in.createStringArrayList();
                b_2 audience = b_2.valueOf(in.readString());
                d_2 request = new d_2(behavior, new HashSet<>(permissions), audience, in.readString(), in.readString(), in.readString());
                request.g = in.readInt() != 0;
                return request;
            }

            @Override
            public d_2[] newArray(int size) {
                return new d_2[size];
            }
        };
    }

    /** A sign-in result. */
    public static class e_2 {
        /** How a sign-in ended. */
        public enum b_2 {
            ERROR
        }
    }
}
