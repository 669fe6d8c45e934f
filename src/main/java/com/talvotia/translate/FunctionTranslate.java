/*
 * Runs the code that the transformer injects into the splash screen: drawn strings are swapped for
 * Chinese text, and font textures are loaded and cached by resource location. The finish hook
 * turns translation off, writes the strings seen so far to the log and passes each cached texture
 * id to TextureUtil. The three static fields are shared state between these calls.
 */
package com.talvotia.translate;

import com.google.common.collect.Maps;
import com.talvotia.translate.utils.Utils;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashSet;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.client.resources.DefaultResourcePack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class FunctionTranslate
{
    /**
     * Keys are English splash messages matched as prefixes; no key is a prefix of another, so at
     * most one entry can match a given string.
     */
    private final static HashMap<String, String> translateStrs = new HashMap<String, String>()
    {{
        put("Loading - Constructing Mods", "正在构建模组(Mod)，请稍候...");
        put("Loading - Initializing mods Phase 1", "开始载入模组--第一阶段，请稍候...");
        put("Loading - Initializing Minecraft Engine", "初始化我的世界引擎");
        put("Starting Game", "开始启动游戏");
        put("Loading - Initializing mods Phase 2", "载入模组--第二阶段，请稍候...");
        put("Loading - Initializing mods Phase 3", "载入模组--第三阶段，请稍候...");
        put("Loading - Completing Minecraft initialization", "已完成所有初始化，马上出发！");
    }};

    private static HashMap<ResourceLocation, Integer> mapTexture_SplashFontRenderer = Maps.newHashMap();
	
	private static boolean needTranslate = true;
	private static LinkedHashSet<String> translateList = new LinkedHashSet<String>();

    private static String getTranslateString(String srcStr) {
        if (translateStrs.isEmpty()) return srcStr;
        // The first key found at the start wins and replace swaps every occurrence of it, so
        // "Starting Game 2/3" becomes the translated text followed by the unchanged " 2/3".
        for (String s : translateStrs.keySet()) {
            if (srcStr.startsWith(s)) {
                srcStr = srcStr.replace(s, translateStrs.get(s));
                break;
            }
        }
        return srcStr;
    }

    public static String translateString(String drawStr) {
        if (!needTranslate) return drawStr;
		// Every string drawn before finish is recorded once, in first-seen order, for the log
		// dump.
		translateList.add(drawStr);
		return getTranslateString(drawStr);
    }

    public static void bindTexture_SplashFontRenderer(ResourceLocation location) {
        Integer id = mapTexture_SplashFontRenderer.get(location);
        if (id != null) {
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
        } else {
            // On a cache miss the image is read and uploaded to a new texture id, which is cached
            // only if every step succeeds; a failure is printed and the next call for that
            // location tries again.
            try {
                InputStream inputstream = getResourceInputStream(location);
                // The assert only runs with assertions enabled; otherwise a null stream makes
                // ImageIO.read throw, and the catch handles that too.
                assert inputstream != null;
                BufferedImage bufferedimage = ImageIO.read(inputstream);
                int textureId = GL11.glGenTextures();
                TextureUtil.func_110989_a(textureId, bufferedimage, false, false);
                mapTexture_SplashFontRenderer.put(location, textureId);
            } catch (Exception | AssertionError e) {
                e.printStackTrace();
            }
        }
    }

    private static void printDeclaredFields(Object instance) {
        Field[] fields = instance.getClass().getDeclaredFields();
        for (Field field : fields) {
            ShowLog.getInstance().logInfo(field.getName() + "     " + field.getType());
        }
    }

    private static InputStream getResourceInputStream(ResourceLocation location) throws IOException {
        try {
            DefaultResourcePack mcDRP = null;
            // In debug builds the field is looked up by its readable name, otherwise by its
            // runtime name; any exception or a null pack yields null.
            if (VersionInfo.isDebug()) {
                mcDRP = (DefaultResourcePack) Utils.getPrivateValue(Minecraft.func_71410_x(), "mcDefaultResourcePack");
            } else {
                mcDRP = (DefaultResourcePack) Utils.getPrivateValue(Minecraft.func_71410_x(), "field_110450_ap");
            }
            if (mcDRP == null) return null;
            ShowLog.getInstance().logInfo("mcDefaultResourcePack not null");
            return mcDRP.func_110590_a(location);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void finish_SplashFontRenderer() {
        needTranslate = false;
        for (String s : translateList) {
        	ShowLog.getInstance().logInfo("[drawString] " + s);
		}
        for (Integer val : mapTexture_SplashFontRenderer.values()) {
           	TextureUtil.func_147942_a(val);
        }
    }

}
