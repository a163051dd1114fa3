// Stand-in for Braze's IInAppMessage (an AAR): an in-app message, its text, its buttons and its JSON.
package com.braze.models.inappmessage;

import java.util.List;
import org.json.JSONObject;

public interface IInAppMessage {
    JSONObject forJsonPut();

    String getMessage();

    List<MessageButton> getMessageButtons();
}
