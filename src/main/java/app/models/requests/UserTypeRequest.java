/*
 * Request body holding a single long id, set through its setter.
 */
package app.models.requests;

public class UserTypeRequest {
    private long id;

    public void setId(long id) {
        this.id = id;
    }
} // class UserTypeRequest
