/*
 * Gives each dialog subclass its content view by inflating the layout returned from layoutRes,
 * without attaching it to the container, so the dialog itself hosts it.
 */
package com.ralterix.android.health.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** A dialog that shows the layout its subclass names. */
abstract class BaseCustomDialog : DialogFragment() {
    abstract fun layoutRes(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutRes(), container, false)
}
