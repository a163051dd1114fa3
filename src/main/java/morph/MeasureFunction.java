/*
 * Measures a Cubic, both its total length and its length up to a progress value.
 */
package morph;

public interface MeasureFunction {

    float length(Cubic curve);

    float lengthAt(Cubic curve, float progress);
}
