package app.session.core.capture.video;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Finds a codec that can encode the screen video.
 */
public final class VideoEncoderUtils {
    private VideoEncoderUtils() {
    }

    /**
     * The first video encoder of the given MediaCodecList kind (REGULAR_CODECS or ALL_CODECS), or
     * null when the device has none.
     */
    public static MediaCodecInfo findEncoder(int codecKind) {
        for (MediaCodecInfo info : new MediaCodecList(codecKind).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.startsWith("video/")) {
                    return info;
                }
            }
        }
        return null;
    }
}
