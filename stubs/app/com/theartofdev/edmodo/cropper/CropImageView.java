// Stand-in for the image cropper library's crop view: a plain view that layouts can inflate.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The crop view; the app only binds it. */
public class CropImageView extends FrameLayout {
    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
