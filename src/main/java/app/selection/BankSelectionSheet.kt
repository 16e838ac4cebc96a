/*
 * Shows a full-height bottom sheet listing banks read from the bundled bank.json asset, with a
 * search box that narrows the list. When the view is created, the list is loaded once into banks
 * and handed to the adapter, the close button and search watcher are wired, and the sheet is sized
 * to the screen height and expanded. Each text change filters the stored full list and pushes the
 * result to the adapter. A row tap comes back through onBankSelected, which dismisses the sheet
 * and forwards the bank to the listener. Because that listener field is lateinit,
 * setOnBankSelectionListener must be called before any tap.
 */
package app.selection

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordafen.aepssdk.data.Bank
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import com.raldelix.R

class BankSelectionSheet : BottomSheetDialogFragment(), BankAdapter.OnBankClickListener {

    private lateinit var bankAdapter: BankAdapter
    private lateinit var banks: List<Bank>
    private lateinit var onBankSelectionListener: OnBankSelectionListener
    private lateinit var itemView: View
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {return inflater.inflate(R.layout.fragment_bank_selection, container, false)}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        itemView = view
        // This runs first so that banks and bankAdapter are assigned before any text change can
        // reach filterBanks, which reads both.
        setupRecyclerView()
        itemView.findViewById<ImageView>(R.id.selectionCloseButton).setOnClickListener { dismiss() }
        setupSearchField()
        // The params are fetched, changed and set back so the container requests a new layout that
        // is as tall as the display in pixels.
        val layoutParams = itemView.findViewById<LinearLayout>(R.id.bankSelectionBottomSheet).layoutParams
        layoutParams.height = getScreenHeight()
        itemView.findViewById<LinearLayout>(R.id.bankSelectionBottomSheet).layoutParams = layoutParams
        bottomSheetBehavior = BottomSheetBehavior.from(itemView.findViewById(R.id.bankSelectionBottomSheet))
        // Setting the peek height to the full screen height and the state to expanded makes the
        // sheet open fully rather than at a partial height.
        bottomSheetBehavior.peekHeight = getScreenHeight()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        fun create(): BankSelectionSheet {return BankSelectionSheet()}
    }

    override fun onBankSelected(bank: Bank) {
        // The sheet dismisses before notifying, and the listener receives the same Bank object the
        // adapter passed in.
        dismiss()
        onBankSelectionListener.onBankSelected(bank)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // This asks for the keyboard to be shown whenever the dialog window gains input focus,
            // so the user can type into the search field at once.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }

    /**
     * The whole asset is read into a buffer sized by available(), decoded as UTF-8 and parsed by
     * Gson as a JSON array of Bank. If opening or reading throws IOException, the trace is printed
     * and an empty list is returned instead.
     */
    fun loadBanks(): List<Bank> {
        val jsonData = try {
            requireActivity().assets.open("bank.json").run {
                val size = available()
                val buffer = ByteArray(size)
                read(buffer)
                close()
                String(buffer, Charsets.UTF_8)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return ArrayList()
        }

        // The anonymous TypeToken subclass keeps the generic List<Bank> type, which Gson needs to
        // build Bank objects rather than untyped maps.
        val type = object : TypeToken<List<Bank>>() {}.type
        return Gson().fromJson(jsonData, type)
    }
    /**
     * The height comes from the system display metrics, not from the fragment's own resources.
     */
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    @SuppressLint("DefaultLocale")
    fun filterBanks(query: String) {
        // A bank matches when the lowercased query is a substring of its lowercased name or its
        // lowercased short name; for example, "sbi" matches a short name of "SBI". An empty query
        // matches every bank, which restores the full list.
        val filteredList = banks.filter {
            it.bank_name.lowercase().contains(query.lowercase()) || it.bank_sort_name.lowercase().contains(query.lowercase())
        }
        bankAdapter.updateBanks(filteredList)
    }
    fun setOnBankSelectionListener(listener: OnBankSelectionListener) {onBankSelectionListener = listener}

    fun setupRecyclerView() {
        banks = loadBanks()
        bankAdapter = BankAdapter(requireContext(), banks, this)
        itemView.findViewById<RecyclerView>(R.id.bankRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = bankAdapter
        }
    }
    fun setupSearchField() {
        // Only afterTextChanged does any work. The ?. call skips attaching the watcher if the
        // layout holds no EditText.
        itemView.findViewById<TextInputLayout>(R.id.bankNameSearchTextField).editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {filterBanks(s.toString())}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    interface OnBankSelectionListener{fun onBankSelected(bank: Bank)}

}
