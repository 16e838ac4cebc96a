package network

import al.u_2

import ib.f_2

import sdk.AepsSdk

import okhttp3.OkHttpClient

object ApiClient {
    val service: ApiService

    init {
        service =  ApiClient.createRetrofit(
            baseUrl = "https://${AepsSdk.getInstance().getConfiguration()?.sslPinningConfiguration!!.domain}/ws/mobile/v5/",
            pinned = true
        ).b(ApiService::class.java)
    }

    fun createRetrofit(
        baseUrl: String,
        enableLogging: Boolean = true,
        pinned: Boolean = false
    ): u_2 {

        val client = createHttpClient(enableLogging, pinned)

        return buildRetrofit(baseUrl, client)
    }

    // pinned is accepted but not applied to the client
    fun createHttpClient(
        enableLogging: Boolean,
        pinned: Boolean
    ): OkHttpClient {

        val logging = rk.a_2(rk.a_2.b_2.a)
        val builder = OkHttpClient.Builder()

        if (enableLogging) {
            logging.b(rk.a_2.a_3.BODY)
            builder.addInterceptor(logging)
        }

        return builder.build()
    }

    fun buildRetrofit(
        baseUrl: String,
        client: OkHttpClient
    ): u_2 {

        return u_2.b_2()
            .b(baseUrl)
            .f(client)
            .a(bl.a_2.g(f_2()))
            .d()
    }
}
