package com.lordafen.aepssdk.ui.statement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.lordafen.aepssdk.data.ProcessAepsResponse
import com.lordafen.aepssdk.data.ResponseData
import com.raldelix.R

// A mini statement answer (the JSON of a ProcessAepsResponse): the bank balance, then one row per entry.
class DisplayMiniStatementActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val response = Gson().fromJson(intent.getStringExtra(RESPONSE_KEY), ProcessAepsResponse::class.java)
        val data = Gson().fromJson(Gson().toJson(response.data), ResponseData::class.java)
        val rows = listOf(getString(R.string.aeps_balance_row, data.balance)) +
                data.ministatement.orEmpty().map { "${it.date}  ${it.narration}  ${it.txnType} ₹ ${it.amount}" }
        setContentView(ListView(this).apply { adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, rows) })
    }

    class Launcher {
        fun start(context: Context, processResponseJson: String) {
            context.startActivity(Intent(context, DisplayMiniStatementActivity::class.java).putExtra(RESPONSE_KEY, processResponseJson))
        }
    }

    companion object {
        private const val RESPONSE_KEY = "process_response"

        @JvmField
        val companion = Launcher()
    }
}
