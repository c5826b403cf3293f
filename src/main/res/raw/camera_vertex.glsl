// Full-screen quad (attribute 0); the texture matrix maps its corners into the source texture.
attribute vec2 aPosition;
uniform mat4 uTexMatrix;
varying vec2 vTexCoord;

void main() {
    gl_Position = vec4(aPosition, 0.0, 1.0);
    vTexCoord = (uTexMatrix * vec4(aPosition * 0.5 + 0.5, 0.0, 1.0)).xy;
}
