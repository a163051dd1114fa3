// Stands in for OkHttp's Call under its minified name (dq0.e): hands on to the real okhttp3.Call.
// b() is execute.
package dq0

import okhttp3.Call

class e_2(val call: Call) {
    fun b(): e0_2 = e0_2(call.execute())
}
