/*
 * Checks that support offers the site chat while the stored chat flag is on and falls back to the
 * support phone when it is off. Messenger links come from the loaded settings, with empty strings
 * for messengers that have none. The view models read storage when they are built, so a new one is
 * made after the flag changes.
 */
package live.dots.ui.support

import kotlinx.coroutines.runBlocking
import live.dots.ui.profile.ViewModelTestBase
import org.junit.Assert.assertEquals
import org.junit.Test

class SupportViewModelTest : ViewModelTestBase() {

    @Test
    fun theChatOfTheSiteWhileItIsAvailableElseThePhone() {
        loadSettings()
        runBlocking { addressRepository().getCityAndSaveToDatabase("kyiv") }
        val withChat = SupportViewModel(storage)
        assertEquals(true, await { withChat.supportInfo.value }.isChatAvailable)
        assertEquals("https://dots.example/chat", withChat.chatUrl.value)

        runBlocking { storage.setIsChatAvailable(false) }
        val withoutChat = SupportViewModel(storage)
        val info = await { withoutChat.supportInfo.value }
        assertEquals(false to "+380441234567", info.isChatAvailable to info.supportPhone)
        // With the chat off the chat URL is empty rather than the earlier link.
        assertEquals("", withoutChat.chatUrl.value)
    }

    @Test
    fun theMessengersWithABotLink() {
        loadSettings()
        val vm = MessengersViewModel(storage)
        assertEquals("tg://resolve?domain=dots_stub", await { vm.telegramChatUrl.value.takeIf { it.isNotEmpty() } })
        assertEquals(listOf("viber://pa?chatURI=dots_stub", "", ""), listOf(vm.viberChatUrl.value, vm.whatsappChatUrl.value, vm.messengerChatUrl.value))
    }
}
