/*
 * Renders one row of a lazy list of Cast devices. For the requested index it takes the
 * CastDeviceInfo from the captured list, remembers a ConnectDeviceAction built from the
 * controller, that device, the selected id, the connection flag, the media URL and title, and the
 * player, and passes both to CastDialogsKt.deviceItemRow. The list must cover every index the lazy
 * list asks for.
 */
package app.cast;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.media3.common.Player;

import java.util.List;

import l5.y_2;

public final class ItemListContent implements a6.g_2 {
    public final List devices;
    public final CastController controller;
    public final String selectedDeviceId;
    public final boolean connected;
    public final String mediaUrl;
    public final String mediaTitle;
    public final Player player;

    public ItemListContent(List devices, CastController castController, String selectedDeviceId, boolean connected, String mediaUrl, String mediaTitle, Player player) {
        this.devices = devices;
        this.controller = castController;
        this.selectedDeviceId = selectedDeviceId;
        this.connected = connected;
        this.mediaUrl = mediaUrl;
        this.mediaTitle = mediaTitle;
        this.player = player;
    }

    @Override // a6.g_2
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyItemScope lazyItemScope = (LazyItemScope) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Number) changedArg).intValue();
        // Mask 6 holds the scope's change state; if the caller left it unset, compare now and
        // record 4 for changed or 2 for unchanged.
        if ((changedFlags & 6) == 0) {
            changedFlags |= composer.changed(lazyItemScope) ? 4 : 2;
        }
        // Mask 48 does the same for the index: 32 means changed, 16 means unchanged.
        if ((changedFlags & 48) == 0) {
            changedFlags |= composer.changed(index) ? 32 : 16;
        }
        // Skipping is possible only when the masked flags equal 146: scope unchanged (2), index
        // unchanged (16), the caller's bit 128 set, and bit 1 clear. Example: flags 18 give 18 !=
        // 146, so the body runs.
        if (!composer.shouldExecute((changedFlags & 147) != 146, changedFlags & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, changedFlags, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            // An index outside the list throws IndexOutOfBoundsException.
            CastDeviceInfo castDeviceInfo = (CastDeviceInfo) this.devices.get(index);
            composer.startReplaceGroup(976828784);
            // A change in the device or in any captured input forces a new action; changedInstance
            // is used for the controller and the player.
            boolean changedInstance = composer.changedInstance(this.controller) | composer.changed(castDeviceInfo) | composer.changed(this.selectedDeviceId) | composer.changed(this.connected);
            String mediaUrl = this.mediaUrl;
            boolean anyChanged = changedInstance | composer.changed(mediaUrl) | composer.changed(this.mediaTitle) | composer.changedInstance(this.player);
            Object rememberedValue = composer.rememberedValue();
            // A new action is also built on the first pass, when only the Empty sentinel has been
            // remembered.
            if (anyChanged || rememberedValue == Composer.Companion_2.getEmpty()) {
                ConnectDeviceAction playerMenuContent = new ConnectDeviceAction(this.controller, castDeviceInfo, this.selectedDeviceId, this.connected, mediaUrl, this.mediaTitle, this.player);
                composer.updateRememberedValue(playerMenuContent);
                rememberedValue = playerMenuContent;
            }
            CastDialogsKt.deviceItemRow(castDeviceInfo, (a6.a_2) rememberedValue, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return y_2.a;
    }
}
