/*
 * Builds its content in code. newInstance stores the title and option labels in the fragment
 * arguments, and onCreateView reads them back into a vertical LinearLayout holding a TextView and
 * one inflated BottomActionSheetItemView per label. A tap sets the fragment result before
 * dismissing, so a listener registered for that request key receives the index.
 */
package com.selterex.app.ui.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sports.schedules.football.ncaa.R

/**
 * A bottom sheet with a title and one row per option. A tap answers under
 * "BottomActionSheetFragmentRequest" with the option's "index", then closes the sheet.
 */
class BottomActionSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws IllegalStateException when no arguments were set, so the sheet
        // has to come from newInstance.
        val args = requireArguments()
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        list.addView(TextView(requireContext()).apply { text = args.getString(TITLE) })
        // A missing options list gives a sheet with only the title.
        args.getStringArrayList(OPTIONS).orEmpty().forEachIndexed { index, label ->
            val item = inflater.inflate(R.layout.bottom_action_sheet_item, list, false) as BottomActionSheetItemView
            item.bindItem(label, index)
            item.setOnClickListener {
                // The index is read back from the item as bindItem stored it; for example, the
                // third label answers 2.
                setFragmentResult("BottomActionSheetFragmentRequest", bundleOf("index" to item.index))
                dismiss()
            }
            list.addView(item)
        }
        return list
    }

    companion object {
        private const val TITLE = "title"
        private const val OPTIONS = "options"

        fun newInstance(title: String, options: List<String>): BottomActionSheet =
            BottomActionSheet().apply { arguments = bundleOf(TITLE to title, OPTIONS to ArrayList(options)) }
    }
}
