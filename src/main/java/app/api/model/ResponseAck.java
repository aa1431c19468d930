package app.api.model;

import org.json.JSONObject;

/**
 * The server's acknowledgement of an upload: any readable reply to a successful request.
 */
public class ResponseAck {

    public static ResponseAck fromJson(JSONObject json) {
        return new ResponseAck();
    }
}
