/*
 * One VIP plan: id, name, price text and description, all strings.
 */
package com.ralterix.android.health.bean

data class VipPlan(val id: String = "", val name: String = "", val price: String = "", val desc: String = "")
