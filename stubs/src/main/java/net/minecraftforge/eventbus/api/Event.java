// Stand-in for the host (Forge event bus): only what the mod calls.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException(getClass().getSimpleName() + " is not cancelable");
        }
        canceled = cancel;
    }
}
