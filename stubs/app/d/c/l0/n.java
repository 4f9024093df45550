// Stand-in for the Facebook SDK's login behaviour, as the minified app names it.
package d.c.l0;

/** How the sign-in is shown. */
public enum n {
    NATIVE_WITH_FALLBACK
}
