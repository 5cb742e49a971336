package live.dots.ui.common.custom

import android.content.Context
import android.content.ContextWrapper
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import live.dots.R
import live.dots.local.LocalStorageService
import live.dots.utils.helpers.AppThemeHelper
import org.robolectric.RuntimeEnvironment

/**
 * A context in the app theme for building this package's views in tests. It stands in for a Hilt
 * activity: the views' Hilt bases find its view component, which injects one [AppThemeHelper] over
 * a fresh settings store in [dir] (so every color is the default of the light theme) through the
 * views' own members injectors.
 */
internal class CustomViewsTestContext(dir: File) : AutoCloseable {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    val appThemeHelper: AppThemeHelper

    val context: Context

    init {
        val app = RuntimeEnvironment.getApplication()
        val store = PreferenceDataStoreFactory.create(scope = scope) { File(dir, "settings.preferences_pb") }
        appThemeHelper = AppThemeHelper(LocalStorageService(store), Gson(), app.resources)
        val activityComponent = ActivityComponent(ViewInjector(appThemeHelper))
        context = ContextThemeWrapper(ComponentContext(app, activityComponent), R.style.Theme_Dots)
    }

    override fun close() = scope.cancel()

    private class ComponentContext(base: Context, private val component: Any) :
        ContextWrapper(base), GeneratedComponentManager<Any> {
        override fun generatedComponent(): Any = component
    }

    private class ActivityComponent(private val viewComponent: ViewComponent) :
        GeneratedComponent, ViewComponentManager.ViewComponentBuilderEntryPoint {
        override fun viewComponentBuilder(): ViewComponentBuilder = object : ViewComponentBuilder {
            override fun view(view: View): ViewComponentBuilder = this
            override fun build(): ViewComponent = viewComponent
        }
    }

    private class ViewInjector(private val theme: AppThemeHelper) :
        ViewComponent,
        DotsEditText_GeneratedInjector,
        DotsConfirmButton_GeneratedInjector,
        DotsGeneralToolbar_GeneratedInjector,
        DotsAddressToolbar_GeneratedInjector {

        override fun injectDotsEditText(dotsEditText: DotsEditText) =
            DotsEditText_MembersInjector.injectAppThemeHelper(dotsEditText, theme)

        override fun injectDotsConfirmButton(dotsConfirmButton: DotsConfirmButton) =
            DotsConfirmButton_MembersInjector.injectAppThemeHelper(dotsConfirmButton, theme)

        override fun injectDotsGeneralToolbar(dotsGeneralToolbar: DotsGeneralToolbar) =
            DotsGeneralToolbar_MembersInjector.injectAppThemeHelper(dotsGeneralToolbar, theme)

        override fun injectDotsAddressToolbar(dotsAddressToolbar: DotsAddressToolbar) =
            DotsAddressToolbar_MembersInjector.injectAppThemeHelper(dotsAddressToolbar, theme)
    }
}
