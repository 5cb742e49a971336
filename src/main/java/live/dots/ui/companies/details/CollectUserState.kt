/*
 * Pushes a new user state into the model's observable userState.
 */
package live.dots.ui.companies.details

import live.dots.model.profile.UserState

suspend fun collectUserState(model: CompanyDetailViewModel, state: UserState) {
    model.userState.value = state
}
