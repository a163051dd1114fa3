// Stands in for OkHttp's MediaType under its minified name (dq0.x): hands on to the real
// okhttp3.MediaType. e.b(text) is MediaType.get(text).
package dq0

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

class x_2(val mediaType: MediaType) {
    companion object e {
        fun b(text: String): x_2 = x_2(text.toMediaType())
    }
}
