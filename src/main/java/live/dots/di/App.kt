/*
 * Holds the app-wide AppRepository, which Hilt_App.onCreate injects before Application.onCreate
 * runs.
 */
package live.dots.di

import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import live.dots.repository.AppRepository

@HiltAndroidApp
class App : Hilt_App() {

    @Inject
    lateinit var appRepository: AppRepository
}
