/*
 * Describes a locally configured interstitial ad and carries it through Parcels as a single JSON
 * string made by Gson.
 */
package com.ralterix.android.ad.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** A local interstitial: its template, texts, CTA style, platform tag, logo, optional video and landing page. */
class InsertBean(
    val layoutRes: Int,
    val title: String? = null,
    val intro: String? = null,
    val buttonText: String? = null,
    val buttonTextColor: String? = null,
    val buttonColor: String? = null,
    val buttonRadius: Float = 0f,
    val adPlatform: String? = null,
    val logoUrl: String? = null,
    val isVideo: Boolean = false,
    val videoUrl: String? = null,
    val jumpUrl: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Every field goes through Gson as one string, so adding a field needs no change here.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(gson.toJson(this))

    companion object {
        private val gson = Gson()

        @JvmField
        val CREATOR = object : Parcelable.Creator<InsertBean> {
            // Gson builds the object without running the constructor, so Kotlin defaults do not
            // apply to fields that are absent from the JSON.
            override fun createFromParcel(source: Parcel): InsertBean = gson.fromJson(source.readString(), InsertBean::class.java)
            override fun newArray(size: Int) = arrayOfNulls<InsertBean>(size)
        }
    }
}
