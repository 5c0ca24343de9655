// Stand-in for Minecraft's TextFieldWidget (class_342): takes typed characters and Backspace at its
// cursor, tells its listener of every change, and shows a suggestion after the text.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private static final int BACKSPACE = 259;

    private String text = "";
    private int cursor;
    private int maxLength = 32;
    private String suggestion;
    private Consumer<String> changedListener = text -> { };

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        method_1872(false);
        changedListener.accept(this.text);
    }

    public String method_1882() {
        return text;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            method_1852(text);
        }
    }

    public void method_1887(String suggestion) {
        this.suggestion = suggestion;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void method_1872(boolean shiftKeyPressed) {
        cursor = text.length();
    }

    @Override
    public boolean charTyped(char character, int modifiers) {
        // The game's field ignores typing unless focused and drops disallowed characters. This one
        // inserts any character, even when unfocused.
        if (text.length() >= maxLength) {
            return false;
        }
        text = text.substring(0, cursor) + character + text.substring(cursor);
        cursor++;
        changedListener.accept(text);
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Only Backspace is handled, while the game's field also takes Delete, arrows, Home, End,
        // copy and paste.
        if (keyCode != BACKSPACE || cursor == 0) {
            return false;
        }
        text = text.substring(0, cursor - 1) + text.substring(cursor);
        cursor--;
        changedListener.accept(text);
        return true;
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        cursor = Math.max(0, Math.min(text.length(), (int) (mouseX - getX() - 4) / class_327.CHAR_WIDTH));
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        // No cursor or selection is drawn, unlike in the game's field.
        if (!field_22764) {
            return;
        }
        class_327 renderer = class_310.method_1551().textRenderer;
        int textY = getY() + (getHeight() - 8) / 2;
        context.method_25294(getX(), getY(), getX() + getWidth(), getY() + getHeight(), method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(getX() + 1, getY() + 1, getX() + getWidth() - 1, getY() + getHeight() - 1, 0xFF000000);
        context.method_25303(renderer, text, getX() + 4, textY, 0xE0E0E0);
        if (suggestion != null) {
            context.method_25303(renderer, suggestion, getX() + 4 + renderer.method_1727(text), textY, 0x808080);
        }
    }
}
