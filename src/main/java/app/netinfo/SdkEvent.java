/*
 * Extends CoreEvent with toJson, which events here map to their envelope or their bare data.
 */
package app.netinfo;

import org.json.JSONObject;

public interface SdkEvent extends CoreEvent {
    JSONObject toJson();
}
