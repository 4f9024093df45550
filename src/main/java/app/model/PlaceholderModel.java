package app.model;

import app.data.shared.items.AdapterItem;

/**
 * Row that stands for a free player place in the player lists.
 */
public class PlaceholderModel implements AdapterItem {
} // class PlaceholderModel
