// Stand-in for the host's Forge.
package net.minecraftforge.fml.common;

import java.util.List;

public class ModMetadata
{
	public String modId;
	public String name;
	public String version;
	public List<String> authorList;
	public String description;
	public String url;
}
