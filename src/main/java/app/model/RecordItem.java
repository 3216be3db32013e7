package app.model;

/** One item of a {@link RecordMessage}. */
public final class RecordItem {
}
