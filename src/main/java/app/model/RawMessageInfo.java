/*
 * Holds the default instance, info string and objects array as passed in; the array is kept by
 * reference, not copied.
 */
package app.model;

/** What dynamicMethod's message-info operation returns: the message's description. */
public final class RawMessageInfo {
    final MessageInterface defaultInstance;
    final String info;
    final Object[] objects;

    public RawMessageInfo(MessageInterface defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
