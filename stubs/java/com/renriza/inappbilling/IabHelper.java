package com.renriza.inappbilling;

/**
 * Stand-in for the maker's in-app billing helper, which is not served by any public repository.
 * It holds only what the project's code calls (IabResult's getResponseDesc). There is no billing
 * service behind it: nothing is ever bought, and nothing here reports a purchase as paid.
 */
public class IabHelper {

    // billing response codes 0..8, as IabResult receives them
    private static final String[] RESPONSE_DESCS = {
            "0:OK",
            "1:User Canceled",
            "2:Unknown",
            "3:Billing Unavailable",
            "4:Item unavailable",
            "5:Developer Error",
            "6:Error",
            "7:Item Already Owned",
            "8:Item not owned"
    };

    private IabHelper() {
    }

    /**
     * A text for a billing response code, e.g. "3:Billing Unavailable".
     */
    public static String getResponseDesc(int code) {
        if (code < 0 || code >= RESPONSE_DESCS.length) {
            return code + ":Unknown";
        }
        return RESPONSE_DESCS[code];
    }
}
