package app.ui.screens;

import functions.ClickAction;
import functions.ValueCallback;
import lang.UnitValue;
import app.tmdb.TmdbMediaItem;

public final class ItemAction implements ClickAction {
    public final int kind;
    public final ValueCallback action;
    public final TmdbMediaItem item;

    /**
     * Every kind makes the same call, so kind never changes behaviour. The callback always
     * receives the stored item and the result is always Unit.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.action.invoke(this.item);
                break;
            case 1:
                this.action.invoke(this.item);
                break;
            case 2:
                this.action.invoke(this.item);
                break;
            case 3:
                this.action.invoke(this.item);
                break;
            case 4:
                this.action.invoke(this.item);
                break;
            case 5:
                this.action.invoke(this.item);
                break;
            case 6:
                this.action.invoke(this.item);
                break;
            case 7:
                this.action.invoke(this.item);
                break;
            case 8:
                this.action.invoke(this.item);
                break;
            default:
                this.action.invoke(this.item);
                break;
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Parameter order (callback, item, kind) differs from the field order, so check call sites
     * when changing it.
     */
    public ItemAction(ValueCallback valueCallback, TmdbMediaItem tmdbMediaItem, int i) {
        this.kind = i;
        this.action = valueCallback;
        this.item = tmdbMediaItem;
    }
}
