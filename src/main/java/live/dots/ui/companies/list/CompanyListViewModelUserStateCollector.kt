/*
 * Copies each collected user state into the userState holder.
 */
package live.dots.ui.companies.list

import live.dots.model.profile.UserState

internal fun CompanyListViewModel.collectUserState(state: UserState) {
    userState.value = state
}
