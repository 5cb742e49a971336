/*
 * Lets Hilt-annotated views be created in tests by answering Hilt's component lookups with
 * hand-built objects. When a view asks this context for its component, generatedComponent returns
 * an object whose builder captures the view and builds a dynamic proxy. The view calls its
 * generated inject method on that proxy, which fills its injected fields from a fixed map of
 * helpers keyed by field type. All the helpers share one LocalStorageService, whose DataStore runs
 * on a scope that the caller must end with close.
 */
package live.dots.ui.common

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.google.gson.Gson
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.io.File
import java.lang.reflect.Proxy
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import live.dots.R
import live.dots.local.LocalStorageService
import live.dots.utils.helpers.AppThemeHelper
import live.dots.utils.helpers.CurrencyHelper
import live.dots.utils.helpers.ImageHelper

/**
 * A themed context standing in for a Hilt activity in view tests (the app's component is not in
 * the build): each Hilt view built in it gets a view component that fills the view's `@Inject`
 * fields with real helpers over a scratch DataStore, so theme colours are the app's defaults.
 */
class FakeViewComponentContext(base: Context) :
    ContextThemeWrapper(base, R.style.Theme_Dots), GeneratedComponentManager<Any> {

    /**
     * SupervisorJob keeps one failed DataStore job from cancelling the whole scope; close cancels
     * the scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    val localStorageService = LocalStorageService(
        PreferenceDataStoreFactory.create(scope = scope) {
            // The random file name gives each context its own DataStore, so two contexts never
            // share a file or each other's values.
            File(base.filesDir, "views-${UUID.randomUUID()}.preferences_pb")
        }
    )

    val appThemeHelper = AppThemeHelper(localStorageService, Gson(), base.resources)

    /**
     * Lookup uses the field's exact declared type, so a field declared as a supertype of one of
     * these classes finds nothing and fails.
     */
    private val instances: Map<Class<*>, Any> = mapOf(
        AppThemeHelper::class.java to appThemeHelper,
        ImageHelper::class.java to ImageHelper(appThemeHelper),
        CurrencyHelper::class.java to CurrencyHelper(localStorageService)
    )

    /** What ViewComponentManager asks the activity for: the builder of a view's component. */
    private val activityComponent = object : GeneratedComponent,
        ViewComponentManager.ViewComponentBuilderEntryPoint {
        override fun viewComponentBuilder(): ViewComponentBuilder = object : ViewComponentBuilder {
            // build must be called after view, or reading the unset lateinit property throws.
            private lateinit var view: View

            override fun view(view: View): ViewComponentBuilder = apply { this.view = view }

            override fun build(): ViewComponent = componentFor(view)
        }
    }

    override fun generatedComponent(): Any = activityComponent

    fun close() = scope.cancel()

    /**
     * A component implementing the `X_GeneratedInjector` of the view's class and of each of its
     * superclasses that has one; every `injectX(view)` fills the `@Inject` fields by type.
     */
    private fun componentFor(view: View): ViewComponent {
        val loader = view.javaClass.classLoader
        // false loads each injector interface without initializing it; a class with no such
        // interface makes Class.forName throw, and runCatching turns that into a skip.
        val injectors = generateSequence<Class<*>>(view.javaClass) { it.superclass }
            .mapNotNull { runCatching { Class.forName(it.name + "_GeneratedInjector", false, loader) }.getOrNull() }
            .toList()
        val interfaces = listOf(ViewComponent::class.java, GeneratedComponent::class.java) + injectors
        // The proxy answers the Object methods itself, so it can be printed, hashed and compared
        // by identity without going through injection.
        return Proxy.newProxyInstance(loader, interfaces.toTypedArray()) { proxy, method, args ->
            when (method.name) {
                "toString" -> "FakeViewComponent(${view.javaClass.simpleName})"
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                else -> {
                    // Any other call must be an inject method taking one argument, or it fails
                    // with the method's name; the proxy returns null because inject methods return
                    // nothing.
                    require(method.name.startsWith("inject") && args?.size == 1) { "unexpected ${method.name}" }
                    injectFields(args!![0])
                    null
                }
            }
        } as ViewComponent
    }

    private fun injectFields(target: Any) {
        // Walks up the superclasses as well, so @Inject fields declared in a parent view are
        // filled too, even when they are private.
        generateSequence<Class<*>>(target.javaClass) { it.superclass }
            .flatMap { it.declaredFields.asSequence() }
            .filter { it.isAnnotationPresent(Inject::class.java) }
            .forEach { field ->
                field.isAccessible = true
                // Throws if the map holds no instance for the field's type, instead of leaving the
                // field unset.
                field.set(target, instances[field.type] ?: error("no test instance of ${field.type.name}"))
            }
    }
}
