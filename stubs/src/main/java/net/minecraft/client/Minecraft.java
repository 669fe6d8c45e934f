// Stand-in for the host's Minecraft: the game, holding its resource pack under the release name.
package net.minecraft.client;

import net.minecraft.client.resources.DefaultResourcePack;

public class Minecraft
{
	private static final Minecraft theMinecraft = new Minecraft();
	private final DefaultResourcePack field_110450_ap = new DefaultResourcePack();

	public static Minecraft func_71410_x() {
		return theMinecraft;
	}
}
