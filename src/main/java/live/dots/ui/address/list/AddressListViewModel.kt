/*
 * Backs an address list screen: getUserAddresses sets viewState to Loading, then to Data holding
 * one AddressesListItemModel per repository address, or to Error if the fetch throws. Setup in
 * init runs once, while isAuth stays null until refreshAuth is called.
 */
package live.dots.ui.address.list

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.local.LocalStorageService
import live.dots.repository.AddressRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.models.address.AddressesListItemModel

@HiltViewModel
class AddressListViewModel @Inject constructor(
    private val addressRepository: AddressRepository,
    private val localStorageService: LocalStorageService,
) : CoroutineViewModel() {
    val viewState: MutableStateFlow<ViewState<List<ViewModel>>> =
        MutableStateFlow(ViewState.Idle)
    /**
     * Null means the login state has not been read yet, which is different from false.
     */
    val isAuth: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    val chatType = MutableStateFlow("")
    var isMonoCompany: Boolean = false

    init {
        launch {
            val cityMonoCompanyId = localStorageService.getMonoCompanyInCityId()
            // Both a missing id and an empty string give false. Until this coroutine runs, readers
            // see the default false.
            isMonoCompany = !(cityMonoCompanyId == null || cityMonoCompanyId.isEmpty());
            refreshChatType()
        }
    }

    fun getUserAddresses() = launch {
        try {
            viewState.value = ViewState.Loading
            val addresses = addressRepository.addressesList().map { AddressesListItemModel(it) }
            viewState.value = ViewState.Data(addresses)
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    fun refreshAuth() = launch {
        isAuth.value = localStorageService.isUserLoggedIn()
    }

    private fun refreshChatType() = launch {
        val chat = localStorageService.getChatType()
        chatType.value = chat
    }

}
