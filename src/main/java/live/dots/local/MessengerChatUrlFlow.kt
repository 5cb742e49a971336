/*
 * Turns a Preferences flow into a String? flow by wrapping the downstream collector in a
 * MessengerChatUrlCollector on each collect call, one emission per snapshot.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MessengerChatUrlFlow(private val flow: Flow<Preferences>) : Flow<String?> {
  override suspend fun collect(collector: FlowCollector<String?>) =
      flow.collect(MessengerChatUrlCollector(collector))
}
