/*
 * Builds and shows the app's AlertDialogs from one object that holds nothing but a constant. Every
 * public method shows its dialog at once except getCheckoutQueueDialog, which returns its builder
 * for the caller to show. The three public inputDialog overloads all lead into the private
 * showInputDialog, which inflates DialogInputBinding, fills its title, fields and image, and
 * returns the binding so callers can change the views while the dialog is open. The pickers map a
 * tapped position back to its item by index, so the label order must match the item order.
 */
package co.belvirex.app.utils.helpers

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.enums.ShippingSelection
import co.belvirex.app.utils.extensions.asColor
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.listeners.PaymentOptionsDialogListener
import co.belvirex.app.utils.navigation.UserAuthenticationNavigator
import co.belvirex.app.utils.pokos.AbandonedDialogData
import co.belvirex.app.utils.viewholders.AbandonedItemViewHolder
import co.belvirex.commonui.databinding.DialogInputBinding
import co.belvirex.app.utils.pokos.RechargeSubscriptionOption
import com.belvirex.tracker.events.AccountCreateSource
import com.bumptech.glide.Glide
import com.shopify.buy3.Storefront

/** The app's alert, picker and input dialogs. */
object DialogHelper {

    /** The request code the login screen answers when opened to save a favourite. */
    private const val REQUEST_CODE_LOGIN = 1064

    // region Alerts

    fun showErrorDialog(context: Context, message: String, onDismiss: (() -> Unit)? = null) {
        // OK has no handler of its own; the dismiss listener fires however the dialog closes, so
        // onDismiss runs after OK and after any other way of closing.
        AlertDialog.Builder(context)
            .setTitle(R.string.common_error_title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { onDismiss?.invoke() }
            .show()
    }

    /**
     * Resolves the string with the given context and defers to the String overload.
     */
    fun showErrorDialog(context: Context, @StringRes messageRes: Int, onDismiss: (() -> Unit)? = null) =
        showErrorDialog(context, context.getString(messageRes), onDismiss)

    /**
     * An alert with an OK (or [positiveButtonRes]) button and, when [negativeButtonRes] is given, a
     * second button; each button runs its callback, and any way of closing runs [dismissCallBack].
     */
    fun showAlertDialog(
        context: Context,
        title: String? = null,
        message: String? = null,
        @StringRes positiveButtonRes: Int = android.R.string.ok,
        @StringRes negativeButtonRes: Int? = null,
        positiveCallBack: (() -> Unit)? = null,
        negativeCallBack: (() -> Unit)? = null,
        dismissCallBack: (() -> Unit)? = null,
        cancelable: Boolean = true
    ) {
        // The negative button is added only when negativeButtonRes is non-null, so without it
        // negativeCallBack is never called. The dismiss listener also fires after a button press,
        // so a tap on the positive button runs positiveCallBack and then dismissCallBack; with
        // cancelable false, back does not close the dialog.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positiveButtonRes) { _, _ -> positiveCallBack?.invoke() }
            .apply { negativeButtonRes?.let { setNegativeButton(it) { _, _ -> negativeCallBack?.invoke() } } }
            .setOnDismissListener { dismissCallBack?.invoke() }
            .show()
    }

    /** A message with OK; [positiveCallback] runs on OK and [dismissCallback] however it closes. */
    fun showAlertDialog(context: Context, text: String, positiveCallback: () -> Unit, dismissCallback: () -> Unit) =
        showAlertDialog(context, message = text, positiveCallBack = positiveCallback, dismissCallBack = dismissCallback)

    /**
     * Title and message with one positive button; no negative button and no dismiss callback are
     * set.
     */
    fun showAlertDialog(
        context: Context,
        title: String?,
        message: String?,
        onPositiveButton: () -> Unit,
        cancelable: Boolean = true
    ) = showAlertDialog(context, title, message, positiveCallBack = onPositiveButton, cancelable = cancelable)

    /** Three choices: [positiveAction], a plain dismiss ([negativeTextRes]) and [neutralAction]. */
    fun showAlertDialog(
        context: Context,
        title: String?,
        body: String?,
        @StringRes positiveTextRes: Int = R.string.common_try_again,
        @StringRes negativeTextRes: Int = android.R.string.cancel,
        @StringRes neutralTextRes: Int = R.string.common_share,
        positiveAction: () -> Unit,
        neutralAction: () -> Unit
    ) {
        // Cancel has no handler, so it only closes the dialog; no callback runs when the dialog is
        // closed without the positive or neutral button.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(body)
            .setPositiveButton(positiveTextRes) { _, _ -> positiveAction() }
            .setNegativeButton(negativeTextRes, null)
            .setNeutralButton(neutralTextRes) { _, _ -> neutralAction() }
            .show()
    }

    /** Saving favourites needs an account: offers to sign in, coming back to the caller with the login result. */
    fun showSessionRequiredToTrackFavsAlertDialog(
        context: Context,
        message: String,
        source: AccountCreateSource,
        product: Storefront.Product?
    ) = showAlertDialog(
        context,
        message = message,
        positiveButtonRes = R.string.common_sign_in,
        negativeButtonRes = android.R.string.cancel,
        positiveCallBack = {
            (context as? Activity)?.let {
                // Only an Activity can start a screen for a result, so from any other context the
                // sign-in button just closes the dialog; the result comes back with
                // REQUEST_CODE_LOGIN.
                UserAuthenticationNavigator.openLoginForResult(it, REQUEST_CODE_LOGIN, source, product)
            }
        }
    )

    /** An image (from [backgroundUrl]) over [message], with one action button. */
    fun imageWithMessageDialog(
        context: Context,
        message: String,
        backgroundUrl: String?,
        addMargins: Boolean,
        positiveButtonTitle: String,
        onPositiveButtonPressed: () -> Unit
    ) {
        val image = ImageView(context).apply {
            // adjustViewBounds lets the view keep the image's aspect ratio as it scales.
            adjustViewBounds = true
            // With addMargins, 24dp converted to pixels pads the left, top and right; the bottom
            // padding is always 0.
            val margin = if (addMargins) DimensionHelper.convertDpToPixel(24f, context).toInt() else 0
            setPadding(margin, margin, margin, 0)
            setUrlWithOwner(context, backgroundUrl)
        }
        AlertDialog.Builder(context)
            .setView(image)
            .setMessage(message)
            .setPositiveButton(positiveButtonTitle) { _, _ -> onPositiveButtonPressed() }
            .show()
    }

    /** The shopper's items left in a cart or checkout, with a button back to it. */
    fun abandonedDialog(context: Context, data: AbandonedDialogData, onOkClicked: () -> Unit) {
        // One Glide request manager for this context is shared by every row's view holder.
        val glide = Glide.with(context)
        val images = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The adapter reads data.imageUrl at each bind and count, so the row at position n
            // shows data.imageUrl[n].
            adapter = object : RecyclerView.Adapter<AbandonedItemViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AbandonedItemViewHolder(glide, parent)
                override fun onBindViewHolder(holder: AbandonedItemViewHolder, position: Int) = holder.bind(data.imageUrl[position])
                override fun getItemCount() = data.imageUrl.size
            }
        }
        // The positive button runs onOkClicked; cancel only closes.
        AlertDialog.Builder(context)
            .setTitle(data.titleText)
            .setView(images)
            .setPositiveButton(data.okText) { _, _ -> onOkClicked() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** The checkout waiting-room messages; only its cancel button closes it. Shown by the caller. */
    fun getCheckoutQueueDialog(context: Context, messages: List<String>, onCancel: () -> Unit): AlertDialog.Builder =
        AlertDialog.Builder(context)
            .setTitle(R.string.common_checkout_queue_title)
            .setMessage(messages.joinToString("\n\n"))
            .setCancelable(false)
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }

