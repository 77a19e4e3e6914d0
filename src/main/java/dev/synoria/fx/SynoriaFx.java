/*
 * Holds the client-side state for skill visual effects and applies it through Forge client events.
 * accept turns each incoming spectacle packet into an animation plus either the single domain or a
 * burst added to a list, and may also set the screen-shake, flash and seal-card timers. tick
 * advances and removes effects, counts the timers down and decays shake. It clears the domain,
 * bursts, shake and seal timer when no level is loaded. The render, camera, fog and overlay
 * handlers only read this shared static state, drawing world effects, shaking the view, tinting
 * fog and painting screen overlays.
 */
package dev.synoria.fx;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.synoria.client.SynoriaAnimations;
import dev.synoria.network.SpectaclePacket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "synoria", value = Dist.CLIENT)
public final class SynoriaFx {
    /**
     * At most one domain exists; a new skill 20 cast replaces the current one.
     */
    private static HometownDomain domain;
    private static final List<SkillVfx> bursts = new ArrayList<>();
    /**
     * Shake amplitude: raised with Math.max by new effects, multiplied by 0.82 each tick, and kept
     * at least as high as any live effect reports.
     */
    private static float shake;
    private static int flashTicks;
    private static int sealTicks;
    private static int sealStage;

    private SynoriaFx() {
    }

    /**
     * Public entry to the seal card, also used by overlay below.
     */
    public static void seals(GuiGraphics g, int width, int height, float alpha, int stage) {
        SealOverlay.draw(g, width, height, alpha, stage);
    }

    public static void accept(SpectaclePacket packet) {
        Vec3 pos = new Vec3(packet.x(), packet.y(), packet.z());
        // Every packet plays an animation, whatever the effect handling below does with it.
        SynoriaAnimations.play(packet.entityId(), packet.kind(), packet.skill());
        // Skill casts show a hand-seal card, except skill 5; the domain (20) gets the longest one.
        if (packet.kind() == 1
                && packet.skill() != 5) {
            sealTicks = packet.skill() == 20 ? 24 : 14;
            // Ordinary skills pick a stage from skill % 4, so skill 6 gives stage 2 (rings). Skill
            // 20 is fixed to stage 3.
            sealStage = packet.skill() == 20 ? 3 : packet.skill() % 4;
        }
        // The domain cast returns early, so it never adds a burst or takes the kind 2 or
        // skill-based shake branches.
        if (packet.kind() == 1 && packet.skill() == 20) {
            domain = new HometownDomain(pos);
            shake = Math.max(shake, 2.2F);
            flashTicks = 8;
            return;
        }

        bursts.add(new SkillVfx(packet.kind(), packet.skill(), pos, packet.yaw(), packet.pitch()));
        // kind 2 assigns 6 flash ticks directly rather than taking the larger value, so it can
        // shorten a longer flash left by the domain (8).
        if (packet.kind() == 2) {
            shake = Math.max(shake, 2.6F);
            flashTicks = 6;
        } else if (packet.skill() == 14) {
            shake = Math.max(shake, 1.8F);
            flashTicks = Math.max(flashTicks, 5);
        } else if (packet.skill() == 7
                || packet.skill() == 8
                || packet.skill() == 13) {
            shake = Math.max(shake, 1.1F);
            flashTicks = Math.max(flashTicks, 3);
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // Acting only in the END phase runs the body once per client tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) {
            domain = null;
            bursts.clear();
            shake = 0.0F;
            sealTicks = 0;
            return;
        }
        // While the game is paused every timer and effect is frozen rather than cleared.
        if (mc.m_91104_()) {
            return;
        }
        if (domain != null && !domain.tick(level)) {
            domain = null;
        }
        // The explicit iterator allows finished bursts to be removed during the pass.
        Iterator<SkillVfx> iter = bursts.iterator();
        while (iter.hasNext()) {
            SkillVfx burst = iter.next();
            if (!burst.tick(level)) {
                iter.remove();
            }
        }
        if (flashTicks > 0) {
            flashTicks--;
        }
        if (sealTicks > 0) {
            sealTicks--;
        }
        // Decay example: 2.6 falls to 2.13, then 1.75. With no effect holding it up, it drops
        // under the 0.04 cutoff used in camera after 22 ticks.
        shake *= 0.82F;
        if (domain != null) {
            shake = Math.max(shake, domain.shake());
        }
        for (SkillVfx burst : bursts) {
            shake = Math.max(shake, burst.shake());
        }
    }

