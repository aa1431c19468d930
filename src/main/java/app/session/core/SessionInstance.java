/*
 * Holds the in-memory state of one recording session: per-type event lists, the server check
 * response, per-record init responses and timing values. Every event adder appends only while
 * paused is false. saveSession sets paused while it builds a SessionRecord from the lists, writes
 * that record as JSON to the file for the current recordCounter and then increments the counter.
 * Unless the save is flushed, it also resets the per-record lists and carries the orientation,
 * lifecycle, page and tracking-mode lists forward. Init responses are keyed by record number as a
 * decimal string and are requested one gap at a time through requestMissingInitResponse.
 */
package app.session.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.view.Display;
import android.view.Surface;

import androidx.annotation.NonNull;

import app.api.model.RecordingSession;
import app.api.model.RecordingResponse;
import app.session.core.capture.metrics.FrameMetricsTracker;
import app.session.core.capture.model.GestureEvent;
import app.session.core.capture.model.KeyboardEvent;
import app.session.core.capture.model.MultitouchEvent;
import app.session.core.capture.model.OrientationEvent;
import app.session.core.capture.model.PageEvent;
import app.session.core.capture.model.RageClickEvent;
import app.session.core.capture.model.SelectorEvent;
import app.session.core.capture.model.SessionRecord;
import app.session.core.capture.model.TrackingModeEvent;
import app.session.core.capture.model.ViewStateEvent;
import app.session.core.capture.util.FrameMetrics;
import app.session.core.capture.util.ViewNameUtils;
import app.session.core.capture.video.VideoEncoderUtils;
import app.session.core.capture.video.VideoSettings;
import app.session.core.events.lifecycle.AppLifecycleEvent;
import app.session.di.ServiceLocator;
import app.session.network.model.InterceptedRequest;
import app.session.util.AppStateUtils;
import app.session.util.ExceptionLogger;
import app.session.util.FileUtils;
import app.session.util.IdGenerator;
import app.session.util.Logger;
import app.session.util.SessionPreferences;
import app.session.util.list.EventListUtils;

import com.smartlook.sdk.smartlook.analytics.event.annotations.EventTrackingMode;
import com.smartlook.sdk.smartlook.analytics.video.model.annotation.ViewState;
import com.smartlook.sdk.smartlook.analytics.video.model.annotation.ViewType;
import com.smartlook.sdk.smartlook.util.annotations.LogAspect;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** @noinspection ReplaceNullCheck*/
public class SessionInstance {

    /**
     * Per-record event lists. After each non-flushed save, saveSession replaces activeViews,
     * selectors, rageClicks, keyboardEvents, multitouches, interceptedRequests and gestures with
     * empty lists, while the orientation, lifecycle, page and tracking-mode lists go through
     * EventListUtils.carryOver instead.
     */
    public ArrayList<ViewStateEvent> activeViews = new ArrayList<>();
    public ArrayList<SelectorEvent> selectors = new ArrayList<>();
    public ArrayList<RageClickEvent> rageClicks = new ArrayList<>();
    public ArrayList<KeyboardEvent> keyboardEvents = new ArrayList<>();
    public ArrayList<MultitouchEvent> multitouches = new ArrayList<>();
    public ArrayList<OrientationEvent> orientationEvents = new ArrayList<>();
    public ArrayList<InterceptedRequest> interceptedRequests = new ArrayList<>();
    public ArrayList<AppLifecycleEvent> lifecycleEvents = new ArrayList<>();
    public ArrayList<PageEvent> pageEvents = new ArrayList<>();
    public ArrayList<TrackingModeEvent> trackingModeEvents = new ArrayList<>();
    public ArrayList<GestureEvent> gestures = new ArrayList<>();
    /**
     * Weak, so the session does not keep the last resumed Activity reachable; getActivity returns
     * null once it has been collected or before any resume.
     */
    public WeakReference<Activity> activityRef = null;

