// Stand-in for WalksyLib's LocalConfig: a titled config of categories, saved as JSON to its path,
// with the action its page's Save button runs.
package main.walksy.lib.core.config.impl;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import main.walksy.lib.core.config.local.Category;
import main.walksy.lib.core.config.local.Option;
import main.walksy.lib.core.config.local.options.BooleanOption;
import main.walksy.lib.core.config.local.options.NumericalOption;
import main.walksy.lib.core.config.local.options.groups.OptionGroup;

public record LocalConfig(String title, Path path, List<Category> categories, Runnable onSave) {
    public static Builder createBuilder(String title) {
        return new Builder(title);
    }

    /** Writes the current value of each boolean and numerical option, by option name. */
    public void save() {
        JsonObject json = new JsonObject();
        for (Category category : categories) {
            for (OptionGroup group : category.groups()) {
                for (Option option : group.options()) {
                    if (option instanceof BooleanOption booleanOption) {
                        json.addProperty(option.getName(), booleanOption.getValue());
                    } else if (option instanceof NumericalOption numericalOption) {
                        json.addProperty(option.getName(), numericalOption.getValue());
                    }
                }
            }
        }
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, new GsonBuilder().setPrettyPrinting().create().toJson(json));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public static final class Builder {
        private final String title;
        private final List<Category> categories = new ArrayList<>();
        private Path path;
        private Runnable onSave = () -> { };

        private Builder(String title) {
            this.title = title;
        }

        public Builder path(Path path) {
            this.path = path;
            return this;
        }

        public Builder category(Category category) {
            categories.add(category);
            return this;
        }

        public Builder onSave(Runnable onSave) {
            this.onSave = onSave;
            return this;
        }

        public LocalConfig build() {
            return new LocalConfig(title, path, List.copyOf(categories), onSave);
        }
    }
}
