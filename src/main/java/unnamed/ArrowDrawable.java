/*
 * Draws a filled arrow pointing down within the bounds: its tip sits at the bottom centre, its
 * wings reach the side edges at mid-height, and a trunk runs up to the top edge.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * @description: 三角箭头图形, 尺寸变化时重建路径
 */
public class ArrowDrawable extends BaseSpinnerDrawable {
    private int lastWidth = 0;
    private int lastHeight = 0;

    private Path path = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int w = bounds.width();
        int h = bounds.height();
        // The path is rebuilt only when the bounds size changes; otherwise the cached path is
        // drawn again.
        if (lastWidth != w || lastHeight != h) {
            int trunkTop = h;
            int arrowBottom = h / 2;
            int arrowTop = 0;
            int arrowLeft = 0;
            int arrowRight = w;
            // Integer math: with w = 225 the trunk is 30 wide, so trunkLeft is 97 and trunkRight
            // is 127.
            int trunkWidth = w * 30 / 225;
            int trunkLeft = w / 2 - trunkWidth / 2;
            // With trunkWidth 30 the inner wing offset is about 21.2 and cos45_t_delta is about
            // 42.4, so trunkBottom is h minus about 57.4.
            float sin45_t_delta = (float) (trunkWidth * Math.sin(Math.PI / 4));
            float cos45_t_delta = (float) (trunkWidth / Math.sin(Math.PI / 4));

            int trunkRight = w / 2 + trunkWidth / 2;
            float trunkBottom = trunkTop - cos45_t_delta - trunkWidth / 2;

            path.reset();
            path.moveTo(trunkLeft + trunkWidth / 2, trunkTop);
            path.lineTo(0, arrowBottom);
            path.lineTo(arrowLeft + sin45_t_delta, arrowBottom - sin45_t_delta);
            path.lineTo(trunkLeft, trunkBottom);
            path.lineTo(trunkLeft, arrowTop);
            path.lineTo(trunkRight, arrowTop);
            path.lineTo(trunkRight, trunkBottom);
            path.lineTo(arrowRight - sin45_t_delta, arrowBottom - sin45_t_delta);
            path.lineTo(arrowRight, arrowBottom);
            path.close();
            lastWidth = w;
            lastHeight = h;
        }
        canvas.drawPath(path, paint);
    }
}
