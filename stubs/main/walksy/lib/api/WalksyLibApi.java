// Stand-in for WalksyLib's API: what a mod registers under the "walksylib" entrypoint.
package main.walksy.lib.api;

import main.walksy.lib.core.config.impl.LocalConfig;
import main.walksy.lib.core.gui.impl.BaseScreen;
import main.walksy.lib.core.gui.impl.WalksyLibConfigScreen;

import net.minecraft.class_437;

public interface WalksyLibApi {
    LocalConfig getConfig();

    /** A mod's own page for its config; null shows the library's page. */
    default BaseScreen getOverridableScreen(class_437 parent) {
        return null;
    }

    /** The page the library opens for a mod, as a mod list asks for it. */
    static BaseScreen openScreen(WalksyLibApi api, class_437 parent) {
        BaseScreen screen = api.getOverridableScreen(parent);
        return screen != null ? screen : new WalksyLibConfigScreen(parent, api.getConfig());
    }
}
