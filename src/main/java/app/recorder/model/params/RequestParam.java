package app.recorder.model.params;

/**
 * One key and value sent with a recording request.
 */
public class RequestParam {
    private final String key;
    private final String value;

    public RequestParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
