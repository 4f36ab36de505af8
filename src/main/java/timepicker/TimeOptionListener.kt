package timepicker

import kotlin.jvm.internal.Ref
import picker.OptionSelectListener

class TimeOptionListener(val data: List<*>, val selected: Ref.ObjectRef<Any?> = Ref.ObjectRef()) : OptionSelectListener {
    // am/pm, hour and minute wheels all store the picked item
    override fun onOptionSelected(position: Int, item: Any?) {
        selected.element = data[position]
    }
}
