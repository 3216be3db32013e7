package app.model;

/** A message that the model's generated code describes through {@link RawMessageInfo}. */
public interface MessageInterface {
}
