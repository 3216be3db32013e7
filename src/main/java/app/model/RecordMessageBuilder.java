/*
 * A builder with no state; its constructor ignores its argument.
 */
package app.model;

/** What {@link RecordMessage#newBuilder()} returns. */
public final class RecordMessageBuilder {
    RecordMessageBuilder(Object unused) {
    }
}
