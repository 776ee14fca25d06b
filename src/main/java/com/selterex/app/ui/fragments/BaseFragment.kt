/*
 * Adds a Fragment helper that shows a titled bottom action sheet and passes the index of the
 * picked option to the caller.
 */
package com.selterex.app.ui.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import com.selterex.app.ui.sheet.BottomActionSheet

fun Fragment.showBottomActionSheet(title: String, options: List<String>, onSelection: (Int) -> Unit) {
    BottomActionSheet.newInstance(title, options).show(requireActivity().supportFragmentManager, "BottomActionSheetFragment")
    setFragmentResultListener("BottomActionSheetFragmentRequest") { _, bundle ->
        val index = bundle.getInt("index")
        onSelection(index)
    }
}
