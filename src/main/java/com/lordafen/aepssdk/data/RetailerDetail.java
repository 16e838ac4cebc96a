package com.lordafen.aepssdk.data;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds retailer-specific details.
 */
public final class RetailerDetail {
    private final String apiToken;

    /**
     * Creates a RetailerDetail instance.
     *
     * @param apiToken API token of the retailer.
     */
    public RetailerDetail(String apiToken) {
        // Rejects a null token when the object is built, so getApiToken never returns null.
        Intrinsics.checkNotNullParameter(apiToken, "apiToken");
        this.apiToken = apiToken;
    }

    /**
     * Retrieves the API token.
     *
     * @return API token string.
     */
    public final String getApiToken() {
        return apiToken;
    }
}
