package com.renlemex.who.fragments;

import app.game.GameDataFragment;

import app.action.ActionHandler;

/**
 * Declares no views or handlers, so nothing here receives bindings.
 */
public class PlayFragment extends GameDataFragment implements ActionHandler {
}
