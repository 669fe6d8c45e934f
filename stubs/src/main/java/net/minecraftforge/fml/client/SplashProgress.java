// Stand-in for the host's Forge: the loading screen's font renderer and its end.
package net.minecraftforge.fml.client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.ResourceLocation;

public class SplashProgress
{
	public static void finish() {
		System.out.println("[splash] finish");
	}

	public static class SplashFontRenderer extends FontRenderer
	{
		public SplashFontRenderer(ResourceLocation location) {
			super(location);
		}

		@Override
		protected void bindTexture(ResourceLocation location) {
			super.bindTexture(location);
		}
	}
}
