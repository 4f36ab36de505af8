package adcore

/** One ad that a host is told about. */
open class AdItem
