package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lordafen.aepssdk.data.InitiateAepsResponse
import com.lordafen.aepssdk.data.ProcessAepsRequest
import com.lordafen.aepssdk.data.ProcessAepsResponse
import network.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

enum class AepsViewState { LOADING, DISMISS }

// The two calls of an AEPS transaction. A call that gets no answer ends as a "FAILED" answer with the reason.
class AepsViewModel : ViewModel() {
    val processResult = MutableLiveData<ProcessAepsResponse>()
    val initiateResult = MutableLiveData<InitiateAepsResponse>()
    val viewState = MutableLiveData<AepsViewState>()

    fun submitCapture(params: Map<String, String>) {
        viewState.value = AepsViewState.LOADING
        ApiClient.service.initiateAeps(params).enqueue(answer(initiateResult) { InitiateAepsResponse("FAILED", it, listOf()) })
    }

    fun processAeps(request: ProcessAepsRequest) {
        viewState.value = AepsViewState.LOADING
        ApiClient.service.processAeps(request).enqueue(answer(processResult) { ProcessAepsResponse("FAILED", it, null) })
    }

    // the loading state ends before the answer is handed on
    private fun <T> answer(result: MutableLiveData<T>, failed: (String) -> T) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            viewState.postValue(AepsViewState.DISMISS)
            result.postValue(response.body() ?: failed("Server error " + response.code()))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            viewState.postValue(AepsViewState.DISMISS)
            result.postValue(failed(t.message ?: t.toString()))
        }
    }
}
