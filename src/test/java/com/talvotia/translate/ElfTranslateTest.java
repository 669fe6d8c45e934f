/*
 * Builds a temporary game folder whose mods/translate.jar carries only a manifest naming
 * ElfLoadingPlugin as its core plugin, so that Launch.load finds and loads the mod from it. Before
 * every test, standard output is redirected into a UTF-8 buffer, and it is restored afterwards.
 * output() drains that buffer and drawn() keeps just the text of "[draw] " lines, so each
 * assertion sees only what was printed since the last drain. The tests drive font renderers, the
 * splash finish and the transformer, and check printed GL and draw lines, mod metadata and
 * translate.log.
 */
package com.talvotia.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fml.common.DummyModContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test loads the mod afresh from a mods/ jar through the stand-in launcher, as FML does.
 */
public class ElfTranslateTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Kept so tearDown can put the real stream back; otherwise later tests and the runner would
	 * print into this buffer.
	 */
	private final PrintStream stdout = System.out;
	private File game;

	@Before
	public void setUp() throws Exception {
		game = folder.newFolder("game");
		new File(game, "mods").mkdir();
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().putValue("FMLCorePlugin", ElfLoadingPlugin.class.getName());
		// The jar holds only the manifest; the plugin's classes still load because
		// LaunchClassLoader reads class bytes through getResourceAsStream, which also searches the
		// parent, test classpath.
		new JarOutputStream(new FileOutputStream(new File(game, "mods/translate.jar")), manifest).close();
		// Autoflush with UTF-8 lets output() decode the Chinese text exactly as it was printed.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
	}

	private String output() throws Exception {
		String s = out.toString("UTF-8");
		// Reset so the next call returns only what is printed after this one.
		out.reset();
		return s;
	}

	private static String lines(String... lines) {
		return String.join("\n", lines) + "\n";
	}

	private List<String> drawn() throws Exception {
		List<String> drawn = new ArrayList<String>();
		for (String line : output().split("\n")) {
			if (line.startsWith("[draw] ")) {
				// 7 is the length of "[draw] ".
				drawn.add(line.substring(7));
			}
		}
		return drawn;
	}

	@Test
	public void loadsTheModFromModsFolder() throws Exception {
		// A plain file named talvotia is put in the way; the next assertion checks that loading
		// leaves a directory there instead.
		new File(game, "talvotia").createNewFile();
		ClassLoader loader = Launch.load(game);
		assertTrue(new File(game, "talvotia").isDirectory());
		assertEquals(lines("Mod ElfTranslate Forge汉化包 1.0 active: Forge加载过程汉化。"), output());
		// VersionInfo is taken from the launch loader and called by reflection, because the copy
		// on the test's own classpath would be a separate class with separate state.
		DummyModContainer mod = (DummyModContainer) loader.loadClass(VersionInfo.class.getName()).getMethod("getInstance").invoke(null);
		mod.getClass().getMethod("setHintInfo", String.class).invoke(mod, "a");
		mod.getClass().getMethod("setHintInfo", String.class).invoke(mod, "b");
		// The second hint replaces the first: the base description, a blank line, then only "b".
		assertEquals("Forge加载过程汉化。\n\nb", mod.getMetadata().description);
	}

	@Test
	public void translatesKnownMessagesOnTheSplashScreen() throws Exception {
		Object splash = Launch.fontRenderer(Launch.load(game), Launch.SPLASH_FONT_RENDERER, Launch.FONT);
		output();
		Launch.drawString(splash, "Loading - Constructing Mods");
		Launch.drawString(splash, "Loading - Initializing mods Phase 2 - x");
		Launch.drawString(splash, "Hello");
		// Unknown text such as "Hello" passes through unchanged, and the trailing " - x" survives
		// translation of the Phase 2 message.
		assertEquals(Arrays.asList("正在构建模组(Mod)，请稍候...", "载入模组--第二阶段，请稍候... - x", "Hello"), drawn());
	}

	@Test
	public void uploadsTheFontOnceAndRetriesAMissingOne() throws Exception {
		ClassLoader loader = Launch.load(game);
		Object splash = Launch.fontRenderer(loader, Launch.SPLASH_FONT_RENDERER, Launch.FONT);
		Object missing = Launch.fontRenderer(loader, Launch.SPLASH_FONT_RENDERER, "textures/font/missing.png");
		output();
		Launch.drawString(splash, "a");
		Launch.drawString(splash, "b");
		// Neither draw prints the stub's own bind of a ResourceLocation: the first generates
		// texture 1 and uploads a 128x128 image, the second only binds id 1.
		assertEquals(lines("[GL] gen texture 1", "[GL] upload texture 1 128x128", "[draw] a", "[GL] bind texture 1", "[draw] b"), output());
		Launch.drawString(missing, "c");
		Launch.drawString(missing, "d");
		// With its image absent, neither draw prints a GL line, so no texture is made or bound for
		// that font.
		assertEquals(lines("[draw] c", "[draw] d"), output());
	}

	@Test
	public void finishEndsTranslationLogsTheDrawnStringsAndDeletesTheFont() throws Exception {
		new File(game, "talvotia").mkdir();
		// The show_log file under talvotia is what turns on the log checked below.
		new File(game, "talvotia/show_log").createNewFile();
		ClassLoader loader = Launch.load(game);
		Object splash = Launch.fontRenderer(loader, Launch.SPLASH_FONT_RENDERER, Launch.FONT);
		for (String s : new String[]{"Starting Game", "Hello", "Starting Game"}) {
			Launch.drawString(splash, s);
		}
		output();
		Launch.finish(loader);
		// Finish deletes texture 1 before the splash's own finish runs.
		assertEquals(lines("[GL] delete texture 1", "[splash] finish"), output());
		// After finish, the game's own FontRenderer draws the text untranslated.
		Launch.drawString(Launch.fontRenderer(loader, Launch.FONT_RENDERER, Launch.FONT), "Starting Game");
		assertEquals(Arrays.asList("Starting Game"), drawn());

		String log = new String(Files.readAllBytes(new File(game, "talvotia/translate.log").toPath()), "UTF-8");
		// Each log line is "hh:mm:ss [ElfTranslate] [INFO] [drawString] text" ended by CRLF.
		Matcher m = Pattern.compile("(?m)^\\d\\d:\\d\\d:\\d\\d \\[ElfTranslate\\] \\[INFO\\] \\[drawString\\] (.*)\r\n").matcher(log);
		List<String> logged = new ArrayList<String>();
		while (m.find()) {
			logged.add(m.group(1));
		}
		// "Starting Game" was drawn twice but is logged once, in first-draw order.
		assertEquals(Arrays.asList("Starting Game", "Hello"), logged);
	}

	@Test
	public void writesNoLogWithoutShowLog() throws Exception {
		ClassLoader loader = Launch.load(game);
		Launch.drawString(Launch.fontRenderer(loader, Launch.SPLASH_FONT_RENDERER, Launch.FONT), "Hello");
		Launch.finish(loader);
		assertFalse(new File(game, "talvotia/translate.log").exists());
	}

	@Test
	public void leavesClassesWithoutHooksAsTheyCame() {
		CoreTransformer transformer = new CoreTransformer();
		byte[] bytes = {1, 2, 3};
		// A class with no hooks gets the very same array back, and null bytes give null.
		assertSame(bytes, transformer.transform("a.B", "a.B", bytes));
		assertNull(transformer.transform(Launch.FONT_RENDERER, Launch.FONT_RENDERER, null));
	}
}
