package unnamed;

import android.widget.TextView;

/** Shows a countdown's remaining seconds in a text view. */
public abstract class BaseCountdownListener {
    private final TextView textView;

    public BaseCountdownListener(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        return textView;
    }

    /** Called with the seconds left; below zero the countdown is over. */
    public abstract void updateCountdown(int seconds);
}
