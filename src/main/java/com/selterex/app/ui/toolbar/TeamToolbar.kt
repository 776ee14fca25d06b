/*
 * A toolbar that makes its inflated layout binding public, bound on first access.
 */
package com.selterex.app.ui.toolbar

import android.content.Context
import android.util.AttributeSet
import databinding.TeamToolbarBinding

class TeamToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): BaseToolbar(context, attrs, defStyle) {

    val binding by lazy { TeamToolbarBinding.bind(this) }
}
