/*
 * Holds a static map of account ids and renders it as a JSON array of single-key objects, which
 * TrackEvent attaches to account-related events.
 */
package app.netinfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import model.AccountId;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AccountIds {
    public static final HashMap accountIds = new HashMap<>();

    /**
     * Runs while holding the class lock. An entry whose key is not an AccountId, or whose value is
     * not a String, is skipped by the inner catch, so the array can be shorter than the map.
     * Example: {id1→"a", id2→"b"} gives [{"id1":"a"},{"id2":"b"}], with each key passed through
     * StringUtils.sanitize.
     */
    public static synchronized JSONArray getAllIds() {
        JSONArray jsonArray;
        jsonArray = new JSONArray();
        try {
            for (Map.Entry entry : (Set<Map.Entry>) accountIds.entrySet()) {
                JSONObject object = new JSONObject();
                try {
                    AccountId accountId = (AccountId) entry.getKey();
                    object.put(StringUtils.sanitize(accountId.toString()), (String) entry.getValue());
                    jsonArray.put(object);
                } catch (Exception e2) {
                }
            }
        } catch (Exception e3) {
            AldabexClient.instance.logError(String.format("AccountIDs::getAllIDs() -> got exception: %s", e3.getMessage()), null);
        }
        return jsonArray;
    }
}
