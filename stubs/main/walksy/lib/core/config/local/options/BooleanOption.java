// Stand-in for WalksyLib's BooleanOption: a toggle button.
package main.walksy.lib.core.config.local.options;

import java.util.function.Consumer;
import java.util.function.Supplier;

import main.walksy.lib.core.config.local.Option;

import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_4185;

public class BooleanOption extends Option {
    private final Supplier<Boolean> getter;
    private final Consumer<Boolean> setter;

    private BooleanOption(String name, Supplier<Boolean> getter, Consumer<Boolean> setter) {
        super(name);
        this.getter = getter;
        this.setter = setter;
    }

    public static Builder<BooleanOption> createBuilder(String name, Supplier<Boolean> getter, boolean defaultValue, Consumer<Boolean> setter) {
        return new Builder<>(new BooleanOption(name, getter, setter));
    }

    public boolean getValue() {
        return getter.get();
    }

    @Override
    public class_339 createWidget(int x, int y, int width) {
        return class_4185.method_46430(label(), button -> {
            setter.accept(!getValue());
            changed();
            button.method_25355(label());
        }).method_46433(x, y).method_46437(width, 20).method_46431();
    }

    private class_2561 label() {
        return class_2561.literal(getName() + ": " + (getValue() ? "ON" : "OFF"));
    }
}
