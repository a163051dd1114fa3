/*
 * Empty implementation of LocationApiOptions that carries no option values.
 */
package location.internal;

import locationapi.LocationApiOptions;

public final class DefaultOptions implements LocationApiOptions {
}
