/*
 * Creates the RecorderApiHandler shared through getRecorderApiHandler and
 * obtainRecorderApiHandler. Each invoke makes a new object, which only the registry's Lazy caches.
 */
package app.registry;

import app.recorder.api.RecorderApiHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RecorderApiHandlerFactory extends Lambda<RecorderApiHandler> implements Function0<RecorderApiHandler> {
    public static final RecorderApiHandlerFactory INSTANCE = new RecorderApiHandlerFactory();

    @Override
    public final RecorderApiHandler invoke() {
        return new RecorderApiHandler();
    }

    public RecorderApiHandlerFactory() {
        super(0);
    }
}
