/*
 * Supplies the cache handler to a lazy holder, as one shared zero-argument function that fetches
 * it from the registry.
 */
package app.recorder.api;

import app.registry.ApiRegistry;
import app.session.core.CacheHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CacheHandlerSupplier extends Lambda<CacheHandler> implements Function0<CacheHandler> {
    public static final CacheHandlerSupplier INSTANCE = new CacheHandlerSupplier();

    public CacheHandlerSupplier() {
        // Arity zero, since invoke takes no arguments.
        super(0);
    }

    @Override
    public final CacheHandler invoke() {
        return ApiRegistry.instance.getCacheHandler();
    }
}
