// Stands in for OkHttp's Response under its minified name (dq0.e0): hands on to the real
// okhttp3.Response. l() is code, h() is body; close() closes the real response.
package dq0

import java.io.Closeable
import okhttp3.Response

class e0_2(val response: Response) : Closeable {
    val isSuccessful: Boolean
        get() = response.isSuccessful

    fun l(): Int = response.code

    fun h(): f0_2? = response.body?.let(::f0_2)

    override fun close() = response.close()
}
