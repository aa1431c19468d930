/*
 * Acts as the single lookup point for twenty SDK components. Each component sits in a static
 * Kotlin Lazy built from a factory singleton. The first call to the matching getter runs that
 * factory's invoke to construct the object, and later calls return the cached object. Instance
 * getters read the delegates directly. The static obtain methods route through the shared instance
 * and cover nine of the components. Loading the class creates only the Lazy wrappers and factory
 * objects, so each component is built whenever a caller first asks for it.
 */
package app.registry;

import app.SdkApi;
import app.intercept.InterceptHandler;
import app.recorder.api.RecorderApiHandler;
import app.recorder.api.UploadApiHandler;
import app.session.core.CacheHandler;
import app.session.core.SessionManager;
import app.tracking.connection.ConnectionTrackingHandler;
import app.tracking.error.AnrTrackingHandler;
import app.tracking.error.CrashTrackingHandler;
import app.tracking.event.Tracker;
import app.tracking.identify.IdentifyHandler;
import app.util.VisitorUtils;
import app.view.capture.ApplicationTimeInfoHandler;
import app.view.capture.ScreenLifecycleHandler;
import app.view.capture.VideoCaptureHandler;
import app.view.overlay.NativeScreenshotHandler;
import app.view.overlay.NoRenderingScreenshotHandler;
import app.view.overlay.ViewHighlighter;
import app.view.overlay.WireframeScreenshotHandler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Holds no instance state. Every delegate is static, so the shared instance and any object made
 * with the implicit public constructor see the same components.
 */
public final class ApiRegistry {

