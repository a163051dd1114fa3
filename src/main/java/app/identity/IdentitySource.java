/*
 * Declares four string getters: level, timestamp, build code and application id.
 */
package app.identity;

public interface IdentitySource {

	String getLevel();

	String getTimestamp();

	String getBuildCode();

	String getAppId();

}
