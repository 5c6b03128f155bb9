package com.jaldania.cargame;

import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.shaders.DefaultShader;
import com.badlogic.gdx.graphics.g3d.utils.BaseShaderProvider;

/**
 * Gives each mesh the shader of the type that Mesh.updateMaterials stores in its userData: the stock unlit shader
 * for normal meshes, and a shader that mirrors the environment cubemap of org.ixberix.m3g.Renderer for the
 * reflecting ones (the semi-transparent one is blended by the BlendingAttribute its material carries).
 */
public class MyShaderProvider extends BaseShaderProvider {

	public enum shadertypes {
		normal, reflect, reflectsemitransparent
	}

	private static final String REFLECT_VERTEX = ""
			+ "attribute vec3 a_position;\n"
			+ "attribute vec3 a_normal;\n"
			+ "attribute vec2 a_texCoord0;\n"
			+ "uniform mat4 u_projViewTrans;\n"
			+ "uniform mat4 u_worldTrans;\n"
			+ "uniform mat3 u_normalMatrix;\n"
			+ "uniform vec4 u_cameraPosition;\n"
			+ "varying vec2 v_texCoords0;\n"
			+ "varying vec3 v_reflect;\n"
			+ "void main() {\n"
			+ "  vec4 pos = u_worldTrans * vec4(a_position, 1.0);\n"
			+ "  v_texCoords0 = a_texCoord0;\n"
			+ "  v_reflect = reflect(normalize(pos.xyz - u_cameraPosition.xyz), normalize(u_normalMatrix * a_normal));\n"
			+ "  gl_Position = u_projViewTrans * pos;\n"
			+ "}\n";

	private static final String REFLECT_FRAGMENT = ""
			+ "#ifdef GL_ES\n"
			+ "precision mediump float;\n"
			+ "#endif\n"
			+ "uniform sampler2D u_diffuseTexture;\n"
			+ "uniform samplerCube u_environmentCubemap;\n"
			+ "uniform float u_opacity;\n"
			+ "varying vec2 v_texCoords0;\n"
			+ "varying vec3 v_reflect;\n"
			+ "void main() {\n"
			+ "  vec4 diffuse = texture2D(u_diffuseTexture, v_texCoords0);\n"
			+ "  vec3 mirrored = textureCube(u_environmentCubemap, v_reflect).rgb;\n"
			+ "  gl_FragColor = vec4(mix(diffuse.rgb, mirrored, 0.4), diffuse.a);\n"
			+ "#ifdef blendedFlag\n"
			+ "  gl_FragColor.a *= u_opacity;\n"
			+ "#endif\n"
			+ "}\n";

	@Override
	protected Shader createShader(Renderable renderable) {
		DefaultShader.Config config = new DefaultShader.Config();
		if (renderable.userData == shadertypes.reflect || renderable.userData == shadertypes.reflectsemitransparent) {
			config.vertexShader = REFLECT_VERTEX;
			config.fragmentShader = REFLECT_FRAGMENT;
		}
		return new TypedShader(renderable, config);
	}

	/** A cached shader serves only renderables of the type it was made for. */
	private static class TypedShader extends DefaultShader {
		private final Object type;

		TypedShader(Renderable renderable, Config config) {
			super(renderable, config);
			type = renderable.userData;
		}

		@Override
		public boolean canRender(Renderable renderable) {
			return type == renderable.userData && super.canRender(renderable);
		}
	}
}
