package com.selterex.app.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates [layout] with [parent]'s layout params and adds it to [parent]; returns the new view. */
fun LayoutInflater.inflateInto(layout: Int, parent: ViewGroup): View =
    inflate(layout, parent, false).also { parent.addView(it) }
