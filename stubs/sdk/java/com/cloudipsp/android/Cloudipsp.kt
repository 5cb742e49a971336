package com.cloudipsp.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for the Cloudipsp (Fondy) payment SDK's entry class, which the registry here does not
 * serve. Written from the app's calls. There is no payment service to reach, so no payment is ever
 * taken: a card payment or a completed Google Pay sheet is answered, on the main thread, with a
 * receipt whose status is [receiptStatus] (by default [Receipt.Status.created]: the order stays
 * unpaid); only a test's own call to [setReceiptStatus] answers otherwise. Google Pay needs the
 * play-services-wallet library, which is not on the class path, so it is not supported and its
 * initialization fails.
 */
class Cloudipsp(
    val merchantId: Int,
    private val cloudipspView: CloudipspWebView,
) {
    interface Callback {
        fun onPaidFailure(e: Exception?)
    }

    interface PayCallback : Callback {
        fun onPaidProcessed(receipt: Receipt?)
    }

    interface GooglePayCallback : Callback {
        fun onGooglePayInitialized(result: GooglePayCall?)
    }

    open class Exception(message: String?) : java.lang.Exception(message) {
        class Failure(message: String?) : Exception(message)
        class NetworkAccess(message: String?) : Exception(message)
    }

    private val main = Handler(Looper.getMainLooper())

    /** Pays the order behind [token] with [card]; the answer comes through [callback]. */
    fun payToken(card: Card, token: String, callback: PayCallback) {
        val status = receiptStatus
        main.post { callback.onPaidProcessed(Receipt(status, token, merchantId, card.maskedNumber)) }
    }

    fun googlePayInitialize(token: String, activity: Activity, requestCode: Int, callback: GooglePayCallback) {
        if (!supportsGooglePay(activity)) {
            main.post { callback.onPaidFailure(Exception.Failure("Google Pay is not available")) }
            return
        }
        main.post { callback.onGooglePayInitialized(GooglePayCall(token, merchantId)) }
    }

    /** Returns whether the sheet's result was taken; a cancelled sheet or no call is not. */
    fun googlePayComplete(resultCode: Int, data: Intent?, call: GooglePayCall?, callback: PayCallback): Boolean {
        if (call == null || resultCode != Activity.RESULT_OK) return false
        val status = receiptStatus
        main.post { callback.onPaidProcessed(Receipt(status, call.token, call.merchantId, null)) }
        return true
    }

    companion object {
        @Volatile
        private var receiptStatus: Receipt.Status = Receipt.Status.created

        /** Test hook: the status the next receipts carry (the default leaves orders unpaid). */
        @JvmStatic
        fun setReceiptStatus(status: Receipt.Status) {
            receiptStatus = status
        }

        @JvmStatic
        fun supportsGooglePay(context: Context): Boolean = try {
            Class.forName("com.google.android.gms.wallet.PaymentsClient")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
