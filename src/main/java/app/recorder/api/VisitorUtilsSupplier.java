/*
 * Supplies visitor utilities to a lazy holder, as one shared zero-argument function that fetches
 * them from the registry.
 */
package app.recorder.api;

import app.registry.ApiRegistry;
import app.util.VisitorUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VisitorUtilsSupplier extends Lambda<VisitorUtils> implements Function0<VisitorUtils> {
    public static final VisitorUtilsSupplier INSTANCE = new VisitorUtilsSupplier();

    public VisitorUtilsSupplier() {
        super(0);
    }

    @Override
    public final VisitorUtils invoke() {
        // Kotlin's lazy runs this once, on first access.
        return ApiRegistry.instance.getVisitorUtils();
    }
}
