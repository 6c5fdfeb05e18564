/*
 * Wraps a one-argument callback and a TmdbMediaItem into a no-argument function, so a caller that
 * takes a plain Function0 can run the callback on that fixed item. The kind value is stored, but
 * every branch of invoke makes the same call, so each instance behaves the same whatever kind it
 * holds.
 */
package app.ui.screens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.tmdb.TmdbMediaItem;

public final class ItemAction implements Function0 {
    public final int kind;
    public final Function1 action;
    public final TmdbMediaItem item;

    @Override
    public final Object invoke() {
        // Any kind, including values outside 0 to 8 that fall to default, passes the stored item
        // to action exactly once.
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
        return Unit.INSTANCE;
    }

    public ItemAction(Function1 action, TmdbMediaItem item, int kind) {
        this.kind = kind;
        this.action = action;
        this.item = item;
    }
}
