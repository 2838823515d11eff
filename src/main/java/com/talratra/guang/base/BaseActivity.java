package com.talratra.guang.base;

import androidx.appcompat.app.AppCompatActivity;

/** The activity base of the talratra SDK's screens. */
public abstract class BaseActivity extends AppCompatActivity {
}
