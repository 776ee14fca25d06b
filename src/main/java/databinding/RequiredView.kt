package databinding

import android.view.View

/** The view with [id] under this one, as a generated binding finds it; its absence is an error naming the id. */
fun <T : View> View.requiredView(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceEntryName(id)}")
