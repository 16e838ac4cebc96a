// Stand-in for Paytm's easypay assist (part of the Paytm PG SDK, not served by the registry): the members the app calls.
// The stand-in SDK shows no payment page, so there is no assist page and no transaction handler.
package easypay.manager;

import easypay.actions.EasypayBrowserFragment;

public class PaytmAssist {

    public static final PaytmAssist assist = new PaytmAssist();

    public static PaytmAssist getAssistInstance() {
        return assist;
    }

    public EasypayBrowserFragment getFragment() {
        return null;
    }

    public Object getTransactionHandler() {
        return null;
    }
}
