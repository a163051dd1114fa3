/*
 * A static helper asks the UserAgentProvider for a user agent built from the BuildInformation and
 * throws if the result is null.
 */
package app.di;

import app.logging.BuildInformation;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StringProvider implements Factory<String> {
    public static String resolveString(UserAgentProvider userAgentProvider, BuildInformation buildInformation) {
        return Preconditions.checkNotNull(userAgentProvider.userAgent(buildInformation));
    }
}
