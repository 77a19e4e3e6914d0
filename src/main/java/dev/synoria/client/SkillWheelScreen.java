package dev.synoria.client;

import dev.synoria.network.CastSkillPacket;
import dev.synoria.network.SynoriaNetwork;
import dev.synoria.power.SynoriaPower;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Radial picker for the modulo skills. The cursor direction selects a slice; pressing Alt, or
 * releasing a mouse button once the wheel key is up, sends the chosen skill to the server.
 */
public class SkillWheelScreen extends Screen {
    /**
     * Index into MODULO_SKILLS. It keeps its last value while the cursor rests in the hub dead
     * zone.
     */
    private int selected = 0;

    public SkillWheelScreen() {
        super(Component.m_237115_("key.synoria.wheel"));
    }

    @Override
    public boolean m_7043_() {
        return false; // gameplay keeps ticking behind the ring
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 342 || keyCode == 346) { // left / right Alt
            confirm();
            m_7379_();
            return true;
        }
        return super.m_7920_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6348_(double mx, double my, int button) {
        // While the wheel key is held, releases are handled normally. If the key mapping is null,
        // any release confirms.
        if (SynoriaClientSetup.WHEEL != null && SynoriaClientSetup.WHEEL.m_90857_()) return super.m_6348_(mx, my, button);
        // A mouse release with the wheel key up confirms the current slice.
        confirm();
        m_7379_();
        return true;
    }

    private void confirm() {
        List<SynoriaPower.Skill> skills = SynoriaPower.MODULO_SKILLS;
        // Out-of-range indices send nothing.
        if (selected >= 0 && selected < skills.size()) {
            SynoriaNetwork.CHANNEL.sendToServer(new CastSkillPacket(skills.get(selected).select()));
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int cx = this.f_96543_ / 2, cy = this.f_96544_ / 2;
        double dx = mouseX - cx, dy = mouseY - cy;
        List<SynoriaPower.Skill> skills = SynoriaPower.MODULO_SKILLS;
        if (dx * dx + dy * dy > 24 * 24) { // dead zone at the hub
            double angle = Math.atan2(dy, dx); // -PI..PI, zero = east
            // Adding π moves the range onto 0..2π. Because screen y grows downward, slice 0 starts
            // pointing west and the slices advance clockwise. With 4 skills, slice 0 is the
            // upper-left quadrant.
            int slice = Mth.m_14107_((angle + Math.PI) / (Math.PI * 2) * skills.size());
            // An angle of exactly π gives slice == size, which wraps to 0.
            selected = Math.floorMod(slice, skills.size());
        }

        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x66000000);
        int radius = 78;
        for (int i = 0; i < skills.size(); i++) {
            // Uses the same start and step as the slice calculation, so label i is centred in
            // slice i.
            double mid = -Math.PI + (i + 0.5) * (Math.PI * 2 / skills.size());
            int x = cx + (int) (Math.cos(mid) * radius);
            int y = cy + (int) (Math.sin(mid) * radius);
            boolean hot = i == selected;
            int pill = hot ? 0xFFC4302B : 0xCC1A1A1A;
            // Pill is 92×20 px, centred on the label point.
            graphics.m_280509_(x - 46, y - 10, x + 46, y + 10, pill);
            if (hot) graphics.m_280509_(x - 46, y - 10, x - 43, y + 10, 0xFFFFF1E8); // light edge
            graphics.m_280653_(this.f_96547_, Component.m_237115_(skills.get(i).wheelKey()), x, y - 4,
                    hot ? 0xFFFFF1E8 : 0xFFD7D0CB);
        }
        graphics.m_280653_(this.f_96547_, Component.m_237115_("synoria.hud.modulo"), cx, cy - 18, 0xFFC4302B);
        graphics.m_280653_(this.f_96547_, Component.m_237115_(skills.get(selected).wheelKey()), cx, cy - 4, 0xFFFFF1E8);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