    // Property references of the lazily created handlers, in declaration order.
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "smartlookApi",
            "getSmartlookApi()Lcom/smartlook/sdk/smartlook/SmartlookApi;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "recorderApiHandler",
            "getRecorderApiHandler()Lcom/smartlook/sdk/smartlook/api/handlers/RecorderApiHandler;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "uploadApiHandler",
            "getUploadApiHandler()Lcom/smartlook/sdk/smartlook/api/handlers/UploadApiHandler;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "crashTrackingHandler",
            "getCrashTrackingHandler()Lcom/smartlook/sdk/smartlook/analytics/error/CrashTrackingHandler;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "anrTrackingHandler",
            "getAnrTrackingHandler()Lcom/smartlook/sdk/smartlook/analytics/error/ANRTrackingHandler;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "tracker",
            "getTracker()Lcom/smartlook/sdk/smartlook/analytics/event/TrackingHandler;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "screenLifecycleHandler",
            "getScreenLifecycleHandler()Lcom/smartlook/sdk/smartlook/analytics/video/handlers/ScreenLifecycleHandler;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "videoCaptureHandler",
            "getVideoCaptureHandler()Lcom/smartlook/sdk/smartlook/analytics/video/handlers/VideoCaptureHandler;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "noRenderingScreenshotHandler",
            "getNoRenderingScreenshotHandler()Lcom/smartlook/sdk/smartlook/analytics/video/handlers/screenCapture/NoRenderingScreenshotHandler;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "nativeScreenshotHandler",
            "getNativeScreenshotHandler()Lcom/smartlook/sdk/smartlook/analytics/video/handlers/screenCapture/NativeScreenshotHandler;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "blueprintScreenshotHandler",
            "getBlueprintScreenshotHandler()Lcom/smartlook/sdk/smartlook/analytics/video/handlers/screenCapture/BlueprintScreenshotHandler;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "iconBlueprintScreenshotHandler",
            "getIconBlueprintScreenshotHandler()Lcom/smartlook/sdk/smartlook/analytics/video/handlers/screenCapture/BlueprintScreenshotHandler;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "wireframeScreenshotHandler",
            "getWireframeScreenshotHandler()Lcom/smartlook/sdk/smartlook/analytics/video/handlers/screenCapture/WireframeScreenshotHandler;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "applicationTimeInfoHandler",
            "getApplicationTimeInfoHandler()Lcom/smartlook/sdk/smartlook/analytics/video/handlers/ApplicationTimeInfoHandler;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "sessionHandler",
            "getSessionHandler()Lcom/smartlook/sdk/smartlook/analytics/SessionHandler;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "cacheHandler",
            "getCacheHandler()Lcom/smartlook/sdk/smartlook/analytics/CacheHandler;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "identifyHandler",
            "getIdentifyHandler()Lcom/smartlook/sdk/smartlook/analytics/identify/IdentifyHandler;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "visitorUtils",
            "getVisitorUtils()Lcom/smartlook/sdk/smartlook/util/VisitorUtils;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "interceptHandler",
            "getInterceptHandler()Lcom/smartlook/sdk/smartlook/interceptors/helpers/InterceptHelper;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiRegistry.class), "connectionTrackingHandler",
            "getConnectionTrackingHandler()Lcom/smartlook/sdk/smartlook/analytics/connection/ConnectionTrackingHandler;"))};

    /**
     * This is assigned during class initialization, before the delegate fields further down. That
     * is harmless because the implicit constructor touches none of them. Code that read a delegate
     * from a constructor or from an earlier static initializer in this class would see null.
     */
    public static final ApiRegistry instance = new ApiRegistry();

    /**
     * Always returns the same object once it is built. The first getValue runs
     * AnrTrackingHandlerFactory.invoke to create it, and later calls return the cached value.
     */
    public final AnrTrackingHandler getAnrTrackingHandler() {
        return anrTrackingHandlerDelegate.getValue();
    }

    /**
     * The registry passes no arguments or settings when this handler is built; it comes straight
     * from the no-argument constructor.
     */
    public final ApplicationTimeInfoHandler getApplicationTimeInfoHandler() {
        return applicationTimeInfoHandlerDelegate.getValue();
    }

    /**
     * Declared to return ViewHighlighter. The object comes from BlueprintScreenshotHandlerFactory,
     * which constructs it with false.
     */
    public final ViewHighlighter getBlueprintScreenshotHandler() {
        return blueprintScreenshotHandlerDelegate.getValue();
    }

    /**
     * Returns a second ViewHighlighter, built with true. It is a different object from the one
     * getBlueprintScreenshotHandler returns, because each has its own Lazy.
     */
    public final ViewHighlighter getIconBlueprintScreenshotHandler() {
        return iconBlueprintScreenshotHandlerDelegate.getValue();
    }

    /**
     * Returns the same cached CacheHandler as obtainCacheHandler.
     */
    public final CacheHandler getCacheHandler() {
        return cacheHandlerDelegate.getValue();
    }

    public final ConnectionTrackingHandler getConnectionTrackingHandler() {
        return connectionTrackingHandlerDelegate.getValue();
    }

    /**
     * The CrashTrackingHandler constructor runs on the first call here, not when the registry
     * class loads.
     */
    public final CrashTrackingHandler getCrashTrackingHandler() {
        return crashTrackingHandlerDelegate.getValue();
    }

    public final IdentifyHandler getIdentifyHandler() {
        return identifyHandlerDelegate.getValue();
    }

    public final InterceptHandler getInterceptHandler() {
        return interceptHandlerDelegate.getValue();
    }

    /**
     * Only the screenshot handler that is actually requested gets constructed. Asking for the
     * native one leaves the no-rendering, wireframe and blueprint handlers uncreated.
     */
    public final NativeScreenshotHandler getNativeScreenshotHandler() {
        return nativeScreenshotHandlerDelegate.getValue();
    }

    public final NoRenderingScreenshotHandler getNoRenderingScreenshotHandler() {
        return noRenderingScreenshotHandlerDelegate.getValue();
    }

    public final RecorderApiHandler getRecorderApiHandler() {
        return recorderApiHandlerDelegate.getValue();
    }

    public final ScreenLifecycleHandler getScreenLifecycleHandler() {
        return screenLifecycleHandlerDelegate.getValue();
    }

    /**
     * The delegate is named after a session handler but holds a SessionManager, created by
     * SessionHandlerFactory.
     */
    public final SessionManager getSessionHandler() {
        return sessionHandlerDelegate.getValue();
    }

    /**
     * obtainSdkApi reaches this same object through the shared instance.
     */
    public final SdkApi getSdkApi() {
        return sdkApiDelegate.getValue();
    }

    public final Tracker getTracker() {
        return trackerDelegate.getValue();
    }

    public final UploadApiHandler getUploadApiHandler() {
        return uploadApiHandlerDelegate.getValue();
    }

    public final VideoCaptureHandler getVideoCaptureHandler() {
        return videoCaptureHandlerDelegate.getValue();
    }

    public final VisitorUtils getVisitorUtils() {
        return visitorUtilsDelegate.getValue();
    }

    public final WireframeScreenshotHandler getWireframeScreenshotHandler() {
        return wireframeScreenshotHandlerDelegate.getValue();
    }

    /**
     * Nine of the twenty components have static entry points like this. Each one forwards to the
     * shared instance. Because the delegates are static, the result is the same as calling the
     * getter on any ApiRegistry object.
     */
    public static final CacheHandler obtainCacheHandler() {
        return instance.getCacheHandler();
    }

    public static final ConnectionTrackingHandler obtainConnectionTrackingHandler() {
        return instance.getConnectionTrackingHandler();
    }

    public static final RecorderApiHandler obtainRecorderApiHandler() {
        return instance.getRecorderApiHandler();
    }

    /**
     * Returns the SessionManager held in sessionHandlerDelegate.
     */
    public static final SessionManager obtainSessionHandler() {
        return instance.getSessionHandler();
    }

    public static final SdkApi obtainSdkApi() {
        return instance.getSdkApi();
    }

    public static final Tracker obtainTracker() {
        return instance.getTracker();
    }

    public static final UploadApiHandler obtainUploadApiHandler() {
        return instance.getUploadApiHandler();
    }

    public static final VideoCaptureHandler obtainVideoCaptureHandler() {
        return instance.getVideoCaptureHandler();
    }

    public static final VisitorUtils obtainVisitorUtils() {
        return instance.getVisitorUtils();
    }

    /**
     * LazyKt.lazy without a mode argument uses synchronized mode. The first getValue takes a lock,
     * runs the factory's invoke and caches the result. If invoke throws, the exception reaches the
     * caller and nothing is cached, so the next getValue calls the factory again.
     */
    public static final Lazy<SdkApi> sdkApiDelegate = LazyKt.lazy(SdkApiFactory.INSTANCE);
    /**
     * Each delegate is created at class initialization with its factory's INSTANCE. This loads the
     * factory class at that point but does not call invoke.
     */
    public static final Lazy<RecorderApiHandler> recorderApiHandlerDelegate = LazyKt.lazy(RecorderApiHandlerFactory.INSTANCE);
    public static final Lazy<UploadApiHandler> uploadApiHandlerDelegate = LazyKt.lazy(UploadApiHandlerFactory.INSTANCE);

    public static final Lazy<CrashTrackingHandler> crashTrackingHandlerDelegate = LazyKt.lazy(CrashTrackingHandlerFactory.INSTANCE);
    public static final Lazy<AnrTrackingHandler> anrTrackingHandlerDelegate = LazyKt.lazy(AnrTrackingHandlerFactory.INSTANCE);
    public static final Lazy<Tracker> trackerDelegate = LazyKt.lazy(TrackerFactory.INSTANCE);
    public static final Lazy<ScreenLifecycleHandler> screenLifecycleHandlerDelegate = LazyKt.lazy(ScreenLifecycleHandlerFactory.INSTANCE);
    public static final Lazy<VideoCaptureHandler> videoCaptureHandlerDelegate = LazyKt.lazy(VideoCaptureHandlerFactory.INSTANCE);
    public static final Lazy<NoRenderingScreenshotHandler> noRenderingScreenshotHandlerDelegate =
            LazyKt.lazy(NoRenderingScreenshotHandlerFactory.INSTANCE);
    public static final Lazy<NativeScreenshotHandler> nativeScreenshotHandlerDelegate = LazyKt.lazy(NativeScreenshotHandlerFactory.INSTANCE);
    /**
     * This delegate and iconBlueprintScreenshotHandlerDelegate hold the same type but use
     * different factories, so they yield two distinct ViewHighlighter objects.
     */
    public static final Lazy<ViewHighlighter> blueprintScreenshotHandlerDelegate = LazyKt.lazy(BlueprintScreenshotHandlerFactory.INSTANCE);
    public static final Lazy<ViewHighlighter> iconBlueprintScreenshotHandlerDelegate =
            LazyKt.lazy(IconBlueprintScreenshotHandlerFactory.INSTANCE);
    public static final Lazy<WireframeScreenshotHandler> wireframeScreenshotHandlerDelegate = LazyKt.lazy(WireframeScreenshotHandlerFactory.INSTANCE);
    public static final Lazy<ApplicationTimeInfoHandler> applicationTimeInfoHandlerDelegate = LazyKt.lazy(ApplicationTimeInfoHandlerFactory.INSTANCE);
    /**
     * Typed SessionManager despite its name. Both getSessionHandler and obtainSessionHandler read
     * it.
     */
    public static final Lazy<SessionManager> sessionHandlerDelegate = LazyKt.lazy(SessionHandlerFactory.INSTANCE);
    public static final Lazy<CacheHandler> cacheHandlerDelegate = LazyKt.lazy(CacheHandlerFactory.INSTANCE);
    public static final Lazy<IdentifyHandler> identifyHandlerDelegate = LazyKt.lazy(IdentifyHandlerFactory.INSTANCE);
    public static final Lazy<VisitorUtils> visitorUtilsDelegate = LazyKt.lazy(VisitorUtilsFactory.INSTANCE);
    public static final Lazy<InterceptHandler> interceptHandlerDelegate = LazyKt.lazy(InterceptHandlerFactory.INSTANCE);
    /**
     * This is the last of the twenty delegates, and it lines up with the last entry of
     * delegatedProperties. Keep both lists in the same order when adding or removing a component.
     */
    public static final Lazy<ConnectionTrackingHandler> connectionTrackingHandlerDelegate = LazyKt.lazy(ConnectionTrackingHandlerFactory.INSTANCE);
}
