package app.gl.filter;

// 透传滤镜
public class PassthroughFilter extends GlFilter {
}
