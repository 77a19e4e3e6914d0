// Stand-in for the host (player-animator): only what the mod calls.
package dev.kosmx.playerAnim.api.firstPerson;

/**
 * Unlike player-animator's class, this one has no getters, so the flags are never read back.
 */
public class FirstPersonConfiguration {
    private boolean showRightArm;
    private boolean showLeftArm;
    private boolean showRightItem = true;
    private boolean showLeftItem = true;

    public FirstPersonConfiguration setShowRightArm(boolean show) {
        this.showRightArm = show;
        return this;
    }

    public FirstPersonConfiguration setShowLeftArm(boolean show) {
        this.showLeftArm = show;
        return this;
    }

    public FirstPersonConfiguration setShowRightItem(boolean show) {
        this.showRightItem = show;
        return this;
    }

    public FirstPersonConfiguration setShowLeftItem(boolean show) {
        this.showLeftItem = show;
        return this;
    }
}
