/*
 * Shows a toast at once, from text or a string resource; ToastLength maps to the platform's two
 * toast durations.
 */
package app.toast

import android.content.Context
import android.widget.Toast

enum class ToastLength(val duration: Int) {
    SHORT(Toast.LENGTH_SHORT),
    LONG(Toast.LENGTH_LONG)
}

object Toasts {
    fun show(context: Context, message: String, length: ToastLength) {
        Toast.makeText(context, message, length.duration).show()
    }

    fun show(context: Context, resId: Int, length: ToastLength) {
        show(context, context.getString(resId), length)
    }
}
