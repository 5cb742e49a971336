package com.poovam.pinedittextfield

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.util.AttributeSet
import android.widget.EditText
import androidx.core.graphics.ColorUtils

/**
 * Stand-in for the `PinEditTextField` library's `LinePinField`, which the registry here does not
 * serve. Written from the app's calls: an edit text that takes at most [numberOfFields] characters
 * (the app's SMS codes have 4 digits and it watches the text for that length), keeps the caret at
 * the end, and draws each character centred over its own line. Typed and empty slots' lines use the
 * highlight and field colours; the field background colour tints each slot faintly.
 */
class LinePinField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle,
) : EditText(context, attrs, defStyleAttr) {

    /**
     * Fixed at four, because the layout's noOfFields attribute is not read here, while the library
     * takes the field count from it.
     */
    private val numberOfFields = 4

    private val density = resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2 * density }
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var fieldColor = Color.GRAY
    private var fieldBgColor = Color.TRANSPARENT
    private var highlightPaintColor = Color.BLACK
    private var ready = false // false while EditText's constructor runs

    init {
        filters = arrayOf(InputFilter.LengthFilter(numberOfFields))
        background = null
        isCursorVisible = false
        isLongClickable = false
        ready = true
    }

    fun setFieldColor(color: Int) { fieldColor = color; invalidate() }
    fun setFieldBgColor(color: Int) { fieldBgColor = color; invalidate() }
    fun setHighlightPaintColor(color: Int) { highlightPaintColor = color; invalidate() }

    private val fieldWidth get() = textSize * 1.6f
    private val gap get() = 12 * density

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = paddingLeft + paddingRight + (numberOfFields * fieldWidth + (numberOfFields - 1) * gap).toInt()
        val h = paddingTop + paddingBottom + (textSize * 2f).toInt()
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val length = (if (ready) text?.length else null) ?: return
        if (selStart != length || selEnd != length) setSelection(length)
    }

    override fun onDraw(canvas: Canvas) {
        val chars = text?.toString().orEmpty()
        val textPaint = paint.apply { color = currentTextColor; textAlign = Paint.Align.CENTER }
        val bottom = (height - paddingBottom).toFloat() - linePaint.strokeWidth / 2
        val baseline = bottom - linePaint.strokeWidth - textSize * 0.4f
        bgPaint.color = ColorUtils.setAlphaComponent(fieldBgColor, Color.alpha(fieldBgColor) / 12)
        for (i in 0 until numberOfFields) {
            val left = paddingLeft + i * (fieldWidth + gap)
            canvas.drawRect(left, paddingTop.toFloat(), left + fieldWidth, bottom, bgPaint)
            val reached = i < chars.length || (i == chars.length && isFocused)
            linePaint.color = if (reached) highlightPaintColor else fieldColor
            canvas.drawLine(left, bottom, left + fieldWidth, bottom, linePaint)
            if (i < chars.length) canvas.drawText(chars, i, i + 1, left + fieldWidth / 2, baseline, textPaint)
        }
    }
}
