/*
 * Runs the intro screen. On creation it loads welcome texts from the repository and publishes
 * three intro pages, wrapped in one composite model, through viewState. If loading fails, the
 * pages are still published, with null texts. A button press records that the first launch is over
 * and then moves the state to Success.
 */
package live.dots.ui.intro

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.local.LocalStorageService
import live.dots.model.settings.WelcomeData
import live.dots.repository.AppRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.models.intro.IntroCompositeModel
import live.dots.ui.models.intro.IntroModel

@HiltViewModel
class IntroViewModel @Inject constructor(
        private val appRepository: AppRepository,
        private val localStorageService: LocalStorageService
) : CoroutineViewModel() {

    /**
     * Starts as Idle. It becomes Data once loading finishes and Success after the button press, so
     * observers only need to watch this one flow.
     */
    val viewState = MutableStateFlow<ViewState<List<ViewModel>>>(ViewState.Idle)

    init {
        getWelcomeData()
    }

    fun onBtnClick() = launch {
        localStorageService.setIsFirstAppLaunch(false)
        // This is set only after the first-launch flag call returns, so the screen leaves after
        // the flag has been stored.
        viewState.value = ViewState.Success
    }

    private fun getWelcomeData() = launch {
        try {
            val welcomeData = appRepository.getWelcomeData()
            viewState.value = ViewState.Data(createIntroCompositeModel(welcomeData))
        } catch (ex: Exception) {
            // Show the intro screens without server texts when loading fails
            viewState.value = ViewState.Data(createIntroCompositeModel(null))
        }
    }

    /**
     * Builds a one-element list holding pages numbered 1 to 3. A null welcomeData, or a missing
     * screen, leaves that page's title and description null.
     */
    private fun createIntroCompositeModel(welcomeData: WelcomeData?) = listOf(
            IntroCompositeModel(arrayOf(
                    IntroModel(
                            1,
                            welcomeData?.firstScreen?.title,
                            welcomeData?.firstScreen?.description
                    ),
                    IntroModel(
                            2,
                            welcomeData?.secondScreen?.title,
                            welcomeData?.secondScreen?.description
                    ),
                    IntroModel(
                            3,
                            welcomeData?.thirdScreen?.title,
                            welcomeData?.thirdScreen?.description
                    )
            ).toList())
    )
}
