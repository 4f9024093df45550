// Stand-in for the Play Billing library's connection listener, as the minified app names it.
package d.b.a.a;

/** Told the result of connecting to the store. */
public interface e_2 {
    void a(g_2 result);
}
