/*
 * Keeps one server URL and one RestHandler built lazily for it, with both methods synchronized.
 * Changing the URL drops the handler, so the next getRestHandler builds one for the new address.
 */
package app.registry;

import app.api.RestHandler;

/**
 * Hands out the one RestHandler for the server URL that ServiceLocator.init set.
 */
public final class RestServiceLocator {
    public static final RestServiceLocator INSTANCE = new RestServiceLocator();

    private String serverUrl;
    private RestHandler restHandler;

    private RestServiceLocator() {
    }

    public synchronized void setServerUrl(String serverUrl) {
        // The same URL keeps the existing handler; a null argument throws at equals.
        if (!serverUrl.equals(this.serverUrl)) {
            this.serverUrl = serverUrl;
            restHandler = null;
        }
    }

    public synchronized RestHandler getRestHandler() {
        if (restHandler == null) {
            restHandler = new RestHandler(serverUrl);
        }
        return restHandler;
    }
}