    /**
     * Wall-clock millisecond time the current record began. 0 means initSession has not run yet;
     * saveSession resets it to the save time for the next record.
     */
    public long start = 0;
    /**
     * 0 means unset. setVideoStart only accepts a value while it is 0, and saveSession clears it
     * back to 0 for each new record.
     */
    public long videoStart = 0;
    /**
     * Time of the most recent addFocusEvent; addFocusEventWithDuration subtracts it to get how
     * long focus lasted.
     */
    public long lastFocusTime = 0;
    public String sessionName;
    /**
     * Null until setCheckResponse runs. While it is null, isStorageReady and isVideoSupported
     * apply no server permission, and every hasInitResponse-style check returns false.
     */
    public RecordingSession checkResponse;
    /**
     * Keyed by record number as a decimal string, e.g. "0", "1", matching the keys built with
     * String.valueOf in requestMissingInitResponse and hasInitResponseAt.
     */
    public HashMap<String, RecordingResponse> initResponses = new HashMap<>();
    /**
     * The sid of the most recently stored init response, whichever record it belonged to.
     */
    public String responseToken = null;
    public boolean isClosing = false;
    /**
     * Index of the record being collected. It starts at 0 and saveSession increments it after
     * writing, so it equals the number of records saved so far.
     */
    public int recordCounter = 0;
    public boolean isBackgroundSession = false;
    /**
     * View name to the time of its latest START event, read by computeDuration; initSession
     * replaces it with an empty map on first setup.
     */
    public HashMap<String, Long> startTimes = new HashMap<>();
    /**
     * Shared by all adders and saveSession; true only while saveSession snapshots the lists, so
     * events arriving then are dropped rather than added mid-serialization.
     */
    public AtomicBoolean paused = new AtomicBoolean(false);

    /**
     * Generates a new session name; nothing is prepared or requested until initSession runs.
     */
    public SessionInstance(boolean isBackgroundSession) {
        this.sessionName = IdGenerator.newSessionName();
        this.isBackgroundSession = isBackgroundSession;
    }

    /**
     * Scans record numbers 0 through recordCounter inclusive and requests a recording only for the
     * first one with no stored init response, so each call sends at most one request. For example,
     * with responses for "0" and "2" and recordCounter 2, only "1" is requested; setInitResponse
     * calls this again, so the gaps are filled in order one reply at a time.
     */
    private void requestMissingInitResponse() {

        for (int i = 0; i <= recordCounter; i++) {
            String stringCounter = String.valueOf(i);
            if (initResponses.get(stringCounter) == null) {
                ServiceLocator.getApiHandler().sendRecording(
                        false,
                        sessionName,
                        stringCounter
                );
                break;
            }
        }
    }

    /**
     * Without a check response, asks the API handler to create the session first; once a check
     * response is stored, requests the next missing per-record init response instead.
     */
    public void requestInitResponse(String recordNumberToInit) {
        if (checkResponse == null) {
            ServiceLocator.getApiHandler().createSession(
                false,
                sessionName
            );
        } else {
            requestMissingInitResponse();
        }
    }

    /**
     * Adds the current app state, stamped with the current time, through
     * EventListUtils.addIfChanged rather than a plain add; nothing is added while paused.
     */
    private void addInitialLifecycleEvent() {
        if (!paused.get())
            EventListUtils.addIfChanged(
                lifecycleEvents,
                new AppLifecycleEvent(
                    AppStateUtils.getAppState(),
                    System.currentTimeMillis()
                )
            );
    }

    /**
     * Builds the event from the tracking modes stored in SessionPreferences, converted to a list,
     * and adds it through addIfChanged.
     */
    private void addInitialModeEvent() {
        if (!paused.get())
            EventListUtils.addIfChanged(
                trackingModeEvents,
                new TrackingModeEvent(
                    EventTrackingMode.toModesListFrom(SessionPreferences.getTrackingModes()),
                    System.currentTimeMillis()
                )
            );
    }

    /**
     * Builds the event from the current page stored in SessionPreferences and adds it through
     * addIfChanged.
     */
    private void addInitialPageEvent() {
        if (!paused.get())
            EventListUtils.addIfChanged(
                pageEvents,
                new PageEvent(
                    SessionPreferences.getCurrentPage(),
                    System.currentTimeMillis()
                )
            );
    }

    /**
     * Turns recording off through the session handler when isStorageReady is false, that is, when
     * the check response forbids recording or file storage is unavailable.
     */
    private void flushIfNotReady() {
        if (!isStorageReady()) {
            ServiceLocator.getSessionHandler().disableRecording();
        }
    }

