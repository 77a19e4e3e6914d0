// Stand-in for the host (Minecraft): only what the mod calls, plus hooks the host uses to press keys.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int keyCode;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
    }

    public boolean m_90857_() {
        return down;
    }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }

    public int getKey() {
        return keyCode;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public void click() {
        clickCount++;
    }
}
