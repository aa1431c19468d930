package app.session.core;

import app.registry.ApiRegistry;
import app.session.di.ServiceLocator;
import app.session.util.FileUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Ends a closed session: hands its saved records to the record uploader and drops it from the
 * archive of closed sessions.
 */
public class SessionFinalizer {
    private static final Pattern RECORD_FILE = Pattern.compile("record_(\\d+)\\.json");

    public void finalizeSession(boolean isCrash, String sessionName, boolean removeArchived) {
        File[] files = FileUtils.getSessionDir(false, sessionName).listFiles();
        if (!isCrash && files != null) {
            for (File file : files) {
                Matcher matcher = RECORD_FILE.matcher(file.getName());
                if (matcher.matches()) {
                    ServiceLocator.getRecordUploader().uploadRecord(sessionName, false, matcher.group(1));
                }
            }
        }
        if (removeArchived) {
            ApiRegistry.instance.getSessionHandler().sessionsByName.remove(sessionName);
        }
    }
}
