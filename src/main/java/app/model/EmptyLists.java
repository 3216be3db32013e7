/*
 * Keeps one shared empty item list; the private constructor stops anyone creating an EmptyLists.
 */
package app.model;

import java.util.Collections;

final class EmptyLists {
    /** Shared by every message without items; it refuses changes. */
    static final ItemList EMPTY = new ItemList(Collections.emptyList(), false);

    private EmptyLists() {
    }
}
