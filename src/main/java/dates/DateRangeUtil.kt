package dates

import java.time.LocalDate

object DateRangeUtil {
    /** The last `days` days up to today, as (beginDate, endDate) in yyyy-MM-dd. */
    @JvmStatic
    fun dateRange(days: Long): Pair<String, String> {
        val today = LocalDate.now()
        return today.minusDays(days - 1).toString() to today.toString()
    }
}
