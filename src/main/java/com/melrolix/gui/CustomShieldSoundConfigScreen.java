/*
 * Builds a client-side screen that edits the shield sound settings on a working copy of the
 * config. The screen offers preset buttons, a sound id field with a filtered list of registered
 * sound ids, an on/off toggle, volume and pitch sliders, a test button, and save and cancel
 * buttons. Edits only reach CustomShieldSoundConfigManager when the save button's handler calls
 * update; cancel goes back to the parent screen without it. The key, click and scroll handlers
 * share matchedSoundIds, selectedSuggestionIndex and suggestionScrollOffset.
 * updateSoundSuggestions rebuilds or re-clamps these, and applySelectedSuggestion writes the
 * chosen id back into the field. The layout rows are computed in method_25426 and then read by the
 * drawing and hit-test methods.
 */
package com.melrolix.gui;

import com.melrolix.client.ShieldHitSoundController;
import com.melrolix.config.CustomShieldSoundConfig;
import com.melrolix.config.CustomShieldSoundConfigManager;
import com.melrolix.config.ShieldSoundPreset;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1074;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class CustomShieldSoundConfigScreen extends class_437 {
    private static final int MAX_RENDERED_SUGGESTIONS = 5;
    private static final int SUGGESTION_LINE_HEIGHT = 10;
    /**
     * Five 10-pixel rows plus 6 pixels of padding, 5 * 10 + 6 = 56; the box and its mouse area
     * both use this height.
     */
    private static final int SUGGESTION_BOX_HEIGHT = MAX_RENDERED_SUGGESTIONS * SUGGESTION_LINE_HEIGHT + 6;

    private final class_437 parent;
    /**
     * Every widget writes into this copy; it is handed to the manager only by the save button, so
     * cancelling leaves the stored config as it was.
     */
    private final CustomShieldSoundConfig workingConfig;

    /**
     * Holds every registered sound id as a string, sorted, so matches come out in alphabetical
     * order; matchedSoundIds is always filtered from it in that order.
     */
    private final List<String> allSoundIds = new ArrayList<>();
    private final List<String> matchedSoundIds = new ArrayList<>();

    private class_4185 enabledButton;
    private class_342 soundIdField;
    private FloatSliderWidget volumeSlider;
    private FloatSliderWidget pitchSlider;

    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    private int presetsLabelY;
    private int soundIdLabelY;
    private int audioLabelY;
    private int suggestionsY;

    /**
     * Holds an index into matchedSoundIds, or -1 when nothing is selected; it is set to -1 only
     * when the match list is empty.
     */
    private int selectedSuggestionIndex = -1;
    private int suggestionScrollOffset = 0;
    /**
     * Set only while applySelectedSuggestion writes into the field, so the field's listener skips
     * the rebuild that would replace the current matches.
     */
    private boolean applyingSuggestion = false;

    public CustomShieldSoundConfigScreen(class_437 parent) {
        super(class_2561.method_43471("customshieldsound.config.title"));
        this.parent = parent;
        this.workingConfig = CustomShieldSoundConfigManager.createWorkingCopy();
    }

    /**
     * Stacks the rows downward from rowY. Trace at width 480: panelWidth = min(390, 440) = 390,
     * panelX = 45, rowY starts at 50, and each preset is (390 - 12) / 3 = 126 wide.
     */
    @Override
    protected void method_25426() {
        this.loadAllSoundIds();

        int centerX = this.field_22789 / 2;
        this.panelWidth = Math.min(390, this.field_22789 - 40);
        this.panelX = centerX - this.panelWidth / 2;
        this.panelY = 34;

        int rowY = this.panelY + 16;

        int presetGap = 6;
        int presetWidth = (this.panelWidth - presetGap * 2) / 3;
        this.presetsLabelY = rowY;
        rowY += 12;

        addPresetButton(this.panelX, rowY, presetWidth, ShieldSoundPreset.FADECHAIN);
        addPresetButton(this.panelX + presetWidth + presetGap, rowY, presetWidth, ShieldSoundPreset.AMETHYST);
        addPresetButton(this.panelX + (presetWidth + presetGap) * 2, rowY, presetWidth, ShieldSoundPreset.TRIDENT);

        // Moves past the 20-pixel preset buttons plus a gap, then past a 12-pixel label to the
        // field row.
        rowY += 34;
        this.soundIdLabelY = rowY;
        rowY += 12;

        this.soundIdField = this.method_37063(new class_342(this.field_22793, this.panelX, rowY, this.panelWidth, 20,
            class_2561.method_43471("customshieldsound.config.sound_id")));
        this.soundIdField.method_1852(this.workingConfig.soundId);
        // Every edit stores the trimmed text and rebuilds the matches from scratch, so the
        // selection and the scroll position go back to the top. A picked suggestion keeps the
        // current matches, so stepping goes on through them.
        this.soundIdField.method_1863(value -> {
            this.workingConfig.soundId = value.trim();
            if (!this.applyingSuggestion) {
                this.updateSoundSuggestions(false);
            }
        });
        this.soundIdField.method_1880(128);

        // The suggestion box starts 4 pixels below the 20-pixel id field.
        this.suggestionsY = rowY + 24;
        rowY += 64;

        this.audioLabelY = rowY;
        rowY += 12;

        // The button starts with method_43473 text; refreshTexts at the end of this method sets
        // its real on/off label.
        this.enabledButton = this.method_37063(class_4185.method_46430(class_2561.method_43473(), button -> {
            this.workingConfig.enabled = !this.workingConfig.enabled;
            this.refreshTexts();
        }).method_46433(this.panelX, rowY).method_46437(this.panelWidth, 20).method_46431());
        rowY += 26;

        // The consumer writes each change straight into workingConfig, so the sliders need no
        // separate save step.
        this.volumeSlider = this.method_37063(new FloatSliderWidget(this.panelX, rowY, this.panelWidth, 20,
            CustomShieldSoundConfig.MIN_VOLUME, CustomShieldSoundConfig.MAX_VOLUME, this.workingConfig.volume,
            value -> class_2561.method_43469("customshieldsound.config.volume", formatFloat(value)),
            value -> this.workingConfig.volume = value));
        rowY += 26;

        this.pitchSlider = this.method_37063(new FloatSliderWidget(this.panelX, rowY, this.panelWidth, 20,
            CustomShieldSoundConfig.MIN_PITCH, CustomShieldSoundConfig.MAX_PITCH, this.workingConfig.pitch,
            value -> class_2561.method_43469("customshieldsound.config.pitch", formatFloat(value)),
            value -> this.workingConfig.pitch = value));
        rowY += 30;

        // Copies the trimmed field text and runs sanitize, then puts the result back in the field
        // so the id shown is the one previewed, and rebuilds the matches for that text.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("customshieldsound.config.test"), button -> {
            this.workingConfig.soundId = this.soundIdField.method_1882().trim();
            this.workingConfig.sanitize();
            this.soundIdField.method_1852(this.workingConfig.soundId);
            ShieldHitSoundController.playPreview(this.workingConfig);
            this.updateSoundSuggestions(false);
        }).method_46433(centerX - 80, rowY).method_46437(160, 20).method_46431());
        rowY += 30;

        // Reads the field text once more before update so the latest typing is saved even if the
        // listener has not stored it, then returns through method_25419.
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> {
            this.workingConfig.soundId = this.soundIdField.method_1882().trim();
            CustomShieldSoundConfigManager.update(this.workingConfig);
            this.method_25419();
        }).method_46433(centerX - 154, rowY).method_46437(150, 20).method_46431());

        // Cancel only leaves the screen, so workingConfig is dropped unsaved.
        this.method_37063(class_4185.method_46430(class_5244.field_24335, button -> this.method_25419())
            .method_46433(centerX + 4, rowY).method_46437(150, 20).method_46431());

        // With the trace above, the last row is at y 296, so panelHeight = 296 + 28 - 34 = 290.
        this.panelHeight = rowY + 28 - this.panelY;

        this.method_48265(this.soundIdField);
        // Has to run after enabledButton and both sliders exist, since refreshTexts uses all
        // three; the suggestion update then fills the matches for the starting id.
        this.refreshTexts();
        this.updateSoundSuggestions(false);
    }

    /**
     * Wrapping example with 3 matches: Down at index 2 gives floorMod(3, 3) = 0, and Up at index 0
     * gives floorMod(-1, 3) = 2.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Tab, Up and Down step through the matches while the id field has focus.
        // They are consumed even when there are no matches, so Tab does not move focus away.
        if (this.soundIdField != null && this.soundIdField.method_25370() && (keyCode == GLFW.GLFW_KEY_TAB || keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_DOWN)) {
            if (this.matchedSoundIds.isEmpty()) {
                return true;
            }

            int direction = 1;
            if (keyCode == GLFW.GLFW_KEY_TAB) {
                // Shift+Tab steps backwards.
                direction = (modifiers & GLFW.GLFW_MOD_SHIFT) != 0 ? -1 : 1;
            } else if (keyCode == GLFW.GLFW_KEY_UP) {
                direction = -1;
            }

            // With no selection yet, the first step lands on index 0 whichever way it points.
            if (this.selectedSuggestionIndex < 0) {
                this.selectedSuggestionIndex = 0;
            } else {
                this.selectedSuggestionIndex = Math.floorMod(this.selectedSuggestionIndex + direction, this.matchedSoundIds.size());
            }

            this.applySelectedSuggestion();
            return true;
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * A left click is tested against the same origin that method_25394 gives renderSuggestions, so
     * a click picks exactly the row drawn under the pointer.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            int clickedSuggestion = this.getSuggestionIndexAt(mouseX, mouseY, this.panelX + 6, this.suggestionsY + 4);
            if (clickedSuggestion >= 0) {
                this.selectedSuggestionIndex = clickedSuggestion;
                this.applySelectedSuggestion();
                this.method_25395(this.soundIdField);
                return true;
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Scrolling up moves the list up one row and scrolling down moves it down one row. The offset
     * is clamped to 0..size-5, so 12 matches allow offsets 0 to 7, and 3 matches keep it at 0.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (this.isMouseOverSuggestions(mouseX, mouseY) && !this.matchedSoundIds.isEmpty() && verticalAmount != 0.0D) {
            if (verticalAmount > 0.0D) {
                this.suggestionScrollOffset--;
            } else {
                this.suggestionScrollOffset++;
            }
            this.suggestionScrollOffset = class_3532.method_15340(this.suggestionScrollOffset, 0, this.getMaxSuggestionStartIndex());
            return true;
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The panel goes first so the widgets drawn by super appear above it.
        drawPanel(context);
        super.method_25394(context, mouseX, mouseY, delta);
        // Computed here for the title, since super has already drawn the widgets.
        int centerX = this.field_22789 / 2;

        drawChromaTitle(context, centerX, 8);

        context.method_27535(this.field_22793, class_2561.method_43471("customshieldsound.config.section.presets"),
            this.panelX + 6, this.presetsLabelY, 0xEDEDED);
        context.method_27535(this.field_22793, class_2561.method_43471("customshieldsound.config.section.sound_id"),
            this.panelX + 6, this.soundIdLabelY, 0xEDEDED);
        context.method_27535(this.field_22793, class_2561.method_43471("customshieldsound.config.section.audio"),
            this.panelX + 6, this.audioLabelY, 0xEDEDED);

        renderSuggestionBox(context);
        renderSuggestions(context, this.panelX + 6, this.suggestionsY + 4, mouseX, mouseY);
    }

    /**
     * Switches to the parent screen through field_22787, and does nothing while that field is
     * null.
     */
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    /**
     * The frame reaches 8 pixels past each side of the panel and 10 above it. It is drawn as a
     * translucent background, a 2-pixel accent along the top, and 1-pixel lines along the bottom
     * and both sides.
     */
    private void drawPanel(class_332 context) {
        int x1 = this.panelX - 8;
        int y1 = this.panelY - 10;
        int x2 = this.panelX + this.panelWidth + 8;
        int y2 = this.panelY + this.panelHeight;

        context.method_25294(x1, y1, x2, y2, 0xB0151720);
        context.method_25294(x1, y1, x2, y1 + 2, 0xFF7CC7FF);
        context.method_25294(x1, y2 - 1, x2, y2, 0x88222A3A);
        context.method_25294(x1, y1, x1 + 1, y2, 0x88405070);
        context.method_25294(x2 - 1, y1, x2, y2, 0x88405070);
    }

    /**
     * Centres the whole translated title by its total width, then draws one character at a time
     * and advances x by each character's width, so each character can get its own colour.
     */
    private void drawChromaTitle(class_332 context, int centerX, int y) {
        String titleText = class_1074.method_4662("customshieldsound.config.title");
        int totalWidth = this.field_22793.method_1727(titleText);
        int x = centerX - totalWidth / 2;
        long time = System.currentTimeMillis();

        for (int i = 0; i < titleText.length(); i++) {
            String ch = titleText.substring(i, i + 1);
            int color = getChromaColor(i, time);
            context.method_25303(this.field_22793, ch, x, y, color);
            x += this.field_22793.method_1727(ch);
        }
    }

    /**
     * The wave runs from 0 to 1 and shifts by 0.55 per character and 0.008 per millisecond, which
     * gives a cycle of about 785 ms. Each channel blends from 0x78B9FF toward white; at wave 0.5,
     * r = 120 + 67 = 187 and g = 185 + 35 = 220, giving 0xBBDCFF.
     */
    private int getChromaColor(int charIndex, long timeMs) {
        double wave = 0.5D + 0.5D * Math.sin(timeMs * 0.008D + charIndex * 0.55D);

        int startR = 0x78;
        int startG = 0xB9;
        int startB = 0xFF;
        int endR = 0xFF;
        int endG = 0xFF;
        int endB = 0xFF;

        int r = (int) (startR + (endR - startR) * wave);
        int g = (int) (startG + (endG - startG) * wave);
        int b = (int) (startB + (endB - startB) * wave);

        return (r << 16) | (g << 8) | b;
    }

    /**
     * Spans the panel width minus 2 pixels on each side; isMouseOverSuggestions checks the same
     * rectangle for scrolling.
     */
    private void renderSuggestionBox(class_332 context) {
        int x1 = this.panelX + 2;
        int y1 = this.suggestionsY;
        int x2 = this.panelX + this.panelWidth - 2;
        int y2 = this.suggestionsY + SUGGESTION_BOX_HEIGHT;

        context.method_25294(x1, y1, x2, y2, 0x660C0E14);
        context.method_25294(x1, y1, x2, y1 + 1, 0x444F627D);
        context.method_25294(x1, y2 - 1, x2, y2, 0x444F627D);
        context.method_25294(x1, y1, x1 + 1, y2, 0x334F627D);
        context.method_25294(x2 - 1, y1, x2, y2, 0x334F627D);
    }

    /**
     * Draws at most five rows starting at the clamped scroll offset. The selected row's colour
     * wins over the hover colour, and only the hovered row gets a background band, matching the
     * width that getSuggestionIndexAt accepts.
     */
    private void renderSuggestions(class_332 context, int x, int y, int mouseX, int mouseY) {
        if (this.matchedSoundIds.isEmpty()) {
            context.method_27535(this.field_22793, class_2561.method_43471("customshieldsound.config.sound_id.no_matches"),
                x, y + 2, 0xFF8080);
            return;
        }

        int startIndex = getSuggestionStartIndex();
        int endIndex = getSuggestionEndIndex(startIndex);
        int hoveredIndex = getSuggestionIndexAt(mouseX, mouseY, x, y);

        for (int i = startIndex; i < endIndex; i++) {
            boolean selected = i == this.selectedSuggestionIndex;
            boolean hovered = i == hoveredIndex;
            int color = selected ? 0xFFE38A : (hovered ? 0xE0E0E0 : 0xB9C0D0);
            int lineY = y + (i - startIndex) * SUGGESTION_LINE_HEIGHT;

            if (hovered) {
                context.method_25294(x - 2, lineY - 1, x + this.panelWidth - 12, lineY + SUGGESTION_LINE_HEIGHT - 1, 0x44323E52);
            }

            context.method_25303(this.field_22793, this.matchedSoundIds.get(i), x, lineY, color);
        }
    }

    /**
     * Sets both the config and the field to the preset's id, then rebuilds the matches from that
     * id as a fresh query.
     */
    private void addPresetButton(int x, int y, int width, ShieldSoundPreset preset) {
        this.method_37063(class_4185.method_46430(class_2561.method_43471(preset.translationKey()), ignored -> {
            this.workingConfig.soundId = preset.soundId().toString();
            this.soundIdField.method_1852(this.workingConfig.soundId);
            this.soundIdField.method_1872(false);
            this.updateSoundSuggestions(false);
        }).method_46433(x, y).method_46437(width, 20).method_46431());
    }

    /**
     * Clearing first keeps the list free of duplicates if method_25426 runs more than once.
     */
    private void loadAllSoundIds() {
        this.allSoundIds.clear();
        class_7923.field_41172.method_10235().stream()
            .map(class_2960::toString)
            .sorted()
            .forEach(this.allSoundIds::add);
    }

    /**
     * With keepIndex false, an empty query matches every id; otherwise it keeps ids that start
     * with the lowercased, trimmed query. When every id starts with a namespace, a query without
     * one finds nothing by prefix and falls through to the substring pass.
     */
    private void updateSoundSuggestions(boolean keepIndex) {
        String query = this.soundIdField.method_1882().trim().toLowerCase(Locale.ROOT);
        // A kept index keeps the current matches too, so a picked suggestion does not narrow the
        // list to itself.
        if (!keepIndex) {
            this.matchedSoundIds.clear();

            for (String soundId : this.allSoundIds) {
                if (query.isEmpty() || soundId.startsWith(query)) {
                    this.matchedSoundIds.add(soundId);
                }
            }

            // Fall back to substring matches when no id starts with the query
            if (this.matchedSoundIds.isEmpty() && !query.isEmpty()) {
                for (String soundId : this.allSoundIds) {
                    if (soundId.contains(query)) {
                        this.matchedSoundIds.add(soundId);
                    }
                }
            }
        }

        if (this.matchedSoundIds.isEmpty()) {
            this.selectedSuggestionIndex = -1;
            this.suggestionScrollOffset = 0;
            this.soundIdField.method_1887(null);
            return;
        }

        // A fresh list always selects its first match; a kept index is only reset when it no
        // longer fits the list.
        if (!keepIndex || this.selectedSuggestionIndex < 0 || this.selectedSuggestionIndex >= this.matchedSoundIds.size()) {
            this.selectedSuggestionIndex = 0;
        }

        if (!keepIndex) {
            this.suggestionScrollOffset = 0;
        } else {
            this.suggestionScrollOffset = class_3532.method_15340(this.suggestionScrollOffset, 0, this.getMaxSuggestionStartIndex());
        }

        // Passes the part of the selected id beyond the raw field text to method_1887. With the
        // field at "ab:c" and the selection "ab:cd", it passes "d". It passes null when the
        // selection does not start with that text, as with a substring match or untrimmed input,
        // or when the two are equal.
        String selected = this.matchedSoundIds.get(this.selectedSuggestionIndex);
        String current = this.soundIdField.method_1882();

        if (!selected.startsWith(current) || selected.length() <= current.length()) {
            this.soundIdField.method_1887(null);
            return;
        }

        this.soundIdField.method_1887(selected.substring(current.length()));
    }

    /**
     * An out-of-range index leaves everything as it was. Otherwise the field ends up equal to the
     * selection, so the kept-index update that follows leaves the match list and scroll in place
     * and passes null to method_1887.
     */
    private void applySelectedSuggestion() {
        if (this.selectedSuggestionIndex < 0 || this.selectedSuggestionIndex >= this.matchedSoundIds.size()) {
            return;
        }

        String selected = this.matchedSoundIds.get(this.selectedSuggestionIndex);
        this.workingConfig.soundId = selected;
        this.applyingSuggestion = true;
        this.soundIdField.method_1852(selected);
        this.applyingSuggestion = false;
        this.soundIdField.method_1872(false);
        this.updateSoundSuggestions(true);
    }

    /**
     * Accepts x from x - 2 to x + panelWidth - 12 and y from y - 1 to the bottom of the last drawn
     * row. Example: y = 136, five rows, mouseY = 157 gives row (21 / 10) = 2, so the result is
     * startIndex + 2. mouseY = 186 gives row 5, which is rejected.
     */
    private int getSuggestionIndexAt(double mouseX, double mouseY, int x, int y) {
        if (this.matchedSoundIds.isEmpty()) {
            return -1;
        }

        int startIndex = this.getSuggestionStartIndex();
        int endIndex = this.getSuggestionEndIndex(startIndex);
        int rows = endIndex - startIndex;

        if (rows <= 0 || mouseX < x - 2 || mouseX > x + this.panelWidth - 12 || mouseY < y - 1 || mouseY > y + rows * SUGGESTION_LINE_HEIGHT) {
            return -1;
        }

        // A point in the 1-pixel margin above the first row gives a fraction above -1, and the
        // cast truncates it to row 0.
        int row = (int) ((mouseY - y) / SUGGESTION_LINE_HEIGHT);
        if (row < 0 || row >= rows) {
            return -1;
        }

        return startIndex + row;
    }

    /**
     * Clamped on read as well, so a scroll offset left over from a longer list still points at a
     * full last page.
     */
    private int getSuggestionStartIndex() {
        return class_3532.method_15340(this.suggestionScrollOffset, 0, this.getMaxSuggestionStartIndex());
    }

    private int getSuggestionEndIndex(int startIndex) {
        return Math.min(startIndex + MAX_RENDERED_SUGGESTIONS, this.matchedSoundIds.size());
    }

    /**
     * Shows the start index that keeps the last page full: 12 matches give 7, and 5 or fewer give
     * 0.
     */
    private int getMaxSuggestionStartIndex() {
        return Math.max(0, this.matchedSoundIds.size() - MAX_RENDERED_SUGGESTIONS);
    }

    private boolean isMouseOverSuggestions(double mouseX, double mouseY) {
        int x1 = this.panelX + 2;
        int y1 = this.suggestionsY;
        int x2 = this.panelX + this.panelWidth - 2;
        int y2 = this.suggestionsY + SUGGESTION_BOX_HEIGHT;
        return mouseX >= x1 && mouseX <= x2 && mouseY >= y1 && mouseY <= y2;
    }

    /**
     * Syncs the toggle label and both slider positions with workingConfig. Setting the sliders
     * this way does not call their change consumers, so nothing is written back.
     */
    private void refreshTexts() {
        this.enabledButton.method_25355(class_2561.method_43469("customshieldsound.config.enabled",
            this.workingConfig.enabled
                ? class_2561.method_43471("customshieldsound.common.on")
                : class_2561.method_43471("customshieldsound.common.off")));

        this.volumeSlider.refreshFromConfig(this.workingConfig.volume);
        this.pitchSlider.refreshFromConfig(this.workingConfig.pitch);
    }

    /**
     * Locale.ROOT keeps the decimal point as '.' in every locale, so 0.5f becomes "0.50".
     */
    private static String formatFloat(float value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /**
     * Holds the position in field_22753 as a fraction from 0 to 1 and converts it to a float
     * between min and max. method_25346 rebuilds the label from messageFactory, and method_25344
     * reports the value to onValueChanged. The constructor calls method_25346 because the label
     * starts as method_43473 text.
     */
    @Environment(EnvType.CLIENT)
    private static final class FloatSliderWidget extends class_357 {
        private final float min;
        private final float max;
        private final Function<Float, class_2561> messageFactory;
        private final Consumer<Float> onValueChanged;

        private FloatSliderWidget(int x, int y, int width, int height, float min, float max, float value,
                                  Function<Float, class_2561> messageFactory, Consumer<Float> onValueChanged) {
            super(x, y, width, height, class_2561.method_43473(), toUnitValue(value, min, max));
            this.min = min;
            this.max = max;
            this.messageFactory = messageFactory;
            this.onValueChanged = onValueChanged;
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            this.method_25355(this.messageFactory.apply(this.getCurrentValue()));
        }

        @Override
        protected void method_25344() {
            this.onValueChanged.accept(this.getCurrentValue());
        }

        /**
         * Moves the slider to a config value and relabels it without calling method_25344, so the
         * consumer is not triggered.
         */
        private void refreshFromConfig(float value) {
            this.field_22753 = toUnitValue(value, this.min, this.max);
            this.method_25346();
        }

        /**
         * Turns the position back into a value: min 0.5, max 2.0 and position 0.5 give 0.5 + 1.5 *
         * 0.5 = 1.25.
         */
        private float getCurrentValue() {
            return (float) (this.min + (this.max - this.min) * this.field_22753);
        }

        // Maps a value in [min, max] to the slider's 0..1 range
        private static double toUnitValue(float value, float min, float max) {
            // An empty or inverted range maps to 0 rather than dividing by zero or a negative
            // span. Values outside the range are clamped, so min 0.5, max 2.0 and value 3.0 give
            // 2.5 / 1.5, about 1.67, which clamps to 1.0.
            if (max <= min) {
                return 0.0D;
            }
            return class_3532.method_15363((value - min) / (max - min), 0.0F, 1.0F);
        }
    }
}
