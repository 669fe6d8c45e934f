// Stand-in for the host's launchwrapper.
package net.minecraft.launchwrapper;

public interface IClassTransformer
{
	byte[] transform(String name, String transformedName, byte[] bytes);
}
