/*
 * Creates an Android MediaRecorder bound to the given context through one static method.
 */
package app.media;

import android.content.Context;
import android.media.MediaRecorder;

public abstract class RecorderFactory {

	public static MediaRecorder createRecorder(Context context) {
		return new MediaRecorder(context);
	}

}
