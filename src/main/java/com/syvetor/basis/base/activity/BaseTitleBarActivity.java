package com.syvetor.basis.base.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BarUtils;
import com.syvetor.basis.R;

import unnamed.TextHolder;

/**
 * An activity with an optional title bar over its layout: subclasses give the layout, the title (none when
 * {@link #titleBarOptions()} is null) and the status bar's colour, and set up their views in {@link #initView()}.
 */
public abstract class BaseTitleBarActivity extends BaseActivity {

    protected abstract int layoutResID();

    protected abstract void initView();

    /** The title bar's text, or null for no title bar. */
    @Nullable
    protected TextHolder titleBarOptions() {
        return null;
    }

    /** Runs before the layout is set (window flags and the like). */
    protected void initBeforeContentView() {
    }

    /** The status bar's colour resource below Android M, where its icons are always light. */
    protected int statusBarColor() {
        return R.color.color_000000;
    }

    /** The status bar's colour resource from Android M on. */
    protected int statusBarMColor() {
        return R.color.color_ffffff;
    }

    /** True to draw the layout under a transparent status bar instead of colouring it. */
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, because window features and some flags only take effect
        // before content is set.
        initBeforeContentView();
        TextHolder title = titleBarOptions();
        if (title == null) {
            setContentView(layoutResID());
        } else {
            // With a title, the layout is wrapped in a vertical column: a title row of fixed
            // height on top, the subclass's layout below.
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(this);
            titleView.setText(title.text);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(17);
            root.addView(titleView, LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.gz_dp_49));
            // Inflated against root but not attached, so the layout's own root attributes are
            // parsed; the params are replaced on the next line.
            View content = getLayoutInflater().inflate(layoutResID(), root, false);
            // Height 0 with weight 1 makes the content take all the height the title row leaves.
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            setContentView(root);
        }
        if (isNeedTranslateBar()) {
            BarUtils.transparentStatusBar(this);
        } else {
            // The colours are resource ids, resolved to colour ints only here.
            int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? statusBarMColor() : statusBarColor();
            BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, color));
        }
        // initView runs last, after the layout and the status bar are set, so subclasses can find
        // their views and restyle the bar.
        initView();
    }
}
