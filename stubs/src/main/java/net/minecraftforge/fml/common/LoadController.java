// Stand-in for the host's Forge.
package net.minecraftforge.fml.common;

public class LoadController
{
}
