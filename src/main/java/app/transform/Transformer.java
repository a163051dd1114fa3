/*
 * Declares a step that turns an input object into a result for a TransformRequest.
 */
package app.transform;

import app.env.TransformRequest;

public interface Transformer {

	Object transform(TransformRequest request, Object input);

}
