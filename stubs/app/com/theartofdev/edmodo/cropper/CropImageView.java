// Stand-in for the image cropper library's crop view, which no registry serves: a plain view.
// ImageEditFragment_ViewBinding names the class in its cast; no layout inflates it and nothing makes one.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.widget.FrameLayout;

/** The crop view, named by the app's binding only. */
public class CropImageView extends FrameLayout {
    public CropImageView(Context context) {
        super(context);
    }
}
