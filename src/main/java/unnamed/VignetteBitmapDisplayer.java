/*
 * Image-loader displayer that shows bitmaps as rounded drawables darkened toward the edges by an
 * elliptical radial gradient. display wraps the bitmap in VignetteDrawable, which builds the
 * gradient on each bounds change and composes it over the inherited bitmap shader.
 */
package unnamed;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import android.graphics.Bitmap;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public class VignetteBitmapDisplayer extends RoundedBitmapDisplayer {

    public VignetteBitmapDisplayer(int cornerRadius, int margin) {
        super(cornerRadius, margin);
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageViewAware targets are accepted; any other ImageAware throws
        // IllegalArgumentException.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        imageAware.setImageDrawable(new VignetteDrawable(bitmap, cornerRadius, margin));
    }

    public static class VignetteDrawable extends RoundedDrawable {

        public VignetteDrawable(Bitmap bitmap, int cornerRadius, int margin) {
            super(bitmap, cornerRadius, margin);
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);

            float ratio = 0.7f;
            // The gradient's center y is divided by 0.7 and later scaled by 0.7, which puts the
            // center back on the rect's center and flattens the circle. For a 200×100 rect at the
            // origin the center is (100, 71.4) and the radius 130, which become y 50 and a
            // vertical radius of 91. The gradient is transparent out to 70% of the radius and
            // reaches black at alpha 0x7f at the edge.
            RadialGradient mRadialGradient = new RadialGradient(
                    drawRect.centerX(),
                    drawRect.centerY() * 1.f / ratio,
                    drawRect.centerX() * (1 * 1.3f),
                    new int[]{0x0, 0x0, 0x7f000000},
                    new float[]{0.0f, ratio, 1.f},
                    Shader.TileMode.CLAMP
            );

            // 变形返回一个新的Matrix，用于在Android位图上执行一些变换（移动、按比例缩小和旋转）
            Matrix mShaderMatrix = new Matrix();
            // 以缩放（移动、按比例缩小和旋转）的比例设置当前的Matrix描述。移动、按比例缩小和旋转是以(0,0)点为基础的。
            mShaderMatrix.setScale(1.f, ratio);
            mRadialGradient.setLocalMatrix(mShaderMatrix);

            paint.setShader(new ComposeShader(shader, mRadialGradient, PorterDuff.Mode.SRC_OVER));
        }
    }
}
