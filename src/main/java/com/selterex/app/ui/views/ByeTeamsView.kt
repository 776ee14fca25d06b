/*
 * Wraps a bye-teams layout and lets callers set its text, and the binding is created on first use,
 * so setByeText should run only after the children are inflated.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import databinding.ByeTeamsBinding

class ByeTeamsView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

  private val binding by lazy { ByeTeamsBinding.bind(this) }

  fun setByeText(text: String) {
    binding.byeText.text = text
  }
}
