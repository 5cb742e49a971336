/*
 * Copies a SupportMessenger's type and botLink into mutable UI fields once, at construction.
 */
package live.dots.ui.models.support

import live.dots.model.support.SupportMessenger

class SupportMessengerModel(messenger: SupportMessenger) {

    var type = ""

    var botLink: String? = null

    init {
        type = messenger.type
        botLink = messenger.botLink
    }
}
