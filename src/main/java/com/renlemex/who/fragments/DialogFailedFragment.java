package com.renlemex.who.fragments;

import app.game.GameDataFragment;

/**
 * Declares no members. All of its behavior is inherited from GameDataFragment.
 */
public class DialogFailedFragment extends GameDataFragment {
}
