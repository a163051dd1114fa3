// Stands in for OkHttp's OkHttpClient under its minified name (dq0.a0): hands on to the real
// okhttp3.OkHttpClient. a(request) is newCall.
package dq0

import okhttp3.OkHttpClient

class a0_2(val client: OkHttpClient) {
    constructor() : this(OkHttpClient())

    fun a(request: c0_2): e_2 = e_2(client.newCall(request.request))
}
