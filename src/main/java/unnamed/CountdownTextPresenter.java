/*
 * Writes each countdown value into the TextView given at construction and hides that view once the
 * value drops below zero.
 */
package unnamed;

import android.widget.TextView;

public class CountdownTextPresenter extends BaseCountdownListener {

    public CountdownTextPresenter(TextView textView) {
        super(textView);
    }

    @Override
    public void updateCountdown(int seconds) {
        TextView textView = getTextView();
        if (textView != null) {
            textView.setText(String.format("", seconds));
        }
        // At -1 the text is still updated first, then the view is hidden.
        if (seconds < 0) {
            ViewUtils.hide(textView);
        }
    }
}
