package com.ralterix.android.health.dialog

import com.ralterix.android.health.R
import com.ralterix.android.health.ui.activity.BaseCustomDialog

/** The dialog of dialog_recognize_suc, a named class so that the fragment manager can recreate it. */
class RecognizeSucDialog : BaseCustomDialog() {
    override fun layoutRes() = R.layout.dialog_recognize_suc
}
