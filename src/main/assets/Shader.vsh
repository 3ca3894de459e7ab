// Full-screen quad for VideoRenderer: passes the texture coordinate through.
attribute vec4 position;
attribute vec2 TexCoordIn;
varying vec2 TexCoordOut;

void main() {
    gl_Position = position;
    TexCoordOut = TexCoordIn;
}
