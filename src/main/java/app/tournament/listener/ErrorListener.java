/*
 * Error callbacks, each taking a status code and a text to show.
 */
package app.tournament.listener;

public interface ErrorListener {
    void onNetworkFailure(int resCode, String message);
    void errorServer(int resCode, String message);
}
