/*
 * Supplies the VisitorUtils object for visitorUtilsDelegate. invoke creates a new one on each
 * call, and the object is shared only through the registry's Lazy.
 */
package app.registry;

import app.util.VisitorUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VisitorUtilsFactory extends Lambda<VisitorUtils> implements Function0<VisitorUtils> {
    public static final VisitorUtilsFactory INSTANCE = new VisitorUtilsFactory();

    @Override
    public final VisitorUtils invoke() {
        return new VisitorUtils();
    }

    public VisitorUtilsFactory() {
        super(0);
    }
}
