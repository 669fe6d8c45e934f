// Stand-in for the host's Minecraft: serves the game's assets from the classpath.
package net.minecraft.client.resources;

import java.io.InputStream;

import net.minecraft.util.ResourceLocation;

public class DefaultResourcePack
{
	/**
	 * Null where there is no such asset.
	 */
	public InputStream func_110590_a(ResourceLocation location) {
		return getClass().getResourceAsStream("/assets/" + location.getResourceDomain() + "/" + location.getResourcePath());
	}
}
