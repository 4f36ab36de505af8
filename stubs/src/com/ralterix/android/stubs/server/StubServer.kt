/*
 * Stand-in for the app's backend, which can't be had: an HTTP server on this machine's loopback address that
 * keeps the records of the .json data files in stubs/data in memory and answers the app's queries with JSON
 * ({"code":0,"msg":"ok","data":...}). Its port comes from the setting stub.port (0 = any free port); start()
 * points the app's base-URL setting (api.base.url) at it. Add a record kind as a key under "records" in a
 * data file (GET /api/records/<kind>); add a route with routes["/api/..."] = { query -> data }. GET /files/<name>
 * answers the bytes of stubs/data/files/<name>.
 */
package com.ralterix.android.stubs.server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object StubServer {
    private val gson = Gson()
    private var server: HttpServer? = null

    /** Records by kind (bloodPressure, ...), each a JSON object with a "date" of yyyy-MM-dd HH:mm. */
    val records = mutableMapOf<String, MutableList<JsonObject>>()

    /** The data files' other top-level entries (users, plans, ...), by key. */
    val data = mutableMapOf<String, JsonElement>()

    /** Query keys that a record must match exactly when sent (besides beginDate, endDate, status). */
    val matchKeys = mutableSetOf("isAfterMeal")

    /** Exact paths, or prefixes ending in "/", to their handlers; a handler's result is the answer's data. */
    val routes = linkedMapOf<String, (path: String, query: Map<String, String>) -> Any?>(
        "/api/records/" to { path, query -> page(path.substringAfterLast('/'), query) },
        "/api/medicine/add" to { _, q -> add("medicine", q["name"]!!) },
        "/api/medicine/delete" to { _, q -> records["medicine"]?.removeIf { it["id"].asString == q["id"] } },
        "/api/user/info" to { _, _ -> data["user"] ?: error("no user") },
        "/api/user/logout" to { _, _ -> true },
        "/api/user/writeOff" to { _, _ -> data.remove("user") ?: error("no user") },
        "/api/vip/benefits" to { _, _ -> data["vipPlans"] },
        "/api/ad/images" to { _, _ -> data["adImages"]!!.asJsonObject.entrySet().associate { (k, v) -> k to System.getProperty("api.base.url") + v.asString } }
    )

    /** Adds a record of kind named name, dated now, with the next id. */
    private fun add(kind: String, name: String) = JsonObject().apply {
        val list = records.getOrPut(kind) { mutableListOf() }
        addProperty("id", (list.maxOfOrNull { it["id"].asLong } ?: 0) + 1)
        addProperty("name", name)
        addProperty("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")))
        list += this
    }

    /** Starts the server once and returns its port. */
    @JvmStatic
    @Synchronized
    fun start(): Int {
        server?.let { return it.address.port }
        File(System.getProperty("stub.data", "stubs/data")).listFiles { f -> f.name.endsWith(".json") }!!.sorted().forEach(::seed)
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("stub.port", 0)), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        System.setProperty("api.base.url", "http://${s.address.address.hostAddress}:${s.address.port}/")
        return s.address.port
    }

    private fun seed(file: File) {
        val root = JsonParser.parseString(file.readText()).asJsonObject
        for ((key, value) in root.entrySet()) if (key != "records") data[key] = value
        for ((kind, list) in root.getAsJsonObject("records")?.entrySet().orEmpty()) {
            records[kind] = list.asJsonArray.mapIndexed { i, e ->
                e.asJsonObject.apply {
                    if (!has("id")) addProperty("id", i + 1)
                    if (has("daysAgo")) addProperty("date", "${LocalDate.now().minusDays(remove("daysAgo").asLong)} ${remove("time")?.asString ?: "08:00"}")
                }
            }.toMutableList()
        }
    }

    private fun handle(ex: HttpExchange) {
        val query = parse(ex.requestURI.rawQuery) + parse(ex.requestBody.readBytes().decodeToString())
        val path = ex.requestURI.path
        val file = File(System.getProperty("stub.data", "stubs/data"), path)
        if (path.startsWith("/files/") && file.isFile) return ex.sendResponseHeaders(200, file.length()).also { ex.responseBody.use { it.write(file.readBytes()) } }
        val route = routes.entries.firstOrNull { path == it.key || it.key.endsWith("/") && path.startsWith(it.key) }
        val (status, body) = try {
            if (route == null) 404 to mapOf("code" to 404, "msg" to "no route $path")
            else 200 to mapOf("code" to 0, "msg" to "ok", "data" to route.value(path, query))
        } catch (e: Exception) {
            500 to mapOf("code" to 500, "msg" to e.toString())
        }
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun parse(text: String?): Map<String, String> = text.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    /** The newest first, filtered by beginDate/endDate (yyyy-MM-dd), status ("[a, b]") and matchKeys, then paged. */
    private fun page(kind: String, q: Map<String, String>): Map<String, Any> {
        val statuses = q["status"]?.trim('[', ']')?.split(',')?.map { it.trim() }
        val found = records[kind].orEmpty().filter { r ->
            val day = r["date"].asString.take(10)
            (q["beginDate"]?.let { day >= it } ?: true) && (q["endDate"]?.let { day <= it } ?: true) &&
                (statuses == null || r["value"]?.asString in statuses) &&
                matchKeys.all { k -> q[k] == null || r[k]?.asString == q[k] }
        }.sortedByDescending { it["date"].asString }
        val page = q["page"]?.toIntOrNull() ?: 1
        val size = q["pageSize"]?.toIntOrNull() ?: 10
        return mapOf("list" to found.drop(((page - 1) * size).coerceAtLeast(0)).take(size), "total" to found.size, "page" to page, "pageSize" to size)
    }
}
