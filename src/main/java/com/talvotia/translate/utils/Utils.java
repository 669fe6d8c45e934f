package com.talvotia.translate.utils;

import java.lang.reflect.Field;

public class Utils
{
	/**
	 * Reads a field declared by the instance's own class, private or not.
	 */
	public static Object getPrivateValue(Object instance, String fieldName) throws ReflectiveOperationException {
		Field field = instance.getClass().getDeclaredField(fieldName);
		field.setAccessible(true);
		return field.get(instance);
	}
}
