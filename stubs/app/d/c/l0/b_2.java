// Stand-in for the Facebook SDK's default audience, as the minified app names it.
package d.c.l0;

/** Who may see what the app posts. */
public enum b_2 {
    FRIENDS
}
