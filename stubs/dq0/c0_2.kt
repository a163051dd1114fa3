// Stands in for OkHttp's Request and Request.Builder under their minified names (dq0.c0, c0.a):
// hands on to the real okhttp3 builder. h(body) is post, m(url) is url, b() is build.
package dq0

import okhttp3.Request

class c0_2(val request: Request) {
    class a_2 {
        private val builder = Request.Builder()

        fun h(body: d0_2): a_2 = apply { builder.post(body.body) }

        fun m(url: String): a_2 = apply { builder.url(url) }

        fun b(): c0_2 = c0_2(builder.build())
    }
}
