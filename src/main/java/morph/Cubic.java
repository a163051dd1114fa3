/*
 * Holds one segment's packed coordinates; the constructor keeps the caller's array itself, so
 * later writes to it show here.
 */
package morph;

/**
 * One cubic Bézier segment of a morph outline: the anchor and control points as x/y pairs, in
 * the order QuadFactory.quad packs them (index 2i holds point i's x, 2i + 1 its y).
 */
public final class Cubic {
    public final float[] points;

    public Cubic(float[] points) {
        this.points = points;
    }
}
