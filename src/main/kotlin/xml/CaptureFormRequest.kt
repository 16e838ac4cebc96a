package xml

// The <PidOptions> a capture asks the RD service for.
class CaptureFormRequest {
    var fCount = ""
    var fType = ""
    var iCount = ""
    var posh = ""
    var timeout = ""
    var otp = ""
    var env = ""

    fun formCaptureRequestXML(): String =
        "<PidOptions ver=\"1.0\"><Opts fCount=\"$fCount\" fType=\"$fType\" iCount=\"$iCount\" pCount=\"0\" format=\"0\" " +
                "pidVer=\"2.0\" timeout=\"$timeout\" otp=\"$otp\" env=\"$env\" posh=\"$posh\"/><CustOpts/></PidOptions>"
}
