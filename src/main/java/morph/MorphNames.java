/*
 * Holds the name string constant and returns it from a static getter.
 */
package morph;

public abstract class MorphNames {
    public static final String MORPH_NAME = "Morph";

    public static final String getMorphName() {
        return MORPH_NAME;
    }
}
