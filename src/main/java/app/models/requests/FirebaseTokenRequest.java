/*
 * Request body holding one token string, filled only through its setter.
 */
package app.models.requests;

public class FirebaseTokenRequest {
    private String firebaseToken;

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }
} // class FirebaseTokenRequest
