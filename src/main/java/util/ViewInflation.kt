package util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates [layoutRes] with [parent]'s layout params and adds it to [parent] as its last child. */
fun LayoutInflater.inflateChild(layoutRes: Int, parent: ViewGroup): View =
    inflate(layoutRes, parent, false).also(parent::addView)
