// Stand-in for NMS v1_8_R3 MathHelper: d(float) is floor.
package net.minecraft.server.v1_8_R3;

public class MathHelper {
    public static int d(float value) {
        return (int) Math.floor(value);
    }
}
