// Stand-in for a fingerprint scanner with its UIDAI RD-service app (Mantra, Morpho, Startek, ... : a device), which
// cannot be had here. It answers the two RD-service intents as such an app does, with XML made from its own state:
//   in.gov.uidai.rdservice.fp.INFO    -> RD_SERVICE_INFO (<RDService status="READY">) and DEVICE_INFO (<DeviceInfo>)
//   in.gov.uidai.rdservice.fp.CAPTURE -> PID_DATA (<PidData>) for the PID_OPTIONS asked for
// The PID block, its session key and its hash go out plain: the SDK and the server only pass them on or check they
// are there. Not in the app's manifest: it is another app, run by tests in its place.
package rdservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.io.StringReader;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class RdServiceActivity extends Activity {

    public static final String INFO = "in.gov.uidai.rdservice.fp.INFO";
    public static final String CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";

    // the device: one serial number and device code for as long as it is plugged in
    public static final String SERIAL = String.valueOf(1000000 + new SecureRandom().nextInt(9000000));
    public static final String DEVICE_CODE = UUID.randomUUID().toString();

    public static final SecureRandom random = new SecureRandom();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = new Intent();
        try {
            if (INFO.equals(getIntent().getAction())) {
                answer.putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"Stand-in RD service\">"
                        + "<Interface id=\"DEVICEINFO\" path=\"" + INFO + "\"/><Interface id=\"CAPTURE\" path=\"" + CAPTURE + "\"/>"
                        + "</RDService>");
                answer.putExtra("DEVICE_INFO", deviceInfo());
            } else if (CAPTURE.equals(getIntent().getAction())) {
                answer.putExtra("PID_DATA", capture(getIntent().getStringExtra("PID_OPTIONS")));
            }
            setResult(RESULT_OK, answer);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    public static String deviceInfo() {
        return "<DeviceInfo dpId=\"STANDIN.RD\" rdsId=\"STANDIN.AND.001\" rdsVer=\"1.0.0\" mi=\"STANDIN-FP1\" mc=\""
                + Base64.encodeToString(DEVICE_CODE.getBytes(), Base64.NO_WRAP) + "\" dc=\"" + DEVICE_CODE + "\">"
                + "<additional_info><Param name=\"srno\" value=\"" + SERIAL + "\"/></additional_info></DeviceInfo>";
    }

    // One scan per finger asked for (Opts fCount), each with its minutiae count and quality, as <PidData>.
    public static String capture(String pidOptions) throws Exception {
        Element opts = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(pidOptions))).getElementsByTagName("Opts").item(0);
        int fingers = Math.max(1, Integer.parseInt(opts.getAttribute("fCount").isEmpty() ? "1" : opts.getAttribute("fCount")));
        String posh = opts.getAttribute("posh").isEmpty() ? "UNKNOWN" : opts.getAttribute("posh");
        String ts = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
        StringBuilder bios = new StringBuilder();
        int points = 0, quality = 0;
        for (int i = 0; i < fingers; i++) {
            byte[] template = new byte[512];
            random.nextBytes(template);
            bios.append("<Bio type=\"FMR\" posh=\"").append(posh).append("\">")
                    .append(Base64.encodeToString(template, Base64.NO_WRAP)).append("</Bio>");
            points += 25 + random.nextInt(20);
            quality = Math.max(quality, 60 + random.nextInt(35));
        }
        byte[] pid = ("<Pid ts=\"" + ts + "\" ver=\"2.0\"><Bios>" + bios + "</Bios></Pid>").getBytes("UTF-8");
        byte[] sessionKey = new byte[32];
        random.nextBytes(sessionKey);
        String ci = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() + 365L * 86400000L));
        return "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + fingers
                + "\" iCount=\"0\" pCount=\"0\" pType=\"0\" nmPoints=\"" + points + "\" qScore=\"" + quality + "\"/>" + deviceInfo()
                + "<Skey ci=\"" + ci + "\">" + Base64.encodeToString(sessionKey, Base64.NO_WRAP) + "</Skey>"
                + "<Hmac>" + Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(pid), Base64.NO_WRAP) + "</Hmac>"
                + "<Data type=\"X\">" + Base64.encodeToString(pid, Base64.NO_WRAP) + "</Data></PidData>";
    }
}
