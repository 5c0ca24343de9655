// Stand-in for WalksyLib's OptionGroup: a named list of options under one heading.
package main.walksy.lib.core.config.local.options.groups;

import java.util.ArrayList;
import java.util.List;

import main.walksy.lib.core.config.local.Option;

public record OptionGroup(String name, List<Option> options) {
    public static Builder createBuilder(String name) {
        return new Builder(name);
    }

    public static final class Builder {
        private final String name;
        private final List<Option> options = new ArrayList<>();

        private Builder(String name) {
            this.name = name;
        }

        public Builder addOption(Option option) {
            options.add(option);
            return this;
        }

        public OptionGroup build() {
            return new OptionGroup(name, List.copyOf(options));
        }
    }
}
