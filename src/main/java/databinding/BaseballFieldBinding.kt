package databinding

import android.view.View

/** The baseball field view's binding; its callers use no child view of it. */
class BaseballFieldBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(root: View): BaseballFieldBinding = BaseballFieldBinding(root)
    }
}
