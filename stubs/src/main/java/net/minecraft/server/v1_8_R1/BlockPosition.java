// Stand-in for net.minecraft.server.v1_8_R1.BlockPosition of the Bukkit 1.8 server.
package net.minecraft.server.v1_8_R1;

public class BlockPosition {
	private final int x, y, z;

	public BlockPosition(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	@Override public boolean equals(Object o) { return o instanceof BlockPosition && ((BlockPosition) o).x == x && ((BlockPosition) o).y == y && ((BlockPosition) o).z == z; }
	/**
	 * This stub's hash order differs from the server class, which computes (y + z * 31) * 31 + x.
	 */
	@Override public int hashCode() { return (x * 31 + y) * 31 + z; }
}
