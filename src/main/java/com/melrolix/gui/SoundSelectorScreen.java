/*
 * Lets the user browse every id from class_7923.field_41172 in a searchable, scrollable list and
 * pick one as the shield-hit sound. method_25426 builds a fixed pool of row widgets once per
 * layout. After that, applyFilter and setScrollOffset change only the strings in visibleSoundIds
 * and the row widgets' flags; they never create widgets. The scroll offset can change in three
 * ways: the mouse wheel, the two page widgets, or a scrollbar drag that is polled during the
 * render pass. A preview plays through ShieldHitSoundController. Selecting a row passes its id to
 * CustomShieldSoundWalksyIntegration and then closes the screen, which also stops any preview.
 */
package com.melrolix.gui;

import com.melrolix.client.ShieldHitSoundController;
import com.melrolix.config.CustomShieldSoundConfig;
import com.melrolix.config.CustomShieldSoundConfigManager;
import com.melrolix.integration.CustomShieldSoundWalksyIntegration;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import main.walksy.lib.core.gui.impl.BaseScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1074;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class SoundSelectorScreen extends BaseScreen {
    /**
     * Row count limits and the height of each row in pixels. Row i starts at listY + 22 + i *
     * ROW_HEIGHT, and each row's background stops 3 pixels short of the next row.
     */
    private static final int MIN_VISIBLE_ROWS = 4;
    private static final int MAX_VISIBLE_ROWS = 12;
    private static final int ROW_HEIGHT = 28;

    /**
     * allSoundIds is the full sorted id list and survives re-layouts. filteredSoundIds holds the
     * ids that match the search. visibleSoundIds has one slot per on-screen row, and an empty
     * string marks a row with no entry.
     */
    private final List<String> allSoundIds = new ArrayList<>();
    private final List<String> filteredSoundIds = new ArrayList<>();
    private final List<String> visibleSoundIds = new ArrayList<>();
    /**
     * These lists line up by index with visibleSoundIds, because row i's widgets act on
     * visibleSoundIds.get(i). All three must stay the same length.
     */
    private final List<class_4185> previewButtons = new ArrayList<>();
    private final List<class_4185> selectButtons = new ArrayList<>();

    private class_342 searchField;
    private class_4185 previousPageButton;
    private class_4185 nextPageButton;

    /**
     * scrollbarDragOffset is the pointer's distance below the thumb top when a drag begins.
     * wasLeftMouseDown holds last frame's button state so that a new press can be detected.
     */
    private boolean draggingScrollbar;
    private int scrollbarDragOffset;
    private boolean wasLeftMouseDown;

    /**
     * Index into filteredSoundIds of the entry shown in the first row, kept between 0 and
     * getMaxScrollOffset().
     */
    private int scrollOffset;
    private int visibleRowCount;
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    private int listX;
    private int listY;
    private int listWidth;
    private int scrollbarX;
    private int scrollbarY;
    private int scrollbarHeight;
    private int previewButtonWidth;
    private int selectButtonWidth;
    private int actionAreaWidth;

    public SoundSelectorScreen(class_437 returnParent) {
        super(class_1074.method_4662("customshieldsound.selector.title"), returnParent);
    }

    /**
     * Clears and rebuilds the row widget lists on every call, so they never keep widgets from an
     * earlier layout. It then shows the unfiltered list from the top.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        loadSoundIds();
        previewButtons.clear();
        selectButtons.clear();
        visibleSoundIds.clear();
        // Keeps a 24-pixel margin per side, but prefers at least 420 wide while still leaving 10
        // pixels per side. Example: 480 gives min(460, 432) = 432; 400 gives min(380, 420) = 380.
        panelWidth = Math.min(this.field_22789 - 20, Math.max(420, this.field_22789 - 48));
        // Fills the leftover height with rows, clamped to between 4 and 12. Example: 400 gives
        // (400 - 158) / 28 = 8 rows and a panel height of 138 + 224 = 362; 200 gives 1, which is
        // raised to 4.
        visibleRowCount = Math.max(MIN_VISIBLE_ROWS, Math.min(MAX_VISIBLE_ROWS, (this.field_22790 - 158) / ROW_HEIGHT));
        panelHeight = 138 + visibleRowCount * ROW_HEIGHT;
        panelX = (this.field_22789 - panelWidth) / 2;
        panelY = (this.field_22790 - panelHeight) / 2;

        int innerX = panelX + 14;
        int topY = panelY + 18;
        int searchWidth = panelWidth - 126;
        searchField = method_37063(new class_342(this.field_22793, innerX, topY + 18, searchWidth, 20, class_2561.method_43471("customshieldsound.selector.search")));
        searchField.method_1880(128);
        // Each edit of the search text refilters the list and returns to the first row.
        searchField.method_1863(value -> applyFilter(value));

        method_37063(class_4185.method_46430(class_2561.method_43471("customshieldsound.selector.back"), button -> method_25419())
                .method_46433(panelX + panelWidth - 96, topY + 18)
                .method_46437(82, 20)
                .method_46431());

        listX = innerX;
        listY = topY + 52;
        // Rows and scrollbar start 22 pixels below listY, below the 20-pixel header strip drawn in
        // renderBackgroundLayer. The track is 3 pixels shorter than the rows, so it ends where the
        // last row's background ends.
        scrollbarY = listY + 22;
        scrollbarHeight = visibleRowCount * ROW_HEIGHT - 3;
        scrollbarX = panelX + panelWidth - 20;
        listWidth = panelWidth - 40;
        // The width follows the translated label plus 16 pixels of padding, with floors of 70 here
        // and 62 for the select label.
        previewButtonWidth = Math.max(70, this.field_22793.method_27525(class_2561.method_43471("customshieldsound.selector.preview")) + 16);
        selectButtonWidth = Math.max(62, this.field_22793.method_27525(class_2561.method_43471("customshieldsound.selector.select")) + 16);
        actionAreaWidth = previewButtonWidth + selectButtonWidth + 18;

        // Both widgets are right-aligned inside the list, in an area as wide as the two widgets
        // plus 18 pixels of gaps.
        int previewX = listX + listWidth - actionAreaWidth + 6;
        int selectX = previewX + previewButtonWidth + 6;
        for (int i = 0; i < visibleRowCount; i++) {
            // Each lambda is bound to its row slot, not to a sound id. The id is read at click
            // time, so the same widgets serve every scroll position.
            int rowIndex = i;
            int rowY = listY + 22 + i * ROW_HEIGHT + 4;
            class_4185 previewButton = method_37063(class_4185.method_46430(class_2561.method_43471("customshieldsound.selector.preview"), button -> previewSound(rowIndex))
                    .method_46433(previewX, rowY)
                    .method_46437(previewButtonWidth, 20)
                    .method_46431());
            class_4185 selectButton = method_37063(class_4185.method_46430(class_2561.method_43471("customshieldsound.selector.select"), button -> selectSound(rowIndex))
                    .method_46433(selectX, rowY)
                    .method_46437(selectButtonWidth, 20)
                    .method_46431());
            previewButtons.add(previewButton);
            selectButtons.add(selectButton);
            // A placeholder slot so that refreshVisibleRows can call set(i, ...) on each row.
            visibleSoundIds.add("");
        }

        int bottomY = listY + 22 + visibleRowCount * ROW_HEIGHT + 8;
        // The page widgets move by a whole screen of rows. setScrollOffset clamps the value, so
        // the last page shows the final visibleRowCount entries instead of running past the end.
        previousPageButton = method_37063(class_4185.method_46430(class_2561.method_43471("customshieldsound.selector.up"), button -> scrollBy(-visibleRowCount))
                .method_46433(listX, bottomY)
                .method_46437(86, 20)
                .method_46431());
        nextPageButton = method_37063(class_4185.method_46430(class_2561.method_43471("customshieldsound.selector.down"), button -> scrollBy(visibleRowCount))
                .method_46433(listX + listWidth - 86, bottomY)
                .method_46437(86, 20)
                .method_46431());

        method_48265(searchField);
        // Runs last because refreshVisibleRows indexes the row lists and touches both page
        // widgets, so all of them must already exist.
        applyFilter("");
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scrolling with no vertical amount is passed straight to super.
        if (verticalAmount == 0.0D) {
            return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        }

        if (isMouseOverList(mouseX, mouseY) || isMouseOverPanel(mouseX, mouseY)) {
            // A positive amount moves one row toward the start. If scrollBy reports no change, for
            // example at offset 0, the event goes on to super instead of being consumed.
            int delta = verticalAmount > 0.0D ? -1 : 1;
            if (scrollBy(delta)) {
                return true;
            }
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The backdrop and row stripes are drawn before super, so the widgets appear on top and
        // the text drawn next sits over the stripes.
        renderBackgroundLayer(context, delta);
        int headerY = panelY + 18;
        int rowStartY = listY + 22;
        super.method_25394(context, mouseX, mouseY, delta);

        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, headerY, 0xFFF5F8FC);

        for (int i = 0; i < visibleRowCount; i++) {
            int rowTop = rowStartY + i * ROW_HEIGHT;
            String soundId = visibleSoundIds.get(i);
            if (!soundId.isEmpty()) {
                // Labels are cut to the space left of the action area. Example: a list 392 wide
                // with a 150-wide action area leaves 392 - 150 - 18 = 224 pixels.
                context.method_25303(this.field_22793, trim(soundId, listWidth - actionAreaWidth - 18), listX + 6, rowTop + 9, 0xFFF2F6FB);
            }
        }

        if (filteredSoundIds.isEmpty()) {
            context.method_27534(this.field_22793, class_2561.method_43471("customshieldsound.selector.empty"), this.field_22789 / 2, rowStartY + (visibleRowCount * ROW_HEIGHT) / 2 - 6, 0xFFFFA1A1);
        }

        // The drag is handled before the scrollbar is drawn, so the thumb reflects the offset for
        // this frame.
        updateScrollbarDrag(mouseX, mouseY);
        renderScrollbar(context);
    }

    @Override
    public void method_25419() {
        // Resets the drag state so that a button still held when the screen closes cannot resume a
        // drag if this instance is opened again.
        draggingScrollbar = false;
        wasLeftMouseDown = false;
        ShieldHitSoundController.stopPreview();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    /**
     * Rows whose id equals the editing config's soundId get the highlight color and an accent bar.
     * Empty rows are never highlighted.
     */
    protected void renderBackgroundLayer(class_332 context, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x76000000);
        int left = panelX;
        int top = panelY;
        int right = left + panelWidth;
        int bottom = top + panelHeight;
        context.method_25294(left, top, right, bottom, 0xB0121620);
        context.method_25294(left, top, right, top + 2, 0xFF7AA6D9);
        context.method_25294(left, bottom - 2, right, bottom, 0xAA0B0F17);
        context.method_25294(left, top, left + 2, bottom, 0x99445466);
        context.method_25294(right - 2, top, right, bottom, 0x99445466);

        int listBottom = scrollbarY + scrollbarHeight;
        context.method_25294(listX, listY, listX + listWidth, listBottom, 0x44232C3C);
        context.method_25294(listX, listY, listX + listWidth, listY + 20, 0x66202B39);

        String currentId = CustomShieldSoundConfigManager.getEditingConfig().soundId;
        for (int i = 0; i < visibleRowCount; i++) {
            int rowTop = listY + 22 + i * ROW_HEIGHT;
            int rowBottom = rowTop + ROW_HEIGHT - 3;
            boolean active = !(visibleSoundIds.size() <= i || visibleSoundIds.get(i).isEmpty());
            String soundId = visibleSoundIds.size() > i ? visibleSoundIds.get(i) : "";
            boolean selected = active && soundId.equals(currentId);
            // Stripe parity follows the screen row i, not the list index, so the stripes stay in
            // place while the content scrolls.
            int rowColor = selected ? 0x8C24364F : (i % 2 == 0 ? 0x5E141B27 : 0x76313B4D);
            context.method_25294(listX, rowTop, listX + listWidth, rowBottom, rowColor);
            context.method_25294(listX, rowTop, listX + 2, rowBottom, selected ? 0xFF7AA6D9 : 0x553D4D63);
        }
    }

    private void loadSoundIds() {
        // The ids are read only once per instance; later calls from method_25426 reuse the list.
        if (!allSoundIds.isEmpty()) {
            return;
        }
        // Ids are stored in their toString form and sorted lexicographically. This order is the
        // one shown and the one the filter keeps.
        class_7923.field_41172.method_10235().stream()
                .map(class_2960::toString)
                .sorted(Comparator.naturalOrder())
                .forEach(allSoundIds::add);
    }

    private void applyFilter(String query) {
        filteredSoundIds.clear();
        // The query is trimmed and lowercased with Locale.ROOT, then matched as a substring
        // anywhere in an id. An empty or all-space query keeps every id.
        String normalized = query.trim().toLowerCase(Locale.ROOT);
        for (String soundId : allSoundIds) {
            if (normalized.isEmpty() || soundId.contains(normalized)) {
                filteredSoundIds.add(soundId);
            }
        }
        // Returns to the top because the old offset could lie past the end of a shorter result.
        scrollOffset = 0;
        refreshVisibleRows();
    }

    private void refreshVisibleRows() {
        for (int i = 0; i < visibleRowCount; i++) {
            int soundIndex = scrollOffset + i;
            // Rows past the end of filteredSoundIds get an empty id, and both flags on their two
            // widgets are set to false. The empty-id checks in previewSound and selectSound also
            // guard these rows.
            boolean visible = soundIndex < filteredSoundIds.size();
            String soundId = visible ? filteredSoundIds.get(soundIndex) : "";
            visibleSoundIds.set(i, soundId);
            previewButtons.get(i).field_22764 = visible;
            previewButtons.get(i).field_22763 = visible;
            selectButtons.get(i).field_22764 = visible;
            selectButtons.get(i).field_22763 = visible;
        }

        // The first page widget's flag is true only when earlier entries exist, and the second's
        // only while the offset is below its maximum.
        previousPageButton.field_22763 = scrollOffset > 0;
        nextPageButton.field_22763 = scrollOffset < getMaxScrollOffset();
    }

    private void previewSound(int rowIndex) {
        String soundId = visibleSoundIds.get(rowIndex);
        if (soundId.isEmpty()) {
            return;
        }

        // Plays from copy() of the editing config with only soundId replaced and sanitize()
        // applied. This method never assigns to the editing config itself.
        CustomShieldSoundConfig previewConfig = CustomShieldSoundConfigManager.getEditingConfig().copy();
        previewConfig.soundId = soundId;
        previewConfig.sanitize();
        ShieldHitSoundController.playPreview(previewConfig);
    }

    private void selectSound(int rowIndex) {
        String soundId = visibleSoundIds.get(rowIndex);
        if (soundId.isEmpty()) {
            return;
        }
        // Choosing a sound also closes the screen through method_25419, which stops any preview
        // still playing.
        CustomShieldSoundWalksyIntegration.applySelectedSound(soundId);
        method_25419();
    }

    private String trim(String value, int maxWidth) {
        // Floors the width at 24 pixels, so a very narrow list still passes a positive width to
        // method_27523.
        return this.field_22793.method_27523(value, Math.max(maxWidth, 24));
    }

    private boolean scrollBy(int amount) {
        return setScrollOffset(scrollOffset + amount);
    }

    private boolean setScrollOffset(int targetOffset) {
        // Example: with a maximum of 92, a target of -3 becomes 0 and a target of 100 becomes 92.
        // A result equal to the current offset returns false, which the wheel handler uses.
        int clampedOffset = Math.max(0, Math.min(targetOffset, getMaxScrollOffset()));
        if (clampedOffset == scrollOffset) {
            return false;
        }

        scrollOffset = clampedOffset;
        refreshVisibleRows();
        return true;
    }

    private int getMaxScrollOffset() {
        // With 100 matches and 8 rows, the last valid offset is 92. With no more matches than
        // rows, it is 0.
        return Math.max(0, filteredSoundIds.size() - visibleRowCount);
    }

    private boolean isMouseOverList(double mouseX, double mouseY) {
        int top = listY + 22;
        int bottom = top + visibleRowCount * ROW_HEIGHT;
        return mouseX >= listX && mouseX <= listX + listWidth && mouseY >= top && mouseY <= bottom;
    }

    private boolean isMouseOverPanel(double mouseX, double mouseY) {
        return mouseX >= panelX && mouseX <= panelX + panelWidth && mouseY >= panelY && mouseY <= panelY + panelHeight;
    }

    private void renderScrollbar(class_332 context) {
        context.method_25294(scrollbarX, scrollbarY, scrollbarX + 6, scrollbarY + scrollbarHeight, 0x55303A4A);
        context.method_25294(scrollbarX, scrollbarY, scrollbarX + 6, scrollbarY + 1, 0x775A6E8A);
        context.method_25294(scrollbarX, scrollbarY + scrollbarHeight - 1, scrollbarX + 6, scrollbarY + scrollbarHeight, 0x775A6E8A);

        int thumbHeight = getScrollbarThumbHeight();
        int thumbY = getScrollbarThumbY(thumbHeight);
        int thumbColor = draggingScrollbar ? 0xFFF0F6FD : 0xCC7AA6D9;
        context.method_25294(scrollbarX + 1, thumbY, scrollbarX + 5, thumbY + thumbHeight, thumbColor);
        context.method_25294(scrollbarX + 1, thumbY, scrollbarX + 5, thumbY + 1, 0xFFF0F6FD);
        context.method_25294(scrollbarX + 1, thumbY + thumbHeight - 1, scrollbarX + 5, thumbY + thumbHeight, 0xAA24364F);
    }

    private int getScrollbarThumbHeight() {
        // With no matches, the thumb fills the whole track.
        if (filteredSoundIds.isEmpty()) {
            return scrollbarHeight;
        }
        // The thumb is sized by the share of entries shown, but never below 24 pixels. Example: a
        // 221-pixel track with 8 of 100 shown gives 17.68, which rounds to 18 and is raised to 24.
        int thumbHeight = (int) Math.round(scrollbarHeight * ((double) visibleRowCount / filteredSoundIds.size()));
        return Math.max(24, Math.min(scrollbarHeight, thumbHeight));
    }

    private int getScrollbarThumbY(int thumbHeight) {
        int maxOffset = getMaxScrollOffset();
        if (maxOffset <= 0) {
            return scrollbarY;
        }
        int travel = scrollbarHeight - thumbHeight;
        // Example: travel 221 - 24 = 197, with offset 46 of 92, gives 98.5, which rounds to 99
        // pixels below scrollbarY.
        return scrollbarY + (int) Math.round(travel * ((double) scrollOffset / maxOffset));
    }

    private boolean isMouseOverScrollbarTrack(double mouseX, double mouseY) {
        return mouseX >= scrollbarX && mouseX <= scrollbarX + 6 && mouseY >= scrollbarY && mouseY <= scrollbarY + scrollbarHeight;
    }

    private boolean isMouseOverScrollbarThumb(double mouseX, double mouseY) {
        int thumbHeight = getScrollbarThumbHeight();
        int thumbY = getScrollbarThumbY(thumbHeight);
        return mouseX >= scrollbarX && mouseX <= scrollbarX + 6 && mouseY >= thumbY && mouseY <= thumbY + thumbHeight;
    }

    private void updateScrollFromMouse(double mouseY) {
        int thumbHeight = getScrollbarThumbHeight();
        int travel = scrollbarHeight - thumbHeight;
        // When the thumb fills the track it cannot move, so the offset is pinned to 0.
        if (travel <= 0) {
            setScrollOffset(0);
            return;
        }

        double thumbTop = mouseY - scrollbarDragOffset;
        // The thumb top is mapped to a fraction of the travel and then to an offset. Example: a
        // thumb top 50 pixels down with travel 197 gives 0.254, times 92 = 23.4, so the offset
        // becomes 23.
        double normalized = Math.max(0.0D, Math.min(1.0D, (thumbTop - scrollbarY) / travel));
        setScrollOffset((int) Math.round(normalized * getMaxScrollOffset()));
    }

    // Polls the left mouse button each frame to start, continue and end scrollbar drags.
    private void updateScrollbarDrag(int mouseX, int mouseY) {
        if (this.field_22787 == null) {
            return;
        }

        // Reads the left button straight from GLFW each frame. Comparing with wasLeftMouseDown
        // means only the frame where the press begins can start a drag.
        boolean leftMouseDown = GLFW.glfwGetMouseButton(this.field_22787.method_22683().method_4490(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
        if (leftMouseDown && !wasLeftMouseDown) {
            if (isMouseOverScrollbarThumb(mouseX, mouseY)) {
                int thumbHeight = getScrollbarThumbHeight();
                int thumbY = getScrollbarThumbY(thumbHeight);
                draggingScrollbar = true;
                scrollbarDragOffset = mouseY - thumbY;
            } else if (isMouseOverScrollbarTrack(mouseX, mouseY)) {
                draggingScrollbar = true;
                // A click on the bare track centres the thumb on the pointer and jumps there at
                // once.
                scrollbarDragOffset = getScrollbarThumbHeight() / 2;
                updateScrollFromMouse(mouseY);
            }
        }

        if (draggingScrollbar) {
            if (leftMouseDown) {
                updateScrollFromMouse(mouseY);
            } else {
                // Releasing the button anywhere ends the drag, even when the pointer is off the
                // track.
                draggingScrollbar = false;
            }
        }

        wasLeftMouseDown = leftMouseDown;
    }
}
