package companion

/** The companion object that the screens keep in their static Companion field. */
class SharedCompanion(val code: Int, val flags: Int)
