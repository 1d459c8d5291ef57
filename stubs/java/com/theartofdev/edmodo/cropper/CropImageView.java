// Stand-in for com.theartofdev.edmodo.cropper.CropImageView of Android-Image-Cropper (not served by the Maven registry here): shows the image to crop.
// It draws no crop window; the guideline and shape settings are kept only.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CropImageView extends AppCompatImageView {

    public enum Guidelines {
        ON_TOUCH, ON
    }

    public enum CropShape {
        RECTANGLE
    }

    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private CropShape cropShape = CropShape.RECTANGLE;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
    }

    /** Loads and shows the image at the uri. */
    public void setImageUriAsync(Uri uri) {
        setImageURI(uri);
    }
}
