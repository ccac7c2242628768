package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for the B4A Reflection library (anywheresoftware.b4a.agraham.reflection.Reflection), which
 * no registry serves: calls methods by name through reflection, on Target or on a named class. Only
 * the members called in this project.
 */
public class Reflection {
	private static final Class<?>[] PRIMITIVES = { int.class, long.class, float.class, double.class,
			boolean.class, byte.class, short.class, char.class };

	/** The object that RunMethod acts on. */
	public Object Target;

	/** Calls Target's public method without parameters. */
	public Object RunMethod(String method) throws Exception {
		return invoke(Target.getClass().getMethod(method), Target, null);
	}

	/**
	 * Calls a static method of className. types names each parameter's type ("int", "java.lang.String"
	 * ...) and args holds the boxed values; both null for none.
	 */
	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		Class<?>[] classes = new Class<?>[types == null ? 0 : types.length];
		for (int i = 0; i < classes.length; i++)
			classes[i] = type(types[i]);
		return invoke(Class.forName(className).getMethod(method, classes), null, args);
	}

	private static Class<?> type(String name) throws ClassNotFoundException {
		for (Class<?> p : PRIMITIVES)
			if (p.getName().equals(name))
				return p;
		return Class.forName(name);
	}

	private static Object invoke(Method m, Object target, Object[] args) throws Exception {
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}
}