    /**
     * Adds an ACTIVITY START view state only when the handler reports
     * IGNORE_NAVIGATION_INTERACTION tracking enabled. It then remembers the activity and adds
     * lifecycle, page, tracking-mode and orientation events for it, each subject to the paused
     * check.
     */
    public void onActivityResumed(Activity activity) {
        if (ServiceLocator.getSessionHandler().isTrackingEnabled(EventTrackingMode.IGNORE_NAVIGATION_INTERACTION)) {
            addViewStateEvent(
                ViewNameUtils.getActivityName(activity),
                ViewType.ACTIVITY,
                ViewState.START,
                false
            );
        }
        activityRef = new WeakReference<>(activity);
        addInitialLifecycleEvent();
        addInitialPageEvent();
        addInitialModeEvent();
        // Orientation here is read from the display rotation, not from the activity's requested
        // orientation.
        addOrientationEvent(activity, System.currentTimeMillis());
    }

    /**
     * Plain add with no change check, unlike addInitialLifecycleEvent.
     */
    public void addLifecycleEvent(AppLifecycleEvent event) {
        if (!paused.get())
            lifecycleEvents.add(event);
    }

    /**
     * Only the first call per record takes effect, since later calls see a nonzero value. Passing
     * 0 leaves it unset so a later call can still set it.
     */
    public void setVideoStart(long videoStart) {
        if (this.videoStart == 0) {
            this.videoStart = videoStart;
        }
    }

    /**
     * Does its setup only while start is 0, so repeated calls do nothing. On the first call it
     * prepares storage for this session name, asks the API handler to create the session, clears
     * view start times and stamps start with the current time.
     */
    public void initSession () {
        long currentTime = System.currentTimeMillis();

        if (start == 0) {
            Logger.debug(LogAspect.PRIVATE, "SessionInstance", "First start setup");
            ServiceLocator.getSessionStorage().prepareSession(sessionName);
            ServiceLocator.getApiHandler().createSession(false, sessionName);
            startTimes = new HashMap<>();
            start = currentTime;
        }
    }

    /**
     * Stores the response and persists its JSON to this session's check-response file, then
     * disables recording if the new response or the storage state no longer allows it.
     */
    public void setCheckResponse(@NonNull RecordingSession checkResponse) {
        this.checkResponse = checkResponse;
        FileUtils.writeJson(
            checkResponse.toJson(),
            FileUtils.getCheckResponseFile(true, sessionName)
        );
        flushIfNotReady();
    }

    /**
     * Stores the response under its record number, makes its sid the current token and persists it
     * as a JSON string. recordNumber must parse as an integer, or Integer.valueOf throws
     * NumberFormatException after the response has already been stored and written.
     */
    public void setInitResponse(@NonNull RecordingResponse initResponse, String recordNumber) {
            initResponses.put(recordNumber, initResponse);
            responseToken = initResponse.getSid();

            FileUtils.writeString(
                initResponse.toJson().toString(),
                FileUtils.getInitResponseFile(true, sessionName, recordNumber)
            );



            // Records below recordCounter have already been written by saveSession. For one of
            // those, e.g. "1" while recordCounter is 3, the file is uploaded now if it still has
            // content. The record still being collected is not uploaded here.
            if (Integer.valueOf(recordNumber) < recordCounter){
                // An earlier record that still has stored data is uploaded now
                if (FileUtils.readFileContent(FileUtils.getRecordFile(false, sessionName, recordNumber)) != null){
                    ServiceLocator.getRecordUploader().uploadRecord(sessionName, false, recordNumber);
                }
            }

            // Then requests the next record number that still lacks a response.
            requestMissingInitResponse();
    }

    public void addTrackingModeEvent(TrackingModeEvent trackingModeEvent) {
        if (!paused.get())
            trackingModeEvents.add(trackingModeEvent);
    }

    public void addGesture(GestureEvent gesture) {
        if (!paused.get()) {
            gestures.add(gesture);
        }
    }

    public void addKeyboardEvent(KeyboardEvent keyboardInputEvent) {
        if (!paused.get())
            keyboardEvents.add(keyboardInputEvent);
    }


    public void addMultitouchEvent(MultitouchEvent multitouchEvent) {
        if (!paused.get())
            multitouches.add(multitouchEvent);
    }

