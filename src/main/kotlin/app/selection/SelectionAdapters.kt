package app.selection

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.data.Device

// One-line rows of the selection sheets; a tap hands the row's item on.
open class RowAdapter<T>(
    private val context: Context, private var items: List<T>, private val label: (T) -> String, private val onClick: (T) -> Unit
) : RecyclerView.Adapter<RowAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = label(item)
        holder.text.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = items.size

    fun update(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }
}

class BankAdapter(context: Context, banks: List<Bank>, listener: OnBankClickListener) :
    RowAdapter<Bank>(context, banks, { it.bank_name }, listener::onBankSelected) {

    interface OnBankClickListener {
        fun onBankSelected(bank: Bank)
    }

    fun updateBanks(banks: List<Bank>) = update(banks)
}

class DeviceAdapter(context: Context, devices: List<Device>, listener: OnDeviceClickListener) :
    RowAdapter<Device>(context, devices, { it.device_name }, listener::onDeviceClicked) {

    interface OnDeviceClickListener {
        fun onDeviceClicked(device: Device)
    }
}
