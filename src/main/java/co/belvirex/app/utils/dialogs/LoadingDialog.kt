/*
 * Shows a full-screen progress dialog with an optional message over a dimmed screen and returns
 * it, so the caller holds the handle needed to dismiss it. Content and cancelability are set
 * before show(). Tinting, the message and full-screen sizing run in the show listener, once the
 * window is up. The dim is applied right after show().
 */
package co.belvirex.app.utils.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.PorterDuff
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import co.belvirex.app.R
import co.belvirex.commonui.databinding.ViewLoadingDialogBinding

class LoadingDialog(context: Context) : Dialog(context, R.style.LoadingDialogStyle) {

    companion object {
        fun show(
            context: Context,
            message: String?,
            isCancelable: Boolean = true,
            listener: ((isCanceled: Boolean) -> Unit)?
        ): LoadingDialog {
            val dialog = LoadingDialog(context)
            val binding = ViewLoadingDialogBinding.inflate(dialog.layoutInflater)
            dialog.setContentView(binding.root)
            dialog.setCancelable(isCancelable)
            // On cancel is only used if user is allowed to cancel themselves by clicking outside, etc.
            dialog.setOnCancelListener { listener?.invoke(true) }
            dialog.setOnShowListener {
                binding.loadingProgressBar.indeterminateDrawable?.setColorFilter(
                    ContextCompat.getColor(context, R.color.white),
                    PorterDuff.Mode.MULTIPLY
                )
                binding.loadingMessageTextView.text = message
                val params = WindowManager.LayoutParams()
                // Copying the current attributes first keeps the style's other window settings, so
                // only width and height change.
                params.copyFrom(dialog.window?.attributes)
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                dialog.window?.attributes = params
            }
            dialog.show()
            dialog.window?.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // 0.7 darkens what lies behind the dialog by 70 percent; 0 would leave it
                // undimmed.
                setDimAmount(0.7f)
            }
            return dialog
        }
    }
}
