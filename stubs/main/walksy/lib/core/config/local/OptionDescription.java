// Stand-in for WalksyLib's OptionDescription: the text shown for the hovered option.
package main.walksy.lib.core.config.local;

import java.util.function.Supplier;

public record OptionDescription(Supplier<String> text) {
    public static OptionDescription ofOrderedString(Supplier<String> text) {
        return new OptionDescription(text);
    }
}
