package app.cast;

import java.util.List;

/**
 * Function1 that indexes into its source with the Number it receives and then returns null. Kinds
 * 0 through 17 treat the source as a List, and any other kind treats it as an Object array.
 */
public final class ListGetter implements kotlin.jvm.functions.Function1 {
    /**
     * Values 0 to 17 select List access; anything else, including negatives, selects array access.
     */
    public final int kind;
    /**
     * Must be a List for kinds 0 to 17 and an Object[] otherwise, or invoke throws
     * ClassCastException.
     */
    public final Object source;

    public ListGetter(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object index) {
        // An index out of range throws IndexOutOfBoundsException for a List or
        // ArrayIndexOutOfBoundsException for an array; a non-Number argument throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ((List) this.source).get(((Number) index).intValue());
                break;
            case 1:
                ((List) this.source).get(((Number) index).intValue());
                break;
            case 2:
                ((List) this.source).get(((Number) index).intValue());
                break;
            case 3:
                ((List) this.source).get(((Number) index).intValue());
                break;
            case 4:
                ((List) this.source).get(((Number) index).intValue());
                break;
            case 5:
                ((List) this.source).get(((Number) index).intValue());
                break;
            case 6:
                ((List) this.source).get(((Number) index).intValue());
                break;
            case 7:
                ((List) this.source).get(((Number) index).intValue());
                break;
            case 8:
                ((List) this.source).get(((Number) index).intValue());
                break;
            case 9:
                ((List) this.source).get(((Number) index).intValue());
                break;
            case 10:
                ((List) this.source).get(((Number) index).intValue());
                break;
            case 11:
                ((List) this.source).get(((Number) index).intValue());
                break;
            case 12:
                ((List) this.source).get(((Number) index).intValue());
                break;
            case 13:
                ((List) this.source).get(((Number) index).intValue());
                break;
            case 14:
                ((List) this.source).get(((Number) index).intValue());
                break;
            case 15:
                ((List) this.source).get(((Number) index).intValue());
                break;
            case 16:
                ((List) this.source).get(((Number) index).intValue());
                break;
            case 17:
                ((List) this.source).get(((Number) index).intValue());
                break;
            default:
                // Example: kind 18 with a two-element array reads the second element for index 1
                // and throws for index 2.
                Object element = ((Object[]) this.source)[((Number) index).intValue()];
                break;
        }
        // The result is null for every kind, whatever element was read.
        return null;
    }
}
