/*
 * Finds every generated binding class by listing the folder that holds ActivityMainBinding.class
 * and inflates each one by reflection through the inflate helper. Failures are collected as text
 * rather than stopping at the first, so one assertion at the end reports them all. Only
 * ActivityMainBinding goes through a real FragmentActivity's inflater; the rest use the
 * FakeViewComponentContext inflater, which is closed once all bindings are done.
 */
package live.dots.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import java.io.File
import java.lang.reflect.Modifier
import live.dots.ui.common.FakeViewComponentContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Every view-binding class in the build inflates its layout and binds it: bind() looks up each
 * bound view by id and casts it to the type the binding declares, so a missing id or a view of
 * another class fails here. Custom views are built from XML in a context that injects them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingsInflateTest {

    @Test
    fun everyBindingInflatesItsLayoutWithEachBoundViewOfItsType() {
        val context = FakeViewComponentContext(RuntimeEnvironment.getApplication())
        val inflater = LayoutInflater.from(context)
        // The main layout's nav host is a fragment, which only an activity's inflater can add.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A known binding's class file locates the directory of all bindings; if that class isn't
        // on the test classpath, getResource returns null and the !! throws.
        val folder = File(javaClass.classLoader!!.getResource("live/dots/databinding/ActivityMainBinding.class")!!.toURI()).parentFile
        val bindings = folder.list()!!.filter { it.endsWith("Binding.class") }
            .map { Class.forName("live.dots.databinding." + it.removeSuffix(".class")) }
        // Requiring more than 100 classes catches a listing of the wrong or an empty folder, which
        // would otherwise pass with no failures.
        assertTrue(bindings.size > 100)
        // Each class's failure becomes a "Name: cause" line; cause unwraps the
        // InvocationTargetException that Method.invoke throws around an error raised inside
        // inflate.
        val failures = bindings.mapNotNull { type ->
            runCatching {
                val binding = if (type == ActivityMainBinding::class.java) {
                    inflate(type, activity.layoutInflater, FrameLayout(activity))
                } else {
                    inflate(type, inflater, FrameLayout(context))
                }
                assertNotNull(binding.root)
                // Only instance fields hold bound views. Each must be non-null and, when it is a
                // View, an instance of the field's declared type.
                type.fields.filter { !Modifier.isStatic(it.modifiers) }.forEach { field ->
                    val view = field.get(binding)
                    assertNotNull(field.name, view)
                    if (view is View) assertTrue(field.name, field.type.isInstance(view))
                }
            }.exceptionOrNull()?.let { "${type.simpleName}: ${it.cause ?: it}" }
        }
        context.close()
        // The joined failures form the assertion message, so a failing run lists every broken
        // binding.
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }

    /** inflate(inflater, parent, attach) for plain layouts, inflate(inflater, parent) for merge. */
    private fun inflate(type: Class<*>, inflater: LayoutInflater, parent: ViewGroup): ViewBinding =
        runCatching {
            // Passing false builds the view against the temporary parent's layout params without
            // attaching it.
            type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, inflater, parent, false)
        }.recoverCatching {
            // Only a missing three-argument method falls back to the two-argument form; any other
            // error, such as a failed inflate, is rethrown.
            if (it !is NoSuchMethodException) throw it
            type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
        }.getOrThrow() as ViewBinding
}
