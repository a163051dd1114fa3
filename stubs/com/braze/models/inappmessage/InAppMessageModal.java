// Stand-in for Braze's InAppMessageModal (an AAR): an in-app message read from the JSON Braze
// sends ("message", buttons under "btns").
package com.braze.models.inappmessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppMessageModal implements IInAppMessage {
    private final JSONObject json;
    private final List<MessageButton> buttons = new ArrayList<>();

    public InAppMessageModal(JSONObject json) {
        this.json = json;
        JSONArray array = json.optJSONArray("btns");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject button = array.optJSONObject(i);
            if (button != null) {
                buttons.add(new MessageButton(button));
            }
        }
    }

    @Override
    public JSONObject forJsonPut() {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getMessage() {
        return json.optString("message", null);
    }

    @Override
    public List<MessageButton> getMessageButtons() {
        return Collections.unmodifiableList(buttons);
    }
}
