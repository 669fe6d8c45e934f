/*
 * Registers the mod with FML at coremod loading: it names CoreTransformer as the class transformer
 * and VersionInfo as the mod container, and uses the game directory FML passes in to set up
 * logging.
 */
package com.talvotia.translate;

import java.io.File;
import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

@IFMLLoadingPlugin.MCVersion("1.10.2")
public class ElfLoadingPlugin implements IFMLLoadingPlugin
{

	public ElfLoadingPlugin() {
	}

	@Override
	public String[] getASMTransformerClass() {
		return new String[]{CoreTransformer.class.getName()};
	}

	@Override
	public String getModContainerClass() {
		return VersionInfo.class.getName();
	}

	@Override
	public String getSetupClass() {
		return null;
	}

	@Override
	public void injectData(Map<String, Object> data) {
		ShowLog.getInstance().initLogDir((File) data.get("mcLocation"));
	}

	@Override
	public String getAccessTransformerClass() {
		return null;
	}

}
