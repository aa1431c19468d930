package app.session.core;

import app.session.util.FileUtils;

/**
 * Prepares the storage of a new session.
 */
public class SessionStorage {

    public void prepareSession(String sessionName) {
        FileUtils.getSessionDir(true, sessionName);
    }
}
