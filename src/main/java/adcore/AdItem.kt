package adcore

/** One ad slot's item; the ad module fills it in. */
open class AdItem
