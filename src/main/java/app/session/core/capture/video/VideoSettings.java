package app.session.core.capture.video;

/**
 * The frame rate and bit rate that the screen video is recorded at.
 */
public final class VideoSettings {
    public static int frameRate = 2;
    public static int bitRate = 500_000;

    private VideoSettings() {
    }
}
