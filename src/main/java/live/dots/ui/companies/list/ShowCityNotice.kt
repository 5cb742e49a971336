/*
 * Publishes a non-null notice to shouldShowNoticeMessage as a true pair, then immediately a false
 * pair; null does nothing.
 */
package live.dots.ui.companies.list

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import live.dots.model.general.NoticeMessage

internal fun CompanyListViewModel.showCityMessage(message: NoticeMessage?) = viewModelScope.launch {
    message?.let {
        shouldShowNoticeMessage.value = true to it
        shouldShowNoticeMessage.value = false to it
    }
}
