/*
 * Request body for a new tournament: the invited users' ids and an int quota; setters only.
 */
package com.renlemex.who.models.request;

import java.util.List;

public class RequestNewTournament {
    private List<Long> usersId;
    private int quota;

    public void setUsersId(List<Long> usersId) {
        this.usersId = usersId;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }
} // class RequestNewTournament
