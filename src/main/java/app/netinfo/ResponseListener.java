/*
 * A callback interface through which a finished BaseRequest reports its response info.
 */
package app.netinfo;

import com.aldabex.mobile.fortersdk.ResponseInfo;

public interface ResponseListener {
    /**
     * Called with the request and the response info it produced.
     */
    void onResponse(BaseRequest request, ResponseInfo info);
}
