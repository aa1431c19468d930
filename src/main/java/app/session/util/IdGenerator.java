package app.session.util;

import java.util.UUID;

/**
 * Makes the names of new sessions.
 */
public final class IdGenerator {
    private IdGenerator() {
    }

    public static String newSessionName() {
        return UUID.randomUUID().toString();
    }
}
