package com.renlemex.who.fragments;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.renlemex.who.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class ImageEditFragment_ViewBinding implements Unbinder {
    public ImageEditFragment_ViewBinding(ImageEditFragment target, View source) {
        // Looks up id image for the crop view. findRequiredView throws if the layout lacks it.
        CropImageView image = Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'", CropImageView.class);
        // the fragment has no field to receive the view, so binding always fails here
        throw null;
    }

    @Override
    public void unbind() {
    }
}
