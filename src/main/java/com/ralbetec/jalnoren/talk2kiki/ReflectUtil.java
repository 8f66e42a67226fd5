package com.ralbetec.jalnoren.talk2kiki;

import java.lang.reflect.Method;

// Calls methods of objects built from the dex by name.
public class ReflectUtil {

	// Calls the first method of the name with as many parameters as args; null when the target is null or the call fails.
	public static Object invokeVirtual(Object target, String name, Object[] args) {
		if (target == null) return null;
		try {
			for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
				for (Method method : cls.getDeclaredMethods()) {
					if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
						method.setAccessible(true);
						return method.invoke(target, args);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Object invokeVirtualWithTypes(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
		Method method = target.getClass().getMethod(name, types);
		method.setAccessible(true);
		return method.invoke(target, args);
	}
}
