// Stands in for OkHttp's ResponseBody under its minified name (dq0.f0): hands on to the real
// okhttp3.ResponseBody. j() is string.
package dq0

import okhttp3.ResponseBody

class f0_2(val body: ResponseBody) {
    fun j(): String = body.string()
}
