package app.tournament.listener;

/**
 * Adds nothing to ErrorListener; implementers receive only network and server errors.
 */
public interface LogoutListener extends ErrorListener{

}
