package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

// A "please wait" message that stays until dismissed.
class LoadingDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext()).setMessage(requireArguments().getString(MESSAGE)).create()
    }

    companion object {
        private const val MESSAGE = "message"

        fun newInstance(message: String) = LoadingDialogFragment().apply { arguments = Bundle().apply { putString(MESSAGE, message) } }
    }
}
