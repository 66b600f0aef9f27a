/*
 * Builds a tabbed editor for movement settings. The constructor takes a working copy from
 * MovementConfigManager.copyConfig(), and rebuild() recreates the tab row, the active tab's
 * controls and the Defaults, Cancel and Save buttons. Each toggle and ConfigSlider reads and
 * writes fields of workingConfig through lambdas, so nothing reaches MovementConfigManager until
 * Save passes the copy to saveConfig. Switching tabs or resetting to defaults runs rebuild()
 * again, which recreates every control from the current workingConfig. Closing returns to the
 * screen given as parent.
 */
package jalteza.jalteza.client.gui;

import java.util.List;
import java.util.Locale;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;
import java.util.function.DoubleSupplier;

import jalteza.jalteza.config.MovementConfig;
import jalteza.jalteza.config.MovementConfigManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

@Environment(EnvType.CLIENT)
public final class MovementConfigScreen extends class_437 {
    /**
     * Layout sizes in pixels; ROW_SPACING is CONTROL_HEIGHT plus a 6-pixel gap between stacked
     * controls.
     */
    private static final int TAB_WIDTH = 112;
    private static final int TAB_HEIGHT = 20;
    private static final int CONTROL_WIDTH = 280;
    private static final int CONTROL_HEIGHT = 20;
    private static final int ROW_SPACING = 26;

    /**
     * Screen passed to field_22787.method_1507 when this one closes, whether by Cancel or Save.
     */
    private final class_437 parent;
    /**
     * Defaults replaces this whole object, and every lambda reads the field at call time rather
     * than holding one object, so controls always act on the current copy.
     */
    private MovementConfig workingConfig;
    /**
     * Survives rebuilds, so pressing Defaults keeps the user on the same tab.
     */
    private ConfigTab activeTab = ConfigTab.DOUBLE_JUMP;

