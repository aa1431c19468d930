/*
 * Provides the initializer that connectionTrackingHandlerDelegate runs on the first
 * getConnectionTrackingHandler or obtainConnectionTrackingHandler call. invoke constructs a
 * ConnectionTrackingHandler with no arguments.
 */
package app.registry;

import app.tracking.connection.ConnectionTrackingHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectionTrackingHandlerFactory extends Lambda<ConnectionTrackingHandler> implements Function0<ConnectionTrackingHandler> {
    public static final ConnectionTrackingHandlerFactory INSTANCE = new ConnectionTrackingHandlerFactory();

    @Override
    public final ConnectionTrackingHandler invoke() {
        return new ConnectionTrackingHandler();
    }

    public ConnectionTrackingHandlerFactory() {
        super(0);
    }
}
