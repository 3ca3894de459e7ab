// Three luminance textures holding the Y, U and V planes of a planar YUV 4:2:0 frame, converted
// to RGB with the BT.601 video-range coefficients.
precision mediump float;
varying vec2 TexCoordOut;
uniform sampler2D YTexture;
uniform sampler2D UTexture;
uniform sampler2D VTexture;

void main() {
    float y = 1.1643 * (texture2D(YTexture, TexCoordOut).r - 0.0625);
    float u = texture2D(UTexture, TexCoordOut).r - 0.5;
    float v = texture2D(VTexture, TexCoordOut).r - 0.5;
    float r = y + 1.5958 * v;
    float g = y - 0.39173 * u - 0.81290 * v;
    float b = y + 2.017 * u;
    gl_FragColor = vec4(r, g, b, 1.0);
}
