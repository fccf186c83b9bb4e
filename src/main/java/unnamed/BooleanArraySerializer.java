/*
 * Serializes boolean arrays through a shared base class that drives the size, element and builder
 * callbacks, using the boolean element serializer for each element. Decoding grows a
 * BooleanArrayBuilder one element at a time, and encoding writes each of the first n elements as a
 * boolean tagged with its index.
 */
package unnamed;

public final class BooleanArraySerializer extends ArraySerializerBase {
	public static final BooleanArraySerializer INSTANCE;

	static {
		INSTANCE = new BooleanArraySerializer(BooleanElementSerializer.INSTANCE);
	}

	@Override
	public final int getSize(final Object o) {
		final boolean[] array = (boolean[])o;
		array.getClass();
		return array.length;
	}

	@Override
	public final void writeElement(final ElementDecoder encodeInlineElement, final int n, final Object o) {
		final BooleanArrayBuilder builder = (BooleanArrayBuilder)o;
		builder.getClass();
		final boolean value = encodeInlineElement.decodeBoolean();
		// Grows the buffer before storing so the post-incremented position stays in bounds; the
		// index argument is ignored, so elements are appended in arrival order.
		ArrayBuilderSupport.ensureCapacity(builder);
		builder.buffer[builder.position++] = value;
	}

	@Override
	public final Object toBuilder(final Object original) {
		final boolean[] original2 = (boolean[])original;
		original2.getClass();
		final BooleanArrayBuilder builder = new BooleanArrayBuilder();
		builder.buffer = original2;
		builder.position = original2.length;
		builder.ensureCapacity(10);
		return builder;
	}

	@Override
	public final Object createEmpty() {
		return new boolean[0];
	}

	@Override
	public final void writeArray(final ElementEncoder encoder, final Object o, final int n) {
		final boolean[] array = (boolean[])o;
		encoder.getClass();
		array.getClass();
		for (int i = 0; i < n; ++i) {
			final boolean b = array[i];
			encoder.beginElement(this.descriptor, i);
			encoder.encodeBoolean(b);
		}
	}

	public BooleanArraySerializer(final ElementSerializer serializer) {
		super(serializer);
	}
}
