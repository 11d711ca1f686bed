// Stand-in for Bukkit's FireworkEffect and its builder.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike Bukkit's builder, which throws when build() is called with no colour, this one builds an
 * effect without colours, and its default type is BALL_LARGE, not BALL.
 */
public final class FireworkEffect {
    public enum Type { BALL_LARGE }

    private final boolean flicker;
    private final boolean trail;
    private final Type type;
    private final List<Color> colors;
    private final List<Color> fades;

    private FireworkEffect(Builder b) {
        flicker = b.flicker;
        trail = b.trail;
        type = b.type;
        colors = b.colors;
        fades = b.fades;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return type + " " + colors + " -> " + fades + (flicker ? " flicker" : "") + (trail ? " trail" : "");
    }

    public static final class Builder {
        private boolean flicker;
        private boolean trail;
        private Type type = Type.BALL_LARGE;
        private final List<Color> colors = new ArrayList<>();
        private final List<Color> fades = new ArrayList<>();

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder withColor(Color... cores) {
            colors.addAll(Arrays.asList(cores));
            return this;
        }

        public Builder withFade(Color... cores) {
            fades.addAll(Arrays.asList(cores));
            return this;
        }

        public FireworkEffect build() {
            return new FireworkEffect(this);
        }
    }
}
