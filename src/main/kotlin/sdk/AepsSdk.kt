package sdk

import android.app.Application
import com.lordafen.aepssdk.data.ProcessAepsResponse
import com.lordafen.aepssdk.data.RetailerDetail

// The AEPS SDK's one instance, made when the app starts (AppController). The app sets its configuration (the
// retailer's apiToken, the domain of the AEPS server) before it starts an action (README, "AEPS").
class AepsSdk private constructor(val application: Application) {

    var configuration: Configuration? = null

    // the "process" answer of the running transaction, for ActionActivity
    var processAepsResponse: ProcessAepsResponse? = null

    fun reset() {
        processAepsResponse = null
    }

    class Configuration(val retailerDetail: RetailerDetail, val sslPinningConfiguration: SslPinningConfiguration)

    class SslPinningConfiguration(val domain: String)

    companion object AepsSdkInstance {
        private var instance: AepsSdk? = null

        fun init(application: Application) {
            instance = AepsSdk(application)
        }

        fun getInstance(): AepsSdk = instance!!
    }
}
