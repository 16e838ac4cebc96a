package app.smslink;

import android.os.Build;

import java.util.UUID;

// Device helpers for the login calls.
public class Utils {

    // One stable id for this device, sent as keyIp.
    public static String getDeviceId() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(device.getBytes()).toString();
    }
}
