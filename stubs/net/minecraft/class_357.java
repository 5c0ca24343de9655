// Stand-in for Minecraft's SliderWidget (class_357): a click sets its 0..1 value from the pointer,
// applies it and updates the message.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    protected void onClick(double mouseX, double mouseY) {
        double previous = field_22753;
        field_22753 = Math.max(0.0D, Math.min(1.0D, (mouseX - (getX() + 4)) / (getWidth() - 8)));
        if (previous != field_22753) {
            method_25344();
        }
        method_25346();
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        super.render(context, mouseX, mouseY, delta);
        if (field_22764) {
            // The handle is a plain translucent rectangle over the base drawing, where Minecraft's
            // slider draws textured sprites.
            int handleX = getX() + (int) (field_22753 * (getWidth() - 8));
            context.method_25294(handleX, getY(), handleX + 8, getY() + getHeight(), 0x80C6C6C6);
        }
    }
}
