// One pass (horizontal or vertical) of the tilt-shift blur. vTexCoord is the picture position
// (top at t = 0). Its ratio runs from -1 at the picture top to 1 at its bottom, as OverlayView's
// guides do; in circle mode it comes from the distance to the screen centre instead. Sharp inside
// focus centre +- offset, blur grows beyond it and reaches one step at the outer guide
// (0.05 / blurInterval further), two steps at most.
precision mediump float;
uniform sampler2D uTexture;
uniform vec2 uStep;        // one tap in texture units along this pass
uniform vec4 uImageRect;   // picture left, top, width, height on screen (pixels)
uniform vec2 uCenter;      // screen centre (pixels)
uniform vec3 uFocus;       // focus centre, offset, blur interval
uniform float uCircle;     // 1.0 in circle mode
varying vec2 vTexCoord;

void main() {
    vec2 screen = uImageRect.xy + vTexCoord * uImageRect.zw;
    float position = mix(screen.y, length(screen - uCenter), uCircle);
    float ratio = 2.0 * (position - uImageRect.y) / uImageRect.w - 1.0;
    float strength = clamp((abs(ratio - uFocus.x) - uFocus.y) * uFocus.z * 20.0, 0.0, 2.0);
    vec4 sum = vec4(0.0);
    float total = 0.0;
    for (int i = -6; i <= 6; i++) {
        float weight = exp(-float(i * i) / 18.0);
        sum += texture2D(uTexture, vTexCoord + uStep * strength * float(i)) * weight;
        total += weight;
    }
    gl_FragColor = sum / total;
}
