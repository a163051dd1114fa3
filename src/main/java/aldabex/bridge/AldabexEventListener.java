package aldabex.bridge;

/**
 * Single abstract method, so a lambda can implement it.
 */
public interface AldabexEventListener {
    void inject(AldabexModule module);
}
