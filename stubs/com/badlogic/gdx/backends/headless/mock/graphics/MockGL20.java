// Stand-in for the device's OpenGL ES 2.0, which these machines lack and libGDX's headless backend doesn't mock: it
// hands out ids for the gen/create calls, reports shaders compiled and programs linked, and draws nothing (see README).
package com.badlogic.gdx.backends.headless.mock.graphics;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import com.badlogic.gdx.graphics.GL20;

public final class MockGL20 {

	private MockGL20() {
	}

	public static GL20 create() {
		final AtomicInteger ids = new AtomicInteger();
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
				(proxy, method, args) -> {
					String name = method.getName();
					Class<?> type = method.getReturnType();
					if (name.startsWith("glGen") && args != null && args.length == 2) { // glGenTextures(n, ids) and the like
						IntBuffer buffer = (IntBuffer) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) {
							buffer.put(buffer.position() + i, ids.incrementAndGet());
						}
					} else if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
						int pname = (Integer) args[1];
						boolean status = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
						((IntBuffer) args[2]).put(0, status ? GL20.GL_TRUE : 0);
					} else if (name.equals("glGetIntegerv") && (Integer) args[0] == GL20.GL_MAX_TEXTURE_IMAGE_UNITS) {
						((IntBuffer) args[1]).put(0, 8);
					} else if (name.equals("glCheckFramebufferStatus")) {
						return GL20.GL_FRAMEBUFFER_COMPLETE;
					} else if (type == int.class && (name.startsWith("glGen") || name.startsWith("glCreate")
							|| name.endsWith("Location"))) {
						return ids.incrementAndGet();
					} else if (type == String.class) {
						return "";
					} else if (type == int.class) {
						return 0;
					} else if (type == boolean.class) {
						return false;
					}
					return null;
				});
	}
}
