package locationapi;

/**
 * The options a location API client is built with.
 */
public interface LocationApiOptions {
}