    @SubscribeEvent
    public static void renderWorld(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        // Nothing to draw, so the pose is left untouched.
        if (domain == null && bursts.isEmpty()) {
            return;
        }
        PoseStack pose = event.getPoseStack();
        Vec3 camera = event.getCamera().m_90583_();
        pose.m_85836_();
        // Offsetting by the negated camera position lets effects pass world coordinates directly.
        // The town is drawn before FxDraw.begin, outside the FxDraw bracket.
        pose.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);
        float partial = event.getPartialTick();
        if (domain != null) {
            domain.renderTown(pose, partial);
        }
        FxDraw.begin();
        if (domain != null) {
            domain.render(pose, partial);
        }
        for (SkillVfx burst : bursts) {
            burst.render(pose, partial);
        }
        FxDraw.end();
        pose.m_85849_();
    }

    @SubscribeEvent
    public static void camera(ViewportEvent.ComputeCameraAngles event) {
        if (shake < 0.04F) {
            return;
        }
        // Uses the player's tick count plus the partial tick for smooth motion, or 0 with no
        // player.
        float time = Minecraft.m_91087_().f_91074_ == null
                ? 0.0F : Minecraft.m_91087_().f_91074_.f_19797_ + (float) event.getPartialTick();
        // Different frequencies (1.7, 2.1, 2.4) keep the three axes from moving in step. Pitch is
        // scaled by 0.55 and roll by 0.18, and roll is set outright rather than added.
        event.setYaw(event.getYaw() + Mth.m_14031_(time * 1.7F) * shake);
        event.setPitch(event.getPitch() + Mth.m_14089_(time * 2.1F) * shake * 0.55F);
        event.setRoll(Mth.m_14031_(time * 2.4F) * shake * 0.18F);
    }

    @SubscribeEvent
    public static void fogColor(ViewportEvent.ComputeFogColor event) {
        if (domain == null || domain.age < 20) {
            return;
        }
        // Ramps in over 24 ticks after age 20, scaled by the domain's alpha. Age 32 gives 0.5 ×
        // alphaScale, used against the fixed targets 0.72, 0.42, 0.28.
        float amount = Mth.m_14036_((domain.age - 20) / 24.0F, 0.0F, 1.0F) * domain.alphaScale();
        event.setRed(Mth.m_14179_(amount, event.getRed(), 0.72F));
        event.setGreen(Mth.m_14179_(amount, event.getGreen(), 0.42F));
        event.setBlue(Mth.m_14179_(amount, event.getBlue(), 0.28F));
    }

    @SubscribeEvent
    public static void fog(ViewportEvent.RenderFog event) {
        if (domain == null || domain.age < 24) {
            return;
        }
        float amount = domain.alphaScale();
        event.setNearPlaneDistance(Mth.m_14179_(amount, event.getNearPlaneDistance(), 4.0F));
        event.setFarPlaneDistance(Mth.m_14179_(amount, event.getFarPlaneDistance(), 42.0F));
        // Forge applies changed fog distances only when this event is cancelled.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void overlay(RenderGuiOverlayEvent.Post event) {
        // Filtering to the hotbar overlay makes the screen layers draw once per frame.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) {
            return;
        }
        GuiGraphics g = event.getGuiGraphics();
        int width = g.m_280182_();
        int height = g.m_280206_();
        if (flashTicks > 0) {
            // Six ticks give alpha 80. The domain's 8 ticks start brighter at 106, and 3 ticks
            // give 40.
            int alpha = (int) (80.0F * (flashTicks / 6.0F));
            g.m_280509_(0, 0, width, height, (alpha << 24) | 0xFFF6E7);
        }
        if (sealTicks > 0) {
            // Fade is sealTicks / 14. A 14-tick card starts at 1.0, while the 24-tick domain card
            // starts at about 1.71, which draw clamps to 1, so it stays fully opaque for its first
            // 10 ticks.
            seals(g, width, height, sealTicks / 14.0F, sealStage);
        }
        if (domain == null) {
            return;
        }
        float alpha = domain.alphaScale();
        int vignette = (int) (90.0F * alpha);
        // Black bars, 28 px at the top and 36 px at the bottom, with alpha up to 90.
        g.m_280509_(0, 0, width, 28, vignette << 24);
        g.m_280509_(0, height - 36, width, height, vignette << 24);
        if (domain.age < 50) {
            // The title fades in over the first 8 ticks while its scale shrinks from 2.75 to 2.15,
            // and it is shown until age 50.
            float titleAlpha = Mth.m_14036_(domain.age / 8.0F, 0.0F, 1.0F) * alpha;
            int titleColor = ((int) (255.0F * titleAlpha) << 24) | 0xFFF1E8;
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(width / 2.0F, height * 0.28F, 0.0F);
            float scale = 2.15F + (1.0F - titleAlpha) * 0.6F;
            g.m_280168_().m_85841_(scale, scale, 1.0F);
            g.m_280653_(Minecraft.m_91087_().f_91062_,
                    Component.m_237115_("synoria.domain.title"), 0, 0, titleColor);
            g.m_280168_().m_85849_();
            g.m_280653_(Minecraft.m_91087_().f_91062_,
                    Component.m_237115_("synoria.domain.subtitle"), width / 2,
                    (int) (height * 0.28F) + 28, ((int) (220.0F * titleAlpha) << 24) | 0xE8A04C);
        } else if (alpha > 0.2F) {
            // After the title phase the subtitle stays at the top at full opacity while the
            // domain's alpha is above 0.2.
            g.m_280653_(Minecraft.m_91087_().f_91062_,
                    Component.m_237115_("synoria.domain.subtitle"), width / 2, 10, 0xFFE8A04C);
        }
    }
}
