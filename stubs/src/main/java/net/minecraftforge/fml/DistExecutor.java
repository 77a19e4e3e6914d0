// Stand-in for the host (Forge): the game is an integrated client and server, so CLIENT code runs.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    public static final Dist DIST = Dist.CLIENT;

    private DistExecutor() {
    }

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == DIST) {
            toRun.get().run();
        }
    }
}
