// Stand-in for the Facebook SDK's exception, as the minified app names it.
package d.c;

/** A failed sign-in or a misuse of the sign-in calls. */
public class j_2 extends RuntimeException {
    public j_2(String message) {
        super(message);
    }
}
