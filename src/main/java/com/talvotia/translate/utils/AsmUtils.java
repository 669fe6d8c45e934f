package com.talvotia.translate.utils;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Holds the hooks of a transformer and, for a hooked class, hands each matching method to the
 * transformer's static patch method of the hook's name.
 */
public class AsmUtils
{
	private final Object transformer;
	// class name -> {srgName, mcpName, desc, patchName}
	private final ListMultimap<String, String[]> hooks = ArrayListMultimap.create();

	public AsmUtils(Object transformer) {
		this.transformer = transformer;
	}

	public void hookMethod(String className, String srgName, String mcpName, String desc, String patchName) {
		hooks.put(className, new String[]{srgName, mcpName, desc, patchName});
	}

	public byte[] transform(String name, String transformedName, byte[] bytes) {
		if (bytes == null || !hooks.containsKey(transformedName)) {
			return bytes;
		}
		ClassNode cn = new ClassNode();
		new ClassReader(bytes).accept(cn, 0);
		for (Object o : cn.methods) {
			MethodNode mn = (MethodNode) o;
			for (String[] hook : hooks.get(transformedName)) {
				if ((mn.name.equals(hook[0]) || mn.name.equals(hook[1])) && mn.desc.equals(hook[2])) {
					try {
						transformer.getClass().getMethod(hook[3], MethodNode.class).invoke(null, mn);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		cn.accept(cw);
		return cw.toByteArray();
	}

	/**
	 * The n-th instruction, counting from 1, whose opcode is the one given (-1 for labels, line
	 * numbers and frames), or null when there are fewer.
	 */
	public static AbstractInsnNode getNthInsnNode(MethodNode mn, int opcode, int n) {
		for (AbstractInsnNode node = mn.instructions.getFirst(); node != null; node = node.getNext()) {
			if (node.getOpcode() == opcode && --n == 0) {
				return node;
			}
		}
		return null;
	}

	public static void InsertInvokeStaticBefore(MethodNode mn, AbstractInsnNode node, String owner, String name, String desc) {
		mn.instructions.insertBefore(node, new MethodInsnNode(Opcodes.INVOKESTATIC, owner.replace('.', '/'), name, desc, false));
	}
}
