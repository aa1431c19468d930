/*
 * Supplies the REST handler to a lazy holder, as one shared zero-argument function that asks the
 * service locator for it.
 */
package app.recorder.api;

import app.api.RestHandler;
import app.registry.RestServiceLocator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RestHandlerSupplier extends Lambda<RestHandler> implements Function0<RestHandler> {
    public static final RestHandlerSupplier INSTANCE = new RestHandlerSupplier();

    public RestHandlerSupplier() {
        super(0);
    }

    @Override
    public final RestHandler invoke() {
        // Kotlin's lazy runs this once, on first access.
        return RestServiceLocator.INSTANCE.getRestHandler();
    }
}
