// Stand-in for LWJGL's OpenGL, which needs a display: hands out texture ids and prints what it would do.
package org.lwjgl.opengl;

public class GL11
{
	public static final int GL_TEXTURE_2D = 3553;
	private static int lastTexture = 0;

	public static int glGenTextures() {
		System.out.println("[GL] gen texture " + ++lastTexture);
		return lastTexture;
	}

	public static void glBindTexture(int target, int texture) {
		System.out.println("[GL] bind texture " + texture);
	}
}
