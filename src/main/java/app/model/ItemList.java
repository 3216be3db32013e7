/*
 * Wraps a list of record items and passes get, set and add straight through, so the wrapped list
 * decides whether a change succeeds; callers read the stored flag through isModifiable.
 * AbstractList turns an append into add at size() and refuses remove.
 */
package app.model;

import java.util.AbstractList;
import java.util.List;

/** A message's repeated items; changes go through to the list it wraps. */
public final class ItemList extends AbstractList<RecordItem> {
    private final List<RecordItem> items;
    private final boolean modifiable;

    ItemList(List<RecordItem> items, boolean modifiable) {
        this.items = items;
        this.modifiable = modifiable;
    }

    public boolean isModifiable() {
        return modifiable;
    }

    @Override
    public RecordItem get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public RecordItem set(int index, RecordItem item) {
        return items.set(index, item);
    }

    @Override
    public void add(int index, RecordItem item) {
        items.add(index, item);
    }
}
