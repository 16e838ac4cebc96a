package sdk

import android.app.Application

// The AEPS SDK's one instance, made when the app starts (AppController).
class AepsSdk private constructor(val application: Application) {

    companion object AepsSdkInstance {
        private var instance: AepsSdk? = null

        fun init(application: Application) {
            instance = AepsSdk(application)
        }

        fun getInstance(): AepsSdk = instance!!
    }
}
