package xml

import com.lordafen.aepssdk.data.CaptureResponse
import com.lordafen.aepssdk.data.DeviceInfo
import org.w3c.dom.Element
import org.xml.sax.InputSource
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory

// Reads the XML answers of a UIDAI RD service: <RDService>, <DeviceInfo> and <PidData>.
class XmlParser {

    // the service's status when it is READY, else null
    fun parseRdServiceInfo(xml: String): Any? {
        val root = parse(xml) ?: return null
        return root.getAttribute("status").takeIf { root.tagName == "RDService" && it == "READY" }
    }

    fun parseDeviceInfo(xml: String?): DeviceInfo? {
        val info = parse(xml)?.let { if (it.tagName == "DeviceInfo") it else child(it, "DeviceInfo") } ?: return null
        return DeviceInfo(
            info.getAttribute("dpId"), info.getAttribute("rdsId"), info.getAttribute("rdsVer"),
            info.getAttribute("dc"), info.getAttribute("mi"), info.getAttribute("mc")
        )
    }

    fun parseCaptureResponse(xml: String?): CaptureResponse? {
        val root = parse(xml) ?: return null
        val resp = child(root, "Resp") ?: return null
        val info = child(root, "DeviceInfo")
        val skey = child(root, "Skey")
        val data = child(root, "Data")
        return CaptureResponse().apply {
            errCode = resp.getAttribute("errCode")
            errInfo = resp.getAttribute("errInfo")
            fCount = resp.getAttribute("fCount")
            iCount = resp.getAttribute("iCount")
            pCount = resp.getAttribute("pCount")
            pType = resp.getAttribute("pType")
            nmPoints = resp.getAttribute("nmPoints")
            qScore = resp.getAttribute("qScore")
            dpID = info?.getAttribute("dpId")
            rdsID = info?.getAttribute("rdsId")
            rdsVer = info?.getAttribute("rdsVer")
            dc = info?.getAttribute("dc")
            mi = info?.getAttribute("mi")
            mc = info?.getAttribute("mc")
            srno = info?.getElementsByTagName("Param")?.let { params ->
                (0 until params.length).map { params.item(it) as Element }.firstOrNull { it.getAttribute("name") == "srno" }
            }?.getAttribute("value")
            ci = skey?.getAttribute("ci")
            sessionKey = skey?.textContent
            hmac = child(root, "Hmac")?.textContent
            pidDatatype = data?.getAttribute("type")
            piddata = data?.textContent
        }
    }

    private fun parse(xml: String?): Element? = try {
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(InputSource(StringReader(xml))).documentElement
    } catch (e: Exception) {
        null
    }

    private fun child(parent: Element, tag: String): Element? = parent.getElementsByTagName(tag).item(0) as Element?
}
