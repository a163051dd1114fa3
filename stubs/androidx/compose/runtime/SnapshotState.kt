// Stand-in for androidx.compose.runtime's mutableStateOf (compose runtime, an AAR). There is no
// snapshot system without the Compose compiler and runtime, so the state is a plain volatile value.
package androidx.compose.runtime

fun <T> mutableStateOf(value: T): MutableState<T> = object : MutableState<T> {
    @Volatile
    override var value: T = value
}
