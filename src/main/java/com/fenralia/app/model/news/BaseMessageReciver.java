package com.fenralia.app.model.news;

import org.json.JSONObject;

/**
 * Base of the news server's replies: keeps the whole reply and parses it into the subclass.
 */
public class BaseMessageReciver {
    public JSONObject orginData;

    public void parse(JSONObject reply) {
        orginData = reply;
    }
}
