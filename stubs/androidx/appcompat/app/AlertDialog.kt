// Stand-in for androidx.appcompat.app.AlertDialog (appcompat, an AAR): its Builder, building the
// platform's alert dialog with the same title, message and buttons.
package androidx.appcompat.app

import android.content.Context
import android.content.DialogInterface

class AlertDialog private constructor() {
    class Builder(context: Context) {
        private val builder = android.app.AlertDialog.Builder(context)

        fun setTitle(title: CharSequence?): Builder = apply { builder.setTitle(title) }

        fun setMessage(message: CharSequence?): Builder = apply { builder.setMessage(message) }

        fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder =
            apply { builder.setPositiveButton(text, listener) }

        fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder =
            apply { builder.setNegativeButton(text, listener) }

        fun setCancelable(cancelable: Boolean): Builder = apply { builder.setCancelable(cancelable) }

        /**
         * This gives the platform's dialog, where appcompat's Builder builds and shows its own
         * AlertDialog with appcompat styling.
         */
        fun show(): android.app.AlertDialog = builder.show()
    }
}
