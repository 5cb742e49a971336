/*
 * Builds one shared OkHttpClient and the Retrofit ApiService on top of it. Every request passes
 * through a single interceptor that reads the tokens and language from LocalStorageService, adds
 * them as headers and forwards the call. If a request sent with an auth token gets a 401, the
 * interceptor ends the local session. Retrofit uses Gson for bodies and takes the base URL from a
 * system property when one is set.
 */
package live.dots.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import live.dots.local.LocalStorageService
import live.dots.network.ApiService
import live.dots.utils.UserSessionHelper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The network stack: one OkHttp client that signs every request with the app's tokens and
 * language, and the Retrofit ApiService on the backend's base URL.
 */
@Module
@InstallIn(SingletonComponent::class)
object ApiModule {

    /** The system property that points the app at its backend, e.g. a local replacement. */
    const val BASE_URL_PROPERTY = "live.dots.api.baseUrl"
    private const val DEFAULT_BASE_URL = "http://localhost:8080/"

    /**
     * Every request carries the app token, the auth token of a signed-in user and the chosen
     * language; a 401 answer to a signed-in request ends the session locally.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        localStorageService: LocalStorageService,
        @ApplicationContext context: Context,
        userSessionHelper: UserSessionHelper
    ): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val (appToken, authToken, langCode) = runBlocking {
                // These values are read again for every request, blocking that OkHttp thread until
                // storage answers, so a changed token applies to the next call.
                Triple(
                    localStorageService.getAppToken(),
                    localStorageService.getAuthToken(),
                    localStorageService.getCurrentLangCode()
                )
            }
            val request = chain.request().newBuilder().apply {
                // An empty app token means no X-App-Token header at all, not an empty one.
                if (appToken.isNotEmpty()) header("X-App-Token", appToken)
                if (!authToken.isNullOrEmpty()) header("Authorization", "Bearer $authToken")
                // An empty stored language falls back to the first locale of the device
                // configuration, e.g. en.
                header("Accept-Language", langCode.ifEmpty { context.resources.configuration.locales[0].language })
            }.build()
            val response = chain.proceed(request)
            // A 401 on a request sent without an auth token leaves the session alone. The response
            // goes back to the caller in both cases.
            if (response.code == 401 && !authToken.isNullOrEmpty()) {
                runBlocking { userSessionHelper.endSession() }
            }
            response
        }
        .build()

    /**
     * The property is read once, when this singleton is built, so setting it later has no effect.
     */
    @Provides
    @Singleton
    fun provideApiService(okHttpClient: OkHttpClient): ApiService = Retrofit.Builder()
        .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
