/*
 * Provides the app-wide singletons the rest of the graph is built on: a Preferences DataStore, the
 * LocalStorageService over it, the Room database, and helpers that take these. Dagger builds
 * dependencies first, so UserSessionHelper is built after storage and the database, and
 * ImageHelper after AppThemeHelper.
 */
package live.dots.di

import android.content.Context
import android.content.res.Resources
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import live.dots.analytic.AnalyticManager
import live.dots.database.AppDatabase
import live.dots.local.LocalStorageService
import live.dots.ui.orders.checkout.CheckoutSocketManager
import live.dots.utils.UserSessionHelper
import live.dots.utils.helpers.AppThemeHelper
import live.dots.utils.helpers.ImageHelper
import live.dots.utils.helpers.schedulers.CompanyScheduleHelper
import live.dots.utils.helpers.schedulers.PromotionScheduleHelper

/**
 * App-wide singletons: the preferences store and the database, and the helpers built on them.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * This is the file name under the app's datastore directory; renaming it starts an empty store
     * and leaves the old values unread.
     */
    private const val DATA_STORE_NAME = "dots_settings"
    /**
     * Renaming the database file likewise opens a new, empty database.
     */
    private const val DATABASE_NAME = "dots.db"

    /**
     * This must stay a singleton: DataStore allows only one active instance per file in a process,
     * and a second one on the same file fails when used.
     */
    @Provides
    @Singleton
    fun provideDataStore(@ApplicationContext context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile(DATA_STORE_NAME) }

    @Provides
    @Singleton
    fun provideLocalStorageService(prefs: DataStore<Preferences>): LocalStorageService =
        LocalStorageService(prefs)

    /**
     * build() only configures the database; Room opens the file on first use.
     */
    @Provides
    @Singleton
    fun provideAppDataBase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME).build()

    @Provides
    @Singleton
    fun provideUserSessionHelper(
        localStorageService: LocalStorageService,
        appDatabase: AppDatabase,
        gson: Gson
    ): UserSessionHelper = UserSessionHelper(localStorageService, appDatabase, gson)

    @Provides
    @Singleton
    fun provideAppThemeHelper(
        localStorageService: LocalStorageService,
        gson: Gson,
        resources: Resources
    ): AppThemeHelper = AppThemeHelper(localStorageService, gson, resources)

    /**
     * Resources.getSystem() needs no Context and gives the framework's resources and the system
     * configuration, not the app's.
     */
    @Provides
    @Singleton
    fun provideResources(): Resources = Resources.getSystem()

    @Provides
    @Singleton
    fun provideAnalyticManager(@ApplicationContext context: Context): AnalyticManager =
        AnalyticManager(context)

    @Provides
    @Singleton
    fun provideImageHelper(appThemeHelper: AppThemeHelper): ImageHelper = ImageHelper(appThemeHelper)

    @Provides
    @Singleton
    fun providePromotionScheduleHelper(): PromotionScheduleHelper = PromotionScheduleHelper()

    @Provides
    @Singleton
    fun provideCompanyScheduleHelper(): CompanyScheduleHelper = CompanyScheduleHelper()

    /**
     * This provider has no scope, so every injection gets its own CheckoutSocketManager.
     */
    @Provides
    fun provideCheckoutSocketManager(gson: Gson): CheckoutSocketManager = CheckoutSocketManager(gson)
}
