package selection

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

// The outcome of an AEPS transaction, with an OK button.
class MessageDialog : DialogFragment() {

    interface OnOkButtonClickListener {
        fun onOkButtonClicked()
    }

    private var onOkButtonClickListener: OnOkButtonClickListener? = null

    fun setOnOkButtonClickListener(listener: OnOkButtonClickListener) {
        onOkButtonClickListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(requireArguments().getString(MESSAGE))
            .setPositiveButton(android.R.string.ok) { _, _ -> onOkButtonClickListener?.onOkButtonClicked() }.create()

    companion object {
        private const val MESSAGE = "message"

        fun newInstance(message: String) = MessageDialog().apply { arguments = Bundle().apply { putString(MESSAGE, message) } }
    }
}
