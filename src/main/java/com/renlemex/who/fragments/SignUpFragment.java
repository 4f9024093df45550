package com.renlemex.who.fragments;

import android.widget.EditText;

import app.game.GameDataFragment;

/**
 * Declares only the user field that its binding fills; all of its behaviour comes from
 * GameDataFragment.
 */
public class SignUpFragment extends GameDataFragment {
    public EditText user;
}
