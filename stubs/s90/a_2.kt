// Stand-in for s90.a_2, the Forage SDK's ForageApiResponse under its minified name: b_2 a success
// whose a() is the response body (JSON), a_3 a failure whose a() is Forage's error.
package s90

import payment.ForageError

sealed class a_2 {
    class b_2(private val data: String) : a_2() {
        fun a(): String = data
    }

    class a_3(private val error: ForageError) : a_2() {
        fun a(): ForageError = error
    }
}
