/*
 * Holds the measure name string constant and returns it from a static getter.
 */
package morph;

public abstract class PolygonMeasureNames {
    public static final String POLYGON_MEASURE_NAME = "PolygonMeasure";

    public static final String getPolygonMeasureName() {
        return POLYGON_MEASURE_NAME;
    }
}
