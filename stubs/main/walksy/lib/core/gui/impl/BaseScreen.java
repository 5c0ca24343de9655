// Stand-in for WalksyLib's BaseScreen: a titled screen that closes to its parent.
package main.walksy.lib.core.gui.impl;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public abstract class BaseScreen extends class_437 {
    protected final class_437 parent;

    public BaseScreen(String title, class_437 parent) {
        super(class_2561.literal(title));
        this.parent = parent;
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
