package com.renlemex.who.fragments;

import app.game.GameDataFragment;
import app.game.ui.contracts.SignUpContract;

/**
 * Declares no members; SignUpContract is satisfied through GameDataFragment.
 */
public class SignUpFragment extends GameDataFragment implements SignUpContract {

}
