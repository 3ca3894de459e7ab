// One RGBA texture holding ARGB ints in native (little-endian) byte order, so each texel reads
// as (B, G, R, A); the channels are swapped back here.
precision mediump float;
varying vec2 TexCoordOut;
uniform sampler2D RgbTexture;

void main() {
    vec4 texel = texture2D(RgbTexture, TexCoordOut);
    gl_FragColor = vec4(texel.b, texel.g, texel.r, 1.0);
}
