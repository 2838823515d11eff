// Stand-in type of Universal-Image-Loader (the served jar is not used, see README): a view that shows a loaded image.
package com.nostra13.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface ImageAware {
    int getWidth();

    int getHeight();

    int getId();

    View getWrappedView();

    boolean setImageDrawable(Drawable drawable);

    boolean setImageBitmap(Bitmap bitmap);
}
