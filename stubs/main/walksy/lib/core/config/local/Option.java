// Stand-in for WalksyLib's option base: a named option with a description, the action run after
// each change, and the widget its page shows for it.
package main.walksy.lib.core.config.local;

import net.minecraft.class_339;

public abstract class Option {
    private final String name;
    private OptionDescription description;
    private Runnable onChange = () -> { };

    protected Option(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public OptionDescription getDescription() {
        return description;
    }

    protected void changed() {
        onChange.run();
    }

    public abstract class_339 createWidget(int x, int y, int width);

    public static class Builder<O extends Option> {
        protected final O option;

        public Builder(O option) {
            this.option = option;
        }

        public Builder<O> description(OptionDescription description) {
            ((Option) option).description = description;
            return this;
        }

        public Builder<O> onChange(Runnable onChange) {
            ((Option) option).onChange = onChange;
            return this;
        }

        public O build() {
            return option;
        }
    }
}
