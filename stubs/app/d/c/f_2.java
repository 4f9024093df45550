// Stand-in for the Facebook SDK's callback manager type, as the minified app names it.
package d.c;

/** Routes activity results to login callbacks; d.c.k0.d_2 is the one kind there is. */
public interface f_2 {
}