    public MovementConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.jalteza.title"));
        this.parent = parent;
        // Editing a copy lets Cancel drop every change simply by not saving it.
        this.workingConfig = MovementConfigManager.copyConfig();
    }

    @Override
    protected void method_25426() {
        rebuild();
    }

    private void rebuild() {
        // Called first on every pass, because each pass adds a complete set of widgets again from
        // scratch.
        method_37067();

        // One TAB_WIDTH per tab plus an 8-pixel gap between neighbours: with four tabs 4*112 + 3*8
        // = 472, so on an 854-wide screen tabX starts at (854 - 472) / 2 = 191.
        int tabRowWidth = TAB_WIDTH * ConfigTab.values().length + 8 * (ConfigTab.values().length - 1);
        int tabX = (this.field_22789 - tabRowWidth) / 2;
        int tabY = 42;

        for (ConfigTab tab : ConfigTab.values()) {
            boolean selected = tab == activeTab;
            // The enhanced-for variable is a fresh effectively final value per iteration, so each
            // lambda captures its own tab.
            class_4185 button = method_37063(class_4185.method_46430(tab.title(), ignored -> {
                activeTab = tab;
                rebuild();
            }).method_46434(tabX, tabY, TAB_WIDTH, TAB_HEIGHT).method_46431());
            // The current tab's button gets field_22763 false and the others true.
            button.field_22763 = !selected;
            // Advances by the same width and 8-pixel gap counted in tabRowWidth, which keeps the
            // row centred.
            tabX += TAB_WIDTH + 8;
        }

        // Controls share one centred column starting at y 92, below the tab row at 42 and the
        // description text that starts at 76.
        int contentX = (this.field_22789 - CONTROL_WIDTH) / 2;
        int contentY = 92;
        // A ConfigTab constant without a case here gets a tab button but no controls.
        switch (activeTab) {
            case DOUBLE_JUMP -> buildDoubleJumpControls(contentX, contentY);
            case DASH -> buildDashControls(contentX, contentY);
            case ROLL -> buildRollControls(contentX, contentY);
            case WALL_CLIMB -> buildWallClimbControls(contentX, contentY);
        }

        // The bottom row sits 30 pixels above the screen edge, below the panel, which ends at
        // field_22790 - 38.
        int bottomY = this.field_22790 - 30;
        // Three 100-wide buttons at offsets -154, -50 and +54 from the centre span -154..-54,
        // -50..50 and 54..154, leaving 4-pixel gaps in a 308-pixel centred row.
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.jalteza.defaults"), ignored -> {
            // Resets only the working copy; nothing is written until Save, and rebuild() is needed
            // because the existing controls still show the old values.
            workingConfig = MovementConfigManager.defaultConfig();
            rebuild();
        }).method_46434(this.field_22789 / 2 - 154, bottomY, 100, 20).method_46431());

        // Cancel only closes, so unsaved edits in the copy are dropped.
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.jalteza.cancel"), ignored -> method_25419())
            .method_46434(this.field_22789 / 2 - 50, bottomY, 100, 20)
            .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43471("screen.jalteza.save"), ignored -> {
            // Saving comes before method_25419 so the config is stored before control returns to
            // parent.
            MovementConfigManager.saveConfig(workingConfig);
            method_25419();
        }).method_46434(this.field_22789 / 2 + 54, bottomY, 100, 20).method_46431());
    }

    /**
     * Each builder stacks controls ROW_SPACING apart from y; a toggle flips one boolean in
     * workingConfig and relabels itself in place, while a slider gets a getter, a setter and a
     * label function over one double field.
     */
    private void buildDoubleJumpControls(int x, int y) {
        int row = y;
        method_37063(toggleButton(x, row, CONTROL_WIDTH, controlLabel("screen.jalteza.option.enabled", workingConfig.doubleJump.enabled), button -> {
            workingConfig.doubleJump.enabled = !workingConfig.doubleJump.enabled;
            button.method_25355(controlLabel("screen.jalteza.option.enabled", workingConfig.doubleJump.enabled));
        }));
        row += ROW_SPACING;
        // The slider range and step are the only limits this screen enforces: cooldown runs from 0
        // to 30 seconds in 0.1 steps.
        method_37063(new ConfigSlider(x, row, CONTROL_WIDTH, CONTROL_HEIGHT, 0.0, 30.0, 0.1,
            () -> workingConfig.doubleJump.cooldownSeconds,
            value -> workingConfig.doubleJump.cooldownSeconds = value,
            value -> valueLabel("screen.jalteza.option.cooldown", formatSeconds(value))));
        row += ROW_SPACING;
        method_37063(new ConfigSlider(x, row, CONTROL_WIDTH, CONTROL_HEIGHT, 0.1, 1.0, 0.01,
            () -> workingConfig.doubleJump.verticalBoost,
            value -> workingConfig.doubleJump.verticalBoost = value,
            value -> valueLabel("screen.jalteza.option.vertical_boost", formatMultiplier(value))));
        row += ROW_SPACING;
        method_37063(toggleButton(x, row, CONTROL_WIDTH, controlLabel("screen.jalteza.option.particles", workingConfig.doubleJump.spawnParticles), button -> {
            workingConfig.doubleJump.spawnParticles = !workingConfig.doubleJump.spawnParticles;
            button.method_25355(controlLabel("screen.jalteza.option.particles", workingConfig.doubleJump.spawnParticles));
        }));
    }

    /**
     * Five rows, so the particles toggle sits at y + 4*26.
     */
    private void buildDashControls(int x, int y) {
        int row = y;
        method_37063(toggleButton(x, row, CONTROL_WIDTH, controlLabel("screen.jalteza.option.enabled", workingConfig.dash.enabled), button -> {
            workingConfig.dash.enabled = !workingConfig.dash.enabled;
            button.method_25355(controlLabel("screen.jalteza.option.enabled", workingConfig.dash.enabled));
        }));
        row += ROW_SPACING;
        method_37063(new ConfigSlider(x, row, CONTROL_WIDTH, CONTROL_HEIGHT, 0.0, 30.0, 0.1,
            () -> workingConfig.dash.cooldownSeconds,
            value -> workingConfig.dash.cooldownSeconds = value,
            value -> valueLabel("screen.jalteza.option.cooldown", formatSeconds(value))));
        row += ROW_SPACING;
        method_37063(new ConfigSlider(x, row, CONTROL_WIDTH, CONTROL_HEIGHT, 0.2, 3.0, 0.01,
            () -> workingConfig.dash.horizontalStrength,
            value -> workingConfig.dash.horizontalStrength = value,
            value -> valueLabel("screen.jalteza.option.horizontal_strength", formatMultiplier(value))));
        row += ROW_SPACING;
        method_37063(new ConfigSlider(x, row, CONTROL_WIDTH, CONTROL_HEIGHT, 0.0, 0.6, 0.01,
            () -> workingConfig.dash.upwardBoost,
            value -> workingConfig.dash.upwardBoost = value,
            value -> valueLabel("screen.jalteza.option.upward_boost", formatMultiplier(value))));
        row += ROW_SPACING;
        method_37063(toggleButton(x, row, CONTROL_WIDTH, controlLabel("screen.jalteza.option.particles", workingConfig.dash.spawnParticles), button -> {
            workingConfig.dash.spawnParticles = !workingConfig.dash.spawnParticles;
            button.method_25355(controlLabel("screen.jalteza.option.particles", workingConfig.dash.spawnParticles));
        }));
    }

    /**
     * Roll has seven rows: starting at 92, the particles toggle lands at 92 + 6*26 = 248 and ends
     * at 268.
     */
    private void buildRollControls(int x, int y) {
        int row = y;
        method_37063(toggleButton(x, row, CONTROL_WIDTH, controlLabel("screen.jalteza.option.enabled", workingConfig.roll.enabled), button -> {
            workingConfig.roll.enabled = !workingConfig.roll.enabled;
            button.method_25355(controlLabel("screen.jalteza.option.enabled", workingConfig.roll.enabled));
        }));
        row += ROW_SPACING;
        method_37063(new ConfigSlider(x, row, CONTROL_WIDTH, CONTROL_HEIGHT, 0.0, 30.0, 0.1,
            () -> workingConfig.roll.cooldownSeconds,
            value -> workingConfig.roll.cooldownSeconds = value,
            value -> valueLabel("screen.jalteza.option.cooldown", formatSeconds(value))));
        row += ROW_SPACING;
        method_37063(new ConfigSlider(x, row, CONTROL_WIDTH, CONTROL_HEIGHT, 0.1, 5.0, 0.05,
            () -> workingConfig.roll.queueWindowSeconds,
            value -> workingConfig.roll.queueWindowSeconds = value,
            value -> valueLabel("screen.jalteza.option.queue_window", formatSeconds(value))));
        row += ROW_SPACING;
        // Fall distance moves in half-block steps; 37 / 0.5 = 74 whole steps span 3 to 40 exactly.
        method_37063(new ConfigSlider(x, row, CONTROL_WIDTH, CONTROL_HEIGHT, 3.0, 40.0, 0.5,
            () -> workingConfig.roll.minimumFallDistance,
            value -> workingConfig.roll.minimumFallDistance = value,
            value -> valueLabel("screen.jalteza.option.minimum_fall_distance", formatBlocks(value))));
        row += ROW_SPACING;
        // Stored as a fraction capped at 0.9 by the slider, so the shown value never passes 90%.
        method_37063(new ConfigSlider(x, row, CONTROL_WIDTH, CONTROL_HEIGHT, 0.0, 0.9, 0.01,
            () -> workingConfig.roll.damageReduction,
            value -> workingConfig.roll.damageReduction = value,
            value -> valueLabel("screen.jalteza.option.damage_reduction", formatPercent(value))));
        row += ROW_SPACING;
        method_37063(new ConfigSlider(x, row, CONTROL_WIDTH, CONTROL_HEIGHT, 0.0, 2.0, 0.01,
            () -> workingConfig.roll.forwardBoost,
            value -> workingConfig.roll.forwardBoost = value,
            value -> valueLabel("screen.jalteza.option.forward_boost", formatMultiplier(value))));
        row += ROW_SPACING;
        method_37063(toggleButton(x, row, CONTROL_WIDTH, controlLabel("screen.jalteza.option.particles", workingConfig.roll.spawnParticles), button -> {
            workingConfig.roll.spawnParticles = !workingConfig.roll.spawnParticles;
            button.method_25355(controlLabel("screen.jalteza.option.particles", workingConfig.roll.spawnParticles));
        }));
    }

    /**
     * Edits the wallRun section of workingConfig; its cooldown slider tops out at 5 seconds, so a
     * stored cooldown above 5 is rewritten to 5 just by opening this tab.
     */
    private void buildWallClimbControls(int x, int y) {
        int row = y;
        method_37063(toggleButton(x, row, CONTROL_WIDTH, controlLabel("screen.jalteza.option.enabled", workingConfig.wallRun.enabled), button -> {
            workingConfig.wallRun.enabled = !workingConfig.wallRun.enabled;
            button.method_25355(controlLabel("screen.jalteza.option.enabled", workingConfig.wallRun.enabled));
        }));
        row += ROW_SPACING;
        method_37063(new ConfigSlider(x, row, CONTROL_WIDTH, CONTROL_HEIGHT, 0.0, 5.0, 0.05,
            () -> workingConfig.wallRun.cooldownSeconds,
            value -> workingConfig.wallRun.cooldownSeconds = value,
            value -> valueLabel("screen.jalteza.option.cooldown", formatSeconds(value))));
        row += ROW_SPACING;
        method_37063(new ConfigSlider(x, row, CONTROL_WIDTH, CONTROL_HEIGHT, 0.1, 1.0, 0.01,
            () -> workingConfig.wallRun.upwardBoost,
            value -> workingConfig.wallRun.upwardBoost = value,
            value -> valueLabel("screen.jalteza.option.upward_boost", formatMultiplier(value))));
        row += ROW_SPACING;
        method_37063(new ConfigSlider(x, row, CONTROL_WIDTH, CONTROL_HEIGHT, 0.0, 1.0, 0.01,
            () -> workingConfig.wallRun.forwardBoost,
            value -> workingConfig.wallRun.forwardBoost = value,
            value -> valueLabel("screen.jalteza.option.forward_boost", formatMultiplier(value))));
        row += ROW_SPACING;
        method_37063(toggleButton(x, row, CONTROL_WIDTH, controlLabel("screen.jalteza.option.particles", workingConfig.wallRun.spawnParticles), button -> {
            workingConfig.wallRun.spawnParticles = !workingConfig.wallRun.spawnParticles;
            button.method_25355(controlLabel("screen.jalteza.option.particles", workingConfig.wallRun.spawnParticles));
        }));
    }

    /**
     * The caller's onPress does both the state change and the relabel; this method only places the
     * button at CONTROL_HEIGHT.
     */
    private static class_4185 toggleButton(int x, int y, int width, class_2561 message, class_4185.class_4241 onPress) {
        return class_4185.method_46430(message, onPress)
            .method_46434(x, y, width, CONTROL_HEIGHT)
            .method_46431();
    }

    /**
     * Joins the translated label, a literal ": " and the translated key gui.jalteza.on or
     * gui.jalteza.off, depending on enabled.
     */
    private static class_2561 controlLabel(String labelKey, boolean enabled) {
        return class_2561.method_43471(labelKey)
            .method_27693(": ")
            .method_10852(class_2561.method_43471(enabled ? "gui.jalteza.on" : "gui.jalteza.off"));
    }

    /**
     * Same shape as controlLabel, but the value is literal, already formatted text, so numbers are
     * not looked up as keys.
     */
    private static class_2561 valueLabel(String labelKey, String valueText) {
        return class_2561.method_43471(labelKey)
            .method_27693(": ")
            .method_10852(class_2561.method_43470(valueText));
    }

    /**
     * Locale.ROOT keeps a dot as the decimal separator whatever the user's locale; with one
     * decimal, 12.5 shows as 12.5s.
     */
    private static String formatSeconds(double value) {
        return String.format(Locale.ROOT, "%.1fs", value);
    }

    private static String formatMultiplier(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String formatBlocks(double value) {
        return String.format(Locale.ROOT, "%.1f blocks", value);
    }

    /**
     * Scales the fraction to a whole percent, and %% emits a literal percent sign, so 0.35 becomes
     * 35%.
     */
    private static String formatPercent(double value) {
        return String.format(Locale.ROOT, "%.0f%%", value * 100.0);
    }

    @Override
    public void method_25419() {
        // When field_22787 is null, closing does nothing; no config is saved here, so Save calls
        // saveConfig itself before closing.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Which background call runs depends on whether field_22787 and its field_1687 are both
        // non-null.
        if (this.field_22787 != null && this.field_22787.field_1687 != null) {
            method_52752(guiGraphics);
        } else {
            method_57735(guiGraphics);
        }

        // A 340-pixel panel centred horizontally (left edge 257 on an 854-wide screen), running
        // from y 14 to 38 pixels above the bottom.
        int panelLeft = (this.field_22789 - 340) / 2;
        int panelRight = panelLeft + 340;
        int panelTop = 14;
        int panelBottom = this.field_22790 - 38;
        // The colours are packed ARGB ints.
        guiGraphics.method_25294(panelLeft, panelTop, panelRight, panelBottom, 0xC010141A);
        // One-pixel top and bottom borders are drawn over the fill in their own colours.
        guiGraphics.method_25294(panelLeft, panelTop, panelRight, panelTop + 1, 0xFF7AB7E8);
        guiGraphics.method_25294(panelLeft, panelBottom - 1, panelRight, panelBottom, 0x80303744);

        // Headings sit at fixed heights: title at 20, subtitle at 32 and the active tab's name at
        // 68.
        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xF4F7FA);
        guiGraphics.method_27534(this.field_22793, class_2561.method_43471("screen.jalteza.subtitle"), this.field_22789 / 2, 32, 0x9FB2C4);
        guiGraphics.method_27534(this.field_22793, activeTab.title(), this.field_22789 / 2, 68, 0xF4F7FA);

        int textWidth = 300;
        int textY = 76;
        // Wrapped to 300 pixels; each line is drawn centred, 9 pixels below the previous one.
        List<class_5481> lines = this.field_22793.method_1728(activeTab.description(), textWidth);
        for (class_5481 line : lines) {
            guiGraphics.method_35719(this.field_22793, line, this.field_22789 / 2, textY, 0x9FB2C4);
            textY += 9;
        }

        // Shows only the file name of the config path, not its directory.
        String configPath = MovementConfigManager.getConfigPath().getFileName().toString();
        guiGraphics.method_27534(this.field_22793, class_2561.method_43469("screen.jalteza.note", configPath), this.field_22789 / 2, this.field_22790 - 44, 0x8999A7);
        // Both footer notes sit inside the panel, just above its bottom edge at field_22790 - 38.
        guiGraphics.method_27534(this.field_22793, class_2561.method_43471("screen.jalteza.server_note"), this.field_22789 / 2, this.field_22790 - 54, 0x8999A7);

        // Called last, so whatever the superclass draws appears over the panel and text.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Declaration order sets the left-to-right tab order and the count used in tabRowWidth; each
     * constant holds one translation key for its title and one for its description, turned into
     * text on every call.
     */
    @Environment(EnvType.CLIENT)
    private enum ConfigTab {
        DOUBLE_JUMP("screen.jalteza.tab.double_jump", "screen.jalteza.desc.double_jump"),
        DASH("screen.jalteza.tab.dash", "screen.jalteza.desc.dash"),
        ROLL("screen.jalteza.tab.roll", "screen.jalteza.desc.roll"),
        WALL_CLIMB("screen.jalteza.tab.wall_climb", "screen.jalteza.desc.wall_climb");

        private final String titleKey;
        private final String descriptionKey;

        ConfigTab(String titleKey, String descriptionKey) {
            this.titleKey = titleKey;
            this.descriptionKey = descriptionKey;
        }

        private class_2561 title() {
            return class_2561.method_43471(titleKey);
        }

        private class_2561 description() {
            return class_2561.method_43471(descriptionKey);
        }
    }

    /**
     * Keeps a 0..1 position in the superclass and turns it into a value in min..max each time it
     * reports or stores one; the getter is used only once, in the constructor, to set the starting
     * position.
     */
    @Environment(EnvType.CLIENT)
    private static final class ConfigSlider extends class_357 {
        private final double min;
        private final double max;
        private final double step;
        private final DoubleConsumer setter;
        private final DoubleFunction<class_2561> messageFactory;

        private ConfigSlider(
            int x,
            int y,
            int width,
            int height,
            double min,
            double max,
            double step,
            DoubleSupplier getter,
            DoubleConsumer setter,
            DoubleFunction<class_2561> messageFactory
        ) {
            // normalize must be static because it runs inside the super(...) arguments, before the
            // min and max fields are assigned.
            super(x, y, width, height, class_2561.method_43473(), normalize(getter.getAsDouble(), min, max));
            this.min = min;
            this.max = max;
            this.step = step;
            this.setter = setter;
            this.messageFactory = messageFactory;
            // Writes the snapped, clamped value back at once, so building a tab already corrects
            // out-of-range or off-step values in workingConfig.
            setter.accept(getActualValue());
            method_25346();
        }

        @Override
        protected void method_25346() {
            method_25355(messageFactory.apply(getActualValue()));
        }

        @Override
        protected void method_25344() {
            // Each change goes straight through the setter into workingConfig, and then the label
            // is refreshed.
            setter.accept(getActualValue());
            method_25346();
        }

        private double getActualValue() {
            // Every result passes through snap, so any value stored or shown lies within min..max.
            return snap(class_3532.method_16436(field_22753, min, max));
        }

        private double snap(double rawValue) {
            // A zero or negative step cannot define steps, so snapping is skipped and the value is
            // only clamped.
            if (step <= 0.0) {
                return class_3532.method_15350(rawValue, min, max);
            }

            // Rounds to whole steps counted from min, not from zero: with min 0.1 and step 0.01,
            // 0.4567 gives round(35.67) = 36 steps, about 0.46; the clamp stops rounding from
            // landing past max.
            double snapped = min + Math.round((rawValue - min) / step) * step;
            return class_3532.method_15350(snapped, min, max);
        }

        private static double normalize(double rawValue, double min, double max) {
            // An empty or inverted range would divide by zero or by a negative span, so the
            // position falls back to 0.
            if (max <= min) {
                return 0.0;
            }

            // The fraction of the way from min to max, clamped to 0..1: a cooldown of 7.5 on 0..30
            // gives 0.25, and 45 gives 1.0.
            return class_3532.method_15350((rawValue - min) / (max - min), 0.0, 1.0);
        }
    }
}
