/*
 * Single-method float-to-float function, so a lambda can implement it.
 */
package morph;

public interface Interpolator {

    float apply(float x);
}
