package aldabex.bridge;

import com.facebook.react.bridge.ReadableMap;
import com.mirobex.reactnative.aldabex.AldabexAccountIDType;
import com.mirobex.reactnative.aldabex.AldabexActionType;
import com.mirobex.reactnative.aldabex.AldabexNavigationType;

import org.json.JSONException;

import kotlin.coroutines.Continuation;

/**
 * Every call takes a Continuation as its last argument and returns an untyped Object that the
 * caller casts.
 */
public interface AldabexClient {
    Object clearSession(Continuation continuation);

    Object flush(Continuation continuation);

    Object reportAction(AldabexActionType aldabexActionType, Continuation continuation);

    /**
     * JSONException is checked, so callers must catch or declare it. This is the only method here
     * that throws one.
     */
    Object sendLocation(double d, double d2, Continuation continuation) throws JSONException;

    Object trackAccount(String str, AldabexAccountIDType aldabexAccountIDType, Continuation continuation);

    Object trackAction(AldabexActionType aldabexActionType, String str, Continuation continuation);

    Object trackActionWithPayload(AldabexActionType aldabexActionType, ReadableMap readableMap, Continuation continuation);

    Object trackLogin(String str, String str2, Continuation continuation);

    Object trackNavigation(String str, AldabexNavigationType aldabexNavigationType, Continuation continuation);

    /**
     * The three trailing strings share one type, so passing them in the wrong order still
     * compiles.
     */
    Object trackNavigationDetails(String str, AldabexNavigationType aldabexNavigationType, String str2, String str3, String str4, Continuation continuation);
}
