/*
 * Wraps a view as a Universal Image Loader target. The view is held through a weak reference, so a
 * view that has gone away makes every getter answer 0 or null and both setters answer false. The
 * loader reads the size through getWidth and getHeight and hands finished images to
 * setImageDrawable or setImageBitmap. Those run only on the main thread and pass the image and the
 * live view to the two abstract methods that subclasses implement.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/** An image target that holds its view weakly; sizes come from the layout params, or the laid-out view when asked. */
public abstract class ImageAwareBase implements ImageAware {
    /**
     * Weak, so a pending load does not keep a closed screen's view alive.
     */
    protected final Reference<View> viewRef;
    /**
     * When false, sizes come only from the layout params and the view's laid-out size is ignored.
     */
    protected final boolean checkActualViewSize;

    /**
     * Measures from the laid-out view by default.
     */
    public ImageAwareBase(View view) {
        this(view, true);
    }

    public ImageAwareBase(View view, boolean checkActualViewSize) {
        this.viewRef = new WeakReference<>(view);
        this.checkActualViewSize = checkActualViewSize;
    }

    /**
     * Prefers the laid-out width unless the params ask for WRAP_CONTENT, because a wrapped view's
     * current width says nothing about the image. Before layout the view reports 0, so the params
     * width is used: params width 200 on an unmeasured view gives 200. A MATCH_PARENT or
     * WRAP_CONTENT param comes back as its negative constant.
     */
    @Override
    public int getWidth() {
        View view = viewRef.get();
        if (view == null) {
            return 0;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = 0;
        if (checkActualViewSize && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = view.getWidth();
        }
        if (width <= 0 && params != null) {
            width = params.width;
        }
        return width;
    }

    /**
     * Same rule as getWidth, applied to the height.
     */
    @Override
    public int getHeight() {
        View view = viewRef.get();
        if (view == null) {
            return 0;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = 0;
        if (checkActualViewSize && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = view.getHeight();
        }
        if (height <= 0 && params != null) {
            height = params.height;
        }
        return height;
    }

    public ViewScaleType getScaleType() {
        return ViewScaleType.CROP;
    }

    public View getWrappedView() {
        return viewRef.get();
    }

    /**
     * Keyed on the view's hash, so loads aimed at the same view share an id. Once the view is
     * gone, this wrapper's own hash is used.
     */
    @Override
    public int getId() {
        View view = viewRef.get();
        return view == null ? super.hashCode() : view.hashCode();
    }

    /** Sets the drawable into the view when it is still there and this runs on the main thread. */
    @Override
    public boolean setImageDrawable(Drawable drawable) {
        // Returning false here tells the loader the image was not shown.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            View view = viewRef.get();
            if (view != null) {
                setImageDrawable2(drawable, view);
                return true;
            }
        }
        return false;
    }

    /** Sets the bitmap into the view when it is still there and this runs on the main thread. */
    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            View view = viewRef.get();
            if (view != null) {
                setImageBitmap2(bitmap, view);
                return true;
            }
        }
        return false;
    }

    public abstract void setImageDrawable2(Drawable drawable, View view);

    public abstract void setImageBitmap2(Bitmap bitmap, View view);
}
