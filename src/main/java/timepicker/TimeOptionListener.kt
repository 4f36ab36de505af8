package timepicker

import kotlin.jvm.internal.Ref
import picker.OptionSelectListener

class TimeOptionListener(val data: List<*>, val selected: Ref.ObjectRef<Any?> = Ref.ObjectRef()) : OptionSelectListener
