/*
 * Checks ViewModelFactoryBuilder. addInitializer maps a ViewModel class to a lambda that builds it
 * from CreationExtras, and build() returns a factory whose create picks the lambda by the
 * requested class. StartExtras carries the test's inputs, which each initializer casts back to
 * read.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ViewModelFactoryBuilderTest {

    class CounterViewModel(val start: Int) : ViewModel()

    class NameViewModel(val name: String) : ViewModel()

    class StartExtras(val start: Int, val name: String) : CreationExtras()

    @Test
    fun builtFactoryCreatesEachViewModelFromItsInitializer() {
        val builder = ViewModelFactoryBuilder()
        builder.addInitializer(CounterViewModel::class) { CounterViewModel((it as StartExtras).start) }
        builder.addInitializer(NameViewModel::class) { NameViewModel((it as StartExtras).name) }
        val factory = builder.build()

        val extras = StartExtras(3, "cart")
        /**
         * Both view models come from the same extras, each through its own initializer.
         */
        assertEquals(3, factory.create(CounterViewModel::class.java, extras).start)
        assertEquals("cart", factory.create(NameViewModel::class.java, extras).name)
    }

    @Test
    fun addingASecondInitializerForTheSameClassIsRefused() {
        val builder = ViewModelFactoryBuilder()
        builder.addInitializer(CounterViewModel::class) { CounterViewModel(1) }
        // A second initializer for CounterViewModel throws an IllegalArgumentException naming the
        // class, and the first initializer stays in place, as the create returning 1 shows.
        val error = runCatching { builder.addInitializer(CounterViewModel::class) { CounterViewModel(2) } }
            .exceptionOrNull()

        assertTrue(error is IllegalArgumentException)
        assertTrue(error!!.message!!.contains(CounterViewModel::class.java.canonicalName!!))
        assertEquals(1, builder.build().create(CounterViewModel::class.java, StartExtras(0, "")).start)
    }
}
