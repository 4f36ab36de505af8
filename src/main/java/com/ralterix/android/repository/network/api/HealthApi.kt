/*
 * Wraps an OkHttpClient for GET calls under baseUrl. newCall builds the URL with query parameters,
 * get suspends for the answer and unwraps the JSON envelope into its data, and records reads one
 * page of BloodStatusBean for a kind.
 */
package com.ralterix.android.repository.network.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralterix.android.repository.network.api.model.BloodStatusBean
import java.io.IOException
import java.lang.reflect.Type
import net.NetCall
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/** The app's HTTP API at baseUrl; every answer is {"code":0,"msg":...,"data":...}. */
class HealthApi(val baseUrl: String, private val client: OkHttpClient) {
    class Result<T>(val code: Int = -1, val msg: String? = null, val data: T? = null)
    class Page<T>(val list: ArrayList<T> = arrayListOf(), val total: Int = 0)

    fun newCall(path: String, query: Map<String, String>): NetCall {
        /**
         * The path is appended by plain concatenation, so baseUrl needs its trailing slash;
         * toHttpUrl throws on a malformed result.
         */
        val url = (baseUrl + path).toHttpUrl().newBuilder()
        query.forEach { (k, v) -> url.addQueryParameter(k, v) }
        return NetCall(client.newCall(Request.Builder().url(url.build()).build()))
    }

    /** GETs path and returns the answer's data as type. */
    suspend fun <T> get(path: String, query: Map<String, String>, type: Type): T {
        val response = newCall(path, query).await()
        // A non-2xx status, a nonzero code or missing data each become an IOException; a null msg
        // gives an exception with no message.
        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
        // The envelope type is built at runtime, for example Result<Page<BloodStatusBean>> for
        // records, because T is erased.
        val result: Result<T> = gson.fromJson(response.body, TypeToken.getParameterized(Result::class.java, type).type)
        if (result.code != 0 || result.data == null) throw IOException(result.msg)
        return result.data
    }

    /** One page of records of a kind, filtered by the query (beginDate, endDate, status, page, pageSize, ...). */
    suspend fun records(kind: String, query: Map<String, String>): ArrayList<BloodStatusBean> =
        get<Page<BloodStatusBean>>("api/records/$kind", query,
            TypeToken.getParameterized(Page::class.java, BloodStatusBean::class.java).type).list

    companion object {
        const val BLOOD_PRESSURE = "bloodPressure"
        const val BLOOD_SUGAR = "bloodSugar"
        const val BLOOD_OXYGEN = "bloodOxygen"
        private val gson = Gson()
    }
}
