// Stand-in for Braze's MessageButton (an AAR): a button of an in-app message, read from its JSON
// ("id", "text").
package com.braze.models.inappmessage;

import org.json.JSONObject;

public class MessageButton {
    private final JSONObject json;

    public MessageButton(JSONObject json) {
        this.json = json;
    }

    public int getId() {
        return json.optInt("id", -1);
    }

    public String getText() {
        return json.optString("text", null);
    }

    public JSONObject forJsonPut() {
        return json;
    }
}
