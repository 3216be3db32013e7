/*
 * One instance, made when the class loads, is returned by every getDefaultInstance call, so
 * identity comparison works.
 */
package app.model;

/** The header of a {@link RecordMessage}; a message without one reports the default instance. */
public final class RecordHeader {
    private static final RecordHeader defaultInstance = new RecordHeader();

    public static RecordHeader getDefaultInstance() {
        return defaultInstance;
    }
}
