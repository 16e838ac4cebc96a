package network

import com.lordafen.aepssdk.data.InitiateAepsResponse
import com.lordafen.aepssdk.data.ProcessAepsRequest
import com.lordafen.aepssdk.data.ProcessAepsResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

// The AEPS server's endpoints, under ApiClient's base URL <scheme>://<domain>/ws/mobile/v5/.
interface ApiService {

    // form {apiToken, format, amt, sp_key}: opens the transaction, its id comes back as transactions[0].agent_id
    @FormUrlEncoded
    @POST("initiate")
    fun initiateAeps(@FieldMap params: Map<String, String>): Call<InitiateAepsResponse>

    // JSON ProcessAepsRequest: runs it with the captured fingerprint
    @POST("process")
    fun processAeps(@Body request: ProcessAepsRequest): Call<ProcessAepsResponse>
}