    /**
     * Also forwards the event to the session handler. Any exception there is logged, so the event
     * stays recorded and the caller is unaffected.
     */
    public void addRageClick(RageClickEvent rageClick) {
        if (!paused.get()) {
            rageClicks.add(rageClick);

            try {
                ServiceLocator.getSessionHandler().trackRageClick(rageClick);
            } catch (Exception exception) {
                ExceptionLogger.log(LogAspect.PRIVATE, "SessionInstance", exception);
            }
        }
    }

    public void addPageEvent(PageEvent pageEvent) {
        if (!paused.get()) {
            pageEvents.add(pageEvent);
        }
    }

    /**
     * Stamps lastFocusTime so a following addFocusEventWithDuration can measure from it, then
     * records and forwards the selector.
     */
    public void addFocusEvent(SelectorEvent selector) {
        if (!paused.get()) {
            lastFocusTime = System.currentTimeMillis();
            this.selectors.add(selector);

            ServiceLocator.getSessionHandler().trackSelector("focus", selector);
        }
    }

    /**
     * Sets the duration to the current time minus lastFocusTime; for example, a focus at 10000 and
     * this call at 12500 give 2500 ms. If no focus event came first, lastFocusTime is 0 and the
     * duration equals the whole current timestamp.
     */
    public void addFocusEventWithDuration(SelectorEvent selector) {
        if (!paused.get()) {
            long currentTime = System.currentTimeMillis();
            selector.setDuration(currentTime - lastFocusTime);
            this.selectors.add(selector);

            ServiceLocator.getSessionHandler().trackSelector("focus", selector);
        }
    }

    /**
     * Handler exceptions are logged so a failure there does not undo the recorded click.
     */
    public void addClick(SelectorEvent selector) {
        if (!paused.get()) {
            this.selectors.add(selector);

            try {
                ServiceLocator.getSessionHandler().trackSelector("click", selector);
            } catch (Exception exception) {
                ExceptionLogger.log(LogAspect.PRIVATE, "SessionInstance", exception);
            }
        }
    }

    public void addInterceptedRequest(InterceptedRequest interceptedRequest) {
        if (!paused.get())
            interceptedRequests.add(interceptedRequest);
    }

    /**
     * Counts the orientation only when the activity's requested orientation is unspecified, sensor
     * or full sensor, meaning the activity may rotate. The orientation value is stored as given,
     * without the rotation mapping used by addOrientationEvent.
     */
    public void addOrientationEventIfUnlocked(Activity activity, int orientation, long currentTimeMills) {
        boolean isOrientationUnlocked =
                activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED ||
                activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR ||
                activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;


        if (isOrientationUnlocked && !paused.get()) {
            EventListUtils.addIfChanged(
                this.orientationEvents,
                new OrientationEvent(
                    currentTimeMills,
                    orientation
                )
            );
        }
    }

    /**
     * Maps the display rotation to a quarter-turn index 0 to 3 (ROTATION_90 gives 1, ROTATION_270
     * gives 3), the same index getOrientationAngle turns back into degrees; any other rotation
     * value falls back to 0.
     */
    public void addOrientationEvent(Activity activity, long currentTimeMills) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int rotation;

        switch (display.getRotation()) {
            case Surface.ROTATION_0: {
                rotation = 0;
                break;
            }
            case Surface.ROTATION_90: {
                rotation = 1;
                break;
            }
            case Surface.ROTATION_180: {
                rotation = 2;
                break;
            }
            case Surface.ROTATION_270: {
                rotation = 3;
                break;
            }
            default: {
                rotation = 0;
            }
        }

