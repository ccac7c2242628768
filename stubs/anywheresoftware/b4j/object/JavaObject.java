package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for the B4A JavaObject library (anywheresoftware.b4j.object.JavaObject), which no registry
 * serves: it wraps any object and calls its public methods by name through reflection. Only the
 * members called in this project.
 */
public class JavaObject extends AbsObjectWrapper<Object> {

	/** Wraps the current context: the showing activity when there is one, else the BA's own context. */
	public JavaObject InitializeContext(BA ba) {
		BA activityBA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		setObject(activityBA != null ? activityBA.context : ba.context);
		return this;
	}

	/** Calls the method whose parameter types fit the boxed params (null for none) and returns its result. */
	public Object RunMethod(String method, Object[] params) throws Exception {
		Object target = getObject();
		if (params == null)
			params = new Object[0];
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(method) && fits(m.getParameterTypes(), params)) {
				m.trySetAccessible();
				try {
					return m.invoke(target, params);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
				}
			}
		}
		throw new RuntimeException("Method: " + method + " not matched.");
	}

	/** As RunMethod, with the result wrapped in a new JavaObject. */
	public JavaObject RunMethodJO(String method, Object[] params) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(method, params));
		return jo;
	}

	/** A boxed value fits its primitive type only (a Float for float, not an Integer); null fits objects. */
	private static boolean fits(Class<?>[] types, Object[] params) {
		if (types.length != params.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i].isPrimitive() ? MethodType.methodType(types[i]).wrap().returnType() : types[i];
			if (params[i] == null ? types[i].isPrimitive() : !t.isInstance(params[i]))
				return false;
		}
		return true;
	}
}
