package com.smartlook.sdk.smartlook;

/**
 * Told the ids of the recording as soon as the server has given them. The library's caller hands
 * it in through SessionManager.setIntegrationListener.
 */
public interface IntegrationListener {
    void onSessionReady(String sessionId);

    void onVisitorReady(String visitorId);
}
