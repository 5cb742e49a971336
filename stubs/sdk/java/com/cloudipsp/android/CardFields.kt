package com.cloudipsp.android

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.widget.EditText

/*
 * Stand-ins for the Cloudipsp SDK's card fields (the SDK is not served here; see [Cloudipsp]):
 * edit texts inside a [CardInputLayout], each limited to its field's length.
 */

class CardNumberEdit @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs) {
    init { filters = arrayOf(InputFilter.LengthFilter(19)) }
}

class CardExpMmEdit @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs) {
    init { filters = arrayOf(InputFilter.LengthFilter(2)) }
}

class CardExpYyEdit @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs) {
    init { filters = arrayOf(InputFilter.LengthFilter(2)) }
}

class CardCvvEdit @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs) {
    init { filters = arrayOf(InputFilter.LengthFilter(4)) }
}
