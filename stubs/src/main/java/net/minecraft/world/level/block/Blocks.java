// Stand-in for the host (Minecraft): one block for each name the mod calls.
package net.minecraft.world.level.block;

/**
 * These blocks are not registered and carry their field names, while in Minecraft each is
 * registered under its resource id.
 */
public final class Blocks {
    public static final Block f_152544_ = new Block("f_152544_");
    public static final Block f_152555_ = new Block("f_152555_");
    public static final Block f_152559_ = new Block("f_152559_");
    public static final Block f_49999_ = new Block("f_49999_");
    public static final Block f_50009_ = new Block("f_50009_");
    public static final Block f_50075_ = new Block("f_50075_");
    public static final Block f_50076_ = new Block("f_50076_");
    public static final Block f_50141_ = new Block("f_50141_");
    public static final Block f_50156_ = new Block("f_50156_");
    public static final Block f_50207_ = new Block("f_50207_");
    public static final Block f_50222_ = new Block("f_50222_");
    public static final Block f_50225_ = new Block("f_50225_");
    public static final Block f_50287_ = new Block("f_50287_");
    public static final Block f_50403_ = new Block("f_50403_");
    public static final Block f_50411_ = new Block("f_50411_");
    public static final Block f_50470_ = new Block("f_50470_");
    public static final Block f_50479_ = new Block("f_50479_");
    public static final Block f_50483_ = new Block("f_50483_");
    public static final Block f_50494_ = new Block("f_50494_");
    public static final Block f_50497_ = new Block("f_50497_");
    public static final Block f_50503_ = new Block("f_50503_");
    public static final Block f_50505_ = new Block("f_50505_");
    public static final Block f_50543_ = new Block("f_50543_");
    public static final Block f_50652_ = new Block("f_50652_");
    public static final Block f_50741_ = new Block("f_50741_");
    public static final Block f_50742_ = new Block("f_50742_");
    public static final Block f_50745_ = new Block("f_50745_");
    public static final Block f_50261_ = new RedstoneLampBlock("f_50261_");
    public static final Block f_50399_ = new SlabBlock("f_50399_");
    public static final Block f_50681_ = new LanternBlock("f_50681_");

    private Blocks() {
    }
}
