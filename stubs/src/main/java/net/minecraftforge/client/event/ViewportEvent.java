// Stand-in for the host (Forge): only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event {
    public static class ComputeCameraAngles extends ViewportEvent {
        private final double partialTick;
        private float yaw;
        private float pitch;
        private float roll;

        /**
         * The camera argument is dropped here, while Forge keeps it and returns it from getCamera.
         */
        public ComputeCameraAngles(Camera camera, double partialTick, float yaw, float pitch, float roll) {
            this.partialTick = partialTick;
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public double getPartialTick() {
            return partialTick;
        }

        public float getYaw() {
            return yaw;
        }

        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }

    public static class ComputeFogColor extends ViewportEvent {
        private float red;
        private float green;
        private float blue;

        public ComputeFogColor(float red, float green, float blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() {
            return red;
        }

        public void setRed(float red) {
            this.red = red;
        }

        public float getGreen() {
            return green;
        }

        public void setGreen(float green) {
            this.green = green;
        }

        public float getBlue() {
            return blue;
        }

        public void setBlue(float blue) {
            this.blue = blue;
        }
    }

    /** Forge applies the changed plane distances only when this event is cancelled. */
    @Cancelable
    public static class RenderFog extends ViewportEvent {
        private float nearPlaneDistance;
        private float farPlaneDistance;

        public RenderFog(float nearPlaneDistance, float farPlaneDistance) {
            this.nearPlaneDistance = nearPlaneDistance;
            this.farPlaneDistance = farPlaneDistance;
        }

        public float getNearPlaneDistance() {
            return nearPlaneDistance;
        }

        public void setNearPlaneDistance(float distance) {
            this.nearPlaneDistance = distance;
        }

        public float getFarPlaneDistance() {
            return farPlaneDistance;
        }

        public void setFarPlaneDistance(float distance) {
            this.farPlaneDistance = distance;
        }
    }
}
