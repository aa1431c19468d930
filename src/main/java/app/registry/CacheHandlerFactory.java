/*
 * Zero-argument initializer for ApiRegistry's cacheHandlerDelegate. Every invoke returns a new
 * CacheHandler, so calling it directly bypasses the registry's shared object.
 */
package app.registry;

import app.session.core.CacheHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CacheHandlerFactory extends Lambda<CacheHandler> implements Function0<CacheHandler> {
    public static final CacheHandlerFactory INSTANCE = new CacheHandlerFactory();

    @Override
    public final CacheHandler invoke() {
        return new CacheHandler();
    }

    public CacheHandlerFactory() {
        super(0);
    }
}
