/*
 * Generated messages extend this base and send every operation through dynamicMethod, so
 * createBuilder just asks for code 5; default instances are registered per class in one shared
 * map.
 */
package app.model;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated messages. {@link #dynamicMethod} answers these operation codes:
 * 1 memoized is-initialized, 3 message info, 4 new instance, 5 new builder, 6 default instance;
 * any other code returns null.
 */
public abstract class GeneratedMessageBase {
    /**
     * Concurrent so classes may register from several threads; null keys or values are rejected,
     * and registering a class again replaces its entry.
     */
    private static final Map<Class<?>, GeneratedMessageBase> defaultInstances = new ConcurrentHashMap<>();

    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    protected static void registerDefaultInstance(Class<?> type, GeneratedMessageBase instance) {
        defaultInstances.put(type, instance);
    }

    /** A new modifiable list holding the same items. */
    protected static ItemList mutableCopy(ItemList list) {
        return new ItemList(new ArrayList<>(list), true);
    }

    protected final Object createBuilder() {
        return dynamicMethod(5, null, null);
    }
}
