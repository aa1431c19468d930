/*
 * Holds the recorder's process-wide state in one singleton. That state is the app key, a random
 * session token, flags for paused recording, sent metadata and a pending session sync, and the
 * last server session, whose flags and recording permission it reports. The device id is not held
 * here: it is read from SessionPreferences and written there on first use. Other code reads and
 * sets each value through plain getters and setters, and this class imposes no call order.
 */
package app.util;

import android.content.Context;

import app.api.model.RecordingSession;
import app.session.di.ServiceLocator;
import app.session.util.SessionPreferences;

import java.util.UUID;

/**
 * The recorder's process-wide state: the app key, this process's session token, the device id and
 * the last session the server created.
 */
public final class RecorderState {
    public static final RecorderState INSTANCE = new RecorderState();
    public static final String SDK_VERSION = "1.0.0";

    /**
     * Drawn once, when INSTANCE is built. Every request from this process therefore carries the
     * same token, and a new process gets a new one.
     */
    private final String sessionToken = UUID.randomUUID().toString();
    private String appKey;
    private boolean recordingPaused;
    private RecordingSession recordingSession;
    private boolean sessionMetadataSent;
    private boolean sessionSyncPending;

    private RecorderState() {
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Made on first use and kept in the preferences, so it stays the same across processes.
     */
    public String getDeviceId() {
        String deviceId = SessionPreferences.getDeviceId();
        // When no id is stored, a fresh random UUID is made and saved before it is returned, so
        // later calls and later processes get the same value.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            SessionPreferences.setDeviceId(deviceId);
        }
        return deviceId;
    }

    public String getSdkPlatform() {
        return "android";
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public boolean isRecordingPaused() {
        return recordingPaused;
    }

    public void setRecordingPaused(boolean recordingPaused) {
        this.recordingPaused = recordingPaused;
    }

    public void setRecordingSession(RecordingSession recordingSession) {
        this.recordingSession = recordingSession;
    }

    public RecordingSession.RecordingFlags getRecordingFlags() {
        // Returns null until a session has been set, so callers must handle missing flags.
        return recordingSession == null ? null : recordingSession.getRecordingFlags();
    }

    /**
     * True until the server has created a session, then whatever that session allows.
     */
    public boolean isSessionCreationAllowed() {
        return recordingSession == null || recordingSession.isRecordingAllowed();
    }

    public Context getMetadataSource() {
        return ServiceLocator.getContext();
    }

    public boolean isSessionMetadataSent() {
        return sessionMetadataSent;
    }

    public void setSessionMetadataSent(boolean sessionMetadataSent) {
        this.sessionMetadataSent = sessionMetadataSent;
    }

    public boolean isSessionSyncPending() {
        return sessionSyncPending;
    }

    public void setSessionSyncPending(boolean sessionSyncPending) {
        this.sessionSyncPending = sessionSyncPending;
    }
}
