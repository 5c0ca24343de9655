// Stand-in for WalksyLib's config page: one widget an option under its group's heading, the
// hovered option's description, a Save button that runs the config's onSave and a Done button back
// to the parent. The page keeps its config, so coming back from a child screen reuses it.
package main.walksy.lib.core.gui.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import main.walksy.lib.core.config.impl.LocalConfig;
import main.walksy.lib.core.config.local.Category;
import main.walksy.lib.core.config.local.Option;
import main.walksy.lib.core.config.local.options.groups.OptionGroup;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class WalksyLibConfigScreen extends BaseScreen {
    private static final int OPTION_WIDTH = 300;

    private final LocalConfig config;
    private final Map<Integer, String> headings = new LinkedHashMap<>();
    private final Map<class_339, Option> options = new LinkedHashMap<>();

    public WalksyLibConfigScreen(class_437 parent, LocalConfig config) {
        super(config.title(), parent);
        this.config = config;
    }

    @Override
    protected void method_25426() {
        headings.clear();
        options.clear();
        int x = (field_22789 - OPTION_WIDTH) / 2;
        int y = 64;
        for (Category category : config.categories()) {
            for (OptionGroup group : category.groups()) {
                headings.put(y, group.name());
                y += 14;
                for (Option option : group.options()) {
                    options.put(method_37063(option.createWidget(x, y, OPTION_WIDTH)), option);
                    y += 24;
                }
                y += 8;
            }
        }
        int bottom = field_22790 - 64;
        method_37063(class_4185.method_46430(class_2561.literal("Save"), button -> config.onSave().run())
                .method_46433(field_22789 / 2 - 154, bottom).method_46437(150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.literal("Done"), button -> method_25419())
                .method_46433(field_22789 / 2 + 4, bottom).method_46437(150, 20).method_46431());
    }

    /** The library's own background, drawn before the widgets. */
    protected void renderBackgroundLayer(class_332 context, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xFF1B1F2A);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        renderBackgroundLayer(context, delta);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 44, 0xFFFFFF);
        int x = (field_22789 - OPTION_WIDTH) / 2;
        headings.forEach((y, name) -> context.method_25303(field_22793, name, x, y + 2, 0xFFC0D8F0));
        options.forEach((widget, option) -> {
            if (widget.isMouseOver(mouseX, mouseY) && option.getDescription() != null) {
                context.method_27534(field_22793, class_2561.literal(option.getDescription().text().get()),
                        field_22789 / 2, field_22790 - 84, 0xFFE0E0E0);
            }
        });
    }
}
