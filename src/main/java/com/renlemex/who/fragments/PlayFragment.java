/*
 * Declares an empty fragment type that adds nothing to GameDataFragment.
 */
package com.renlemex.who.fragments;

import app.game.GameDataFragment;

public class PlayFragment extends GameDataFragment {
}
