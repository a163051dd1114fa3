/*
 * Supplies the fixed application id, build code and level strings through IdentitySource, plus a
 * timestamp read from the current clock. One shared instance is exposed, and the getters only
 * return the constant fields.
 */
package app.identity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class AppIdentity implements IdentitySource {

	public final static AppIdentity instance = new AppIdentity();

	public final static String appId = "YOUR_APP_ID";

	public final static String buildCode = "426";

	public final static String level = "7";

	@Override
	public String getLevel() {
		return level;
	}

	// Whole seconds since the epoch, a dot, then the remaining milliseconds as three digits.
	@Override
	public String getTimestamp() {
		long millis = System.currentTimeMillis();
		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
		// For 1234 ms, seconds is 1 and this remainder is 234, giving "1.234"; a 5 ms remainder
		// pads to "005".
		long milliesLessThanSecond = millis - TimeUnit.SECONDS.toMillis(seconds);
		return seconds + "." + String.format(Locale.US, "%03d", milliesLessThanSecond);
	}

	@Override
	public String getBuildCode() {
		return buildCode;
	}

	@Override
	public String getAppId() {
		return appId;
	}

}
