/*
 * Immutable pair of strings. AnalyticsSendTask expands urlTemplate into a request, while
 * TrackEvent reads url as a key name and the template as a switch value.
 */
package app.netinfo;

public final class AnalyticsCall {
    public final String url;
    public final String urlTemplate;

    public AnalyticsCall(String url, String urlTemplate) {
        this.url = url;
        this.urlTemplate = urlTemplate;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getTemplate() {
        return this.urlTemplate;
    }
}
