package extensions

import android.view.View

/** Runs [action] on each tap of this view (replaces its click listener). */
fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}
