// Stand-in for the host (Minecraft): a netty ByteBuf with Minecraft's VarInt codec.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * Wraps a ByteBuf and forwards only a few calls, unlike Minecraft's FriendlyByteBuf, which extends
 * ByteBuf itself.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            source.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = source.readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((b & 128) != 0);
        return value;
    }

    public ByteBuf writeByte(int value) {
        return source.writeByte(value);
    }

    public byte readByte() {
        return source.readByte();
    }

    public ByteBuf writeBoolean(boolean value) {
        return source.writeBoolean(value);
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public ByteBuf writeFloat(float value) {
        return source.writeFloat(value);
    }

    public float readFloat() {
        return source.readFloat();
    }

    public ByteBuf writeDouble(double value) {
        return source.writeDouble(value);
    }

    public double readDouble() {
        return source.readDouble();
    }

    public int readableBytes() {
        return source.readableBytes();
    }
}
