/*
 * Adapts an ImageView for the image loader's ImageAwareBase. When the base reports no usable width
 * or height, it falls back to the view's configured maximum, read by reflection. It applies
 * bitmaps and drawables straight to the view, starting frame animations, and maps the view's scale
 * type for the loader.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.reflect.Field;

public class ImageViewAware extends ImageAwareBase {
	/**
	 * Reads a private int field declared on ImageView by reflection. It returns 0 unless the value
	 * is strictly between 0 and Integer.MAX_VALUE, so an unbounded maximum counts as unknown. A
	 * lookup or access failure is logged and also returns 0.
	 */
	private static int getImageViewIntField(Object object, String name) {
		int n = 0;
		try {
			Field field = ImageView.class.getDeclaredField(name);
			field.setAccessible(true);
			int value = (Integer) field.get(object);
			if (value > 0 && value < Integer.MAX_VALUE) {
				n = value;
			}
		} catch (Exception e) {
			ErrorLogger.logThrowable(e);
		}
		return n;
	}

	public ImageViewAware(ImageView imageView) {
		super(imageView);
	}

	public ImageViewAware(ImageView imageView, boolean checkActualViewSize) {
		super(imageView, checkActualViewSize);
	}

	@Override
	public int getWidth() {
		int width = super.getWidth();
		// Used only when the base size is zero or negative. If the view is gone or has no max
		// width set, the result stays at that non-positive value or becomes 0.
		if (width <= 0) {
			ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				width = getImageViewIntField(imageView, "mMaxWidth");
			}
		}
		return width;
	}

	@Override
	public int getHeight() {
		int height = super.getHeight();
		if (height <= 0) {
			ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				// Same fallback as width, using the maximum height.
				height = getImageViewIntField(imageView, "mMaxHeight");
			}
		}
		return height;
	}

	@Override
	public void setImageBitmap2(Bitmap bitmap, View view) {
		((ImageView) view).setImageBitmap(bitmap);
	}

	@Override
	public void setImageDrawable2(Drawable drawable, View view) {
		((ImageView) view).setImageDrawable(drawable);
		// An AnimationDrawable does not play until start() is called, so it is started right after
		// being set.
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
	}

	@Override
	public ViewScaleType getScaleType() {
		ImageView imageView = (ImageView) viewRef.get();
		// When the reference no longer yields a view, the base class's default scale type is
		// returned instead.
		if (imageView != null) {
			return ViewScaleType.fromImageView(imageView);
		}
		return super.getScaleType();
	}

	@Override
	public ImageView getWrappedView() {
		return (ImageView) super.getWrappedView();
	}
}
