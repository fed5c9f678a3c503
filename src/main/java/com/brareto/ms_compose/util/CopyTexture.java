/*
 * Copies one GL texture into another by drawing a full-viewport textured quad into a framebuffer
 * that has the destination texture attached. The constructor fills the vertex buffer, compiles and
 * links a pass-through shader program and generates one framebuffer. It must therefore run with a
 * current GL context, and copyTexture must later run on that same context. Each copyTexture call
 * reuses the program and framebuffer, changes the viewport, program, active texture unit and
 * texture binding, and rebinds framebuffer 0 when it finishes normally.
 */
package com.brareto.ms_compose.util;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class CopyTexture {
    /**
     * Interleaved quad data: each vertex is x, y, u, v as four floats.
     */
    private FloatBuffer vertexBuffer;
    private int quadProgram;
    /**
     * One-element array because glGenFramebuffers writes generated ids into an array.
     */
    private int[] frameBuffer = new int[1];

    // 顶点和纹理坐标
    private final float[] quadVertices = {
            -1.0f, -1.0f, 0.0f, 0.0f, // 左下角顶点和纹理坐标
            1.0f, -1.0f, 1.0f, 0.0f, // 右下角顶点和纹理坐标
            -1.0f, 1.0f, 0.0f, 1.0f, // 左上角顶点和纹理坐标
            1.0f, 1.0f, 1.0f, 1.0f  // 右上角顶点和纹理坐标
    };

    /**
     * Passes the 2D position through unchanged (a vec4 attribute fed only x and y gets z 0 and w
     * 1) and forwards the texture coordinate to the fragment stage.
     */
    private final String vertexShaderCode =
            "attribute vec4 a_Position;\n" +
                    "attribute vec2 a_TexCoord;\n" +
                    "varying vec2 v_TexCoord;\n" +
                    "void main() {\n" +
                    "    gl_Position = a_Position;\n" +
                    "    v_TexCoord = a_TexCoord;\n" +
                    "}";

    /**
     * Samples the bound texture at the interpolated coordinate with no color change, so the copy
     * is pixel for pixel apart from filtering.
     */
    private final String fragmentShaderCode =
            "precision mediump float;\n" +
                    "uniform sampler2D u_Texture;\n" +
                    "varying vec2 v_TexCoord;\n" +
                    "void main() {\n" +
                    "    gl_FragColor = texture2D(u_Texture, v_TexCoord);\n" +
                    "}";

    public CopyTexture() {
        // 初始化顶点缓冲区
        vertexBuffer = ByteBuffer.allocateDirect(quadVertices.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // GL needs a direct, native-order buffer, sized at 4 bytes per float; rewinding to 0 after
        // put makes later reads start at the first vertex.
        vertexBuffer.put(quadVertices).position(0);

        // 创建用于绘制四边形的着色器
        quadProgram = createProgram(vertexShaderCode, fragmentShaderCode);

        // 创建Frame Buffer
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
    }

    /**
     * dstTextureId must already have storage allocated, or the completeness check below fails and
     * a RuntimeException is thrown. width and height set the viewport and should match the
     * destination size, otherwise only part of it is covered or drawing runs past its edge.
     */
    public void copyTexture(int srcTextureId, int dstTextureId, int width, int height) {
        // 绑定Frame Buffer并将dstTextureId作为目标纹理

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        // Attaching the destination at mip level 0 makes every draw that follows write into that
        // texture instead of the screen.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, dstTextureId, 0);

        // 检查Frame Buffer是否配置成功
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw new RuntimeException("Framebuffer not complete: " + status);
        }

        // 设置视口大小为目标纹理的大小
        GLES20.glViewport(0, 0, width, height);

        // 使用四边形着色器程序
        GLES20.glUseProgram(quadProgram);

        // 设置四边形着色器程序的uniform
        int textureUniform = GLES20.glGetUniformLocation(quadProgram, "u_Texture");
        // The sampler reads texture unit 0, which matches the GL_TEXTURE0 activation below.
        GLES20.glUniform1i(textureUniform, 0);

        // 激活并绑定源纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, srcTextureId);

        // 绑定顶点缓冲区数据
        int positionHandle = GLES20.glGetAttribLocation(quadProgram, "a_Position");
        int texCoordHandle = GLES20.glGetAttribLocation(quadProgram, "a_TexCoord");

        vertexBuffer.position(0);
        // Stride is 16 bytes (4 floats). Position reads two floats from offset 0; the buffer
        // position supplies the offset, so it is reset here.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 4 * 4, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);

        // Moving to float 2 makes the texture-coordinate pointer start at u of the first vertex,
        // with the same 16-byte stride.
        vertexBuffer.position(2);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 4 * 4, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);

        // 绘制四边形
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT); // 清除颜色缓冲区
        // Four strip vertices in the order bottom-left, bottom-right, top-left, top-right form two
        // triangles covering the viewport. The texture coordinates run 0 to 1 with no flip, so the
        // orientation is kept.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // 解绑Frame Buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    // 创建着色器程序
    private int createProgram(String vertexShaderCode, String fragmentShaderCode) {
        // Compiles both stages, attaches them and links. A compile or link failure throws
        // RuntimeException carrying the GL info log after deleting the failed object.
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);

        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);

        // 检查链接状态
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("Error linking program: " + log);
        }

        return program;
    }

    // 加载着色器
    private int loadShader(int type, String shaderCode) {
        // Returns the shader id after a successful compile; on failure it deletes the shader and
        // throws with the compiler log.
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);

        // 检查编译状态
        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Error compiling shader: " + log);
        }

        return shader;
    }
}
