/*
 * Opens a classpath resource through a class that is looked up by name once and cached; if that
 * class is missing, the lookup throws NoClassDefFoundError.
 */
package pinyin;

import java.io.BufferedInputStream;
import java.io.InputStream;

class ResourceHelper {
	static Class cachedClass;

	static BufferedInputStream openResource(String name) {
		if (cachedClass == null) {
			cachedClass = loadClass("a.a.a.e");
		}
		// The leading slash in the name makes the lookup absolute, resolved by that class's
		// loader.
		InputStream in = cachedClass.getResourceAsStream(name);
		return new BufferedInputStream(in);
	}

	private static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
