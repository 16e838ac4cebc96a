// Stand-in for the Paytm PG SDK (not served by the registry): the optional client certificate (the app passes null).
package com.paytm.pgsdk;

public class PaytmClientCertificate {
}
