/*
 * Shows an expanded bottom sheet listing devices read from the bundled device.json asset and
 * reports the one the user taps. onViewCreated builds the adapter from the parsed list, wires the
 * close button, then sets the sheet's peek height to the screen height and expands it. A row tap
 * arrives through onDeviceClicked, which dismisses the sheet and passes the device to the listener
 * given by setOnDeviceSelectionListener. That setter has to be called before any tap, because the
 * listener field is lateinit.
 */
package app.selection

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordafen.aepssdk.data.Device
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import com.raldelix.R

class DeviceSelectionSheet : BottomSheetDialogFragment(), DeviceAdapter.OnDeviceClickListener {

    private lateinit var onDeviceSelectionLister: OnDeviceSelectionListener
    private lateinit var itemView: View
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    private lateinit var deviceAdapter: DeviceAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {return inflater.inflate(R.layout.fragment_device_selection, container, false)}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        itemView = view
        setupRecyclerView()

        itemView.findViewById<ImageView>(R.id.selectionCloseButton).setOnClickListener { dismiss() }
        // Only the peek height and state are changed here. The container's layout height stays as
        // the layout file defines it.
        bottomSheetBehavior = BottomSheetBehavior.from(itemView.findViewById(R.id.bankSelectionBottomSheet))
        bottomSheetBehavior.peekHeight = getScreenHeight()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object { fun create(): DeviceSelectionSheet {return DeviceSelectionSheet()} }

    /**
     * The sheet dismisses before notifying, and the listener gets the Device the adapter reported.
     */
    override fun onDeviceClicked(device: Device) {
        dismiss()
        onDeviceSelectionLister.onDeviceSelected(device)
    }

    /**
     * The whole asset is read into a buffer sized by available(), decoded as UTF-8 and parsed by
     * Gson as a JSON array of Device. On IOException, the trace is printed and an empty list is
     * returned.
     */
    fun loadDevices(): List<Device> {
        val jsonData = try {
            requireActivity().assets.open("device.json").run {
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

        // The TypeToken subclass carries the generic List<Device> type so that Gson builds Device
        // objects.
        val type = object : TypeToken<List<Device>>() {}.type
        return Gson().fromJson(jsonData, type)
    }

    /**
     * The value is the device display height in pixels, taken from the system resources.
     */
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    fun setOnDeviceSelectionListener(listener: OnDeviceSelectionListener) {onDeviceSelectionLister = listener}

    fun setupRecyclerView() {
        // The parsed list is passed straight to the adapter and no copy is kept, since this sheet
        // does no filtering.
        deviceAdapter = DeviceAdapter(requireContext(), loadDevices(), this)
        itemView.findViewById<RecyclerView>(R.id.bankRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = deviceAdapter
        }
    }

    interface OnDeviceSelectionListener{fun onDeviceSelected(device: Device)}
}
