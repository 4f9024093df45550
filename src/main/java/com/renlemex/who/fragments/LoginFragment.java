package com.renlemex.who.fragments;

import app.game.GameDataFragment;
import app.tournament.listener.ErrorListener;

/**
 * Declares no members of its own. All of its behavior is inherited.
 */
public class LoginFragment extends GameDataFragment implements ErrorListener {
}
