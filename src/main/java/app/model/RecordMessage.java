/*
 * Holds a record's title, header, item list, page number and several boolean flags, and tracks
 * which optional fields are set as bits in one int. The static setTitle sets bit 1 as well as the
 * title. The static setItemAt swaps in a modifiable list before it writes. The static initializer
 * builds one shared default instance, which getDefaultInstance and newBuilder use. dynamicMethod
 * maps integer operation codes to a byte value, message info, a fresh instance, a builder or the
 * default instance.
 */
package app.model;

import java.util.List;
import java.util.Objects;

public final class RecordMessage extends GeneratedMessageBase implements MessageInterface {
    private static final RecordMessage defaultInstance;
    /**
     * Presence bits: setTitle sets bit 1, which hasTitle reads, and hasPage and hasVisible test
     * bits 8 and 64.
     */
    private int bitField;
    private String title = "";
    private RecordHeader header;
    /**
     * Starts as the shared EMPTY list, so setItemAt replaces it before its first write.
     */
    private ItemList items = EmptyLists.EMPTY;
    private int page;
    private boolean locked;
    private boolean hidden;
    private boolean archived;
    private boolean enabled;

    // Dispatches on the requested operation; unknown operations return null.
    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The switch is offset by one, so method 1 reaches case 0 and method 6 reaches case 5,
        // while method 2 matches no case and falls to the default.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", "", "", RecordItem.class, "", "", "", "", ""};
                return new RawMessageInfo(defaultInstance, "", objects);
            case 3:
                return new RecordMessage();
            case 4:
                return new RecordMessageBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    public static void setTitle(RecordMessage instance, String title) {
        instance.bitField |= 1;
        instance.title = title;
    }

    /**
     * pos must be a valid index in the current list, and a null item throws NullPointerException
     * before the list is touched.
     */
    public static void setItemAt(RecordMessage instance, int pos, RecordItem item) {
        Objects.requireNonNull(item);
        ItemList items = instance.items;
        if (!items.isModifiable()) {
            instance.items = GeneratedMessageBase.mutableCopy(
                items
            );
        }

        instance.items.set(pos, item);
    }

    public static RecordMessageBuilder newBuilder() {
        return (RecordMessageBuilder)defaultInstance.createBuilder();
    }

    public static RecordMessage getDefaultInstance() {
        return defaultInstance;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final boolean isArchived() {
        return this.archived;
    }

    public final boolean hasPage() {
        return (this.bitField & 8) != 0;
    }

    public final boolean hasTitle() {
        return (this.bitField & 1) != 0;
    }

    public final boolean hasVisible() {
        return (this.bitField & 64) != 0;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final int getPage() {
        return this.page;
    }

    public final RecordItem getItem(int pos) {
        return this.items.get(pos);
    }

    public final RecordHeader getHeader() {
        // A header that was never set reads as RecordHeader's default instance, never as null.
        RecordHeader current = this.header;
        return current == null ? RecordHeader.getDefaultInstance() : current;
    }

    public final String getTitle() {
        return this.title;
    }

    public final List getItems() {
        return this.items;
    }

    static {
        RecordMessage instance = new RecordMessage();
        GeneratedMessageBase.registerDefaultInstance(RecordMessage.class, instance);
        defaultInstance = instance;
    }
}
