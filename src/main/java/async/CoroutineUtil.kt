package async

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object CoroutineUtil {
    /** kotlinx launch as Java sees it with default arguments: mask bit 1 drops context, bit 2 drops start. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(
            (if (mask and 1 == 0) context else null) ?: EmptyCoroutineContext,
            CoroutineStart.entries[if (mask and 2 == 0) start else 0],
            block,
        )
}