    // endregion

    // region Pickers

    fun showIntegerPickerDialog(
        context: Context,
        @StringRes titleRes: Int,
        min: Int,
        max: Int,
        selected: Int,
        onSelected: (Int) -> Unit
    ) = showListPickerDialog(context, titleRes, (min..max).toList(), selected - min, { it.toString() }, onSelected)

    /** A single-choice list of [items] shown by [label], [selectedIndex] checked; a tap picks and closes. */
    fun <T> showListPickerDialog(
        context: Context,
        @StringRes titleRes: Int,
        items: List<T>,
        selectedIndex: Int,
        label: (T) -> String,
        onSelected: (T) -> Unit
    ) {
        // Labels are made once from items in order, so a tapped position maps straight back to
        // items[which]; the dialog is dismissed before onSelected runs. From
        // showIntegerPickerDialog with min 1, max 10 and selected 3, the list is 1 to 10 and index
        // 2, labelled "3", is checked; a selected value below min gives a negative index.
        AlertDialog.Builder(context)
            .setTitle(titleRes)
            .setSingleChoiceItems(items.map(label).toTypedArray(), selectedIndex) { dialog, which ->
                dialog.dismiss()
                onSelected(items[which])
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * There is no cancel button: setItems closes the dialog after a tap, the listener gets the
     * PaymentType at the tapped position, and closing without a tap calls nothing.
     */
    fun showPaymentOptionsDialog(context: Context, listener: PaymentOptionsDialogListener, paymentTypes: List<PaymentType>) {
        AlertDialog.Builder(context)
            .setTitle(R.string.common_payment_options_title)
            .setItems(paymentTypes.map { context.getString(it.labelResource) }.toTypedArray()) { _, which ->
                listener.onItemClicked(paymentTypes[which])
            }
            .show()
    }

    fun showShippingOptionsDialog(context: Context, onSelected: (ShippingSelection) -> Unit) {
        // Every ShippingSelection constant is offered, in declaration order, and the tapped
        // position indexes back into this same array.
        val options = ShippingSelection.values()
        AlertDialog.Builder(context)
            .setTitle(R.string.common_shipping_options_title)
            .setItems(options.map {
                // Each row is the option's title and then its message on a second line.
                context.getString(it.titleResource) + "\n" + context.getString(it.messageResource)
            }.toTypedArray()) { _, which -> onSelected(options[which]) }
            .show()
    }

    /** The purchase options of a subscription product, each shown by its title. */
    fun showSubscriptionOptionsDialog(context: Context, options: List<RechargeSubscriptionOption>, onSelected: (RechargeSubscriptionOption) -> Unit) {
        // Rows are the option titles in list order; the tapped position picks the option, and
        // closing without a tap calls nothing.
        AlertDialog.Builder(context)
            .setTitle(R.string.common_purchase_options_title)
            .setItems(options.map { it.title }.toTypedArray()) { _, which -> onSelected(options[which]) }
            .show()
    }

    // endregion

    // region Input dialogs

    /**
     * One text field under an image and a title (the forgot-password email); [positiveAction]
     * gets the text (first) and "" (second).
     */
    fun inputDialog(
        context: Context,
        title: String,
        actionText: String,
        backgroundUrl: String?,
        @DrawableRes placeholderDrawable: Int,
        placeholderText: String,
        isHasCenteredText: Boolean,
        positiveAction: (Pair<String, String>) -> Unit
    ): DialogInputBinding = showInputDialog(
        context, title, actionText, context.getString(android.R.string.cancel), backgroundUrl, placeholderDrawable,
        inputHint = placeholderText, centered = isHasCenteredText, onApply = positiveAction
    )

    /** A code field (discount) prefilled with [input], its hint in the theme's [hintTextColor]. */
    @JvmName("codeInputDialog")
    fun inputDialog(
        context: Context,
        title: String,
        buttonText: String,
        hintTextColor: String?,
        @DrawableRes editBackgroundResource: Int,
        titleFilter: String,
        input: String,
        onApply: (Pair<String, String>) -> Unit
    ): DialogInputBinding = showInputDialog(
        context, titleFilter, buttonText, context.getString(android.R.string.cancel), null, null,
        inputHint = title, text = input, onApply = onApply
    ).apply {
        // Here titleFilter is the dialog's title and title is the field's hint; the background and
        // hint colour are set through the returned binding after the dialog is already showing.
        this.input.setBackgroundResource(editBackgroundResource)
        // A null or unparsable hintTextColor leaves the hint colour as it was.
        hintTextColor?.asColor?.let { this.input.setHintTextColor(it) }
    }

    /** A gift card number field and, when [pinHintText] is given, a PIN field. */
    fun inputDialog(
        context: Context,
        title: String,
        applyButtonTitle: String,
        backgroundPhotoUrl: String?,
        @DrawableRes defaultBackgroundResource: Int,
        cancelButtonTitle: String,
        pinHintText: String?,
        onApplyClicked: (Pair<String, String>) -> Unit
    ): DialogInputBinding = showInputDialog(
        context, title, applyButtonTitle, cancelButtonTitle, backgroundPhotoUrl, defaultBackgroundResource,
        secondHint = pinHintText, onApply = onApplyClicked
    )

    /**
     * Shared body of the three inputDialog overloads: fills the inflated layout, shows the dialog
     * and hands back the binding.
     */
    private fun showInputDialog(
        context: Context,
        title: String,
        applyText: String,
        cancelText: String,
        imageUrl: String?,
        @DrawableRes defaultImage: Int?,
        inputHint: String? = null,
        text: String? = null,
        secondHint: String? = null,
        centered: Boolean = false,
        onApply: (Pair<String, String>) -> Unit
    ): DialogInputBinding {
        // Inflated with no parent, since the dialog hosts it through setView.
        val binding = DialogInputBinding.inflate(LayoutInflater.from(context))
        with(binding) {
            titleTextView.text = title
            // A null hint or text leaves that part of the field empty.
            input.hint = inputHint
            input.setText(text)
            input2.hint = secondHint
            // The second field is shown only when a hint is given for it; when hidden, its empty
            // text still reaches onApply as the second value.
            input2.setVisible(secondHint != null)
            // Centering changes only the title and the first field.
            if (centered) {
                titleTextView.gravity = Gravity.CENTER
                input.gravity = Gravity.CENTER
            }
            // The image shows when there is a url or a fallback drawable; with a url the drawable
            // is handed to setUrlWithOwner, otherwise it is set directly.
            dialogImageView.setVisible(imageUrl != null || defaultImage != null)
            when {
                imageUrl != null -> dialogImageView.setUrlWithOwner(context, imageUrl, defaultImage)
                defaultImage != null -> dialogImageView.setImageResource(defaultImage)
            }
        }
        // Apply sends both fields trimmed, first field first, so " SAVE10 " and an empty second
        // field arrive as ("SAVE10", ""); cancel only closes.
        AlertDialog.Builder(context)
            .setView(binding.root)
            .setPositiveButton(applyText) { _, _ ->
                onApply(binding.input.text.toString().trim() to binding.input2.text.toString().trim())
            }
            .setNegativeButton(cancelText, null)
            .show()
        // Returned after show, so the views it holds are already on screen and changes to them
        // appear in the open dialog.
        return binding
    }

    // endregion
}
