/*
 * Initializer for screenLifecycleHandlerDelegate. invoke creates a ScreenLifecycleHandler, and
 * because the Lazy caches it, the constructor normally runs once per loaded registry class.
 */
package app.registry;

import app.view.capture.ScreenLifecycleHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScreenLifecycleHandlerFactory extends Lambda<ScreenLifecycleHandler> implements Function0<ScreenLifecycleHandler> {
    public static final ScreenLifecycleHandlerFactory INSTANCE = new ScreenLifecycleHandlerFactory();

    @Override
    public final ScreenLifecycleHandler invoke() {
        return new ScreenLifecycleHandler();
    }

    public ScreenLifecycleHandlerFactory() {
        super(0);
    }
}
