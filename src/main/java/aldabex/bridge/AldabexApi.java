/*
 * Declares the calls behind the JS module in the shape Kotlin gives suspend functions when they
 * are seen from Java: a trailing Continuation and an Object result. There are ten operations, most
 * of them tracking calls that differ in how much detail they take.
 */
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
public interface AldabexApi {
    /**
     * Takes nothing but the continuation; the id is delivered through the returned Object.
     */
    Object getDeviceUniqueId(Continuation continuation);

    Object setDevLogsEnabled(Continuation continuation);

    Object trackAction(AldabexActionType actionType, Continuation continuation);

    /**
     * JSONException is checked, so callers must catch or declare it. This is the only method here
     * that throws one.
     */
    Object trackCurrentLocation(double latitude, double longitude, Continuation continuation) throws JSONException;

    Object setAccountIdentifier(String accountIdentifier, AldabexAccountIDType accountType, Continuation continuation);

    Object trackActionWithMessage(AldabexActionType actionType, String message, Continuation continuation);

    /**
     * ReadableMap is React Native's read-only map, so the payload arrives as JS sent it.
     */
    Object trackActionWithPayload(AldabexActionType actionType, ReadableMap actionData, Continuation continuation);

    Object initSdk(String siteId, String mobileUid, Continuation continuation);

    Object trackNavigation(String screenName, AldabexNavigationType navigationType, Continuation continuation);

    /**
     * The three trailing strings share one type, so passing them in the wrong order still
     * compiles.
     */
    Object trackNavigationDetails(String screenName, AldabexNavigationType navigationType, String itemId, String itemCategory, String otherInfo, Continuation continuation);
}
