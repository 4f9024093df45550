package com.renlemex.who.fragments;

import app.game.GameDataFragment;
import app.tournament.listener.ErrorListener;

/**
 * Declares no members of its own beyond the ErrorListener methods. All of its behavior is inherited.
 */
public class LoginFragment extends GameDataFragment implements ErrorListener {

    /**
     * The fragment holds no views or state of its own, so a reported failure changes nothing here.
     */
    @Override
    public void onNetworkFailure(int resCode, String message) {
    }

    @Override
    public void errorServer(int resCode, String message) {
    }
}
