/*
 * Holds a single string token through a matching getter and setter.
 */
package deviceinfo;

public interface TokenStore {
    String getToken();
    void setToken(String token);
}
