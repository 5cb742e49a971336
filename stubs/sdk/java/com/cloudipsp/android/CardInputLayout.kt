package com.cloudipsp.android

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import java.util.Calendar

/**
 * Stand-in for the Cloudipsp SDK's card form (the SDK is not served here; see [Cloudipsp]). It
 * holds the card number, expiry month and year and CVV fields among its descendants; [confirm]
 * checks them in that order and gives the card, or reports the first faulty field to the handler
 * with the SDK's message (the app's `e_invalid_*` strings, which override the SDK's) and gives null.
 */
class CardInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface ConfirmationErrorHandler {
        fun onCardInputErrorCatched(view: CardInputLayout, editText: EditText, error: String)
        fun onCardInputErrorClear(view: CardInputLayout, editText: EditText)
    }

    fun confirm(handler: ConfirmationErrorHandler): Card? {
        val number = find(CardNumberEdit::class.java) ?: return null
        val mm = find(CardExpMmEdit::class.java) ?: return null
        val yy = find(CardExpYyEdit::class.java) ?: return null
        val cvv = find(CardCvvEdit::class.java) ?: return null

        val digits = number.text.toString().filter { it.isDigit() }
        if (digits.length !in 12..19 || !luhn(digits)) return fail(handler, number, "e_invalid_card_number", "Invalid card number")
        handler.onCardInputErrorClear(this, number)

        val month = mm.text.toString().toIntOrNull()
        if (month == null || month !in 1..12) return fail(handler, mm, "e_invalid_mm", "Invalid expiry month")
        handler.onCardInputErrorClear(this, mm)

        val now = Calendar.getInstance()
        val year = yy.text.toString().takeIf { it.length == 2 }?.toIntOrNull()
        if (year == null || 2000 + year < now.get(Calendar.YEAR)) return fail(handler, yy, "e_invalid_yy", "Invalid expiry year")
        if (2000 + year == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH) + 1) {
            return fail(handler, mm, "e_invalid_date", "Invalid expiry date")
        }
        handler.onCardInputErrorClear(this, yy)

        val code = cvv.text.toString()
        if (code.length !in 3..4 || !code.all { it.isDigit() }) return fail(handler, cvv, "e_invalid_cvv", "Invalid CVV")
        handler.onCardInputErrorClear(this, cvv)

        return Card(digits, month, year, code)
    }

    private fun fail(handler: ConfirmationErrorHandler, field: EditText, name: String, default: String): Card? {
        val id = resources.getIdentifier(name, "string", context.packageName)
        handler.onCardInputErrorCatched(this, field, if (id != 0) resources.getString(id) else default)
        return null
    }

    private fun luhn(digits: String): Boolean = digits.reversed().mapIndexed { i, c ->
        val d = c - '0'
        if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum() % 10 == 0

    private fun <T : View> find(type: Class<T>, group: ViewGroup = this): T? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (type.isInstance(child)) return type.cast(child)
            if (child is ViewGroup) find(type, child)?.let { return it }
        }
        return null
    }
}
