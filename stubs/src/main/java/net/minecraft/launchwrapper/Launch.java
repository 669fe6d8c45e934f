// Stand-in for the host's launchwrapper and FML: loads the coremods in <game>/mods and draws the loading screen.
package net.minecraft.launchwrapper;

import com.google.common.eventbus.EventBus;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import net.minecraftforge.fml.common.DummyModContainer;
import net.minecraftforge.fml.common.LoadController;
import net.minecraftforge.fml.common.ModMetadata;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

/**
 * Unlike launchwrapper's Launch, which parses launch options and runs tweakers before starting the
 * game, this one only loads coremods from manifests and drives font renderers and the splash by
 * reflection.
 */
public class Launch
{
	public static final String FONT = "textures/font/ascii.png";
	public static final String SPLASH_FONT_RENDERER = "net.minecraftforge.fml.client.SplashProgress$SplashFontRenderer";
	public static final String FONT_RENDERER = "net.minecraft.client.gui.FontRenderer";

	/**
	 * Usage: Launch <game folder> <message>...
	 */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		ClassLoader loader = load(new File(args[0]));
		List<String> messages = Arrays.asList(args).subList(1, args.length);
		Object splash = fontRenderer(loader, SPLASH_FONT_RENDERER, FONT);
		for (String message : messages) {
			drawString(splash, message);
		}
		finish(loader);
		Object font = fontRenderer(loader, FONT_RENDERER, FONT);
		for (String message : messages) {
			drawString(font, message);
		}
	}

	/**
	 * Loads each coremod that a jar in <game>/mods names, and returns the loader that the game's
	 * classes, transformed, come from.
	 */
	public static ClassLoader load(File game) throws Exception {
		List<URL> jars = new ArrayList<URL>();
		List<String> plugins = new ArrayList<String>();
		File[] files = new File(game, "mods").listFiles();
		for (File file : files == null ? new File[0] : files) {
			if (!file.getName().endsWith(".jar")) {
				continue;
			}
			JarFile jar = new JarFile(file);
			Manifest manifest = jar.getManifest();
			jar.close();
			String plugin = manifest == null ? null : manifest.getMainAttributes().getValue("FMLCorePlugin");
			if (plugin != null) {
				jars.add(file.toURI().toURL());
				plugins.add(plugin);
			}
		}
		LaunchClassLoader loader = new LaunchClassLoader(jars.toArray(new URL[0]));
		for (String name : plugins) {
			Class<?> pluginClass = loader.loadClass(name);
			IFMLLoadingPlugin.MCVersion version = pluginClass.getAnnotation(IFMLLoadingPlugin.MCVersion.class);
			if (version != null && !version.value().equals("1.10.2")) {
				System.out.println("Skipping " + name + ": made for Minecraft " + version.value());
				continue;
			}
			IFMLLoadingPlugin plugin = (IFMLLoadingPlugin) pluginClass.newInstance();
			plugin.injectData(Collections.<String, Object>singletonMap("mcLocation", game));
			for (String transformer : plugin.getASMTransformerClass()) {
				loader.transformers.add((IClassTransformer) loader.loadClass(transformer).newInstance());
			}
			DummyModContainer mod = (DummyModContainer) loader.loadClass(plugin.getModContainerClass()).newInstance();
			boolean active = mod.registerBus(new EventBus(), new LoadController());
			ModMetadata meta = mod.getMetadata();
			System.out.println("Mod " + meta.modId + " " + meta.name + " " + meta.version + (active ? " active" : " inactive")
					+ ": " + meta.description.trim());
		}
		return loader;
	}

	public static Object fontRenderer(ClassLoader loader, String className, String font) throws Exception {
		Class<?> location = loader.loadClass("net.minecraft.util.ResourceLocation");
		return loader.loadClass(className).getConstructor(location).newInstance(location.getConstructor(String.class).newInstance(font));
	}

	public static void drawString(Object fontRenderer, String text) throws Exception {
		fontRenderer.getClass().getMethod("func_175065_a", String.class, float.class, float.class, int.class, boolean.class)
				.invoke(fontRenderer, text, 0f, 0f, 0xFFFFFF, false);
	}

	public static void finish(ClassLoader loader) throws Exception {
		loader.loadClass("net.minecraftforge.fml.client.SplashProgress").getMethod("finish").invoke(null);
	}

	/**
	 * Loads the game's and the mods' classes itself, each through the registered transformers, and
	 * leaves to its parent the JDK and what the host shares with the mods.
	 */
	private static class LaunchClassLoader extends URLClassLoader
	{
		private static final String[] PARENT = {"java", "net.minecraft.launchwrapper.", "net.minecraftforge.fml.relauncher.",
				"net.minecraftforge.fml.common.", "org.objectweb.asm.", "com.google."};
		/**
		 * A plain list filled directly, where launchwrapper's public LaunchClassLoader takes
		 * transformers by class name through registerTransformer.
		 */
		private final List<IClassTransformer> transformers = new ArrayList<IClassTransformer>();

		LaunchClassLoader(URL[] jars) {
			super(jars, Launch.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			for (String prefix : PARENT) {
				if (name.startsWith(prefix)) {
					return super.loadClass(name, resolve);
				}
			}
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				if (c != null) {
					return c;
				}
				InputStream in = getResourceAsStream(name.replace('.', '/') + ".class");
				if (in == null) {
					throw new ClassNotFoundException(name);
				}
				try {
					byte[] bytes = ByteStreams.toByteArray(in);
					in.close();
					for (IClassTransformer transformer : transformers) {
						bytes = transformer.transform(name, name, bytes);
					}
					return defineClass(name, bytes, 0, bytes.length);
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
		}
	}
}
