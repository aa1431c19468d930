package app.session.util;

import app.session.di.ServiceLocator;

import com.smartlook.sdk.smartlook.util.annotations.LogAspect;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * The session files: a folder per session under the app's files dir, holding the check reply, each
 * record's recording reply and each record. Where create is true, missing folders are made.
 */
public final class FileUtils {
    private FileUtils() {
    }

    private static File getRootDir() {
        return new File(ServiceLocator.getContext().getFilesDir(), "sessions");
    }

    public static File getSessionDir(boolean create, String sessionName) {
        File dir = new File(getRootDir(), sessionName);
        if (create) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getCheckResponseFile(boolean create, String sessionName) {
        return new File(getSessionDir(create, sessionName), "check.json");
    }

    public static File getInitResponseFile(boolean create, String sessionName, String recordNumber) {
        return new File(getSessionDir(create, sessionName), "recording_" + recordNumber + ".json");
    }

    /**
     * The record file of record number recordNumber (an int or its string).
     */
    public static File getRecordFile(boolean create, String sessionName, Object recordNumber) {
        return new File(getSessionDir(create, sessionName), "record_" + recordNumber + ".json");
    }

    public static void writeJson(JSONObject json, File file) {
        writeString(json.toString(), file);
    }

    public static void writeString(String content, File file) {
        try {
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            ExceptionLogger.log(LogAspect.PRIVATE, "FileUtils", e);
        }
    }

    /**
     * The file's content, or null when it is missing or unreadable.
     */
    public static String readFileContent(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            ExceptionLogger.log(LogAspect.PRIVATE, "FileUtils", e);
            return null;
        }
    }

    /**
     * True when the sessions folder can be made and written.
     */
    public static boolean isStorageAvailable() {
        File root = getRootDir();
        return (root.isDirectory() || root.mkdirs()) && root.canWrite();
    }
}
