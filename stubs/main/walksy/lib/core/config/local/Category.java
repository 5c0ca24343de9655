// Stand-in for WalksyLib's Category: a named list of option groups.
package main.walksy.lib.core.config.local;

import java.util.ArrayList;
import java.util.List;

import main.walksy.lib.core.config.local.options.groups.OptionGroup;

public record Category(String name, List<OptionGroup> groups) {
    public static Builder createBuilder(String name) {
        return new Builder(name);
    }

    public static final class Builder {
        private final String name;
        private final List<OptionGroup> groups = new ArrayList<>();

        private Builder(String name) {
            this.name = name;
        }

        public Builder group(OptionGroup group) {
            groups.add(group);
            return this;
        }

        public Category build() {
            return new Category(name, List.copyOf(groups));
        }
    }
}
