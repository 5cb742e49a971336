/*
 * Stands in for the Hilt application in Robolectric tests. Its single hand-built Component,
 * returned from generatedComponent, gives the dialog entry points a lazily built AppThemeHelper.
 * It also answers Hilt's fragment-context flag query with an empty set.
 */
package live.dots.ui.common.base

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.google.gson.Gson
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import live.dots.local.LocalStorageService
import live.dots.utils.helpers.AppThemeHelper

/**
 * A test application standing in for the Hilt one: its component hands the dialogs their theme
 * helper (default colours, from an empty store) and lets Hilt fragments attach.
 */
class ThemeTestApp : Application(), GeneratedComponentManager<Any> {

    val appThemeHelper: AppThemeHelper by lazy {
        // createTempFile picks a unique name and the immediate delete removes the file, so
        // DataStore starts with nothing saved.
        val file = File.createTempFile("theme", ".preferences_pb", cacheDir).apply { delete() }
        // DataStore needs its own scope. IO with a SupervisorJob keeps one failed child from
        // cancelling the rest of the scope.
        val store = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + SupervisorJob())) { file }
        AppThemeHelper(LocalStorageService(store), Gson(), resources)
    }

    private val component = Component()

    override fun generatedComponent(): Any = component

    /**
     * Inner so it can return the application's own lazy helper; a single instance serves every
     * entry point.
     */
    inner class Component : GeneratedComponent,
        BaseDialogFragment.DialogServiceEntryPoint,
        VerticalAlignedDialogFragment.DialogServiceEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {

        override fun appThemeHelper(): AppThemeHelper = this@ThemeTestApp.appThemeHelper

        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
    }
}
