/*
 * Supplies the metadata FML shows for this coremod and the debug switch read by ShowLog and
 * FunctionTranslate. The constructor records the most recently built instance for getInstance, and
 * setHintInfo rebuilds the description from the fixed base text plus the given hint.
 */
package com.talvotia.translate;

import com.google.common.eventbus.EventBus;

import java.util.Collections;

import net.minecraftforge.fml.common.DummyModContainer;
import net.minecraftforge.fml.common.LoadController;
import net.minecraftforge.fml.common.ModMetadata;

public class VersionInfo extends DummyModContainer
{
	private static final boolean isDebug = false;
	private static String mDescription = "Forge加载过程汉化。\n\n";
	private static VersionInfo instance = null;

	public VersionInfo() {
		super(new ModMetadata());
		ModMetadata meta = getMetadata();
		meta.modId = "ElfTranslate";
		meta.name = "Forge汉化包";
		meta.version = "1.0";
		meta.authorList = Collections.singletonList("ExampleAuthor");
		meta.description = mDescription;
		meta.url = "http://www.translator.example";
		instance = this;
	}

	public static VersionInfo getInstance() {
		return instance;
	}

	static boolean isDebug() {
		return isDebug;
	}

	public void setHintInfo(String hintInfo) {
		ModMetadata meta = getMetadata();
		meta.description = mDescription + hintInfo;
	}

	@Override
	public boolean registerBus(EventBus bus, LoadController controller) {
		// Returning true reports the bus as registered, so the container takes part in loading
		// events.
		bus.register(this);
		return true;
	}

}
