/*
 * Turns a Preferences flow into a Double flow by wrapping the downstream collector in a
 * MaxCashbackChargePercentCollector on each collect call, without filtering repeated values.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MaxCashbackChargePercentFlow(private val flow: Flow<Preferences>) : Flow<Double> {
  override suspend fun collect(collector: FlowCollector<Double>) =
      flow.collect(MaxCashbackChargePercentCollector(collector))
}
