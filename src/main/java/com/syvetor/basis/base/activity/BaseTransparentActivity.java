package com.syvetor.basis.base.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.syvetor.basis.R;

/**
 * An activity that lets the one below show through: the window takes {@link #activityBackgroundColor()} and the
 * content {@link #backgroundColor()}; subclasses give the layout and set up their views in {@link #initView()}.
 */
public abstract class BaseTransparentActivity extends BaseActivity {

    /** The content's root: the see-through area around what the subclass lays out. */
    protected View baseContentMain;

    protected abstract int layoutResID();

    protected abstract void initView();

    /** Runs before the layout is set (window flags and the like). */
    protected void initBeforeContentView() {
    }

    /** The window's background colour resource. */
    protected int activityBackgroundColor() {
        return R.color.color_00000000;
    }

    /** The content's background colour resource. */
    protected int backgroundColor() {
        return R.color.color_00000000;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBeforeContentView();
        // The window background shows behind the content. With the default fully transparent
        // colour, the activity below stays visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, activityBackgroundColor())));
        setContentView(layoutResID());
        // android.R.id.content is the frame the layout was set into. The colour below fills the
        // area around the subclass's layout, not the layout itself.
        baseContentMain = findViewById(android.R.id.content);
        baseContentMain.setBackgroundColor(ContextCompat.getColor(this, backgroundColor()));
        // Runs after baseContentMain is assigned, so subclasses may use it.
        initView();
    }
}
