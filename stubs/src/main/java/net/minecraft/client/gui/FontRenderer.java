// Stand-in for the host's Minecraft: "draws" text by binding its font and printing the text.
package net.minecraft.client.gui;

import net.minecraft.util.ResourceLocation;

public class FontRenderer
{
	protected final ResourceLocation locationFontTexture;

	public FontRenderer(ResourceLocation location) {
		locationFontTexture = location;
	}

	public int func_175065_a(String text, float x, float y, int color, boolean shadow) {
		bindTexture(locationFontTexture);
		System.out.println("[draw] " + text);
		return (int) x + 6 * text.length();
	}

	protected void bindTexture(ResourceLocation location) {
		System.out.println("[GL] bind texture " + location);
	}
}
