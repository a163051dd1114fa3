package app.netinfo;

/**
 * One analytics target: a plain url and a template with placeholders.
 */
public final class AnalyticsCall {
    public final String url;
    public final String urlTemplate;

    public AnalyticsCall(String url2, String urlTemplate2) {
        this.url = url2;
        this.urlTemplate = urlTemplate2;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getTemplate() {
        return this.urlTemplate;
    }
}
