/*
 * Single-method interface mapping an x, y float pair to a long.
 */
package morph;

public interface Sampler {

    long sample(float x, float y);
}
