/*
 * Declares an empty fragment with no members beyond those of Fragment.
 */
package com.renlemex.who.fragments.Dialogues;

import androidx.fragment.app.Fragment;

public class DialogRetryFragment extends Fragment {
}