        if (!paused.get()) {
            EventListUtils.addIfChanged(
                this.orientationEvents,
                    new OrientationEvent(
                            currentTimeMills,
                            rotation
                    )
            );
        }
    }

    /**
     * Returns -1 for START events and for views with no recorded start. Otherwise it returns the
     * milliseconds since the view's latest START; for example, START at 5000 and a later state at
     * 7200 give 2200.
     */
    private long computeDuration(
        Long currentTime,
        String viewName,
        ViewState viewState
    ) {
        long duration = -1;

        if (viewState == ViewState.START) return duration;

        long startTime = 0;

        try {
            // get returns null for an unseen view, and unboxing that into the long throws
            // NullPointerException; the catch keeps startTime at 0 so the duration stays -1.
            startTime = startTimes.get(viewName);
        } catch (NullPointerException ignored) {
            // No view start time recorded
        }

        if (startTime != 0) {
            duration = currentTime - startTime;
        }
        return duration;
    }

    /**
     * Every state is stored in activeViews and passed to the session handler with its timestamp
     * and duration. Only START updates the view's start time, so a later state of the same view
     * measures from its most recent START.
     */
    public void addViewStateEvent(String viewName, ViewType type, ViewState state, boolean isWireframed) {
        long currentTimeMills = System.currentTimeMillis();
        long duration = computeDuration(currentTimeMills, viewName, state);

        if (state == ViewState.START) {
            startTimes.put(viewName, currentTimeMills);
        }

        ViewStateEvent viewStateEvent = new ViewStateEvent(
            currentTimeMills,
            viewName,
            type,
            state,
            duration
        );
        activeViews.add(viewStateEvent);
        ServiceLocator.getSessionHandler().trackViewState(
                viewStateEvent.getTimestamp(),
                viewName,
                duration,
                type,
                state,
                isWireframed
        );
    }

    /**
     * Keeps paused true only while the lists are handed to the SessionRecord, so concurrent adders
     * skip rather than mutate them. The record's duration is now minus start, and frame metrics
     * default to a new FrameMetrics when none are stored.
     */
    public void saveSession(boolean isFlushed, float lastTouchedViewX, float lastTouchedViewY) {
        paused.set(true);

        FrameMetrics frameMetrics = SessionPreferences.getFrameMetrics();
        if (frameMetrics == null){
            frameMetrics = new FrameMetrics();
        }
        SessionRecord event = new SessionRecord(
                multitouches,
                selectors,
                rageClicks,
                activeViews,
                orientationEvents,
                keyboardEvents,
                interceptedRequests,
                lifecycleEvents,
                pageEvents,
                trackingModeEvents,
                gestures,
                ServiceLocator.getSessionHandler().getCustomEvents(
                    sessionName,
                    recordCounter
                ),
                start,
                System.currentTimeMillis() - start,
                videoStart,
                lastTouchedViewX,
                lastTouchedViewY,
                frameMetrics.getFrameCount(),
                frameMetrics.getDroppedFrameCount(),
                VideoSettings.frameRate,
                VideoSettings.bitRate
        );

        // Paused is cleared before the file write, so events can be added again while the JSON is
        // being written.
        paused.set(false);

        Logger.debug(LogAspect.PRIVATE, "SessionFrameMetrics", FrameMetricsTracker.getMetrics().toString());

        // The file is chosen by the current recordCounter, before the increment below.
        File recordFile = FileUtils.getRecordFile(
                true,
                sessionName,
                recordCounter

        );

        String evtString = event.toJson().toString();
        FileUtils.writeString(
                evtString,
                recordFile
        );

        Logger.debug(LogAspect.PRIVATE, "SessionInstance", String.format("Saving session to path=[%s]", recordFile.getPath()));
        Logger.debug(LogAspect.PRIVATE, "SessionInstance", "Serialized data:\n"+evtString);

        // Advanced only after writing, so the next record gets the next file and the next
        // init-response key.
        recordCounter++;

        // A flushed save only marks the session closing and leaves the lists as they are;
        // otherwise a new record begins.
        if (isFlushed) {
            isClosing = true;
        } else {
            // Without a check response, per-record init requests wait until requestInitResponse or
            // setInitResponse drives them.
            if(checkResponse != null){
                requestMissingInitResponse();
            }

            start = System.currentTimeMillis();
            videoStart = 0;

            activeViews = new ArrayList<>();
            selectors = new ArrayList<>();
            rageClicks = new ArrayList<>();
            keyboardEvents = new ArrayList<>();
            multitouches = new ArrayList<>();
            interceptedRequests = new ArrayList<>();
            gestures = new ArrayList<>();

            // State-like lists are passed through carryOver with the new start time instead of
            // being emptied.
            orientationEvents = EventListUtils.carryOver(orientationEvents, start);
            lifecycleEvents = EventListUtils.carryOver(lifecycleEvents, start);
            pageEvents = EventListUtils.carryOver(pageEvents, start);
            trackingModeEvents = EventListUtils.carryOver(trackingModeEvents, start);
        }
    }

    public Activity getActivity() {
        return (activityRef == null) ? null : activityRef.get();
    }

    /**
     * Equals the number of records saved so far.
     */
    public int getRecordCount() {
        return recordCounter;
    }

    public String getSessionName() {
        return sessionName;
    }

    public long getStartTime() {
        return start;
    }

    public RecordingSession getCheckResponse() {
        return checkResponse;
    }

    public RecordingResponse getInitResponse(String key) {
        return initResponses.get(key);
    }

    public String getResponseToken() {
        return responseToken;
    }

    public long getVideoStart() {
        return videoStart;
    }

    /**
     * A missing check response counts as allowed; storage must be available either way.
     */
    public boolean isStorageReady() {
        return  (
                    (checkResponse == null) ||
                    checkResponse.isRecordingAllowed()
                ) &&
                FileUtils.isStorageAvailable();
    }

    /**
     * Requires server permission for video (or no check response yet), API level JELLY_BEAN_MR2 or
     * newer, available storage and an encoder found by VideoEncoderUtils among all codecs.
     */
    public boolean isVideoSupported() {
        return  (
                    (checkResponse == null) ||
                    checkResponse.isVideoAllowed()
                ) &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) &&
                FileUtils.isStorageAvailable() &&
                (VideoEncoderUtils.findEncoder(MediaCodecList.ALL_CODECS) != null);
    }

    /**
     * True when the record has an init response but video capture is not supported.
     */
    public boolean hasPendingInitResponse(int requestRecordCounter) {
        return  hasInitResponseAt(requestRecordCounter) &&
                !isVideoSupported();
    }

    /**
     * True only when a check response exists and that record number has a stored init response.
     */
    public boolean hasInitResponseAt(int requestRecordCounter) {
        return  (checkResponse != null) &&
                (null != initResponses.get(String.valueOf(requestRecordCounter)));
    }

    public boolean hasVideoInitResponse(int requestRecordCounter) {
        return  hasInitResponseAt(requestRecordCounter) &&
                isVideoSupported();
    }

    /**
     * Same test as hasInitResponseAt, applied to the record currently being collected.
     */
    public boolean hasCurrentInitResponse() {
        return  (checkResponse != null) &&
                (null != initResponses.get(String.valueOf(recordCounter)));
    }

    public boolean hasInitResponse(String key) {
        return  (checkResponse != null) &&
                (null != initResponses.get(key));
    }

    public boolean isBackgroundSession() {
        return isBackgroundSession;
    }

    /**
     * Converts the newest orientation event's quarter-turn index back to degrees, e.g. 3 gives
     * 270. With no events, or any value outside 0 to 3, the result is 0.
     */
    public int getOrientationAngle() {
        int orientation = 0;
        if (orientationEvents.size() > 0) {
            switch (orientationEvents.get(orientationEvents.size() - 1).getOrientation()) {
                case 0: {
                    orientation = 0;
                    break;
                }
                case 1: {
                    orientation = 90;
                    break;
                }
                case 2: {
                    orientation = 180;
                    break;
                }
                case 3: {
                    orientation = 270;
                }
            }
        }
        return orientation;
    }

    public boolean isClosing() {

        return isClosing;
    }

    /**
     * Used by SessionManager.archiveSession for debug logging of archived sessions.
     */
    @Override
    public String toString() {
        return "SessionInstance{" +
            "activeViews=" + activeViews +
            ", selectors=" + selectors +
            ", rage_clicks=" + rageClicks +
            ", keyboard_events" + keyboardEvents +
            ", multitouches=" + multitouches +
            ", orientation_events=" + orientationEvents +
            ", intercepted_Requests=" + interceptedRequests +
            ", gestures=" + gestures +
            ", weakActivity=" + activityRef +
            ", sessionName='" + sessionName + '\'' +
            ", start=" + start +
            ", videoStart=" + videoStart +
            ", checkResponse=" + checkResponse +
            ", initResponses=" + initResponses +
            ", isClosing=" + isClosing +
            ", recordCounter=" + recordCounter +
            ", isBackgroundSession=" + isBackgroundSession +
            '}';
    }


}
