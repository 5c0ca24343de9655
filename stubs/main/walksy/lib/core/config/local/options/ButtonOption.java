// Stand-in for WalksyLib's ButtonOption: a button that runs its action.
package main.walksy.lib.core.config.local.options;

import main.walksy.lib.core.config.local.Option;

import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_4185;

public class ButtonOption extends Option {
    private final Runnable action;

    private ButtonOption(String name, Runnable action) {
        super(name);
        this.action = action;
    }

    public static Builder<ButtonOption> createBuilder(String name, Runnable action) {
        return new Builder<>(new ButtonOption(name, action));
    }

    @Override
    public class_339 createWidget(int x, int y, int width) {
        return class_4185.method_46430(class_2561.literal(getName()), button -> action.run())
                .method_46433(x, y).method_46437(width, 20).method_46431();
    }
}
