/*
 * Shows a full-width policy dialog that can't be cancelled, with a title and message from string
 * resources set by chained setters. onCreateView inflates the binding and onStart styles the
 * window, wires both buttons and fills the texts. Each button dismisses the dialog, then calls its
 * constructor listener.
 */
package com.dalronex.usmartgo.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.dalronex.kiwiotbaselib.util.autoCleared
import com.dalronex.kiwiotbaselib.util.dp
import com.dalronex.usmartgo.databinding.DialogPolicyBinding

class PolicyDialog(
    private val agreeListener: () -> Unit,
    private val disagreeListener: () -> Unit,
) : DialogFragment() {

    @StringRes
    private var titleResId: Int? = null

    @StringRes
    private var messageResId: Int? = null

    private val bindingDelegate = autoCleared<DialogPolicyBinding>()
    private var binding by bindingDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPolicyBinding.inflate(inflater, container, false)
        // Lets links in the message text respond to taps.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        return binding.root
    }

    override fun onStart() {

        dialog?.apply {
            window?.attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            window?.apply {
                // Reassigning the edited attributes is what makes the window apply the new width.
                attributes = attributes
                decorView.background = ColorDrawable(Color.TRANSPARENT)
                // Replaces only the horizontal padding with 16dp and keeps the decor view's top
                // and bottom padding.
                decorView.setPadding(
                    16.dp, decorView.paddingTop, 16.dp, decorView.paddingBottom
                )
            }
            // Back press and outside taps are blocked, so only the two buttons can close the
            // dialog.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        binding.btnDisagree.setOnClickListener(::onDisagreeClick)
        binding.btnAgree.setOnClickListener(::onAgreeClick)
        // If no resource was set, the layout's own text stays.
        titleResId?.let {
            binding.tvTitle.text = getString(it)
        }
        messageResId?.let {
            // getText rather than getString keeps styled spans such as links in the message.
            binding.tvContent.text = getText(it)
        }
        super.onStart()
    }

    private fun onDisagreeClick(view: View) {
        dismiss()
        disagreeListener.invoke()
    }

    private fun onAgreeClick(view: View) {
        dismiss()
        agreeListener()
    }

    /**
     * Returns this for chaining. The value is read only in onStart, so it must be set before the
     * dialog starts.
     */
    fun setMessageResId(@StringRes resId: Int): PolicyDialog {
        this.messageResId = resId
        return this
    }

    fun setTitleResId(@StringRes resId: Int): PolicyDialog {
        this.titleResId = resId
        return this
    }
}
