package com.lordafen.aepssdk.data

// Rows of assets/bank.json and assets/device.json.
data class Bank(val bank_name: String, val bank_sort_name: String, val bank_iin: String)

data class Device(val device_name: String)

// The RD service's <DeviceInfo> (XmlParser).
data class DeviceInfo(
    var dpId: String? = null, var rdsId: String? = null, var rdsVer: String? = null, var dc: String? = null,
    var mi: String? = null, var mc: String? = null, var pidDatatype: String? = null
)

// The RD service's <PidData> (XmlParser), completed from DeviceInfo by ScanFingerPrintActivity.
class CaptureResponse {
    var sessionKey: String? = null
    var hmac: String? = null
    var piddata: String? = null
    var dpID: String? = null
    var rdsID: String? = null
    var rdsVer: String? = null
    var dc: String? = null
    var mi: String? = null
    var mc: String? = null
    var pidDatatype: String? = null
    var errInfo: String? = null
    var ci: String? = null
    var errCode: String? = null
    var fCount: String? = null
    var iCount: String? = null
    var nmPoints: String? = null
    var pCount: String? = null
    var pType: String? = null
    var qScore: String? = null
    var srno: String? = null
}

// The transaction of an AEPS "process" call; agent_id comes from the "initiate" answer.
data class InRequest(
    var agent_id: String, val amount: String, val transactionmode: String, val bankiin: String, val lat: String,
    val long: String, val mobilenumber: String, val terminalid: String, val sp_key: String, val pIdDataType: String?,
    val pIdData: String?, val ci: String?, val dc: String?, val dpID: String?, val errCode: String?, val errInfo: String?,
    val fCount: String?, val fType: String?, val hmac: String?, val iCount: String?, val mc: String?, val mi: String?,
    val nMPoints: String?, val pCount: String?, val pType: String?, val qScore: String?, val rdsID: String?,
    val rdsVer: String?, val sessionKey: String?, val srno: String?
)

data class ProcessAepsRequest(val apiToken: String?, val request: InRequest?, val param: String)

// statuscode "TXN" = success; data: ResponseData
data class ProcessAepsResponse(val statuscode: String?, val status: String?, val data: Any?)

data class ResponseData(
    val balance: String?, val wallet_txn_id: String?, val amount: String?, val ministatement: List<MiniStatementRow>?
)

data class MiniStatementRow(val date: String, val txnType: String, val amount: String, val narration: String)

// statuscode "FAILED" or "RPI" ends the transaction
data class InitiateAepsResponse(val statuscode: String?, val status: String?, val transactions: List<AepsTransaction>)

data class AepsTransaction(val agent_id: String)
