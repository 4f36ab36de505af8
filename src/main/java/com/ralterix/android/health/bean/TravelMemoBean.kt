/*
 * A travel memo's title and body, Java-serializable as a whole.
 */
package com.ralterix.android.health.bean

import java.io.Serializable

data class TravelMemoBean(var title: String? = null, var content: String? = null) : Serializable
