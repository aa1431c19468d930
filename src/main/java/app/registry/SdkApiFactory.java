/*
 * Creates the SdkApi object for sdkApiDelegate, which getSdkApi and obtainSdkApi reach. Each
 * invoke returns a new instance.
 */
package app.registry;

import app.SdkApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SdkApiFactory extends Lambda<SdkApi> implements Function0<SdkApi> {
    public static final SdkApiFactory INSTANCE = new SdkApiFactory();

    @Override
    public final SdkApi invoke() {
        return new SdkApi();
    }

    public SdkApiFactory() {
        super(0);
    }
}
