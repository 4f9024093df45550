package app.data.shared.items;

/**
 * Common type of the rows kept in the adapters' item lists (players, users, placeholders,
 * ranking entries).
 */
public interface AdapterItem {
} // interface AdapterItem
