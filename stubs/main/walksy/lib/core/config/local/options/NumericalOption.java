// Stand-in for WalksyLib's NumericalOption: a slider between a minimum and a maximum that snaps to
// its step.
package main.walksy.lib.core.config.local.options;

import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import main.walksy.lib.core.config.local.Option;

import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_357;

public class NumericalOption extends Option {
    private final Supplier<Float> getter;
    private final Consumer<Float> setter;
    private float min;
    private float max;
    private float step;

    private NumericalOption(String name, Supplier<Float> getter, Consumer<Float> setter) {
        super(name);
        this.getter = getter;
        this.setter = setter;
    }

    public static NumericalBuilder createBuilder(String name, Supplier<Float> getter, float defaultValue, Consumer<Float> setter) {
        return new NumericalBuilder(new NumericalOption(name, getter, setter));
    }

    public float getValue() {
        return getter.get();
    }

    @Override
    public class_339 createWidget(int x, int y, int width) {
        return new Slider(x, y, width);
    }

    private double position() {
        return (getValue() - min) / (max - min);
    }

    public static final class NumericalBuilder extends Builder<NumericalOption> {
        private NumericalBuilder(NumericalOption option) {
            super(option);
        }

        public NumericalBuilder values(float min, float max, float step) {
            option.min = min;
            option.max = max;
            option.step = step;
            return this;
        }
    }

    private final class Slider extends class_357 {
        private Slider(int x, int y, int width) {
            super(x, y, width, 20, class_2561.method_43473(), position());
            method_25346();
        }

        @Override
        protected void method_25346() {
            method_25355(class_2561.literal(String.format(Locale.ROOT, "%s: %.2f", getName(), getValue())));
        }

        @Override
        protected void method_25344() {
            float steps = Math.round((float) field_22753 * (max - min) / step);
            setter.accept(Math.min(max, min + steps * step));
            field_22753 = position();
            changed();
        }
    }
}
