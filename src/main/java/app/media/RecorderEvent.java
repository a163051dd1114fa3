/*
 * An empty abstract class; subclasses inherit nothing from it but the type.
 */
package app.media;

public abstract class RecorderEvent {

}
