/*
 * Helpers that style a TextView: one wraps each match of a string in markup and renders it as
 * HTML, the other paints the text with a vertical colour gradient.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Html;
import android.widget.TextView;

public class TextHighlighter {

    /**
     * Public and mutable, so reassigning it changes the markup of every later highlightMatches
     * call.
     */
    public static String highlightTag = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Replaces each literal occurrence of pattern (String.replace, not a regex) with the wrapped
     * pattern. The whole source is then parsed as HTML, so markup already in source is rendered
     * too.
     */
    public static void highlightMatches(String pattern, String source, TextView targetView) {
        String highlighted = source.replace(pattern, StringDecoder.decode(new byte[]{},
                new byte[]{}) + highlightTag
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + pattern + StringDecoder.decode(new byte[]{}, new byte[]{}));
        targetView.setText(Html.fromHtml(highlighted));
    }

    /**
     * The gradient runs from y 0 to the text size and is clamped beyond that. Color.parseColor
     * throws IllegalArgumentException for an unparseable colour string, and invalidate makes the
     * view redraw with the new shader.
     */
    public static void applyGradient(TextView textView, String startColor, String endColor) {
        LinearGradient shader = new LinearGradient(0, 0, 0, textView.getPaint().getTextSize(),
                Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.CLAMP);
        textView.getPaint().setShader(shader);
        textView.invalidate();
    }
}
