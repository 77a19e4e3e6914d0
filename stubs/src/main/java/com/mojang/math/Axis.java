// Stand-in for the host (Minecraft): only what the mod calls.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);
    Axis f_252403_ = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf m_252961_(float radians);
}
