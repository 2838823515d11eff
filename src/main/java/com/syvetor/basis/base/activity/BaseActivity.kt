package com.syvetor.basis.base.activity

import androidx.appcompat.app.AppCompatActivity

/** The root of the app's own activities (the title-bar, transparent and loading activities build on it). */
abstract class BaseActivity : AppCompatActivity()
