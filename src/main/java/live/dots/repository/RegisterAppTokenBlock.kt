/*
 * Registers an app token with the API and stores the returned id in local storage, discarding any
 * exception from either step so the caller never sees one.
 */
package live.dots.repository

internal class RegisterAppTokenBlock(
    private val repository: AppRepository,
    private val params: HashMap<String, Any>
) {
    suspend inline operator fun invoke() {
        try {
            val responseToken = repository.apiService.registerAppToken(params)
            try {
                val appToken = responseToken.id
                repository.localStorageService.setAppToken(appToken)
            } catch (ignored: Exception) {
            }
        } catch (ignored: Exception) {
        }
    }
}
