package com.renlemex.who.fragments;

import android.widget.EditText;

import app.game.GameDataFragment;
import app.tournament.listener.ErrorListener;

/**
 * Declares no members of its own beyond the codeNum field that its binding fills and the
 * ErrorListener methods. All of its behavior is inherited.
 */
public class NewPasswordFragment extends GameDataFragment implements ErrorListener {
    public EditText codeNum;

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
