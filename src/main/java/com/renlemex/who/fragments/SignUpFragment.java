package com.renlemex.who.fragments;

import app.game.GameDataFragment;

/**
 * Declares no members; all of its behaviour comes from GameDataFragment.
 */
public class SignUpFragment extends GameDataFragment {

}
