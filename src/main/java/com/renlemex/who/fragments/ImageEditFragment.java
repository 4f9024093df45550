/*
 * Empty Fragment subclass with no views, fields or behavior of its own.
 */
package com.renlemex.who.fragments;

import androidx.fragment.app.Fragment;

public class ImageEditFragment extends Fragment {
}
