package morph;

public abstract class QuadFactory {
    // Packs the four x/y pairs into a single coordinate array.
    public static final Cubic quad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        // The array order is x0, y0, x1, y1 and so on, so index 2i holds point i's x.
        return new Cubic(new float[]{x0, y0, x1, y1, x2, y2, x3, y3});
    }
}
