/*
 * Each collection of onlinePaymentEvents opens its own callbackFlow for one order. That flow
 * either binds to the order's socket channel or, when there are no usable socket settings or the
 * connection drops or errs, polls the backend about once a second. Both routes feed the same
 * channel, and the polling job lives in the flow's producer scope, so it is cancelled with the
 * flow. When the collector stops, awaitClose leaves the channel and disconnects the socket.
 */
package live.dots.ui.orders.checkout

import com.google.gson.Gson
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import live.dots.di.ApiModule
import live.dots.dto.checkout.OnlinePaymentResponseDto
import live.dots.model.checkout.OnlinePaymentCreatedEventData
import live.dots.model.settings.PusherIntegration
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Listens for the backend's online-payment events of one order: once the backend has created the
 * online payment of a new order it raises `online-payment-created` on the order's channel with the
 * same body as `GET orders/{id}/online-payment`.
 *
 * The socket service is reached through the Pusher Java client with the settings [PusherIntegration]
 * holds. Where there are no such settings or the socket cannot be reached (as in runs and tests here,
 * against the backend replacement), a stand-in path delivers the same events: it reads the order's
 * online-payment state from the backend the app is pointed at until the payment exists.
 */
class CheckoutSocketManager(private val gson: Gson) {

    /**
     * A single HTTP client serves every poll of this manager. It is built only when the first poll
     * runs, so use of the socket alone never creates it.
     */
    private val httpClient by lazy { OkHttpClient() }

    /**
     * The online-payment events of order [orderId]; the flow ends the subscription when its
     * collector stops.
     */
    fun onlinePaymentEvents(orderId: String, pusherIntegration: PusherIntegration?): Flow<OnlinePaymentCreatedEventData> =
        callbackFlow {
            var standIn: kotlinx.coroutines.Job? = null
            fun startStandIn() {
                // Disconnects and errors can each call this, and the null check keeps one poller.
                // After the poller has delivered its event the job stays set, so polling does not
                // start again within the same flow.
                if (standIn != null) return
                standIn = launch(Dispatchers.IO) {
                    while (isActive) {
                        readOnlinePayment(orderId)?.let { dto ->
                            if (dto.onlinePayment != null) {
                                // send suspends while the channel's buffer is full instead of
                                // failing, so a polled payment is not dropped. It differs from the
                                // trySend in the socket handler.
                                send(OnlinePaymentCreatedEventData(dto))
                                return@launch
                            }
                        }
                        delay(STAND_IN_POLL_MS)
                    }
                }
            }

            // The socket is used only when both key and cluster are non-blank. For example, null
            // settings or a blank cluster give a null pusher, and polling starts at once.
            val pusher = pusherIntegration?.takeIf { it.key.isNotBlank() && it.cluster.isNotBlank() }?.let { settings ->
                Pusher(settings.key, PusherOptions().setCluster(settings.cluster))
            }
            if (pusher == null) {
                startStandIn()
            } else {
                val channelName = "$CHANNEL_PREFIX$orderId"
                pusher.connect(object : ConnectionEventListener {
                    override fun onConnectionStateChange(change: ConnectionStateChange) {
                        // Only a change to DISCONNECTED starts polling; other state changes are
                        // ignored. The launch runs startStandIn in the producer scope rather than
                        // in the listener.
                        if (change.currentState == ConnectionState.DISCONNECTED) launch { startStandIn() }
                    }

                    override fun onError(message: String?, code: String?, e: Exception?) {
                        launch { startStandIn() }
                    }
                }, ConnectionState.ALL)
                // Event bodies are parsed as the same DTO that the poll reads, and a body that
                // fails to parse is dropped. trySend does not suspend, since this handler is not a
                // coroutine, and it silently fails when the channel is full or closed.
                pusher.subscribe(channelName).bind(EVENT_ONLINE_PAYMENT_CREATED) { event ->
                    runCatching { gson.fromJson(event.data, OnlinePaymentResponseDto::class.java) }
                        .getOrNull()?.let { trySend(OnlinePaymentCreatedEventData(it)) }
                }
            }
            awaitClose {
                pusher?.unsubscribe("$CHANNEL_PREFIX$orderId")
                pusher?.disconnect()
            }
        }.flowOn(Dispatchers.IO)

    /** The order's online-payment state as the backend answers it, or null when it cannot be read. */
    private fun readOnlinePayment(orderId: String): OnlinePaymentResponseDto? = runCatching {
        val baseUrl = System.getProperty(ApiModule.BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL
        val request = Request.Builder().url("${baseUrl.trimEnd('/')}/orders/$orderId/online-payment").build()
        // execute blocks the thread, which the Dispatchers.IO poller can afford, and use closes
        // the response in every case. A non-2xx answer gives null, and any thrown error, such as a
        // connection failure or bad JSON, becomes null through runCatching, so the poller just
        // tries again.
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) null
            else gson.fromJson(response.body?.string(), OnlinePaymentResponseDto::class.java)
        }
    }.getOrNull()

    companion object {
        const val CHANNEL_PREFIX = "order-"
        const val EVENT_ONLINE_PAYMENT_CREATED = "online-payment-created"
        private const val STAND_IN_POLL_MS = 1000L
        private const val DEFAULT_BASE_URL = "http://localhost:8080/"
    }
}
