// Stand-in for the Play Billing library's client, as the minified app names it.
package d.b.a.a;

import android.app.Activity;

/** The calls the app makes on its billing client; d_2 answers them. */
public abstract class c_2 {
    /** Acknowledges a purchase. */
    public abstract void a(a_2 params, b_2 listener);

    /** Consumes a purchase. */
    public abstract void b(h_2 params, i_2 listener);

    /** Starts buying; the result's code is 0 only when a purchase screen was shown. */
    public abstract g_2 c(Activity activity, f_2 params);

    /** Asks for the details of products. */
    public abstract void d(k_2 params, l listener);

    /** Connects to the store. */
    public abstract void e(e_2 listener);
}
