// Stand-in for the host's Forge.
package net.minecraftforge.fml.common;

import com.google.common.eventbus.EventBus;

public class DummyModContainer
{
	private final ModMetadata md;

	public DummyModContainer(ModMetadata md) {
		this.md = md;
	}

	public ModMetadata getMetadata() {
		return md;
	}

	/**
	 * A container is active only when it registers itself.
	 */
	public boolean registerBus(EventBus bus, LoadController controller) {
		return false;
	}
}
