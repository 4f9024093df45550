// Stand-in for the Facebook SDK's callback manager, as the minified app names it.
package d.c.k0;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import d.c.f_2;

/**
 * Callbacks for activity results by request code: a per-manager map (a) and one shared by the
 * process (b). The caller looks them up and calls them.
 */
public class d_2 implements f_2 {
    public static final Map<Integer, a_2> b = new HashMap<>();

    public final Map<Integer, a_2> a = new HashMap<>();

    /** Handles an activity result. */
    public interface a_2 {
        void a(int resultCode, Intent data);
    }

    /** Request codes of the SDK's activities. */
    public enum b_2 {
        Login;

        public int e() {
            return 0xface + ordinal();
        }
    }
}
