// Stand-in for the Play Billing library's acknowledgement listener, as the minified app names it.
package d.b.a.a;

/** Told the result of an acknowledgement. */
public interface b_2 {
    void a(g_2 result);
}
