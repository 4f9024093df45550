/*
 * Declares an empty fragment that inherits all its behavior from GameDataFragment.
 */
package com.renlemex.who.fragments;

import app.game.GameDataFragment;

public class RecoveryPasswordFragment extends GameDataFragment {
}
