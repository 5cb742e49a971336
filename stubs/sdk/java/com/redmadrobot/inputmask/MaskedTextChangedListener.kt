package com.redmadrobot.inputmask

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/**
 * Stand-in for the red_mad_robot input-mask library's `MaskedTextChangedListener`, which the
 * registry here does not serve. Written from the app's calls: a [TextWatcher] and focus listener
 * that formats an [EditText] by a mask such as `+38 ([000]) [000]-[00]-[00]` (each `0` in brackets
 * is one digit the user types; every character outside brackets is a fixed part shown as is), keeps
 * the caret after the character just typed, and reports to [valueListener] whether every digit
 * slot is filled, the typed digits, and the formatted text.
 */
class MaskedTextChangedListener(
    format: String,
    private val field: EditText,
    private val valueListener: ValueListener? = null,
) : TextWatcher, View.OnFocusChangeListener {

    /** Receives the result after each change of the field's text. */
    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    /** One mask position: a fixed character, or (null) a digit the user types. */
    private val slots: List<Char?> = buildList {
        var inBrackets = false
        for (c in format) when {
            c == '[' -> inBrackets = true
            c == ']' -> inBrackets = false
            // Only 0 makes a slot, and any other bracketed character is written as fixed text
            // here, while the library reads 9 as an optional digit, A as a letter, and braces as
            // fixed characters kept in the extracted value.
            inBrackets && c == '0' -> add(null)
            else -> add(c)
        }
    }

    private var selfEditing = false

    /** The mask applied to [text]: formatted text, typed digits, completeness, and the caret. */
    private class Result(val formatted: String, val extracted: String, val filled: Boolean, val caret: Int)

    /**
     * Walks the mask and [text] together: a fixed character is written and consumes a matching
     * input character; a digit slot takes the next digit, skipping anything else. Stops when the
     * input runs out, so fixed characters after the last typed digit are not added. [caret] is the
     * caret in [text]; the result's caret sits after the output of the character before it.
     */
    private fun apply(text: CharSequence, caret: Int = text.length): Result {
        val out = StringBuilder()
        val digits = StringBuilder()
        var i = 0
        var outCaret = if (caret <= 0) 0 else -1
        fun consumed(index: Int) { if (index == caret - 1) outCaret = out.length }
        var filled = true
        for (slot in slots) {
            if (i >= text.length) { if (slot == null) filled = false; continue }
            if (slot != null) {
                out.append(slot)
                if (text[i] == slot) consumed(i++)
                continue
            }
            while (i < text.length && !text[i].isDigit()) consumed(i++)
            if (i >= text.length) { filled = false; continue }
            out.append(text[i]); digits.append(text[i]); consumed(i++)
        }
        if (outCaret < 0) outCaret = out.length
        return Result(out.toString(), digits.toString(), filled && slots.any { it == null }, outCaret)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s == null || selfEditing) return
        val caret = Selection.getSelectionEnd(s).let { if (it < 0) s.length else it }
        val result = apply(s, caret)
        if (s.toString() != result.formatted) {
            selfEditing = true
            try { s.replace(0, s.length, result.formatted) } finally { selfEditing = false }
        }
        field.setSelection(result.caret.coerceIn(0, field.length()))
        valueListener?.onTextChanged(result.filled, result.extracted, result.formatted)
    }

    /** Formats what the field already holds when it gains or loses focus. */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val text = field.text ?: return
        if (text.isNotEmpty() && apply(text).formatted != text.toString()) afterTextChanged(text)
    }
}
