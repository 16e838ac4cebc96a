/*
 * Builds the API service used for network calls by pairing an OkHttp client with a Gson-converting
 * Retrofit instance. The object's init runs once, on first access, and creates the service;
 * createRetrofit builds the client first and then hands it to buildRetrofit.
 */
package network

import retrofit2.Retrofit

import com.google.gson.Gson

import sdk.AepsSdk
import app.smslink.AppConstants

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    val service: ApiService

    init {
        service =  ApiClient.createRetrofit(
            baseUrl = "${AppConstants.serverUrl.substringBefore(':')}://${AepsSdk.getInstance().configuration?.sslPinningConfiguration!!.domain}/ws/mobile/v5/",
            enableLogging = false,
            pinned = true
        ).create(ApiService::class.java)
    }

    fun createRetrofit(
        baseUrl: String,
        enableLogging: Boolean = true,
        pinned: Boolean = false
    ): Retrofit {

        val client = createHttpClient(enableLogging, pinned)

        return buildRetrofit(baseUrl, client)
    }

    // pinned is accepted but not applied to the client
    fun createHttpClient(
        enableLogging: Boolean,
        pinned: Boolean
    ): OkHttpClient {

        val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
        val builder = OkHttpClient.Builder()

        // At BODY level the interceptor records full request and response bodies, so it is
        // attached only when logging is requested.
        if (enableLogging) {
            logging.setLevel(HttpLoggingInterceptor.Level.BODY)
            builder.addInterceptor(logging)
        }

        return builder.build()
    }

    fun buildRetrofit(
        baseUrl: String,
        client: OkHttpClient
    ): Retrofit {

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
    }
}
