/*
 * The two final overrides route the base class's listener hooks to createResultListener and
 * registerListener, so subclasses implement those instead and cannot replace the base hooks. The
 * remaining methods only rename onSuccess, register and unregister, and keep no state of their
 * own.
 */
package app.activityresult

/**
 * [handlers.BaseActivityHandler] under the names the Cash App handler uses: registerListener sets
 * the SDK callback made by createResultListener, handleResult passes a result on, addListener and
 * deliver add and remove a request listener.
 */
abstract class BaseActivityHandler : handlers.BaseActivityHandler() {

    /** A request listener for launcher results. */
    class ResultListener(owner: BaseActivityHandler, onResult: (Any) -> Unit) :
        Listener(owner, onResult, {})

    abstract fun registerListener(listener: Any?)

    abstract fun createResultListener(): Any

    final override fun createListener(): Any = createResultListener()

    final override fun attachListener(listener: Any) = registerListener(listener)

    fun handleResult(result: Any) = onSuccess(result)

    fun addListener(listener: ResultListener) = register(listener)

    fun deliver(listener: ResultListener) = unregister(listener)
}
