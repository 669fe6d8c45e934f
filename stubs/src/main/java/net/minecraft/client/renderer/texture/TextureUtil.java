// Stand-in for the host's renderer: prints what it would do.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

public class TextureUtil
{
	public static int func_110989_a(int id, BufferedImage image, boolean blur, boolean clamp) {
		System.out.println("[GL] upload texture " + id + " " + image.getWidth() + "x" + image.getHeight());
		return id;
	}

	public static void func_147942_a(int id) {
		System.out.println("[GL] delete texture " + id);
	}
}
