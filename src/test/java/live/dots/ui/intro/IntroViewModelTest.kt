/*
 * Walks through the first-launch intro: the view model shows three welcome pages in one composite
 * row, and its button ends the first launch in storage.
 */
package live.dots.ui.intro

import kotlinx.coroutines.runBlocking
import live.dots.ui.common.ViewState
import live.dots.ui.models.intro.IntroCompositeModel
import live.dots.ui.models.intro.IntroModel
import live.dots.ui.splash.LaunchTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class IntroViewModelTest : LaunchTestBase() {

    @Test
    fun threeWelcomePagesThenTheFirstLaunchIsOver() {
        val viewModel = IntroViewModel(appRepository(), storage)
        val rows = await("pages") { (viewModel.viewState.value as? ViewState.Data)?.data }
        // The data holds a single composite row, and only its IntroModel items are pages.
        val pages = (rows.single() as IntroCompositeModel).items.filterIsInstance<IntroModel>()
        assertEquals(listOf("Food from the best places", "Fast delivery", "Cashback"), pages.map { it.textTitle })

        viewModel.onBtnClick()
        await("success") { viewModel.viewState.value.takeIf { it is ViewState.Success } }
        // The flag is read from storage after Success, so it was written before the view model
        // reported success.
        assertFalse(runBlocking { storage.getIsFirstAppLaunch() })
    }
}
