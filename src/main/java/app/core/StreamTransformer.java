package app.core;

public interface StreamTransformer<Upstream, Downstream> {
    StreamSource<Downstream> transform(Stream<Upstream> upstream);
}
