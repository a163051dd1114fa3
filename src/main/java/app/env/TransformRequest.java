package app.env;

/**
 * The request a Transformer works for, handed to it beside the input.
 */
public final class TransformRequest {
}
