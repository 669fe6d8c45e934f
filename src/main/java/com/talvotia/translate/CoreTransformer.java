/*
 * Rewrites three classes as they load: the splash screen font renderer's texture binding, the
 * splash screen's finish step and FontRenderer's string drawing each get a call into
 * FunctionTranslate. The constructor registers each target with AsmUtils, and transform hands
 * every class to it. The static methods receive the parsed MethodNode of a matched method and edit
 * its instruction list in place.
 */
package com.talvotia.translate;

import com.talvotia.translate.utils.AsmUtils;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class CoreTransformer implements IClassTransformer
{
	private static final String hookReceiveClass = "com.talvotia.translate.FunctionTranslate";

	private AsmUtils asmUtils = new AsmUtils(this);

	public CoreTransformer() {
		asmUtils.hookMethod("net.minecraftforge.fml.client.SplashProgress$SplashFontRenderer",
				"bindTexture", "bindTexture", "(Lnet/minecraft/util/ResourceLocation;)V",
				"bindTexture");
		asmUtils.hookMethod("net.minecraftforge.fml.client.SplashProgress",
				"finish", "finish", "()V", "finish_SplashProgress");
		// The last argument of each registration equals the name of a static editing method below,
		// so renaming one of these methods means changing the matching string too.
		asmUtils.hookMethod("net.minecraft.client.gui.FontRenderer", "func_175065_a", "drawString",
				"(Ljava/lang/String;FFIZ)I", "drawString");
	}

	public static void drawString(MethodNode mn) {
		ShowLog.getInstance().logInfo("Hook SplashProgress drawString");

		AbstractInsnNode n = AsmUtils.getNthInsnNode(mn, -1, 2);
		if (n == null) {
			return;
		}

		// Local 1 holds the String parameter of this descriptor; it is loaded, passed through
		// translateString and stored back, so the code from n onward draws the translated text.
		mn.instructions.insertBefore(n, new VarInsnNode(Opcodes.ALOAD, 1));
		AsmUtils.InsertInvokeStaticBefore(mn, n, hookReceiveClass, "translateString",
				"(Ljava/lang/String;)Ljava/lang/String;");
		mn.instructions.insertBefore(n, new VarInsnNode(Opcodes.ASTORE, 1));
	}

	public static void bindTexture(MethodNode mn) {
		ShowLog.getInstance().logInfo("Hook SplashProgress$SplashFontRenderer bindTexture");

		// The whole original body is discarded, so the method only forwards its slot-1 argument to
		// the static handler and returns.
		mn.instructions.clear();
		mn.instructions.add(new VarInsnNode(Opcodes.ALOAD, 1));
		mn.instructions.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
				hookReceiveClass.replace('.', '/'), "bindTexture_SplashFontRenderer",
				"(Lnet/minecraft/util/ResourceLocation;)V", false));
		mn.instructions.add(new InsnNode(Opcodes.RETURN));
	}

	public static void finish_SplashProgress(MethodNode mn) {
		ShowLog.getInstance().logInfo("Hook SplashProgress finish");

		// If no node is selected the method is left unchanged and no finish call is added.
		AbstractInsnNode n = AsmUtils.getNthInsnNode(mn, -1, 2);
		if (n == null) {
			return;
		}
		AsmUtils.InsertInvokeStaticBefore(mn, n, hookReceiveClass,
				"finish_SplashFontRenderer", "()V");
	}

	@Override
	public byte[] transform(String name, String transformedName, byte[] bytes) {
		return asmUtils.transform(name, transformedName, bytes);
	}
}
