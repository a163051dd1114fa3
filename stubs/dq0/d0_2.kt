// Stands in for OkHttp's RequestBody under its minified name (dq0.d0): hands on to the real
// okhttp3.RequestBody. a.e(content, type) is RequestBody.create(String, MediaType?).
package dq0

import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class d0_2(val body: RequestBody) {
    companion object a {
        fun e(content: String, contentType: x_2?): d0_2 = d0_2(content.toRequestBody(contentType?.mediaType))
    }
}
