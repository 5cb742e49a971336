package com.cloudipsp.android

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * Stand-in for the Cloudipsp SDK's confirmation web view (the SDK is not served here; see
 * [Cloudipsp]). It stays hidden until a confirmation page is shown in it; while it is shown, the
 * payment waits for that confirmation, and skipping it stops the page and hides the view.
 */
class CloudipspWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    init {
        visibility = GONE
    }

    fun waitingForConfirm(): Boolean = visibility == VISIBLE

    fun skipConfirm() {
        stopLoading()
        visibility = GONE
    }
}
